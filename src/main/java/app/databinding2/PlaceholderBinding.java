/*
 * Binding for a layout whose only bound view is its root. It declares no variables and observes
 * nothing, so construction clears the root's tag once and each binding pass only resets the dirty
 * flag. Callers can still inflate it and treat it as an instance of the superclass type.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class PlaceholderBinding extends ArticleEmbedUnsupportedBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    // views
    @NonNull
    private final View rootView;

    private long dirtyFlags = -1;

    public PlaceholderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A single slot holding the root view; no id table is needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private PlaceholderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit, 0x1, because there is nothing to bind beyond the flag itself.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag makes hasPendingBindings return false after a pass; no view is
        // updated.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
