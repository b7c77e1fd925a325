/*
 * Base binding for the item_article_detail_media_image layout. It exposes the image and caption
 * views as non-null final fields and holds one bound variable, an
 * ArticleDetailAdapter.ImageViewHolder. Callers get an instance through inflate, which returns the
 * binding class tied to the layout, and then supply data through setMedia.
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

import app.adapters.ArticleDetailAdapter;

import org.pritetix.view.CustomFontTextView;

public abstract class ArticleDetailMediaImageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;
    @NonNull
    public final CustomFontTextView caption;
    // variables
    protected ArticleDetailAdapter.ImageViewHolder mMedia;

    protected ArticleDetailMediaImageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView image, CustomFontTextView caption) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.caption = caption;
    }

    /**
     * Overload that passes the default binding component.
     */
    public static ArticleDetailMediaImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component, so
        // both entry points inflate the same layout the same way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArticleDetailMediaImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast works only because this layout is bound to a subclass of this type.
        // attachToRoot follows LayoutInflater rules: with false, root supplies layout parameters
        // only.
        return (ArticleDetailMediaImageBinding) inflateInternal(inflater, org.pritetix.en.R.layout.item_article_detail_media_image, root, attachToRoot, bindingComponent);
    }

    /**
     * The effect on the image and caption views is defined by the concrete subclass.
     */
    public abstract void setMedia(@Nullable app.adapters.ArticleDetailAdapter.ImageViewHolder Media);

}
