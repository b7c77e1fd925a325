/*
 * Kotlin LongIterator yielding start, then start plus step and so on, up to end inclusive. For
 * example, start 10, end 0 and step -5 yield 10, 5 and 0.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongProgressionIterator
        extends LongIterator {
    private final long step;
    private final long end;
    private boolean hasNextFlag;
    private long next;

    public LongProgressionIterator(long start, long end, long step) {
        this.step = step;
        this.end = end;
        // A negative or zero step needs start at or above end; otherwise the iterator starts
        // exhausted.
        boolean inclusiveLimit = this.step > 0L ? start <= end : start >= end;
        this.hasNextFlag = inclusiveLimit;
        this.next = this.hasNextFlag ? start : end;
    }

    @Override
    public boolean hasNext() {
        return this.hasNextFlag;
    }

    @Override
    public long nextLong() {
        long value = this.next;
        // Returning end clears hasNextFlag; a further call then finds end again with the flag
        // false and throws.
        if (value == this.end) {
            if (!this.hasNextFlag) {
                throw new NoSuchElementException();
            } else {
                this.hasNextFlag = false;
            }
        } else {
            this.next += this.step;
        }

        return value;
    }
}
