/*
 * Binds an article detail's image into a header photo layout. The constructor maps two views from
 * the root, then invalidateAll marks everything dirty and schedules a rebind. setArticle, or
 * setVariable with id 1, stores the article and sets its dirty bit. executeBindings later takes
 * and clears the bits under the lock and passes the article's image string, or null when there is
 * no article, to bindCroppedImage.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ArticleDetailBinding3 extends ArticleDetailHeaderPhotoBinding   {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ConstraintLayout rootLayout;
    private final ImageView articleImage;

    // dirty flag
    private  long dirtyFlags = -1L;

    public ArticleDetailBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a two-slot array: the root ConstraintLayout at index 0 and the image
        // at index 1, with no includes and no id table.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ArticleDetailBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable fields are tracked, so the article is watched only through
        // setArticle and onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tag after the view has been mapped leaves it free for other use.
        this.rootLayout.setTag(null);
        this.articleImage = (ImageView) bindings[1];
        this.articleImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the all-dirty bit 0x2 is set; because executeBindings masks with 0x3, this
                // alone makes the image rebind.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the article variable; any other id leaves state untouched and returns false.
        if (1 == variableId) {
            setArticle((org.pritetix.model.entity.ArticleDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setArticle(org.pritetix.model.entity.ArticleDetail article) {
        this.article = article;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String articleImage = null;
        org.pritetix.model.entity.ArticleDetail article = this.article;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x2, and setArticle makes them 0x3;
        // either way the value masked with 0x3 is nonzero, so the image is read and bound in one
        // pass.
        if ((dirtyFlags & 0x3L) != 0) {

                if (article != null) {
                    // read article.image
                    articleImage = article.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            org.pritetix.utils.BindingAdapters.bindCroppedImage(this.articleImage, articleImage);
        }
    }
    /* flag mapping
        flag 0 (0x1L): article
        flag 1 (0x2L): null
    flag mapping end*/
}
