/*
 * Jetpack ViewModel variant that collects RxJava subscriptions in a CompositeDisposable created at
 * construction and disposes them in onCleared.
 */
package org.pritetix.viewmodel.base.google;

import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class BaseViewModel extends ViewModel {
    private CompositeDisposable mCompositeSubscription;

    public BaseViewModel() {
        mCompositeSubscription = new CompositeDisposable();
    }

    public void addSubscription(Disposable subscription) {
        mCompositeSubscription.add(subscription);
    }

    public CompositeDisposable getCompositeSubscription() {
        return mCompositeSubscription;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Once disposed, the composite disposes any later additions immediately instead of holding
        // them.
        if (!mCompositeSubscription.isDisposed()) {
            mCompositeSubscription.dispose();
        }
    }
}
