package org.pritetix.fragment;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import android.os.Bundle;

import app.ui.base.MediaBaseActivity;
import app.ui.base2.BaseMvvmActivity;
import app.databinding2.AboutShowPageBinding;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.AboutShowPageViewModel;

/**
 * Show detail page. Both listen and watch close the page afterwards, whether playback started or
 * the unavailable-episode screen opened.
 */
public class AboutShowFragment extends BaseMvvmActivity<AboutShowPageBinding, AboutShowPageViewModel, AboutShowPageViewModel.ISimpleAboutContentView>
        implements AboutShowPageViewModel.ISimpleAboutContentView {

    /**
     * Puts the show under "arg_show" and the audio flag under "is_audio".
     */
    public static Bundle newArguments(Category show, boolean isAudio) {
        Bundle args = new Bundle();
        args.putParcelable("arg_show", show);
        args.putBoolean("is_audio", isAudio);
        return args;
    }

    @Override
    public void g1() {
        super.g1();
        // Paired with the stop call in b1 for the same show, so the tracked view opens and closes
        // together.
        AnalyticsHelper
                .getInstance()
                .startChartbeatShow(B(), getViewModel().getShow().get());
    }

    @Override
    public void b1() {
        super.b1();
        AnalyticsHelper
                .getInstance()
                .stopChartbeatShow(getViewModel().getShow().get());
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_about_show_page, N1());
    }

    @Override
    public void listen(Audio audio, List audios) {
        // Only a null URL leads to the unavailable screen. Any other value attempts playback.
        if (audio.getPlaybackUrl() == null) {
            h2(
                    SimpleFragmentActivity
                            .createBuilder(B(), UnavailableEpisodeFragment.class)
                            .withArguments(UnavailableEpisodeFragment.createArgs(audio))
                            .withToolbar(true)
                            .withFullscreen(true)
                            .withTheme(R.style.AppTheme_DarkTheme)
                            .build()
            );
        } else {
            // Skipping the call for current media keeps the running playback from restarting at
            // the saved position.
            if (!RfeApplication
                    .getInstance()
                    .getServiceRepo()
                    .isCurrentMedia(audio)) {
                RfeApplication
                        .getInstance()
                        .getServiceRepo()
                        .playMediaQueue(audio, audios, audio.getProgressInMillsWithLimitBeforeEnd());
            }
            if (B() instanceof MediaBaseActivity) {
                ((MediaBaseActivity) B()).openMediaPlayer();
            }
        }
        // Runs on both branches.
        getHostCallbacks().onBackPressed();
    }

    @Override
    public void watch(Video video, List videos) {
        if (video.getPlaybackUrl() == null) {
            h2(
                    SimpleFragmentActivity
                            .createBuilder(B(), UnavailableEpisodeFragment.class)
                            .withArguments(UnavailableEpisodeFragment.createArgs(video))
                            .withToolbar(true)
                            .withFullscreen(true)
                            .withTheme(R.style.AppTheme_DarkTheme)
                            .build()
            );
        } else {
            if (!RfeApplication
                    .getInstance()
                    .getServiceRepo()
                    .isCurrentMedia(video)) {
                RfeApplication
                        .getInstance()
                        .getServiceRepo()
                        .playMediaQueue(video, videos, video.getProgressInMillsWithLimitBeforeEnd());
            }
            if (B() instanceof MediaBaseActivity) {
                ((MediaBaseActivity) B()).openMediaPlayer();
            }
        }
        getHostCallbacks().onBackPressed();
    }

    @Override
    public void nothingToWatch() {
        Snackbar.make(getBinding().getRoot(), R.string.video_show_detail_no_episode_to_watch, Snackbar.LENGTH_SHORT).b0();
    }

    @Override
    public void nothingToListen() {
        Snackbar.make(getBinding().getRoot(), R.string.audio_show_detail_no_episode_to_listen, Snackbar.LENGTH_SHORT).b0();
    }

    @Override
    public void close() {
        B().onBackPressed();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        // This page has no toolbar screen, and setupToolbar does nothing.
        return null;
    }

    @Override
    public void setupToolbar() {

    }
}
