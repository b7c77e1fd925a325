/*
 * Untyped boolean test applied to a pair of Object arguments.
 */
package app.util.function;

public interface Predicate2 {
    boolean test(Object arg1, Object arg2);
}
