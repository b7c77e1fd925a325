/*
 * A closed range that adds bound comparison and membership tests.
 */
package ranges;

public interface ComparableRange<T extends Comparable<? super T>> extends ClosedRange<T> {
    @Override
    boolean isEmpty();
    boolean lessThanOrEqual(Comparable a, Comparable b);
    boolean contains(Comparable value);
}
