/*
 * Supplies MediaPlayerFragment with the views of its fourth binding and a video surface: the
 * getters hand back binding fields, while the overrides register the surface, fade the controls
 * and pass on the video's aspect ratio.
 */
package ui.player;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.MediaPlayerBinding4;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.en.R;

/**
 * Video variant of the player screen: the video is drawn on the binding's surface, with the poster
 * as artwork and the episodes below it.
 */
public class VideoPlayerFragment extends MediaPlayerFragment<MediaPlayerBinding4> {

    @Override
    protected ImageView getArtworkView() {
        return getBinding().posterImage;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return getBinding().episodesList;
    }

    @Override
    protected SeekBar getSeekBar() {
        return getBinding().seekBar;
    }

    @Override
    protected LinearLayout getControlLayout() {
        return getBinding().controlBar;
    }

    @Override
    protected SwitchCompat getAutoPlaySwitch() {
        return getBinding().autoplaySwitch;
    }

    /**
     * The surface callbacks of MediaPlayerFragment hand the holder to the player.
     */
    @Override
    protected void onSetupViews() {
        // Compiles because the fragment is itself a SurfaceHolder.Callback; registering here means
        // surface events reach it once the views are set up.
        getBinding().videoSurface.getHolder().addCallback(this);
    }

    @Override
    public void hideControlLayoutWithAnimation(Animation.AnimationListener listener) {
        // The whole container fades, not just the control bar; the caller's listener decides what
        // happens when the fade ends.
        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        fadeOut.setAnimationListener(listener);
        getBinding().containerLayout.startAnimation(fadeOut);
    }

    @Override
    public void setAspectRation(float aspectRatio) {
        // The ratio is passed on unchanged to the surface view.
        getBinding().videoSurface.setVideoWidthHeightRatio(aspectRatio);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        // The layout named here is the one the binding is inflated from.
        return new ViewModelBindingConfig(R.layout.fragment_media_player, getContext());
    }
}
