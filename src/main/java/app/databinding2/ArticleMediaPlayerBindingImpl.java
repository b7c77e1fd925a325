/*
 * Concrete binding for a layout whose root constraint layout contains one media3 PlayerView found
 * by its id. The constructor maps the view tree into a two-slot array, hands the player view to
 * the superclass and schedules a first pass. A view model accepted through setVariable or
 * setViewModel is only stored. executeBindings writes nothing to the views; it only clears the
 * dirty flags, after which hasPendingBindings returns false.
 */
package app.databinding2;

import android.view.View;

import org.pritetix.en.R;

public class ArticleMediaPlayerBindingImpl extends ArticleDetailHeaderAudioBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 of the mapped array is filled by looking up this id; slot 0 is the root.
        sViewsWithIds.put(R.id.article_detail_media_player, 1);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ArticleMediaPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ArticleMediaPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: nothing is registered for change tracking, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.media3.ui.PlayerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted; any other id leaves the binding untouched and
        // returns false.
        if (6 == variableId) {
            setViewModel((app.adapters.ArticleDetailAdapter.AudioViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(app.adapters.ArticleDetailAdapter.AudioViewHolder ViewModel) {
        this.mViewModel = ViewModel;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
