/*
 * Declares the abstract data binding for the article detail header layout: it holds the five text
 * views found in that layout and an ArticleDetail variable that a concrete subclass binds through
 * setArticle. The static inflate methods inflate R.layout.item_article_detail_header through
 * ViewDataBinding.inflateInternal and cast the result to this type. The plain inflate overload
 * only supplies the default binding component before delegating.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.ArticleDetail;
import org.pritetix.view.CustomFontTextView;

public abstract class ItemArticleDetailHeaderBinding extends ViewDataBinding {

    // views
    public final CustomFontTextView introView;
    public final CustomFontTextView sourceView;
    public final CustomFontTextView titleView;
    public final RelativeTimeTextView timeView;
    public final CustomFontTextView subtitleView;
    /**
     * Protected, so the concrete subclass that implements setArticle can hold the bound article
     * here.
     */
    protected ArticleDetail article;

    /**
     * localFieldCount is handed to ViewDataBinding, which sizes its observable registration slots
     * from it.
     */
    protected ItemArticleDetailHeaderBinding(Object bindingComponent, View root, int localFieldCount, CustomFontTextView introView, CustomFontTextView sourceView, CustomFontTextView titleView, RelativeTimeTextView timeView, CustomFontTextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.introView = introView;
        this.sourceView = sourceView;
        this.titleView = titleView;
        this.timeView = timeView;
        this.subtitleView = subtitleView;
    }

    public abstract void setArticle(ArticleDetail article);

    public static ItemArticleDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemArticleDetailHeaderBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if the layout produces a binding of this type; otherwise it throws
        // ClassCastException. With attachToRoot false, root only supplies layout parameters.
        return (ItemArticleDetailHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_header, root, attachToRoot, bindingComponent);
    }
}
