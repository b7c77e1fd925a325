/*
 * Untyped five-argument function producing one Object from five Object inputs.
 */
package app.util.function;

public interface Function5 {
    Object apply(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5);
}
