package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;

/**
 * Binding for the unsupported-embed placeholder. It has no views and no variables, so it offers
 * only inflation.
 */
public abstract class ArticleEmbedUnsupportedBinding extends ViewDataBinding {


    /**
     * @param bindingComponent a {@link androidx.databinding.DataBindingComponent} to register bindings and
     * 		retrieve status from.
     * @param root The root of the layout associated with this binding. It is
     * 		also used to find the DataBindingComponent for this binding.
     * @param localFieldCount the number of fields
     */
    protected ArticleEmbedUnsupportedBinding(@NonNull Object bindingComponent,
                                             @NonNull View root,
                                             int localFieldCount
                                  ) {
        // localFieldCount is passed through unchanged.
        super(bindingComponent, root, localFieldCount);
    }




    /**
     * Inflates and returns a new ArticleEmbedUnsupportedBinding from given inflater and parent container
     */
    @NonNull
    public static ArticleEmbedUnsupportedBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the default component on to the four-argument overload.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates and returns a new ArticleEmbedUnsupportedBinding from given inflater and parent container
     */
    @NonNull
    public static ArticleEmbedUnsupportedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent
            , boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding created for
        // item_article_detail_embed_unsupported is not a subclass of this type.
        return (ArticleEmbedUnsupportedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_embed_unsupported, parent, attachToParent, bindingComponent);
    }
}
