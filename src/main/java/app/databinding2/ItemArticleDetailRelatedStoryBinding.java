/*
 * Declares the abstract binding for a related-story item. It holds the root item view, title,
 * image, subtitle and relative-time views, and the ArticleItem slot that subclasses fill through
 * setItem. The static inflate methods inflate the related-story layout and return it cast to this
 * type, using either the default binding component or a supplied one.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ArticleItem;

public abstract class ItemArticleDetailRelatedStoryBinding extends ViewDataBinding {
    @NonNull
    public final View itemView;
    @NonNull
    public final CustomFontTextView titleView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final CustomFontTextView subtitleView;
    @NonNull
    public final RelativeTimeTextView timeView;

    /**
     * Written by a subclass's setItem; nothing in this class reads it.
     */
    protected ArticleItem mItem;

    protected ItemArticleDetailRelatedStoryBinding(Object _bindingComponent, View _root,
        int _localFieldCount, View itemView, CustomFontTextView titleView, ImageView image,
        CustomFontTextView subtitleView, RelativeTimeTextView timeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemView = itemView;
        this.titleView = titleView;
        this.image = image;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
    }
    public abstract void setItem(@Nullable ArticleItem Item);

    @NonNull
    public static ItemArticleDetailRelatedStoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemArticleDetailRelatedStoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast requires that the binding created for this layout extends this type;
        // attachToRoot decides whether the inflated view is added to root.
        return (ItemArticleDetailRelatedStoryBinding)ViewDataBinding.inflateInternal(inflater, org.pritetix.en.R.layout.item_article_detail_related_story,
            root, attachToRoot, component);
    }

}
