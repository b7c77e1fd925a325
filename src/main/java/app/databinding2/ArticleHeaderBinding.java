/*
 * Binds one ArticleDetail to a header of five views inside a LinearLayout. setArticle stores the
 * article, sets a dirty bit and schedules a rebind. executeBindings later takes and clears the
 * bits under the lock, reads the author names, image caption, title, category title and
 * publication date, and writes them to the views. Nothing inside the article is observed, so later
 * changes to the same article object appear only after setArticle or invalidateAll is called
 * again.
 */
package app.databinding2;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Date;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class ArticleHeaderBinding extends ItemArticleDetailHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;

    // bit 0x1: article changed, bit 0x2: full rebind
    private long dirtyFlags = -1L;

    public ArticleHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a six-slot array with the views of the inflated layout; slot 0 is the
        // root LinearLayout and the other five are handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ArticleHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CustomFontTextView) bindings[5], (CustomFontTextView) bindings[2], (CustomFontTextView) bindings[1], (RelativeTimeTextView) bindings[4], (CustomFontTextView) bindings[3]);

        // Clearing each tag removes the marker mapBindings used to find that view, so the tag is
        // free for other use.
        introView.setTag(null);
        sourceView.setTag(null);
        titleView.setTag(null);
        timeView.setTag(null);
        subtitleView.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        // setRootTag stores this binding on the root view. invalidateAll then replaces the -1
        // start value with only the full-rebind bit and schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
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
        // Variable id 1 is the article; any other id returns false so the caller knows the value
        // was not taken.
        if (1 == variableId) {
            setArticle((ArticleDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setArticle(@Nullable ArticleDetail Article) {
        this.article = Article;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Reports the change under the same id setVariable accepts, then schedules
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ArticleDetail article = this.article;
        boolean gone = false;
        String safeIntro = null;
        String image = null;
        long time = 0;
        String category = null;
        String title = null;

        // Either bit leads to the same work, and every view is written. A null article leaves
        // every text null and the time 0, and TextUtils.isEmpty(null) makes gone true.
        if ((dirtyFlags & 0x3L) != 0) {
            if (article != null) {
                safeIntro = article.getAuthorNames();
                image = article.getImageCaption();
                title = article.getTitle();
                category = article.getCategoryTitle();
                Date cal = article.getPubDate();
                // Milliseconds since the epoch; a missing date gives 0.
                time = cal != null ? cal.getTime() : 0;
            }
            gone = TextUtils.isEmpty(image);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.introView, safeIntro);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceView, category);
            // titleView shows the image caption and is hidden through bindGone when that caption
            // is empty; for example, "" or null gives gone = true.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, image);
            BindingAdapters.bindGone(this.titleView, gone);

            BindingAdapters.bindReferenceTime(this.timeView, time);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, title);
        }
    }
}
