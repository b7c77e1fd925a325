/*
 * Abstract data-binding base for an item row, exposing final references to a divider, title,
 * image, subtitle, root constraint layout and relative-time text, plus a protected ArticleItem
 * slot. A concrete subclass supplies the views it found in the inflated layout through the
 * protected constructor, and each is kept in its own final field from then on.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ArticleItem;

public abstract class ArticleItemBinding extends ViewDataBinding {
    public final View dividerView;
    public final CustomFontTextView titleView;
    public final ImageView imageView;
    public final CustomFontTextView subtitleView;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final org.pritetix.misc.RelativeTimeTextView timeView;
    /**
     * Nothing in this class assigns the item, so setting it is left to subclass code.
     */
    protected ArticleItem item;

    protected ArticleItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View dividerView
        , CustomFontTextView titleView
        , ImageView imageView
        , CustomFontTextView subtitleView
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , org.pritetix.misc.RelativeTimeTextView timeView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.titleView = titleView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
        this.rootLayout = rootLayout;
        this.timeView = timeView;
    }

}
