/*
 * Iterates first, first+step, and so on through last, counting up for a positive step and down
 * otherwise.
 */
package app.range;

import iterators.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    public final int last;
    public int next;
    public boolean pending;
    public final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean z = false;
        // pending starts true only when last lies in the step's direction; for example, 1,3,1
        // yields 1,2,3, while 3,1,1 yields nothing and next is set to last.
        if (step > 0 ? first <= last : first >= last) {
            z = true;
        }
        this.pending = z;
        this.next = z ? first : last;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        // The end test is equality with last, so last must be reached exactly by repeatedly adding
        // step.
        if (value == this.last) {
            if (!this.pending) {
                throw new NoSuchElementException();
            }
            this.pending = false;
        } else {
            this.next = this.step + value;
        }
        return value;
    }

    @Override
    public final boolean hasNext() {
        return this.pending;
    }
}
