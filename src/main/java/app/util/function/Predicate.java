/*
 * Untyped boolean test applied to a single Object value.
 */
package app.util.function;

public interface Predicate {
    boolean test(Object value);
}
