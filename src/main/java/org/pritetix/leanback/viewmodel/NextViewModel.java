/*
 * Runs the "up next" screen that plays while the current video continues. On resume it reads the
 * current and next media from the PlaybackManager singleton and fills the bound fields. It then
 * attaches a player listener and starts a one-second countdown on the main looper. When the
 * countdown reaches 1 or less, or the player reports a source error, it plays the next media and
 * opens PlaybackActivity. onPause detaches the listener, clears the surface and stops the
 * countdown, so every onResume must be paired with an onPause. The buttons route to a list or
 * detail screen chosen by the manager's media type.
 */
package org.pritetix.leanback.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ObservableField;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlaybackException;

import app.log.Logger;

import playback.PlaybackManager;


import java.util.concurrent.TimeUnit;

import org.pritetix.en.R;
import org.pritetix.leanback.activity.LeanbackActivity;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.activity.SimpleFragmentActivity;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.leanback.fragment.LeanbackPlaybackFragment;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public class NextViewModel extends BaseViewModel<NextViewModel.INextView> {
    /**
     * Interval between countdown ticks; onResume also uses it as the delay before the first tick.
     */
    private static final long SECOND_DELAY = TimeUnit.SECONDS.toMillis(1);

    public final ObservableField<Media> video = new ObservableField<>();
    public final ObservableField<Media> nextVideo = new ObservableField<>();
    public final ObservableField<String> date = new ObservableField<>();
    public final ObservableField<String> counter = new ObservableField<>("");
    public final ObservableField<String> backToShowsText = new ObservableField<>();
    public final ObservableField<String> moreEpisodesText = new ObservableField<>();
    public final ObservableField<Boolean> videoFrameReady = new ObservableField<>();
    public final ObservableField<Boolean> loading = new ObservableField<>();

    private Handler mHandler;
    // Updates the countdown every second and starts the next video when it runs out.
    private Runnable mCounterRunnable = new Runnable() {
        @Override
        public void run() {
            long remainingTime = PlaybackManager.getInstance().getRemainingTime();
            // mNextText is the format pattern and remainingTime is its only argument, so the
            // number appears only where that pattern has a specifier for it.
            counter.set(String.format(mNextText, remainingTime));
            // A remaining time of 1 or less starts the next video, but only while the view model
            // is running.
            if (remainingTime <= 1 && isRunning()) {
                launchNextVideo();
            }
            // The tick re-posts itself every time, even after launching, so the loop only stops
            // when onPause removes the callback.
            mHandler.postDelayed(this, SECOND_DELAY);
        }
    };
    private String mNextText;

    /**
     * Forwards player events into the bound fields and can skip ahead on a source error; it is
     * attached in onResume and removed in onPause.
     */
    private Player.Listener mVideoListener = new Player.Listener() {
        // The last play-when-ready flag and playback state seen, kept so updateLoading can combine
        // the two.
        private boolean playWhenReady;
        private int playbackState;

        @Override
        public void onIsLoadingChanged(final boolean isLoading) {
            // Both this callback and updateLoading write to loading, so whichever event fires last
            // decides the shown value.
            loading.set(isLoading);
        }

        @Override
        public void onPlayWhenReadyChanged(final boolean state, final int reason) {
            this.playWhenReady = state;
            updateLoading();
        }

        @Override
        public void onPlaybackStateChanged(final int state) {
            this.playbackState = state;
            updateLoading();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Only ExoPlaybackException errors of TYPE_SOURCE skip to the next video; all other
            // errors are ignored here.
            if (error instanceof ExoPlaybackException) {
                ExoPlaybackException decoderError = (ExoPlaybackException) error;
                if (decoderError.type == ExoPlaybackException.TYPE_SOURCE) {
                    Logger.i(error, "Source error - %s", error.getMessage());
                    launchNextVideo();
                }
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            videoFrameReady.set(true);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // The ratio is width over height in float, e.g. 1920x1080 gives about 1.778; a zero
            // height yields Infinity, or NaN for 0x0.
            getViewOptional().setAspectRatio((float) videoSize.width / videoSize.height);
        }

        protected void updateLoading() {
            // Loading shows only while buffering with play-when-ready set, so a paused buffering
            // player shows no spinner.
            loading.set((playbackState == Player.STATE_BUFFERING) && playWhenReady);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle options) {
        super.onCreate(savedInstanceState, options);
        // Bound to the main looper so the countdown runs on the UI thread, where the bound fields
        // are changed.
        mHandler = new Handler(Looper.getMainLooper());
        // Built once per creation from the app-context string with a colon appended, then reused
        // by every tick.
        mNextText = AppContextHolder.getAppContext().getString(R.string.tv_next_in) + ":";
        setUpButtonTexts();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes what onResume set up, so the player stops calling back into this screen and the
        // countdown stops while it is hidden.
        PlaybackManager.getInstance().removePlayerListener(mVideoListener);
        PlaybackManager.getInstance().clearSurface();
        mHandler.removeCallbacks(mCounterRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on each resume so the view waits for a freshly rendered first frame.
        videoFrameReady.set(false);
        PlaybackManager.getInstance().addPlayerListener(mVideoListener);
        getViewOptional().registerVideoView();
        Media video = PlaybackManager.getInstance().getCurrentMedia();
        Media nextVideo = PlaybackManager.getInstance().getNextMedia();

        // Without both a current and a next media item the screen closes; no countdown is started
        // and playback is not resumed.
        if (video == null || nextVideo == null) {
            getActivity().finish();
        } else {
            this.video.set(video);
            this.nextVideo.set(nextVideo);
            this.date.set(DateTimeUtils.formatDate(nextVideo.getPubDate()));
            // The first tick comes one second after resume.
            mHandler.postDelayed(mCounterRunnable, SECOND_DELAY);
            // Restarts a paused player, so returning to this screen continues playback.
            if (!PlaybackManager.getInstance().isPlaying()) {
                PlaybackManager.getInstance().resumePlayback();
            }
        }
    }

    /**
     * Does nothing when there is no next video.
     */
    public void showDetailText() {
        if (nextVideo.get() != null) {
            getViewOptional().showDetailText(nextVideo.get().getIntroduction());
        }
    }

    /**
     * Opens the player with the fullscreen flag passed under nextScreenShownExtra, then finishes
     * this screen.
     */
    public void launchFullscreen(boolean fullscreen) {
        Intent intent = new Intent(getActivity(), PlaybackActivity.class);
        intent.putExtra(LeanbackPlaybackFragment.nextScreenShownExtra, fullscreen);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * playChecked gets the next media even if it is null; the analytics event is sent only for a
     * non-null item. The player always opens with the flag false.
     */
    public void launchNextVideo() {
        PlaybackManager.getInstance().playChecked(nextVideo.get());
        if (nextVideo.get() != null) {
            AnalyticsHelper.trackNextVideoPlayed(nextVideo.get());
        }
        launchFullscreen(false);
    }

    /**
     * Only the back-to-shows label depends on the media type; the more-episodes label is the same
     * in every case.
     */
    private void setUpButtonTexts() {
        final Context context = AppContextHolder.getAppContext();
        switch (PlaybackManager.getInstance().getMediaType()) {
            case HOME:
                this.backToShowsText.set(context.getString(R.string.tv_more_featured_button));
                this.moreEpisodesText.set(context.getString(R.string.tv_back_to_detail_button));
                break;

            case SAVED:
                this.backToShowsText.set(context.getString(R.string.tv_more_saved_button));
                this.moreEpisodesText.set(context.getString(R.string.tv_back_to_detail_button));
                break;

            case SEARCH:
                this.backToShowsText.set(context.getString(R.string.tv_more_searched_button));
                this.moreEpisodesText.set(context.getString(R.string.tv_back_to_detail_button));
                break;

            default:
                this.backToShowsText.set(context.getString(R.string.tv_back_to_shows_button));
                this.moreEpisodesText.set(context.getString(R.string.tv_back_to_detail_button));
                break;
        }
    }

    /**
     * Chooses the target by media type. HOME opens header 1, SAVED header 4 and any other type
     * header 2, each in LeanbackActivity. SEARCH opens the third-screen intent with SINGLE_TOP.
     * The same type also picks the analytics label.
     */
    public void backToShows() {
        Intent intent;
        switch (PlaybackManager.getInstance().getMediaType()) {
            case HOME:
                AnalyticsHelper.trackBackToShows(PlaybackManager.getInstance().getCurrentMedia(), "featured");
                intent = new Intent(getContext(), LeanbackActivity.class);
                intent.putExtra("selected_header", 1);
                break;

            case SAVED:
                AnalyticsHelper.trackBackToShows(PlaybackManager.getInstance().getCurrentMedia(), "saved");
                intent = new Intent(getContext(), LeanbackActivity.class);
                intent.putExtra("selected_header", 4);
                break;

            case SEARCH:
                AnalyticsHelper.trackBackToShows(PlaybackManager.getInstance().getCurrentMedia(), "search");
                intent = SimpleFragmentActivity.createThirdScreenIntent(getContext());
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;

            default:
                AnalyticsHelper.trackBackToShows(PlaybackManager.getInstance().getCurrentMedia(), "shows");
                intent = new Intent(getContext(), LeanbackActivity.class);
                intent.putExtra("selected_header", 2);
                break;
        }

        // Added for every branch, so the target is brought to the top of the task and the screens
        // above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The player is paused and its state reset before leaving, so the playback does not go on
        // behind the list screen.
        PlaybackManager.getInstance().pausePlayer();
        PlaybackManager.getInstance().resetState();
        getActivity().startActivity(intent);
    }

    /**
     * Sends an analytics event labelled by media type, then opens VideoDetailActivity with the
     * same clear-top flags; unlike backToShows, it leaves the player as it is.
     */
    public void moreEpisodes() {
        switch (PlaybackManager.getInstance().getMediaType()) {
            case HOME:
                AnalyticsHelper.trackMoreEpisodes(PlaybackManager.getInstance().getCurrentMedia(), "featured");
                break;

            case SAVED:
                AnalyticsHelper.trackMoreEpisodes(PlaybackManager.getInstance().getCurrentMedia(), "saved");
                break;

            case SEARCH:
                AnalyticsHelper.trackMoreEpisodes(PlaybackManager.getInstance().getCurrentMedia(), "search");
                break;

            default:
                AnalyticsHelper.trackMoreEpisodes(PlaybackManager.getInstance().getCurrentMedia(), "shows");
                break;
        }
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    public void homePressed() {
        PlaybackManager.getInstance().pausePlayer();
    }

    /**
     * The view contract: the view model sets the aspect ratio, shows the introduction text and
     * asks the view to register its video surface on each resume.
     */
    public interface INextView extends IBaseView {

        void setAspectRatio(float aspectRatio);

        void showDetailText(String introduction);

        void registerVideoView();

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        @Override
        void removeViewModel();
    }
}
