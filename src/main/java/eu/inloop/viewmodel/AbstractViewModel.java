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

    void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
    }

    public void onBindView(@NonNull T view) {
        this.view = view;
    }

    @Nullable
    public T getView() {
        return view;
    }

    public void clearView() {
        view = null;
    }

    public void onDestroy() {
    }
}
