package org.pritetix.misc;

import io.reactivex.rxjava3.observers.DisposableObserver;

/** Subscribes for the side effects of a stream and ignores what it emits. */
public class NoOpObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
