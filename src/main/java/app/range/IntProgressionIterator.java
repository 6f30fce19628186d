/*
 * Walks an arithmetic sequence of ints from first toward last by step and returns each value
 * boxed. The constructor decides from the direction of step whether there is anything to return.
 * next() returns the current value and then advances, and it stops after it has returned last.
 */
package app.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator {
    public final int step;
    public final int last;
    public boolean hasMore;
    public int nextValue;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean z = true;
        // The sequence is empty when step points away from last. For example, first=1, last=0,
        // step=1 is empty, and first=5, last=2, step=-1 is not.
        if (step <= 0 ? first < last : first > last) {
            z = false;
        }
        this.hasMore = z;
        // An empty iterator parks nextValue on last, so next() takes the value==last branch with
        // hasMore already false and throws.
        this.nextValue = !z ? last : first;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override // java.util.Iterator
    public final Object next() {
        int value = this.nextValue;
        // The first time last is reached, it is returned and hasMore is cleared. Any later call
        // throws.
        if (value == this.last) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.nextValue = this.step + value;
        }
        return Integer.valueOf(value);
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
