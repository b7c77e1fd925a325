/*
 * Abstract binding for the mini media player layout. It exposes fourteen views as non-null final
 * fields so callers can reach the player surface, the controls and the draggable containers
 * directly. The layout has one variable, a MiniMediaPlayerView.BroadcastListener, which a concrete
 * subclass receives through setPlayerListener. The constructor only stores views that the subclass
 * has already located in the inflated hierarchy; no binding logic runs here.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import org.pritetix.misc.MiniMediaPlayerView;

public abstract class MiniMediaPlayerBinding extends ViewDataBinding {
    // variables
    protected MiniMediaPlayerView.BroadcastListener playerListener;

    // views
    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progressBar;
    @androidx.annotation.NonNull
    public final org.pritetix.misc.DraggableView draggablePlayer;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout playerContainer;
    @androidx.annotation.NonNull
    public final org.pritetix.misc.VideoSurfaceView videoSurface;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout controlsLayout;
    @androidx.annotation.NonNull
    public final android.widget.Space spacer;
    @androidx.annotation.NonNull
    public final org.pritetix.view.CustomFontTextView titleText;
    @androidx.annotation.NonNull
    public final android.widget.ImageButton rewindButton;
    @androidx.annotation.NonNull
    public final android.widget.ImageButton playButton;
    @androidx.annotation.NonNull
    public final android.widget.ImageButton forwardButton;
    @androidx.annotation.NonNull
    public final android.widget.ImageButton closeButton;
    @androidx.annotation.NonNull
    public final android.widget.SeekBar seekBar;
    @androidx.annotation.NonNull
    public final org.pritetix.view.CustomFontTextView timeText;
    @androidx.annotation.NonNull
    public final org.pritetix.misc.DraggableView miniPlayerView;

    /**
     * The concrete binding decides how the listener, which may be null, is stored and applied to
     * the views.
     */
    public abstract void setPlayerListener(@androidx.annotation.Nullable org.pritetix.misc.MiniMediaPlayerView.BroadcastListener PlayerListener);

    /**
     * Each view argument is stored as given. The non-null annotations on the fields hold only if
     * the subclass passes no null views.
     */
    protected MiniMediaPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ProgressBar progressBar, org.pritetix.misc.DraggableView draggablePlayer, android.widget.FrameLayout playerContainer
            , org.pritetix.misc.VideoSurfaceView videoSurface, android.widget.LinearLayout controlsLayout, android.widget.Space spacer
            , org.pritetix.view.CustomFontTextView titleText, android.widget.ImageButton rewindButton, android.widget.ImageButton playButton
            , android.widget.ImageButton forwardButton, android.widget.ImageButton closeButton, android.widget.SeekBar seekBar
            , org.pritetix.view.CustomFontTextView timeText, org.pritetix.misc.DraggableView miniPlayerView
    ) {
        // The root and the observable slot count go to ViewDataBinding first, because Java
        // requires super to run before the fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.draggablePlayer = draggablePlayer;
        this.playerContainer = playerContainer;
        this.videoSurface = videoSurface;
        this.controlsLayout = controlsLayout;
        this.spacer = spacer;
        this.titleText = titleText;
        this.rewindButton = rewindButton;
        this.playButton = playButton;
        this.forwardButton = forwardButton;
        this.closeButton = closeButton;
        this.seekBar = seekBar;
        this.timeText = timeText;
        this.miniPlayerView = miniPlayerView;
    }
}
