/*
 * Binds a media layout whose root is a ConstraintLayout and whose player view is found by its ID
 * and passed to the superclass. Construction maps the two views, clears the root's tag and calls
 * invalidateAll, which schedules one executeBindings pass; that pass only resets the dirty flags.
 * The holder set through setVariable or setViewModel is stored in an inherited field and changes
 * no view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import app.adapters.ArticleDetailAdapter;
import org.pritetix.en.R;

public class ArticleDetailMediaBinding extends ItemArticleDetailHeaderVideoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new SparseIntArray();
        ArticleDetailMediaBinding.sViewsWithIds.put(R.id.article_detail_media_player, 1);
    }
    
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout playerContainer;
    
    public ArticleDetailMediaBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, ArticleDetailMediaBinding.sIncludes, ArticleDetailMediaBinding.sViewsWithIds));
    }
    
    private ArticleDetailMediaBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // Only slot 1 is cast and handed up, and it must be a PlayerView; the 0 tells the
        // superclass there are no observable slots, which is why onFieldChange returns false for
        // every input.
        super(bindingComponent, root, 0, (PlayerView)bindings[1]);
        this.mDirtyFlags = -1L;
        this.playerContainer = (ConstraintLayout)bindings[0];
        this.playerContainer.setTag((Object)null);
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
            // Replaces the -1 from the constructor with bit 0x2; any nonzero value keeps
            // hasPendingBindings true until executeBindings zeroes it.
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
            this.setViewModel((ArticleDetailAdapter.VideoViewHolder)o);
        }
        else {
            b = false;
        }
        return b;
    }
    
    @Override
    public void setViewModel(@Nullable final ArticleDetailAdapter.VideoViewHolder viewModel) {
        // Only stores the holder: no dirty bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
