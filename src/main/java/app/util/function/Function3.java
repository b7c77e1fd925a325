/*
 * Untyped three-argument function producing one Object from three Object inputs.
 */
package app.util.function;

public interface Function3 {
    Object apply(Object arg1, Object arg2, Object arg3);
}
