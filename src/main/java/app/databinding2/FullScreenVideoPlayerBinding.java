/*
 * Holds typed references to the fifteen views of a full-screen video player layout, plus a slot
 * for its view model, as an abstract ViewDataBinding that a concrete subclass completes with the
 * binding logic. The subclass's constructor locates the views and hands them to this class's
 * constructor. That constructor forwards the binding component, root view and observed-field count
 * to ViewDataBinding, then stores each view in a final field. Callers then reach the play and
 * fullscreen buttons, seek and volume bars, progress indicator, thumbnail and video surface
 * directly through these public fields instead of looking them up by id.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import org.pritetix.viewmodel.FullScreenVideoPlayerViewModel;

/**
 * Declared abstract because it implements none of ViewDataBinding's binding callbacks, so an
 * instance can only be a subclass.
 */
public abstract class FullScreenVideoPlayerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageButton playPauseButton;

    @NonNull
    public final org.pritetix.view.CustomFontTextView elapsedTime;

    @NonNull
    public final org.pritetix.view.CustomFontTextView totalTime;

    @NonNull
    public final android.widget.RelativeLayout controlsLayout;

    @NonNull
    public final android.widget.ImageButton fullscreenButton;

    @NonNull
    public final android.widget.LinearLayout seekLayout;

    @NonNull
    public final android.widget.SeekBar seekBar;

    @NonNull
    public final android.widget.ImageView thumbnail;

    @NonNull
    public final android.view.View divider;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    @NonNull
    public final android.widget.RelativeLayout bottomLayout;

    @NonNull
    public final android.widget.SeekBar volumeBar;

    @NonNull
    public final org.pritetix.misc.VideoSurfaceView videoSurface;

    @NonNull
    public final android.widget.LinearLayout controlsContainer;

    @NonNull
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;


    /**
     * Protected so a subclass can read it while running bindings; nothing in this class assigns
     * it, so it stays null until a subclass does.
     */
    protected FullScreenVideoPlayerViewModel viewModel;

    protected FullScreenVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           android.widget.ImageButton playPauseButton,
                                           org.pritetix.view.CustomFontTextView elapsedTime,
                                           org.pritetix.view.CustomFontTextView totalTime,
                                           android.widget.RelativeLayout controlsLayout,
                                           android.widget.ImageButton fullscreenButton,
                                           android.widget.LinearLayout seekLayout,
                                           android.widget.SeekBar seekBar,
                                           android.widget.ImageView thumbnail,
                                           android.view.View divider,
                                           android.widget.ProgressBar progressBar,
                                           android.widget.RelativeLayout bottomLayout,
                                           android.widget.SeekBar volumeBar,
                                           org.pritetix.misc.VideoSurfaceView videoSurface,
                                           android.widget.LinearLayout controlsContainer,
                                           cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout
    ) {
        // _localFieldCount tells ViewDataBinding how many observable slots the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.playPauseButton = playPauseButton;
        this.elapsedTime = elapsedTime;
        this.totalTime = totalTime;
        this.controlsLayout = controlsLayout;
        this.fullscreenButton = fullscreenButton;
        this.seekLayout = seekLayout;
        this.seekBar = seekBar;
        this.thumbnail = thumbnail;
        this.divider = divider;
        this.progressBar = progressBar;
        this.bottomLayout = bottomLayout;
        this.volumeBar = volumeBar;
        this.videoSurface = videoSurface;
        this.controlsContainer = controlsContainer;
        this.statefulLayout = statefulLayout;
    }

}
