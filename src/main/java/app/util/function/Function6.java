/*
 * Untyped six-argument function producing one Object from six Object inputs.
 */
package app.util.function;

public interface Function6 {
    Object apply(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6);
}
