/*
 * Binds the article-detail embed layout, whose only view is a LinearLayout root, with no
 * observable fields and no expressions. setItemListener stores the embed view holder in the base
 * class's viewModel without marking anything dirty. executeBindings only clears the flags, so a
 * rebind never changes the view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.ArticleDetailAdapter;

public class SimpleLayoutBinding extends ArticleDetailEmbedBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // Bit 1: full rebind
    private long mDirtyFlags = -1L;

    public SimpleLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SimpleLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares zero local observable slots, so onFieldChange has no registration to answer.
        // The single binding slot is the root LinearLayout.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0]);

        rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. hasPendingBindings stays true from here until
            // executeBindings runs.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        boolean set;
        if (6 == i) {
            // Only variable id 6 is accepted; the argument is cast to the embed view holder, and
            // other ids return false.
            setItemListener((ArticleDetailAdapter.EmbedViewHolder) obj);
            set = true;
        } else {
            set = false;
        }
        return set;
    }

    /**
     * Stores the holder without setting a dirty bit or requesting a rebind; executeBindings reads
     * nothing from it.
     */
    public void setItemListener(ArticleDetailAdapter.EmbedViewHolder itemListener) {
        this.viewModel = itemListener;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
