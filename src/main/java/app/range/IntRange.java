/*
 * Inclusive int range first..last on top of IntProgression, whose fields hold the bounds. Equality
 * and hashing use only the bounds, and every empty range counts as equal to every other.
 */
package app.range;

public final class IntRange extends IntProgression {
    /**
     * first=1 and last=0 make isEmpty() true.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (!(other instanceof IntRange)) {
            return false;
        }
        // Empty ranges are equal whatever their bounds, so 5..2 equals 1..0.
        if (isEmpty() && ((IntRange) other).isEmpty()) {
            return true;
        }
        IntProgression otherRange = (IntProgression) other;
        return this.first == otherRange.first && this.last == otherRange.last;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        if (isEmpty()) {
            // -1 is shared by all empty ranges, which keeps hashCode consistent with equals.
            return -1;
        }
        // For example, 2..5 hashes to 2*31+5 = 67. The step plays no part in hashing or equality.
        return this.first * 31 + this.last;
    }

    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.first + ".." + this.last;
    }

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
