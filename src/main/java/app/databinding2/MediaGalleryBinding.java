/*
 * Holds typed references to a gallery entry's thumbnail, caption and credit text, and to the
 * adapter view holder used as its binding variable. Callers obtain an instance through inflate,
 * which inflates item_article_detail_media_gallery, and then pass the holder with setMedia so a
 * concrete subclass can fill the views.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapters.ArticleDetailAdapter;
import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

public abstract class MediaGalleryBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final ImageView thumbnail;
    @androidx.annotation.NonNull
    public final CustomFontTextView captionText;
    @androidx.annotation.NonNull
    public final CustomFontTextView creditText;
    // variables
    @androidx.annotation.Nullable
    protected ArticleDetailAdapter.GalleryViewHolder mMedia;

    /**
     * captionText and creditText share a type, so their argument order must match what the
     * subclass passes; a swap would compile silently.
     */
    protected MediaGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView thumbnail, CustomFontTextView captionText, CustomFontTextView creditText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.captionText = captionText;
        this.creditText = creditText;
    }

    /**
     * The bound variable is an ArticleDetailAdapter.GalleryViewHolder rather than a model object,
     * and null is accepted.
     */
    public abstract void setMedia(@androidx.annotation.Nullable ArticleDetailAdapter.GalleryViewHolder media);

    @androidx.annotation.NonNull
    public static MediaGalleryBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component so callers without a custom binding component
        // can use the short form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static MediaGalleryBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // Throws ClassCastException if the inflated layout's binding is not this class or a
        // subclass.
        return (MediaGalleryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_media_gallery, root, attachToRoot, bindingComponent);
    }
}
