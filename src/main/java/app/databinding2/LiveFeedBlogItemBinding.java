/*
 * Declares the view references and inflation entry points for a live-feed blog row made of a
 * ConstraintLayout container and a title. Subclasses implement setItem and keep the item in the
 * protected field.
 */
package app.databinding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dalrovel.LiveFeedBlogItem;
import org.pritetix.en.R;

public abstract class LiveFeedBlogItemBinding extends ViewDataBinding {

    public final ConstraintLayout itemLayout;
    public final org.pritetix.view.CustomFontTextView title;
    protected LiveFeedBlogItem item;

    protected LiveFeedBlogItemBinding(Object bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout itemLayout, org.pritetix.view.CustomFontTextView title) {
        super(bindingComponent, root, localFieldCount);
        this.itemLayout = itemLayout;
        this.title = title;
    }


    public static LiveFeedBlogItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    public static LiveFeedBlogItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast relies on item_live_feed_blog producing a binding that extends this class. With
        // attachToRoot true, the inflated view is added to root.
        return (LiveFeedBlogItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_feed_blog, root, attachToRoot, bindingComponent);
    }


    /**
     * Subclasses store the item and schedule a rebind so the row reflects it.
     */
    public abstract void setItem(LiveFeedBlogItem item);

}
