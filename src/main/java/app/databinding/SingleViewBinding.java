/*
 * Data binding for a layout with one root view. The only variable it accepts sets the inherited
 * dirty flag, and pendingFlags records whether a rebind is due. invalidateAll marks work as
 * pending and requests a rebind, executeBindings clears the mark, and hasPendingBindings reports
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.inloop.viewmodel.BR;

/**
 * Binding of a single root view that only stores the dirty flag.
 */
public class SingleViewBinding extends DataBindingBase {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final View rootView;

    /**
     * Nonzero while bindings are pending; it starts at -1, invalidateAll sets it to 2 and
     * executeBindings resets it to 0.
     */
    private long pendingFlags = -1L;

    public SingleViewBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects one binding slot, which the private constructor reads as the root
        // view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SingleViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootView = (View)bindings[0];
        // The root is tagged before setRootTag registers this binding on it.
        this.rootView.setTag("fake");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the variable with id BR.viewModel is accepted. A null value throws when it is unboxed to
        // boolean.
        if (BR.viewModel == variableId) {
            setDirty((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDirty(boolean isDirty) {
        this.dirty = isDirty;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to views; running the bindings only clears the pending mark.
            pendingFlags = 0;
        }
    }
}
