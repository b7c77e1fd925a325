/*
 * Declares the views of a continue-watching item binding: play/pause and remove buttons, a
 * thumbnail with an overlay, a seek bar, and title and time texts inside a container and a frame.
 * It stores the views a subclass passes in and leaves a protected view model slot. It has no
 * binding logic of its own.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;

public abstract class ContinueWatchingItemBaseBinding extends ViewDataBinding {

    public final ImageButton playPauseButton;

    public final RelativeLayout container;

    public final View overlay;

    public final ImageView thumbnail;

    public final FrameLayout frameLayout;

    public final SeekBar seekBar;

    public final CustomFontTextView titleText;

    public final CustomFontTextView timeText;

    public final ImageButton removeButton;

    /**
     * This class never assigns it; only subclasses or code in the same package can set it.
     */
    protected ContinueWatchingItemViewModel viewModel;

    /**
     * The argument order differs from the field order, so each view must be passed in the position
     * this signature names. localFieldCount goes to the base class unchanged.
     */
    protected ContinueWatchingItemBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageButton playPauseButton, View overlay,
            ImageView thumbnail, ImageButton removeButton, FrameLayout frameLayout, CustomFontTextView titleText, RelativeLayout container, SeekBar seekBar,
            CustomFontTextView timeText) {
        super(bindingComponent, root, localFieldCount);

        this.playPauseButton = playPauseButton;
        this.overlay = overlay;
        this.thumbnail = thumbnail;
        this.removeButton = removeButton;
        this.frameLayout = frameLayout;
        this.titleText = titleText;
        this.container = container;
        this.seekBar = seekBar;
        this.timeText = timeText;
    }
}
