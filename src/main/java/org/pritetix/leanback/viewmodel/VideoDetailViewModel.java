/*
 * Backs a TV detail screen for either one category of videos or the player's current playlist,
 * exposing data-bound fields and steering the shared PlaybackManager singleton. onCreate picks the
 * mode: a category argument stops the player, sets the media type to SHOW and starts an empty
 * related list that loadEpisodes fills, while no argument reuses the player's playlist. Selecting
 * a media clears the category, so later binds and resumes re-sync with whatever the player holds.
 * While resumed, a player listener drives the loading and first-frame fields, and a main-thread
 * handler runs a countdown that opens full-screen playback after 15 seconds of playing. onPause
 * undoes what onResume installs.
 */
package org.pritetix.leanback.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.databinding.ObservableField;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.content.BookmarkRepository;

import org.pritetix.en.R;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.model.MediaType;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import app.log.Logger;
import playback.PlaybackManager;
import app.log.ErrorFormatter;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import io.reactivex.rxjava3.core.Observable;

@MainThread
public class VideoDetailViewModel extends BaseViewModel<VideoDetailViewModel.IDetailView> {

    /**
     * View contract that the model reaches through getViewOptional.
     */
    public interface IDetailView extends IBaseView {

        void episodeSelected();

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        @Override
        void removeViewModel();

        void registerVideoView();

        void showDetailText(@NonNull String text);

        void goingFullscreen();

        /**
         * Receives the model's own mRelatedVideos list, not a copy, plus the header string chosen
         * by getEpisodeHeaderResource.
         */
        void setEpisodes(List<Media> videos, @StringRes int titleId);

        void setAspectRatio(float aspectRatio);

    }

    /**
     * Countdown values from 10 down to 0 are shown, so with a start of 15 the first five playing
     * ticks show no text.
     */
    private static final int TEXT_SHOW_THRESHOLD_SECONDS = 10;
    private static final int FULLSCREEN_SECONDS = 15;
    private static final long SECOND_DELAY = TimeUnit.SECONDS.toMillis(1);

    public final ObservableField<Category> category = new ObservableField<>();

    public final ObservableField<Media> video = new ObservableField<>();
    public final ObservableField<String> date = new ObservableField<>();

    public final ObservableField<Boolean> isBookmarked = new ObservableField<>();
    /**
     * Stays false until the episode request for the category completes.
     */
    public final ObservableField<Boolean> episodedLoaded = new ObservableField<>(false);

    public final ObservableField<Boolean> hasVideos = new ObservableField<>();
    /**
     * True for live media or when the media equals the player's previous media.
     */
    public final ObservableField<Boolean> dontBookmark = new ObservableField<>();

    /**
     * Reset to false on resume and on switching media, and set to true by the listener when the
     * first frame renders.
     */
    public final ObservableField<Boolean> videoFrameReady = new ObservableField<>();
    public final ObservableField<Boolean> loading = new ObservableField<>();

    public static final String ARG_CATEGORY = "arg_category";

    /**
     * Either a fresh list in category mode or the player's playlist itself; selectVideo inserts
     * into it and it is handed back to playWithList.
     */
    private List<Media> mRelatedVideos;

    public final ObservableField<String> fullscreenCounter = new ObservableField<>("");
    private int mCounter = FULLSCREEN_SECONDS;
    private Handler mFullscreenHandler;
    // Ticks every second while playing; shows the countdown near the end and then switches to fullscreen
    private Runnable mFullscreenCounterRunnable = new Runnable() {
        @Override
        public void run() {
            // Because of short-circuiting, the counter is only decremented while a video is set
            // and playing, so paused time does not count; e.g. after 5 playing ticks the counter
            // is 10 and the text shows "10".
            if (video.get() != null && PlaybackManager.getInstance().isPlaying()
                    && --mCounter <= TEXT_SHOW_THRESHOLD_SECONDS) {
                fullscreenCounter.set(String.format(mFullscreenText, String.valueOf(mCounter)));
                // Launches only while the model is running, so a tick that lands after the screen
                // stops cannot open the player.
                if (mCounter == 0 && isRunning()) {
                    launchFullscreen();
                }
            } else {
                fullscreenCounter.set("");
            }

            // Reposts itself on every tick; only removeCallbacks in onPause stops the loop.
            mFullscreenHandler.postDelayed(this, SECOND_DELAY);
        }
    };
    private String mFullscreenText;

    @Override
    public void onBindView(IDetailView view) {
        super.onBindView(view);

        // A category is still set only when onCreate received ARG_CATEGORY and nothing has been
        // selected since.
        if (category.get() != null) {
            loadEpisodes();
        } else {
            getViewOptional().setEpisodes(mRelatedVideos, getEpisodeHeaderResource());
            selectVideo(PlaybackManager.getInstance().getCurrentMedia());
        }
    }

    /**
     * Header follows the player's current media type; SHOW, which onCreate sets in category mode,
     * falls to the default episodes title.
     */
    private @StringRes int getEpisodeHeaderResource() {
        MediaType type = PlaybackManager.getInstance().getMediaType();
        int res;
        switch (type) {
            case HOME:
                res = R.string.tv_episodes_featured_videos;
                break;
            case SAVED:
                res = R.string.tv_episodes_saved_videos;
                break;
            case WATCHLIST:
                res = R.string.tv_continue_watching;
                break;
            case SEARCH:
                res = R.string.tv_episodes_search_results;
                break;
            default:
                res = R.string.media_episodes;
        }
        return res;
    }

    /**
     * Results arrive on the main thread through the transformer and feed onNext, onError and
     * onComplete.
     */
    private void loadEpisodes() {
        addSubscription(
                MediaRepository.getVideoClipsOnDate(category.get().getId(), null)
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe(this::onNext, this::onError, this::onComplete)
        );
    }

    private void onComplete() {
        episodedLoaded.set(true);
    }

    private void onError(Throwable error) {
        Logger.error(ErrorFormatter.format(error));
    }

    /**
     * Each batch is inserted at the front, so a later batch comes before an earlier one; hasVideos
     * follows the size of the latest batch only.
     */
    private void onNext(List<Video> videos) {
        mRelatedVideos.addAll(0, videos);
        hasVideos.set(videos.size() > 0);

        getViewOptional().setEpisodes(mRelatedVideos, getEpisodeHeaderResource());
    }

    /**
     * Same steps as selectVideo, except the media is not added to the related list and no
     * selection is tracked; onResume uses it to re-sync with the player.
     */
    private void selectVideoNoAnalytics(Media video) {
        if (video == null) {
            getActivity().finish();
            return;
        }

        // Playback restarts only for different media; reselecting the current one just resumes it
        // if paused.
        if (!video.equals(PlaybackManager.getInstance().getCurrentMedia())) {
            PlaybackManager.getInstance().playWithList(video, mRelatedVideos);
            videoFrameReady.set(false);
        } else {
            if (!PlaybackManager.getInstance().isPlaying()) {
                PlaybackManager.getInstance().resumePlayback();
            }
        }

        dontBookmark.set(video.isLive() || video.equals(PlaybackManager.getInstance().getPreviousMedia()));

        // Clearing the category switches the screen to video mode, so showDetailText uses the
        // video's introduction and onResume re-syncs from the player.
        category.set(null);
        this.video.set(video);
        date.set(DateTimeUtils.formatDate(video.getPubDate()));
        isBookmarked.set(BookmarkRepository.isMediaBookmarked(video));

        getViewOptional().episodeSelected();
    }

    public void homePressed() {
        PlaybackManager.getInstance().pausePlayer();
    }

    /**
     * Does nothing until a video is selected; the view is told after the playback activity is
     * started.
     */
    public void launchFullscreen() {
        if (video.get() != null) {
            getActivity().startActivity(new Intent(getContext(), PlaybackActivity.class));
            getViewOptional().goingFullscreen();
        }
    }

    /**
     * The field is flipped only when the repository call succeeds, while the added-bookmark event
     * is tracked at once, whatever the outcome.
     */
    public void onBookmarkClick() {
        if (!isBookmarked.get()) {
            addSubscription(
                    BookmarkRepository.saveMediaBookmark(video.get())
                            .compose(RxUtils.mainThreadTransformer())
                            .subscribe(b -> isBookmarked.set(!isBookmarked.get()),
                                    error -> Logger.error(ErrorFormatter.format(error)))
            );
            AnalyticsHelper.trackBookmarkAdded(video.get());
        } else {
            // The cast gives the removal result the Observable type that compose and subscribe
            // need here.
            addSubscription(
                    ((Observable<?>) BookmarkRepository.removeMediaBookmark(video.get()))
                            .compose(RxUtils.mainThreadTransformer())
                            .subscribe(isSaved -> isBookmarked.set(!isBookmarked.get()),
                                    error -> Logger.error(ErrorFormatter.format(error)))
            );
        }
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);

        // Category mode: the related list starts empty and is filled by loadEpisodes once the view
        // binds.
        if (arguments != null && arguments.containsKey(ARG_CATEGORY)) {
            category.set((Category) UiUtils.getParcelableCompat(arguments, ARG_CATEGORY, Category.class));
            mRelatedVideos = new ArrayList<>();

            // Stops whatever was playing, since this mode plays nothing until an episode is
            // picked.
            PlaybackManager.getInstance().getPlayer().stop();
            PlaybackManager.getInstance().setMediaType(MediaType.SHOW);
        } else {
            // Playlist mode: hasVideos is known at once from the player's list.
            mRelatedVideos = PlaybackManager.getInstance().getPlaylist();
            hasVideos.set(mRelatedVideos.size() > 0);
        }

        // Handler on the main looper, so countdown ticks run on the thread this model is marked
        // for.
        mFullscreenHandler = new Handler(Looper.getMainLooper());
        mFullscreenText = AppContextHolder.getAppContext().getString(R.string.tv_fullscreen_text);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The listener and surface are released here and attached again in onResume, keeping them
        // paired with the visible screen.
        PlaybackManager.getInstance().removePlayerListener(mVideoListener);
        PlaybackManager.getInstance().clearSurface();

        mFullscreenHandler.removeCallbacks(mFullscreenCounterRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides the frame until the listener reports a rendered frame for the current surface.
        videoFrameReady.set(false);

        PlaybackManager.getInstance().addPlayerListener(mVideoListener);
        getViewOptional().registerVideoView();

        // Outside category mode the screen shows the player's current media; null current media
        // finishes the activity.
        if (category.get() == null) {
            selectVideoNoAnalytics(PlaybackManager.getInstance().getCurrentMedia());
        }

        // Each resume restarts the countdown from 15 before the first tick one second later.
        resetCounter();
        mFullscreenHandler.postDelayed(mFullscreenCounterRunnable, SECOND_DELAY);
    }

    /**
     * Restores the full 15-second countdown and hides the text; the runnable keeps ticking.
     */
    public void resetCounter() {
        mCounter = FULLSCREEN_SECONDS;
        fullscreenCounter.set("");
    }

    public void selectVideo(Media video) {
        if (video == null) {
            getActivity().finish();
            return;
        }

        if (!video.equals(PlaybackManager.getInstance().getCurrentMedia())) {
            // Ensures the chosen media is in the list handed to playWithList, placing it first.
            if (!mRelatedVideos.contains(video)) {
                mRelatedVideos.add(0, video);
            }

            PlaybackManager.getInstance().playWithList(video, mRelatedVideos);
            videoFrameReady.set(false);
        } else {
            if (!PlaybackManager.getInstance().isPlaying()) {
                PlaybackManager.getInstance().resumePlayback();
            }
        }

        dontBookmark.set(video.isLive() || video.equals(PlaybackManager.getInstance().getPreviousMedia()));

        category.set(null);
        this.video.set(video);
        date.set(DateTimeUtils.formatDate(video.getPubDate()));
        isBookmarked.set(BookmarkRepository.isMediaBookmarked(video));

        // Unlike selectVideoNoAnalytics, records the user's selection.
        AnalyticsHelper.trackVideoSelected(video);

        getViewOptional().episodeSelected();
    }

    /**
     * Shows the category description in category mode, otherwise the video introduction; with
     * neither set nothing is shown.
     */
    public void showDetailText() {
        if (category.get() != null) {
            getViewOptional().showDetailText(category.get().getDescription());
        } else if (video.get() != null) {
            getViewOptional().showDetailText(video.get().getIntroduction());
        }
    }

    /**
     * Plays the list's first entry, which after loadEpisodes is the first item of the latest
     * batch.
     */
    public void watchShow() {
        if (mRelatedVideos.size() > 0) {
            selectVideo(mRelatedVideos.get(0));
        }
    }

    /**
     * Keeps the last playback state and playWhenReady so either callback can recompute the loading
     * flag from both.
     */
    private Player.Listener mVideoListener = new Player.Listener() {

        private int playbackState;
        private boolean playWhenReady;

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            loading.set(isLoading);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            this.playWhenReady = playWhenReady;
            updateLoading();
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            this.playbackState = playbackState;
            updateLoading();
        }

        @Override
        public void onRenderedFirstFrame() {
            videoFrameReady.set(true);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // Width over height, e.g. 1920 by 1080 gives about 1.78.
            getViewOptional().setAspectRatio(videoSize.width / (float) videoSize.height);
        }

        // Loading is true only while buffering with play intended; onIsLoadingChanged also writes
        // the field, so the latest callback wins.
        protected void updateLoading() {
            loading.set(playbackState == Player.STATE_BUFFERING && playWhenReady);
        }
    };

}
