/*
 * Value key built from three classes and compared and hashed on all three. first and second must
 * be non-null when equals or hashCode run; third may be null.
 */
package app.io;

public final class MultiClassKey {
    public Class first;
    public Class second;
    public Class third;

    public MultiClassKey(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MultiClassKey.class != obj.getClass()) {
            return false;
        }
        MultiClassKey multiClassKey = (MultiClassKey) obj;
        if (!this.first.equals(multiClassKey.first)) {
            return false;
        }
        if (!this.second.equals(multiClassKey.second)) {
            return false;
        }
        return FotaResponseTimerTask.nullSafeEquals(this.third, multiClassKey.third);
    }

    @Override
    public final int hashCode() {
        int thirdHash;
        // Computes (first*31 + second)*31 + third, counting a null third as 0.
        int hash = ((this.first.hashCode() * 31) + this.second.hashCode()) * 31;
        Class cls = this.third;
        if (cls != null) {
            thirdHash = cls.hashCode();
        } else {
            thirdHash = 0;
        }
        return hash + thirdHash;
    }

    @Override
    public final String toString() {
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
    }

    /**
     * Leaves every field null, so equals and hashCode throw NullPointerException until first and
     * second are assigned.
     */
    public MultiClassKey() {}
}
