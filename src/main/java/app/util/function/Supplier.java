/*
 * Untyped zero-argument source that returns one Object on each call.
 */
package app.util.function;

public interface Supplier {
    Object get();
}
