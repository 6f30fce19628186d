/*
 * Wraps a reflection Type in Gson's canonical form together with its raw class, so equal generic
 * types compare and hash alike.
 */
package app.reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public class GenericType<T> {
    public final int hash;
    public final Type type;
    public final Class rawClass;
    
    @SuppressWarnings({"unchecked", "rawtypes"})
    public GenericType(Type type) {
        // A null type throws NullPointerException before any field is set.
        if (type == null) {
            throw new NullPointerException();
        } else {
            this.type = $Gson$Types.canonicalize(type);
            this.rawClass = $Gson$Types.getRawType(this.type);
            // Computes the hash once from the canonical type, and hashCode returns it.
            this.hash = this.type.hashCode();
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof GenericType) {
            GenericType<?> that = (GenericType<?>) other;
            // Compares the canonical types, so two instances with different T but the same wrapped
            // type are equal.
            return $Gson$Types.equals(this.type, that.type);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
