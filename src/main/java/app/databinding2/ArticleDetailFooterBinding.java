/*
 * Declares the binding for the article footer layout. It holds the layout's button and two
 * bindable values, the expanded flag and the footer holder, which subclasses fill through the
 * abstract setters. Both inflate overloads call ViewDataBinding.inflateInternal with the footer
 * layout and cast the result to this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.adapters.ArticleDetailAdapter;

import org.pritetix.en.R;
import org.pritetix.view.CustomFontButton;

public abstract class ArticleDetailFooterBinding extends ViewDataBinding {

    @NonNull
    public final CustomFontButton button;

    @Bindable
    protected ObservableBoolean mIsExpanded;

    @Bindable
    protected ArticleDetailAdapter.FooterViewHolder mViewModel;

    /**
     * Subclasses pass the button found in the inflated layout. _localFieldCount is the number of
     * observable slots the subclass registers, and it goes to ViewDataBinding unchanged.
     */
    protected ArticleDetailFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomFontButton button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    @NonNull
    public static ArticleDetailFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With no component given, the default component is passed on to inflateInternal.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ArticleDetailFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast succeeds only when the binding created for this layout is of this type. root
        // may be null, in which case the inflated view has no parent to attach to.
        return (ArticleDetailFooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_footer, root, attachToRoot, component);
    }

    public abstract void setIsExpanded(@Nullable ObservableBoolean isExpanded);

    public abstract void setViewModel(@Nullable ArticleDetailAdapter.FooterViewHolder viewModel);
}
