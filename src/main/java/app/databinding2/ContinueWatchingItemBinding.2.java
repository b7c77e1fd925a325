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

/**
 * Holds the views of a continue-watching row. Views are stored exactly as passed, and
 * localFieldCount is the number of observables a subclass listens to.
 */
public abstract class ContinueWatchingItemBinding extends ViewDataBinding {

    public final ImageButton playButton;
    public final android.view.View shadowView;
    public final ImageView thumbnail;
    public final ImageButton closeButton;
    public final FrameLayout overlay;
    public final CustomFontTextView titleText;
    public final RelativeLayout controlsLayout;
    public final SeekBar progressBar;
    public final CustomFontTextView durationText;
    /**
     * Bound model, kept for subclasses.
     */
    protected ContinueWatchingItemViewModel viewModel;

    protected ContinueWatchingItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageButton playButton, android.view.View shadowView, android.widget.ImageView thumbnail, android.widget.ImageButton closeButton, android.widget.FrameLayout overlay, org.pritetix.view.CustomFontTextView titleText, android.widget.RelativeLayout controlsLayout, android.widget.SeekBar progressBar, org.pritetix.view.CustomFontTextView durationText) {
        super(bindingComponent, root, localFieldCount);
        this.playButton = playButton;
        this.shadowView = shadowView;
        this.thumbnail = thumbnail;
        this.closeButton = closeButton;
        this.overlay = overlay;
        this.titleText = titleText;
        this.controlsLayout = controlsLayout;
        this.progressBar = progressBar;
        this.durationText = durationText;
    }

}
