/*
 * A range bounded by start and end values, with an emptiness test.
 */
package ranges;

public interface ClosedRange<T extends Comparable<? super T>> {

    T getStart();

    T getEnd();

    boolean isEmpty();
}
