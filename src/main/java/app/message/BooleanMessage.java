/*
 * Builds a message from an id byte or from raw frame data; enabled starts false and is never set
 * here.
 */
package app.message;

public final class BooleanMessage extends Msg {
    public boolean enabled;

    public BooleanMessage(byte b) {
        super(b);
    }

    public BooleanMessage(byte[] data) {
        super(data);
    }
}
