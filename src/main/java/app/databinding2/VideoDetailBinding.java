/*
 * Holds the nine views of the video detail screen, together with the VideoDetailViewModel variable
 * read by the layout's expressions. The views are the play and favorite buttons, the text views,
 * the image, the episode grid, the video view and the controls layout. A concrete subclass passes
 * the views in and performs the bindings.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;
import androidx.percentlayout.widget.PercentRelativeLayout;

import org.pritetix.leanback.utils.VideoTextureView;
import org.pritetix.leanback.viewmodel.VideoDetailViewModel;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;

public abstract class VideoDetailBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CustomFontButton playButton;
    public final CustomFontTextView titleText;
    public final CustomFontTextView subtitleText;
    public final PercentRelativeLayout controlsLayout;
    public final ImageView image;
    @NonNull
    public final VerticalGridView episodesGrid;
    @NonNull
    public final VideoTextureView videoView;
    @NonNull
    public final CustomFontTextView durationText;
    public final CustomFontButton favoriteButton;
    // variables
    @Bindable
    protected VideoDetailViewModel viewModel;
    protected VideoDetailBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CustomFontButton playButton, CustomFontTextView titleText, CustomFontTextView subtitleText, PercentRelativeLayout controlsLayout, ImageView image, VerticalGridView episodesGrid, VideoTextureView videoView, CustomFontTextView durationText, CustomFontButton favoriteButton
    ) {
        // Each view is stored exactly as received; subclasses must pass the nine views in this
        // parameter order, which matches the field order.
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.controlsLayout = controlsLayout;
        this.image = image;
        this.episodesGrid = episodesGrid;
        this.videoView = videoView;
        this.durationText = durationText;
        this.favoriteButton = favoriteButton;
    }

}
