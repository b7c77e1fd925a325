/*
 * Every callback has an empty body, so subscribing only runs the stream's own operators, and the
 * observer can still be disposed like any DisposableObserver.
 */
package org.pritetix.misc;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * Subscribes for a stream's side effects only: values, the error and completion are all ignored, so an
 * error the stream already handled does not reach RxJava's global handler.
 */
public class NoOpObserver<T> extends DisposableObserver<T> {
    @Override
    public void onNext(T value) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
