/*
 * Base binding for a latest-video list item, exposing its share and play buttons, thumbnail, icon,
 * title and subtitle texts and root layout, with a VideoLatestItemViewModel variable bound by a
 * subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.VideoLatestItemViewModel;

public abstract class VideoLatestItemBinding extends ViewDataBinding {

    /**
     * Protected so that the subclass's binding code can read the item's view model.
     */
    protected VideoLatestItemViewModel mViewModel;
    public final   ImageButton               shareButton;
    public final   ImageView                 thumbnailView;
    public final   ImageButton               playButton;
    public final   CustomFontTextView        titleView;
    public final   CustomFontTextView        subtitleView;
    public final   ConstraintLayout          rootLayout;
    public final   ImageView                 iconView;

    protected VideoLatestItemBinding(Object bindingComponent, View root, int localFieldCount
        , ImageButton shareButton, ImageView thumbnailView, ImageButton playButton
        , CustomFontTextView titleView, CustomFontTextView subtitleView
        , ConstraintLayout rootLayout, ImageView iconView) {
        // The super call must come first, after which each view is stored once in its final field.
        super(bindingComponent, root, localFieldCount);
        this.shareButton = shareButton;
        this.thumbnailView = thumbnailView;
        this.playButton = playButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
    }
}
