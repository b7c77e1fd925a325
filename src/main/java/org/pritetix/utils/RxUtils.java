/*
 * Small RxJava helpers. A transformer subscribes on the io scheduler and delivers on the Android
 * main thread. A pass-through hands disposables to the application's registry. Two observables
 * turn drawer-closed and pre-draw callbacks into streams through listener classes that emit the
 * view once and complete.
 */
package org.pritetix.utils;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.pritetix.RfeApplication;

public abstract class RxUtils {
    public static <T> ObservableTransformer<T, T> mainThreadTransformer() {
        // Meant for compose(); the method reference fits ObservableTransformer's single apply
        // method.
        return RxUtils::applySchedulers;
    }

    private static <T> ObservableSource<T> applySchedulers(Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void addDisposable(Disposable disposable) {
        RfeApplication.getInstance().addDisposable(disposable);
    }

    public static Observable<View> drawerClosedObservable(DrawerLayout drawerLayout) {
        // Each subscription registers a fresh listener, which removes itself on the first drawer
        // close.
        return Observable.create(emitter -> subscribeDrawerClosed(drawerLayout, emitter));
    }

    private static void subscribeDrawerClosed(DrawerLayout drawerLayout, ObservableEmitter emitter) {
        DrawerOpenedObserver drawerListener = new DrawerOpenedObserver(emitter, drawerLayout);
        drawerLayout.addDrawerListener(drawerListener);
    }

    public static Observable<View> preDrawObservable(View view) {
        return Observable.create(emitter -> subscribePreDraw(view, emitter));
    }

    private static void subscribePreDraw(View view, ObservableEmitter<View> emitter) {
        // A null view gives an observable that never emits or completes.
        if (view == null) return;
        view.getViewTreeObserver().addOnPreDrawListener(new PreDrawObserver(emitter, view));
    }
}
