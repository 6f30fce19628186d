/*
 * Supplies one request code, taken from the class's hash and masked to the low 16 bits so it falls
 * in 0 to 65535.
 */
package auth;

public abstract class RequestCodes {
    public static final int requestCode = RequestCodes.class.hashCode() & 65535;
}
