package org.pritetix.utils;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Emits the drawer view once and then completes. Only b reacts; the other callbacks are empty.
 */
class DrawerOpenedObserver implements DrawerLayout.e_2 {
    final ma.m_2 emitter;

    final DrawerLayout layout;

    DrawerOpenedObserver(ma.m_2 emitter, DrawerLayout layout) {
        this.emitter = emitter;
        this.layout = layout;
    }

    @Override
    public void a(View drawerView) {
    }

    @Override
    public void b(View drawerView) {
        if (emitter.isDisposed()) return;
        try {
            // The listener is removed before emitting, so later calls do not emit again.
            layout.O(this);
            emitter.onNext(drawerView);
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    @Override
    public void c(int newState) {
    }

    @Override
    public void d(View drawerView, float slideOffset) {
    }
}
