/*
 * Key that wraps one object, compares and hashes by it, and feeds the bytes of its toString into a
 * digest.
 */
package app.key;

import Q2.f_2;

import java.security.MessageDigest;

import v2.e_2;

public final class ObjectKey implements e_2 {
    public final Object object;

    public ObjectKey(Object obj) {
        f_2.c(obj, "Argument must not be null");
        this.object = obj;
    }

    @Override // v2.e_2
    public final void a(MessageDigest messageDigest) {
        // Keys whose objects differ but print the same, such as Integer 1 and String "1", give
        // identical digests while staying unequal.
        messageDigest.update(this.object.toString().getBytes(e_2.a));
    }

    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    public final int hashCode() {
        return this.object.hashCode();
    }

    public final String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}
