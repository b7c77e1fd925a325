/*
 * Holds the binding for the related-stories header row, which exposes a single title text view and
 * two ways to inflate it. Both inflate paths end in inflateInternal with the same layout resource,
 * and the result is cast to this type. The shorter overload differs only in filling in the default
 * binding component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

public abstract class ArticleDetailStoriesHeaderBinding extends ViewDataBinding {

    public final CustomFontTextView titleText;

    protected ArticleDetailStoriesHeaderBinding(Object bindingComponent, View root, int localFieldCount, CustomFontTextView titleText) {
        super(bindingComponent, root, localFieldCount);

        this.titleText = titleText;
    }

    public static ArticleDetailStoriesHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes whatever DataBindingUtil holds as its default component, which is null if none
        // was ever set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleDetailStoriesHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object bindingComponent) {
        // The cast holds only if this layout resource is bound to this class. attachToRoot decides
        // whether the inflated view is added to root.
        return (ArticleDetailStoriesHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_related_stories_header, root,
                attachToRoot, bindingComponent);
    }
}
