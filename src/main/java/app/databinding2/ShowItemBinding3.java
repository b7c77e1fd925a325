/*
 * Abstract base binding that holds a ShowItem variable and the cover, play icon, card, title,
 * overlay, divider and action icon views handed over by a subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ShowItem;

public abstract class ShowItemBinding3
        extends ViewDataBinding {

    /**
     * Named item rather than viewModel; this class never sets or reads it.
     */
    protected ShowItem item;

    public final ImageView cover;

    public final ImageView playIcon;

    public final CardView card;

    public final CustomFontTextView titleView;

    public final ImageView overlay;

    public final View divider;

    public final ImageView actionIcon;

    /**
     * Several parameters share the ImageView type, so their order must match the subclass's
     * mapping.
     */
    protected ShowItemBinding3(Object _bindingComponent, View _root, int _localFieldCount, ImageView cover, ImageView playIcon, CardView card, CustomFontTextView titleView, ImageView overlay, View divider, ImageView actionIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cover = cover;
        this.playIcon = playIcon;
        this.card = card;
        this.titleView = titleView;
        this.overlay = overlay;
        this.divider = divider;
        this.actionIcon = actionIcon;
    }

}
