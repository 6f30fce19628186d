/*
 * Key with no content: its a method writes nothing to the digest, and the shared instance EMPTY
 * serves every use.
 */
package app.key;

import java.security.MessageDigest;

import v2.e_2;

public final class EmptySignature implements e_2 {
    public static final EmptySignature EMPTY = new EmptySignature();

    @Override // v2.e_2
    public final void a(MessageDigest messageDigest) {
    }

    public final String toString() {
        return "EmptySignature";
    }
}
