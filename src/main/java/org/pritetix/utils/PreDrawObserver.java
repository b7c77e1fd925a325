/*
 * Turns a view's next pre-draw pass into one emission: the callback unregisters itself, emits the
 * view, then completes the emitter.
 */
package org.pritetix.utils;

import android.view.View;
import android.view.ViewTreeObserver;

class PreDrawObserver implements ViewTreeObserver.OnPreDrawListener {
    final io.reactivex.rxjava3.core.ObservableEmitter emitter;

    final View view;

    PreDrawObserver(io.reactivex.rxjava3.core.ObservableEmitter emitter, View view) {
        this.emitter = emitter;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        if (!emitter.isDisposed()) {
            try {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                emitter.onNext(view);
            } catch (Exception e) {
                emitter.onError(e);
            }
        }
        emitter.onComplete();
        // Returning true lets the frame draw as usual.
        return true;
    }
}
