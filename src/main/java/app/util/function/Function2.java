/*
 * Untyped two-argument function combining two Objects into one Object result.
 */
package app.util.function;

public interface Function2 {
    Object apply(Object arg1, Object arg2);
}
