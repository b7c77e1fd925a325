/*
 * Base view model holding at most one bound view: onBindView stores it, clearView drops it, and
 * getViewOptional returns the view or a lazily built no-op proxy of the view interface, so callers
 * can call the view without a null check. onCreate and onDestroy are empty hooks for subclasses.
 */
package eu.inloop.viewmodel;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view model that outlives its screen's views: it is created once per screen, then bound to each new view
 * of that screen and cleared from it when the view goes.
 */
public abstract class AbstractViewModel<T extends IView> {
    private String uniqueIdentifier;

    @Nullable
    private T view;

    @Nullable
    private T emptyView;

    void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
    }

    /**
     * A second bind replaces the first without notice; only the latest view is kept.
     */
    public void onBindView(@NonNull T view) {
        this.view = view;
    }

    @Nullable
    public T getView() {
        return view;
    }

    /**
     * The bound view, or while none is bound a stand-in of the view's interface on which every call does
     * nothing, so callbacks that arrive after the view went are dropped.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public T getViewOptional() {
        if (view != null) {
            return view;
        }
        if (emptyView == null) {
            Class viewType = null;
            // The view type is the IView type argument of the nearest class that declares one; the
            // search stops before AbstractViewModel itself.
            for (Class type = getClass(); viewType == null && type != AbstractViewModel.class; type = type.getSuperclass()) {
                viewType = ViewModelProxies.getGenericArgument(type, IView.class);
            }
            if (viewType == null) {
                throw new IllegalStateException(getClass() + " names no view interface");
            }
            // Built once and cached, so later calls reuse the same proxy.
            emptyView = (T) ViewModelProxies.newProxy(viewType);
        }
        return emptyView;
    }

    public void clearView() {
        view = null;
    }

    public void onDestroy() {
    }
}
