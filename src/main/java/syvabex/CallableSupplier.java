/*
 * Narrows Callable so that call() declares no checked exceptions for callers.
 */
package syvabex;

import java.util.concurrent.Callable;

public interface CallableSupplier<T> extends Callable<T> {
    @Override
    T call();
}
