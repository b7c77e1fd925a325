/*
 * Untyped single-argument function mapping one Object to an Object result.
 */
package app.util.function;

public interface Function1 {
    Object apply(Object arg1);
}
