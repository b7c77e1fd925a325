/*
 * Holds references to every view of the media player screen, among them the video surface, play
 * and fullscreen buttons, seek and volume bars, episode list, loading spinner and error area, plus
 * the MediaPlayerViewModel variable a concrete subclass binds. The class declares no setter and no
 * inflate method, so the subclass must construct it and fill mViewModel. One field,
 * playbackControls, is typed as MediaPlayerHeaderBinding rather than as a view, so the views it
 * covers are reached through that object instead of through fields here.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.misc.VideoSurfaceView;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.MediaPlayerViewModel;

public abstract class MediaPlayerBinding4 extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final View overlay;
    @androidx.annotation.NonNull
    public final ImageButton fullscreenButton;
    @androidx.annotation.NonNull
    public final CustomFontTextView elapsedText;
    @androidx.annotation.NonNull
    public final CustomFontTextView counterText;
    @androidx.annotation.NonNull
    public final RelativeLayout containerLayout;
    @androidx.annotation.NonNull
    public final ImageButton playButton;
    @androidx.annotation.NonNull
    public final LinearLayout controlBar;
    @androidx.annotation.NonNull
    public final SeekBar seekBar;
    /**
     * Unlike its neighbours this field holds a MediaPlayerHeaderBinding, not a View; the controls
     * it covers are reached through that object.
     */
    @androidx.annotation.NonNull
    public final MediaPlayerHeaderBinding playbackControls;
    @androidx.annotation.NonNull
    public final LinearLayout bottomBar;
    @androidx.annotation.NonNull
    public final SwitchCompat autoplaySwitch;
    @androidx.annotation.NonNull
    public final ImageView posterImage;
    @androidx.annotation.NonNull
    public final View hintView;
    @androidx.annotation.NonNull
    public final ProgressBar loadingSpinner;
    @androidx.annotation.NonNull
    public final RelativeLayout headerLayout;
    @androidx.annotation.NonNull
    public final RecyclerView episodesList;
    @androidx.annotation.NonNull
    public final SeekBar volumeSeekBar;
    @androidx.annotation.NonNull
    public final ImageButton settingsButton;
    @androidx.annotation.NonNull
    public final VideoSurfaceView videoSurface;
    @androidx.annotation.NonNull
    public final LinearLayout errorLayout;
    @androidx.annotation.NonNull
    public final CustomFontTextView subtitleText;
    @androidx.annotation.NonNull
    public final ImageButton castButton;
    @androidx.annotation.NonNull
    public final ImageButton closeButton;
    @androidx.annotation.NonNull
    public final SimpleStatefulLayout statefulLayout;
    // variables
    @androidx.annotation.Nullable
    protected MediaPlayerViewModel mViewModel;

    /**
     * The parameter list has five ImageButtons, three LinearLayouts, three CustomFontTextViews,
     * two SeekBars, two RelativeLayouts and two plain Views, so an argument passed out of place
     * still compiles and silently assigns a view to the wrong field. Any subclass must keep this
     * exact order.
     */
    protected MediaPlayerBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , View overlay, ImageButton fullscreenButton, CustomFontTextView elapsedText, CustomFontTextView counterText
        , RelativeLayout containerLayout, ImageButton playButton, LinearLayout controlBar, SeekBar seekBar
        , MediaPlayerHeaderBinding playbackControls, LinearLayout bottomBar, SwitchCompat autoplaySwitch
        , ImageView posterImage, View hintView, ProgressBar loadingSpinner, RelativeLayout headerLayout
        , RecyclerView episodesList, SeekBar volumeSeekBar, ImageButton settingsButton
        , VideoSurfaceView videoSurface, LinearLayout errorLayout, CustomFontTextView subtitleText
        , ImageButton castButton, ImageButton closeButton, SimpleStatefulLayout statefulLayout
    ) {
        // The base class receives the component, root and field count first; every view field is
        // then assigned once and stays fixed, since all are final.
        super(_bindingComponent, _root, _localFieldCount);
        this.overlay = overlay;
        this.fullscreenButton = fullscreenButton;
        this.elapsedText = elapsedText;
        this.counterText = counterText;
        this.containerLayout = containerLayout;
        this.playButton = playButton;
        this.controlBar = controlBar;
        this.seekBar = seekBar;
        this.playbackControls = playbackControls;
        this.bottomBar = bottomBar;
        this.autoplaySwitch = autoplaySwitch;
        this.posterImage = posterImage;
        this.hintView = hintView;
        this.loadingSpinner = loadingSpinner;
        this.headerLayout = headerLayout;
        this.episodesList = episodesList;
        // volumeSeekBar and seekBar are both SeekBar; only the argument position tells them apart.
        this.volumeSeekBar = volumeSeekBar;
        this.settingsButton = settingsButton;
        this.videoSurface = videoSurface;
        this.errorLayout = errorLayout;
        this.subtitleText = subtitleText;
        this.castButton = castButton;
        this.closeButton = closeButton;
        this.statefulLayout = statefulLayout;
    }
}
