/*
 * Binds an add-category action item: a FrameLayout root holding one button whose clicks are
 * forwarded to the current view-model holder. A ClickListener made in the constructor routes
 * button clicks back to onClick, which looks up the holder at click time. invalidateAll sets bit
 * 0x2, and executeBindings attaches the listener only when that bit is present, so the listener is
 * installed on the first pass after construction.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.SectionedFeedAdapter;
import org.pritetix.generated.callback.ClickListener;
import org.pritetix.view.CustomFontButton;

public class DetailActionBinding extends AddCategoryItemBinding implements ClickListener.ClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = null;
    }
    
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final CustomFontButton actionButton;
    @Nullable
    private final View.OnClickListener mCallback;
    
    public DetailActionBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // Index 0 of the two-entry array is the root FrameLayout and index 1 is the button.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, DetailActionBinding.sIncludes, DetailActionBinding.sViewsWithIds));
    }
    
    private DetailActionBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        this.frameLayout = (FrameLayout)bindings[0];
        this.frameLayout.setTag((Object)null);
        this.actionButton = (CustomFontButton)bindings[1];
        this.actionButton.setTag((Object)null);
        this.setRootTag(root);
        // The 1 comes back as the first argument of onClick, which ignores it.
        this.mCallback = (View.OnClickListener)new ClickListener((ClickListener.ClickHandler)this, 1);
        this.invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            this.setViewModel((SectionedFeedAdapter.AddCategoriesViewHolder)o);
        }
        else {
            b = false;
        }
        return b;
    }
    
    @Override
    public void setViewModel(@Nullable final SectionedFeedAdapter.AddCategoriesViewHolder viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 marks the holder change, but executeBindings acts only on 0x2, so setting a
            // holder does not reattach the listener; onClick reads the field directly instead.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }
    
    @Override
    public final void onClick(final int n, final View view) {
        // Copied to a local so the null check and the call use the same reference; a null holder
        // turns the click into a no-op.
        final SectionedFeedAdapter.AddCategoriesViewHolder viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onClick();
        }
    }
    
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Example: after construction the flags are 2, 2 & 0x2 is nonzero and the listener is set;
        // after setViewModel alone they are 1, 1 & 0x2 is 0 and the button is left untouched.
        if ((mDirtyFlags & 0x2L) != 0x0L) {
            this.actionButton.setOnClickListener(this.mCallback);
        }
    }
}
