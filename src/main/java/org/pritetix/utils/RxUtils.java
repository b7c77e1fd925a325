package org.pritetix.utils;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import org.pritetix.RfeApplication;

public abstract class RxUtils {
    public static ma.p_2 mainThreadTransformer() {
        return RxUtils::applySchedulers;
    }

    private static ma.o_2 applySchedulers(ma.l_2 observable) {
        return observable
                .i0(io.reactivex.rxjava3.schedulers.a_2.b())
                .U(la.b_2.e());
    }

    public static void addDisposable(io.reactivex.rxjava3.disposables.b_2 disposable) {
        RfeApplication.getInstance().addDisposable(disposable);
    }

    public static ma.l_2 drawerOpenedObservable(DrawerLayout drawerLayout) {
        // Each subscription registers its own drawer listener, which removes itself after the
        // first emission.
        return ma.l_2.j(emitter -> subscribeDrawerOpened(drawerLayout, emitter));
    }

    private static void subscribeDrawerOpened(DrawerLayout drawerLayout, ma.m_2 emitter) {
        DrawerOpenedObserver drawerListener = new DrawerOpenedObserver(emitter, drawerLayout);
        drawerLayout.a(drawerListener);
    }

    public static ma.l_2 preDrawObservable(View view) {
        return ma.l_2.j(emitter -> subscribePreDraw(view, emitter));
    }

    /**
     * With a null view no listener is added, so the stream never emits and never completes.
     */
    private static void subscribePreDraw(View view, ma.m_2 emitter) {
        if (view == null) return;
        view.getViewTreeObserver().addOnPreDrawListener(new PreDrawObserver(emitter, view));
    }
}
