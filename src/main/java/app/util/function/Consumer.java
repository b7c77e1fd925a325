/*
 * Untyped callback that receives one Object value and returns nothing.
 */
package app.util.function;

public interface Consumer {
    void accept(Object value);
}
