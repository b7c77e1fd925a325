/*
 * Binds the article-detail audio layout, which holds a root ConstraintLayout and a media3
 * PlayerView that is handed to the superclass. It observes no fields, so the only state is
 * mDirtyFlags: invalidateAll sets it and schedules a rebind, and executeBindings just clears it.
 * The AudioViewHolder given through setVariable or bind is stored, but no view is written from it
 * here.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import app.adapters.ArticleDetailAdapter.AudioViewHolder;

import org.pritetix.en.R;

public class ArticleDetailMediaBinding2 extends ArticleDetailAudioBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // The player is found by resource id and lands in slot 1 of the two-slot bindings array;
        // slot 0 is the root layout.
        VIEWS_WITH_IDS.put(R.id.article_detail_media_player, 1);
    }
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public ArticleDetailMediaBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }
    private ArticleDetailMediaBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (PlayerView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this binding uses; hasPendingBindings reports true until
                // executeBindings resets it to 0.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted. Storing the holder sets no dirty bit and requests no
        // rebind.
        if (6 == variableId) {
            bind((AudioViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void bind(AudioViewHolder ViewModelArgs) {
        this.viewModel = ViewModelArgs;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
