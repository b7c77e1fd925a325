/*
 * Holds typed references to the views of a continue-watching item, including its play/pause
 * button, poster, seek bar and text fields, together with the item view model that a concrete
 * subclass binds to them. No setter or inflate method is declared here, so a subclass must create
 * the instance and bind the view model.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;

public abstract class ContinueWatchingBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final ImageButton playPauseButton;
    @androidx.annotation.NonNull
    public final CustomFontTextView titleText;
    @androidx.annotation.NonNull
    public final ImageView posterImage;
    @androidx.annotation.NonNull
    public final CustomFontTextView timeText;
    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;
    @androidx.annotation.NonNull
    public final AppCompatSeekBar progressSeekBar;
    @androidx.annotation.NonNull
    public final ImageView badgeImage;
    // variables
    @androidx.annotation.Nullable
    protected ContinueWatchingItemViewModel mViewModel;

    /**
     * Each view is stored exactly as passed, after the base class receives the component, root and
     * field count. posterImage and badgeImage share a type, as do titleText and timeText, so
     * swapped arguments would compile and bind the wrong view.
     */
    protected ContinueWatchingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton playPauseButton, CustomFontTextView titleText, ImageView posterImage
        , CustomFontTextView timeText, ConstraintLayout contentLayout, AppCompatSeekBar progressSeekBar
        , ImageView badgeImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playPauseButton = playPauseButton;
        this.titleText = titleText;
        this.posterImage = posterImage;
        this.timeText = timeText;
        this.contentLayout = contentLayout;
        this.progressSeekBar = progressSeekBar;
        this.badgeImage = badgeImage;
    }
}
