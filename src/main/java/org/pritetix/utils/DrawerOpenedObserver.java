package org.pritetix.utils;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Emits the drawer view once and then completes. Only onDrawerClosed reacts (the drawer item's action runs once
 * the drawer has closed); the other callbacks are empty.
 */
class DrawerOpenedObserver implements DrawerLayout.DrawerListener {
    final io.reactivex.rxjava3.core.ObservableEmitter emitter;

    final DrawerLayout layout;

    DrawerOpenedObserver(io.reactivex.rxjava3.core.ObservableEmitter emitter, DrawerLayout layout) {
        this.emitter = emitter;
        this.layout = layout;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (emitter.isDisposed()) return;
        try {
            // The listener is removed before emitting, so later calls do not emit again.
            layout.removeDrawerListener(this);
            emitter.onNext(drawerView);
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }
}
