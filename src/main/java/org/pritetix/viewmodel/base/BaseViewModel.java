/*
 * Base for view models bound to an IBaseView. It owns a CompositeDisposable that collects
 * subscriptions from onCreate until onDestroy disposes them. It also keeps a named layout state
 * (progress, content, empty, offline), applies it to the view's stateful layout and re-applies it
 * on every onResume. The Context comes from the view when the view is a Fragment or an Activity.
 */
package org.pritetix.viewmodel.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.inloop.viewmodel.AbstractViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.pritetix.misc.OptionalStatefulLayout;

public abstract class BaseViewModel<V extends IBaseView> extends AbstractViewModel<V> {
    /**
     * Created in onCreate, so calling addSubscription before onCreate throws NullPointerException.
     */
    private CompositeDisposable mCompositeSubscription;

    private boolean mRunning;

    /**
     * Starts as progress, so the first resume shows the progress view until a load sets another
     * state.
     */
    private String state = "progress";

    public void addSubscription(Disposable subscription) {
        mCompositeSubscription.add(subscription);
    }

    @Nullable
    public Activity getActivity() {
        // Returns null when no view is bound, or when the view is neither a Fragment nor an
        // Activity.
        if (getView() == null) {
            return null;
        }

        if (getView() instanceof Fragment) {
            return ((Fragment) getView()).getActivity();
        }

        if (getView() instanceof Activity) {
            return (Activity) getView();
        }

        return null;
    }

    public CompositeDisposable getCompositeSubscription() {
        return mCompositeSubscription;
    }

    @Nullable
    public Context getContext() {
        // The context is the activity, so it is null in the same cases as getActivity.
        return getActivity();
    }

    @NonNull
    public OptionalStatefulLayout getStatefulLayoutOptional() {
        if (getView() == null) {
            // With no view bound, a wrapper around null is returned instead of null itself.
            return new OptionalStatefulLayout(null);
        }

        return new OptionalStatefulLayout(getView().getStatefulLayout());
    }

    public boolean isRunning() {
        return getView() != null && mRunning;
    }

    @Override
    public void onCreate(@Nullable Bundle args, @Nullable Bundle savedState) {
        super.onCreate(args, savedState);

        mCompositeSubscription = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!mCompositeSubscription.isDisposed()) {
            mCompositeSubscription.dispose();
        }
    }

    @CallSuper
    public void onPause() {
        mRunning = false;
    }

    @CallSuper
    public void onResume() {
        // Applies the stored state to the currently bound view.
        setState(state);
        mRunning = true;
    }

    protected void setState(String state) {
        this.state = state;
        // The name is stored before the switch so it can be re-applied later; a name not listed is
        // stored but changes no layout.
        switch (state) {
            case "progress":
                getStatefulLayoutOptional().showProgress();
                break;
            case "content":
                getStatefulLayoutOptional().showContent();
                break;
            case "empty":
                getStatefulLayoutOptional().showEmpty();
                break;
            case "offline":
                getStatefulLayoutOptional().showOffline();
                break;
        }
    }

    public void showContent() {
        setState("content");
    }

    public void showEmpty() {
        setState("empty");
    }

    public void showOffline() {
        setState("offline");
    }

    public void showProgress() {
        setState("progress");
    }
}
