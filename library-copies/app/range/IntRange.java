/*
 * Closed int range from first to last, printed as first..last, where any range with first above
 * last counts as empty.
 */
package app.range;

public final class IntRange extends IntProgression {

    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int start, int end, int step) {
        super(start, end, step);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IntRange)) {
            return false;
        }
        // All empty ranges are equal whatever their bounds, so 1..0 equals 5..2, and step is never
        // compared.
        if (isEmpty() && ((IntRange) other).isEmpty()) {
            return true;
        }
        IntRange otherRange = (IntRange) other;
        return this.first == otherRange.first && this.last == otherRange.last;
    }

    public final boolean contains(int value) {
        return this.first <= value && value <= this.last;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            // Returning -1 for every empty range keeps hashCode consistent with equals.
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }
}
