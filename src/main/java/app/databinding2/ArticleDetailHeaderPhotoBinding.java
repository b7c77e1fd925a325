/*
 * Abstract binding for the article header photo layout with one ArticleDetail variable that
 * subclasses apply through setArticle. The two static inflate methods build the binding from that
 * layout, the shorter one supplying the default binding component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.model.entity.ArticleDetail;

public abstract class ArticleDetailHeaderPhotoBinding extends ViewDataBinding {
    protected ArticleDetail article;

    public abstract void setArticle(ArticleDetail articleDetail);

    protected ArticleDetailHeaderPhotoBinding(Object extraBindings, View localFieldCount, int root) {
        super(extraBindings, localFieldCount, root);
    }

    public static ArticleDetailHeaderPhotoBinding inflate(LayoutInflater inflater, ViewGroup parents, boolean attachToParent) {
        return inflate(inflater, parents, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleDetailHeaderPhotoBinding inflate(LayoutInflater inflater, ViewGroup parents, boolean attachToParent, Object extraBindings) {
        // Casts the binding that inflateInternal builds for item_article_detail_header_photo;
        // attachToParent decides whether the inflated root is added to parents.
        return (ArticleDetailHeaderPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_header_photo, parents, attachToParent, extraBindings);
    }
}
