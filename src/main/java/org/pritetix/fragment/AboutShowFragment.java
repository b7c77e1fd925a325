/*
 * Shows a show's about page bound to AboutShowPageViewModel and acts as that view model's view
 * callbacks. When the view model asks to listen to an audio or watch a video, the episode either
 * opens the unavailable-episode screen (no playback URL) or starts through the application's
 * service repo and opens the host's media player; in both cases the screen then closes through the
 * host callbacks. Category analytics tracking for the view model's show runs from onResume to
 * onPause. The nothing-to-play callbacks only show a short Snackbar.
 */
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

public class AboutShowFragment extends BaseMvvmActivity<AboutShowPageBinding, AboutShowPageViewModel, AboutShowPageViewModel.ISimpleAboutContentView>
        implements AboutShowPageViewModel.ISimpleAboutContentView {

    /**
     * Packs the show as a Parcelable under "arg_show" and the audio flag under "is_audio" in a new
     * Bundle.
     */
    public static Bundle newArguments(Category show, boolean isAudio) {
        Bundle args = new Bundle();
        args.putParcelable("arg_show", show);
        args.putBoolean("is_audio", isAudio);
        return args;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the stop call in onPause for the same show, so the tracked view opens and closes
        // together.
        AnalyticsHelper
                .getInstance()
                .startCategoryTracking(getActivity(), getViewModel().getShow().get());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper
                .getInstance()
                .stopCategoryTracking(getViewModel().getShow().get());
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_about_show_page, requireContext());
    }

    @Override
    public void listen(Audio audio, List audios) {
        // A null playback URL sends the user to the unavailable-episode screen in a full-screen
        // dark theme instead of trying playback.
        if (audio.getPlaybackUrl() == null) {
            startActivity(
                    SimpleFragmentActivity
                            .createBuilder(getActivity(), UnavailableEpisodeFragment.class)
                            .withArguments(UnavailableEpisodeFragment.createArgs(audio))
                            .withToolbar(true)
                            .withFullScreen(true)
                            .withTheme(R.style.AppTheme_DarkTheme)
                            .build()
            );
        } else {
            // Playback is restarted only for a different episode, so an episode that is already
            // loaded keeps its current position; otherwise the whole list is queued from this
            // audio at its stored progress, limited to before the end.
            if (!RfeApplication
                    .getInstance()
                    .getServiceRepo()
                    .isSameEpisode(audio)) {
                RfeApplication
                        .getInstance()
                        .getServiceRepo()
                        .playFromList(audio, audios, audio.getProgressInMillsWithLimitBeforeEnd());
            }
            // The player UI opens only when the host is a MediaBaseActivity; with any other host
            // the episode still starts but no player is shown.
            if (getActivity() instanceof MediaBaseActivity) {
                ((MediaBaseActivity) getActivity()).openMediaPlayer();
            }
        }
        // Runs after both branches, so this page is closed whether playback started or the
        // unavailable screen was opened.
        getHostCallbacks().onBackPressed();
    }

    @Override
    public void watch(Video video, List videos) {
        // Same flow as listen, for video: null playback URL opens the unavailable screen,
        // otherwise a different episode is started from the list before the player opens.
        if (video.getPlaybackUrl() == null) {
            startActivity(
                    SimpleFragmentActivity
                            .createBuilder(getActivity(), UnavailableEpisodeFragment.class)
                            .withArguments(UnavailableEpisodeFragment.createArgs(video))
                            .withToolbar(true)
                            .withFullScreen(true)
                            .withTheme(R.style.AppTheme_DarkTheme)
                            .build()
            );
        } else {
            if (!RfeApplication
                    .getInstance()
                    .getServiceRepo()
                    .isSameEpisode(video)) {
                RfeApplication
                        .getInstance()
                        .getServiceRepo()
                        .playFromList(video, videos, video.getProgressInMillsWithLimitBeforeEnd());
            }
            if (getActivity() instanceof MediaBaseActivity) {
                ((MediaBaseActivity) getActivity()).openMediaPlayer();
            }
        }
        getHostCallbacks().onBackPressed();
    }

    @Override
    public void nothingToWatch() {
        // Anchored to the binding's root view, so this needs the layout to be bound.
        Snackbar.make(getBinding().getRoot(), R.string.video_show_detail_no_episode_to_watch, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void nothingToListen() {
        Snackbar.make(getBinding().getRoot(), R.string.audio_show_detail_no_episode_to_listen, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void close() {
        getActivity().onBackPressed();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        // No toolbar screen is reported, and setupToolbar below does nothing for this page.
        return null;
    }

    @Override
    public void setupToolbar() {

    }
}
