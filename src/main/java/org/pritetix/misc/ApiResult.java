/*
 * Wraps one nullable value. get, getValue and getData all return the same field, and isEmpty and
 * isError both test it for null, so an empty load and a failure cannot be told apart.
 */
package org.pritetix.misc;

/**
 * A value that may be missing: every failed or empty load is an ApiResult holding null, since Rx
 * streams carry no nulls.
 */
public class ApiResult<T> {

    private final T value;

    public ApiResult(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public T getValue() {
        return value;
    }

    public T getData() {
        return value;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public boolean isError() {
        return value == null;
    }
}
