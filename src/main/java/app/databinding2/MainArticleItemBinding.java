/*
 * Holds the views of a main article row, including a bookmark button, media icons, a title, a
 * relative time label and a divider, tied to a MainArticleViewHolder through the abstract setItem.
 * The two inflate methods load item_main_article and return its binding. The shorter one passes
 * the default binding component.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapters.SectionedFeedAdapter;

public abstract class MainArticleItemBinding extends ViewDataBinding {

    public final ImageButton bookmarkButton;
    public final ImageView thumbnail;
    public final ConstraintLayout itemLayout;
    public final org.pritetix.view.CustomFontTextView titleText;
    public final View divider;
    protected SectionedFeedAdapter.MainArticleViewHolder item;
    public final org.pritetix.misc.RelativeTimeTextView timeText;
    public final ImageView audioIcon;
    public final ImageView videoIcon;

    /**
     * The parameter order differs from the field declaration order, so callers must pass the views
     * in the order listed here.
     */
    protected MainArticleItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageButton bookmarkButton, android.widget.ImageView thumbnail, android.widget.ImageView videoIcon, android.widget.ImageView audioIcon, org.pritetix.view.CustomFontTextView titleText, org.pritetix.misc.RelativeTimeTextView timeText, androidx.constraintlayout.widget.ConstraintLayout itemLayout, android.view.View divider) {
        super(bindingComponent, root, localFieldCount);
        this.bookmarkButton = bookmarkButton;
        this.thumbnail = thumbnail;
        this.videoIcon = videoIcon;
        this.audioIcon = audioIcon;
        this.titleText = titleText;
        this.timeText = timeText;
        this.itemLayout = itemLayout;
        this.divider = divider;
    }


    public static MainArticleItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    public static MainArticleItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast assumes item_main_article yields a binding that extends this class. A layout
        // with a different binding class fails here with ClassCastException.
        return (MainArticleItemBinding) ViewDataBinding.inflateInternal(inflater, org.pritetix.en.R.layout.item_main_article, root, attachToRoot, bindingComponent);
    }


    public abstract void setItem(SectionedFeedAdapter.MainArticleViewHolder item);

}
