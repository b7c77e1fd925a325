/*
 * Binds the embed item layout: the root LinearLayout plus one id-mapped LinearLayout handed to the
 * base class, with an EmbedViewHolder as its only variable. The dirty-flag field only records
 * whether a rebind is pending. executeBindings writes nothing to the views and just clears that
 * field, and setModel stores the holder into viewModel without touching the flags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ArticleDetailEmbedBinding3 extends ArticleDetailEmbedBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the embed layout id to slot 1 of the array mapBindings returns; slot 0 holds the
        // root, which is why the constructor asks for 2 slots.
        sViewsWithIds.put(org.pritetix.en.R.id.item_article_detail_embed_layout, 1);
    }
    // views
    private final LinearLayout embedLayout;

    /**
     * Starting at -1 (every bit set) makes the binding count as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ArticleDetailEmbedBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ArticleDetailEmbedBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
        );
        this.embedLayout = (LinearLayout) bindings[0];
        this.embedLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false so the caller can tell this
        // binding ignored it.
        if (6 == variableId) {
            setModel((app.adapters.ArticleDetailAdapter.EmbedViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable app.adapters.ArticleDetailAdapter.EmbedViewHolder Model) {
        this.viewModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
