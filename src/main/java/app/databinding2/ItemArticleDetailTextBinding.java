/*
 * Abstract binding for the article-detail text item layout. It exposes the single content text
 * view and declares setContent, which a subclass implements to store the TextViewHolder and
 * refresh the view. The static inflate methods create the concrete binding by inflating the layout
 * through ViewDataBinding.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

import app.adapters.ArticleDetailAdapter;

public abstract class ItemArticleDetailTextBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CustomFontTextView contentText;

    // variables
    protected ArticleDetailAdapter.TextViewHolder item;

    protected ItemArticleDetailTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           CustomFontTextView contentText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
    }

    /**
     * Accepts null, so a holder can be cleared from the binding.
     */
    public abstract void setContent(@Nullable ArticleDetailAdapter.TextViewHolder item);

    @NonNull
    public static ItemArticleDetailTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component was set through DataBindingUtil, which may be null when
        // none was configured.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemArticleDetailTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on inflateInternal returning the binding generated for
        // item_article_detail_text.
        return (ItemArticleDetailTextBinding) ViewDataBinding.inflateInternal
            (inflater, R.layout.item_article_detail_text, root, attachToRoot, component);
    }

}
