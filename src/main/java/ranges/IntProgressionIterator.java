/*
 * Kotlin IntIterator that walks from start to end inclusive in steps of step. For example, start
 * 1, end 7 and step 3 yield 1, 4 and 7.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    private final int step;
    private final int end;
    private boolean hasNextFlag;
    private int next;

    public IntProgressionIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        // If start already lies past end in the step's direction, iteration is empty; next is set
        // to end so that nextInt throws.
        boolean inclusiveLimit = this.step > 0 ? start <= end : start >= end;
        this.hasNextFlag = inclusiveLimit;
        this.next = this.hasNextFlag ? start : end;
    }

    @Override
    public boolean hasNext() {
        return this.hasNextFlag;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Reaching end clears the flag, so the last value is returned exactly once.
        if (value == this.end) {
            if (!this.hasNextFlag) {
                throw new NoSuchElementException();
            }

            this.hasNextFlag = false;
        } else {
            this.next += this.step;
        }

        return value;
    }
}
