/*
 * Declares the views of a next-content layout as public fields (title, subtitle, duration and date
 * text, a thumbnail with a play icon, and a VideoTextureView), along with a protected
 * NextViewModel that subclasses bind from.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import org.pritetix.leanback.utils.VideoTextureView;
import org.pritetix.leanback.viewmodel.NextViewModel;
import org.pritetix.view.CustomFontTextView;

public abstract class NextContentBinding extends ViewDataBinding {
    public final CustomFontTextView titleText;
    public final ConstraintLayout contentLayout;
    public final ImageView thumbnailImage;
    public final CustomFontTextView subtitleText;
    public final ConstraintLayout thumbnailLayout;
    public final ImageView playIcon;
    public final VideoTextureView videoView;
    public final CustomFontTextView durationText;
    public final CustomFontTextView dateText;
    protected NextViewModel viewModel;

    /**
     * Only stores each view it is given; localFieldCount goes to ViewDataBinding as the number of
     * observables a subclass may register.
     */
    protected NextContentBinding(Object bindingComponent, View root, int localFieldCount, CustomFontTextView titleText, ConstraintLayout contentLayout, ImageView thumbnailImage, CustomFontTextView subtitleText, ConstraintLayout thumbnailLayout, ImageView playIcon, VideoTextureView videoView, CustomFontTextView durationText, CustomFontTextView dateText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.thumbnailImage = thumbnailImage;
        this.subtitleText = subtitleText;
        this.thumbnailLayout = thumbnailLayout;
        this.playIcon = playIcon;
        this.videoView = videoView;
        this.durationText = durationText;
        this.dateText = dateText;
    }
}
