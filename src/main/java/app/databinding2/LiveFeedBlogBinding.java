/*
 * Declares the binding for a single live-feed blog item: an image view, a title text view and a
 * bindable BlogHolder that subclasses set through setViewModel. Both inflate overloads inflate the
 * single blog item layout through ViewDataBinding.inflateInternal. The shorter one passes the
 * default binding component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dalrovel.BlogHolder;

import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

public abstract class LiveFeedBlogBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CustomFontTextView titleView;

    @Bindable
    protected BlogHolder mViewModel;

    /**
     * Subclasses supply the two views found in the layout; _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected LiveFeedBlogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, CustomFontTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @NonNull
    public static LiveFeedBlogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LiveFeedBlogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the binding created for this layout is of this type.
        return (LiveFeedBlogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_feed_blog_single, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable BlogHolder viewModel);
}
