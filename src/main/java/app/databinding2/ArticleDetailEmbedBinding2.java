/*
 * Binds the article-detail embed item layout. The root LinearLayout and the tagged embed layout
 * are found, and the embed layout is passed to the base binding. An EmbedViewHolder is held as the
 * view model. No view depends on binding data, so executeBindings() only clears the dirty flags,
 * and setting the view model does not trigger a rebind. The constructor ends with invalidateAll(),
 * so the first pass is scheduled, and after it hasPendingBindings() reports false.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import app.adapters.ArticleDetailAdapter.EmbedViewHolder;

import org.pritetix.en.R;

public class ArticleDetailEmbedBinding2 extends ArticleDetailEmbedBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the embed layout's id to slot 1 of the array that mapBindings fills. Slot 0 is the
     * root, so the array size passed is 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_article_detail_embed_layout, 1);
    }
    private final android.widget.LinearLayout mEmbedLayout;
    private long mDirtyFlags = -1L;

    public ArticleDetailEmbedBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count passed up is 0 because nothing in this layout is observed.
     */
    private ArticleDetailEmbedBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
        );
        this.mEmbedLayout = (android.widget.LinearLayout) bindings[0];
        this.mEmbedLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // 0x2 is the only bit used. executeBindings() just clears it, after which A() returns false.
            mDirtyFlags = 0x2L;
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
        if (6 == variableId) {
            setViewModel((EmbedViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * Only stores the holder. No dirty bit is set and no rebind is requested, because
     * executeBindings() reads nothing from it.
     */
    public void setViewModel(EmbedViewHolder viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
