/*
 * Declares the base binding for the article detail embed item, which holds the root LinearLayout
 * and a bindable EmbedViewHolder and leaves the binding work to a subclass. Callers get an
 * instance from inflate, which passes the default binding component to inflateInternal;
 * inflateInternal then inflates item_article_detail_embed and casts the result to this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapters.ArticleDetailAdapter;
import org.pritetix.en.R;

public abstract class ArticleDetailEmbedBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @Bindable
    protected ArticleDetailAdapter.EmbedViewHolder viewModel;

    protected ArticleDetailEmbedBinding(Object bindingComponent, View root, int localFieldCount
        , @NonNull LinearLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);

        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ArticleDetailEmbedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArticleDetailEmbedBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast only works when the binding generated for item_article_detail_embed extends
        // this class.
        return (ArticleDetailEmbedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_embed, root, attachToRoot, component);
    }
}
