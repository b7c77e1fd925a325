/*
 * Shows the current video on a surface whose holder is handed to the view model's playback manager
 * when it is created, alongside a seek bar and a thumbnail. The seek bar reports drags to the view
 * model, which shows the controls and applies the new position when the touch ends. The view model
 * calls back to close the screen, set the aspect ratio, set the thumbnail and fade out the
 * controls. Closing always means finishing the host activity.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import app.callbacks.MediaPlayerBroadcastReceiver;
import app.databinding2.FullScreenVideoPlayerBinding;
import app.ui.base2.BaseMvvmActivity;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.viewmodel.FullScreenVideoPlayerViewModel;

/**
 * The current video on the whole screen, with controls that hide after a while. Player events
 * reach the view model through a receiver registered while the screen is resumed.
 */
public class FullScreenVideoPlayerFragment extends BaseMvvmActivity<FullScreenVideoPlayerBinding, FullScreenVideoPlayerViewModel, FullScreenVideoPlayerViewModel.IFullScreenVideoPlayerView>
        implements FullScreenVideoPlayerViewModel.IFullScreenVideoPlayerView, SurfaceHolder.Callback {
    /**
     * Wraps the view model's broadcast listener. It is created in onViewCreated and registered
     * only between onResume and onPause.
     */
    private MediaPlayerBroadcastReceiver broadcastReceiver;

    /**
     * The screen takes no arguments, so an empty Bundle is returned.
     */
    public static Bundle createArguments() {
        return new Bundle();
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_video_fullscreen_player, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        broadcastReceiver = new MediaPlayerBroadcastReceiver(getViewModel().getMediaPlayerBroadcastListener());
        getBinding().videoSurface.getHolder().addCallback(this);
        getBinding().seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user show the controls; progress set from code leaves them as
                // they are.
                if (fromUser) {
                    getViewModel().showControlLayout();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Seeking is flagged for the length of the touch, and the position is sent once
                // when the touch ends rather than on every change.
                getViewModel().setIsSeeking(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getViewModel().setProgress(seekBar.getProgress());
                getViewModel().setIsSeeking(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        RfeApplication.getInstance().getSettingsStore().register(broadcastReceiver);
        // Refreshes what is playing, since broadcasts sent while the screen was paused were not
        // received.
        getViewModel().updateNowPlaying();
    }

    @Override
    public void onPause() {
        super.onPause();
        RfeApplication.getInstance().getSettingsStore().unregister(broadcastReceiver);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each new surface is handed to the playback manager as soon as it exists.
        getViewModel().getPlaybackManager().setSurface(holder, false);
    }

    /**
     * Size changes are not acted on here.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Nothing is detached here when the surface goes away.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void closePlayer() {
        getActivity().finish();
    }

    @Override
    public void setAspectRation(float ratio) {
        getBinding().videoSurface.setVideoWidthHeightRatio(ratio);
    }

    @Override
    public void setPlayerImage(Media media) {
        // A null media leaves the thumbnail as it was.
        if (media != null) {
            BindingAdapters.bindImageUrl(getBinding().thumbnail, media.getImage());
        }
    }

    /**
     * Nothing on screen changes while the player prepares.
     */
    @Override
    public void onPlayerPreparing() {
    }

    /**
     * Playback was stopped, so there is nothing left to show.
     */
    @Override
    public void onPlayerCompleted() {
        closePlayer();
    }

    @Override
    public void hideControlLayoutWithAnimation(Animation.AnimationListener listener) {
        // Only the animation runs here; what happens when it ends is left to the listener passed
        // in.
        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        fadeOut.setAnimationListener(listener);
        getBinding().controlsLayout.startAnimation(fadeOut);
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.MEDIA_PLAYER;
    }

    /**
     * This screen sets up no toolbar.
     */
    @Override
    public void setupToolbar() {
    }
}
