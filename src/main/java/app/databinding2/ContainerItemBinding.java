/*
 * Binds a layout made of a single LinearLayout root to an arbitrary data object. The constructor
 * maps one view, clears the root's tag and requests a first pass through invalidateAll.
 * executeBindings then only resets the dirty flags, so this class writes the object stored by
 * setData into no view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContainerItemBinding extends ObjectDataBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = null;
    }
    
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout container;
    
    public ContainerItemBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // One slot and no ID map mean the returned array holds only the root, at index 0.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds));
    }
    
    private ContainerItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        this.container = (LinearLayout)bindings[0];
        this.container.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        if (6 == n) {
            // No cast is applied, so an object of any type is accepted under id 6; every other id
            // returns false.
            this.setData(o);
        }
        else {
            b = false;
        }
        return b;
    }
    
    public void setData(@Nullable final Object data) {
        // Assigns the inherited field only; no dirty bit is set and no rebind follows.
        this.data = data;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
