/*
 * Binds the related-stories header layout. The root LinearLayout lands in slot 0 and the tagged
 * header text view in slot 1, which goes to the base binding. There are no variables and no
 * observed fields, so a bind pass only clears the flag that invalidateAll() sets from the
 * constructor.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import org.pritetix.en.R;

public class ArticleRelatedStoriesHeaderBinding extends ArticleDetailStoriesHeaderBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The header text view is the only view looked up by id. The size 2 passed to mapBindings
        // covers it plus the root in slot 0.
        sViewsWithIds.put(R.id.article_detail_related_stories_header, 1);
    }
    private final android.widget.LinearLayout mHeaderLayout;
    private long mDirtyFlags = -1L;

    public ArticleRelatedStoriesHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ArticleRelatedStoriesHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (org.pritetix.view.CustomFontTextView) bindings[1]
        );
        this.mHeaderLayout = (android.widget.LinearLayout) bindings[0];
        this.mHeaderLayout.setTag(null);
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
            // 0x1 is the only bit used, and executeBindings() clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports any variable id as accepted without storing it, so a caller using the generic
        // setter always sees success.
        return true;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
