/*
 * Pairs a layout id with the context whose LayoutInflater ViewModelHelper uses to inflate it; both
 * are fixed at construction, and the config keeps the context referenced while it lives.
 */
package eu.inloop.viewmodel.binding;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * The layout a screen's binding inflates; the view model is bound to its viewModel variable.
 */
public class ViewModelBindingConfig {
    @LayoutRes
    private final int layoutResource;

    private final Context context;

    public ViewModelBindingConfig(@LayoutRes int layoutResource, @NonNull Context context) {
        this.layoutResource = layoutResource;
        this.context = context;
    }

    @LayoutRes
    public int getLayoutResource() {
        return layoutResource;
    }

    public Context getContext() {
        return context;
    }
}
