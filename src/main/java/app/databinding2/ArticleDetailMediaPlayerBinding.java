/*
 * Concrete binding for the article media player layout that finds its views and tracks whether a
 * rebind is pending, but binds no values. The constructor maps two view slots from the inflated
 * tree, passes the PlayerView to the parent and calls invalidateAll to schedule a pass.
 * executeBindings then only clears the dirty flag. The media handler can be set directly or
 * through setVariable.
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

public class ArticleDetailMediaPlayerBinding extends ItemArticleDetailMediaVideoBinding {

    @Nullable
    private static final IncludedLayouts bindingIncludes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The player view is found by its id and stored in bindings slot 1; slot 0 holds the root
        // layout.
        viewIdMap.put(R.id.article_detail_media_player, 1);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    // Bits of the bindings that still have to be re-evaluated
    private long dirtyFlags = -1L;

    public ArticleDetailMediaPlayerBinding(@NonNull DataBindingComponent rootComponent, @NonNull View root) {
        this(rootComponent, root,
            ViewDataBinding.mapBindings(rootComponent, root, 2, bindingIncludes, viewIdMap));
    }

    private ArticleDetailMediaPlayerBinding(@NonNull DataBindingComponent rootComponent, @NonNull View root, @NonNull Object[] bindings) {
        // No observable fields are tracked, which is why onFieldChange returns false for every
        // call.
        super(rootComponent, root, 0
            , (PlayerView) bindings[1]
        );

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag set here; while dirtyFlags is non-zero, hasPendingBindings
            // reports true until executeBindings clears it.
            dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;

        // Only variable id 6 is accepted; any other id returns false, which tells the caller that
        // the variable is not part of this layout.
        if (6 == variableId) {
            this.setMediaHandler((ArticleDetailAdapter.VideoViewHolder) value);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setMediaHandler(@Nullable ArticleDetailAdapter.VideoViewHolder mediaHandler) {
        this.mediaHandler = mediaHandler;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
