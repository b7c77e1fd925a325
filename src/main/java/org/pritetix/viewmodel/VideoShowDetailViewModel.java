/*
 * Shows the video episodes of one show, read from the ARG_SHOW argument, with an optional chosen
 * date passed to the clip query and a header filled from the first episode of the first non-empty
 * result. onCreate reads the show and the initial watch flag and starts loadEpisodes, whose result
 * reaches onNext, which fills the latest-episode fields once and then creates or updates a
 * ShowDetailAdapter that receives this object as its listeners. Toggling the watch state flips
 * isCheckActive at once and runs a repository call whose success posts an EpisodesCheckEvent and
 * whose failure reverts the flag. Player pause and completion callbacks and onResume recompute the
 * header seek bar values and refresh the adapter's now-playing state.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;

import app.adapters.ShowDetailAdapter;

import app.log.ErrorFormatter;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import events.EpisodesCheckEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;
import org.pritetix.viewmodel.item.IShowDetailHeader;

import app.callbacks.MediaPlayer;

import app.callbacks.MediaPlayerListener;

import app.content.BookmarkRepository;
import app.content.ShowWatchRepository;

public class VideoShowDetailViewModel extends BaseViewModel<VideoShowDetailViewModel.IVideoShowDetailView>
        implements EpisodeItemViewHolder.EpisodeItemListener, ShowDetailAdapter.ShowDetailListener,
        MediaPlayerListener, IShowDetailHeader {
    public static final String ARG_SHOW = "arg_show";
    /**
     * Watch state of the show, set from the repository in onCreate, flipped at once by
     * toggleWatching, and set again from matching bus events.
     */
    private boolean isCheckActive;

    public final ObservableField<ShowDetailAdapter> adapter = new ObservableField<>();
    public final ObservableField<String> currentSelectedDate = new ObservableField<>();
    public final ObservableField<Category> videoShow = new ObservableField<>();
    /**
     * True only while a date from the picker is in force; sent to the adapter with selectedDate on
     * each load.
     */
    public final ObservableBoolean hasSelectedDate = new ObservableBoolean(false);
    public final ObservableField<Date> selectedDate = new ObservableField<>();
    public final ObservableField<Video> latestEpisode = new ObservableField<>();
    public final ObservableField<String> latestEpisodeImage = new ObservableField<>();

    /**
     * Milliseconds, derived from the episode duration in seconds; see onNext.
     */
    public final ObservableField<Integer> latestEpisodeDuration = new ObservableField<>();
    public final ObservableField<Integer> latestEpisodeCurrentTime = new ObservableField<>();
    public final ObservableBoolean latestEpisodeIsLive = new ObservableBoolean();
    public final ObservableField<String> latestEpisodeTitle = new ObservableField<>();
    public final ObservableLong latestEpisodePubDateTimestamp = new ObservableLong();

    /**
     * Only stored and returned here through the header getter and setter.
     */
    private boolean latestEpisodeDetailClicked;

    /**
     * Set while a watch toggle request is in flight, so further taps are ignored until a callback
     * clears it.
     */
    private boolean mToggleWatchProcessing;

    private MediaPlayer mPlaybackManager;

    @Override
    public void onBindView(IVideoShowDetailView view) {
        super.onBindView(view);

        // Fetched again on each bind as well as in onCreate.
        mPlaybackManager = RfeApplication.getInstance().getServiceRepo();
        if (adapter.get() != null) {
            // The tablet landscape flag can differ for a newly bound view, so the existing adapter
            // gets the current value.
            adapter.get().setTablet(getView().isTabletLandscape());
        }

        // EventBus throws when the same subscriber registers twice, and this runs on every bind.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void applyShowCheckStatus(final boolean checked) {
        (checked ? ShowWatchRepository.loadShowWatches(videoShow.get(), false)
                : ShowWatchRepository.observeWatch(videoShow.get(), false))
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(success -> {
                    if (success) {
                        // The event is posted only on success, so other subscribers see only
                        // states the repository accepted.
                        EventBus.getDefault().post(EpisodesCheckEvent.create(videoShow.get(), false, checked));
                    }
                    mToggleWatchProcessing = false;
                }, throwable -> {
                    // toggleWatching already flipped the flag, so on failure it is flipped back
                    // and the view is told again.
                    setCheckActive(!isCheckActive);
                    Logger.logError(throwable);
                    mToggleWatchProcessing = false;
                });
    }

    public boolean adapterIsNull() {
        // True when either the adapter or its header holder is missing; isLatestEpisode uses it
        // before reading the holder.
        return adapter.get() == null || adapter.get().headerViewHolder == null;
    }

    private void setCheckActive(boolean active) {
        isCheckActive = active;
        getViewOptional().onCheckStatusChanged();
    }

    @Override
    public ObservableField<Integer> getCurrentTime() {
        return latestEpisodeCurrentTime;
    }

    @Override
    public ObservableField<Integer> getDuration() {
        return latestEpisodeDuration;
    }

    @Override
    public ObservableField<Media> getLatestEpisode() {
        // Wraps the current episode in a new field, so later changes to latestEpisode are not seen
        // through the returned object.
        return new ObservableField<>(latestEpisode.get());
    }

    @Override
    public boolean getLatestEpisodeDetailClicked() {
        return latestEpisodeDetailClicked;
    }

    @Override
    public ObservableField<String> getLatestEpisodeImage() {
        return latestEpisodeImage;
    }

    public MediaPlayer getPlaybackManager() {
        return mPlaybackManager;
    }

    @Override
    public ObservableLong getPubDateTimestamp() {
        return latestEpisodePubDateTimestamp;
    }

    @Override
    public ObservableField<Category> getShow() {
        return videoShow;
    }

    @Override
    public ObservableField<String> getTitle() {
        return latestEpisodeTitle;
    }

    public Category getVideoShow() {
        return videoShow.get();
    }

    @Override
    public ObservableBoolean hasEpisodes() {
        return null;
    }

    @Override
    public boolean isAudio() {
        return false;
    }

    public boolean isCheckActive() {
        return isCheckActive;
    }

    @Override
    public boolean isLatestEpisode() {
        return !adapterIsNull() && adapter.get().headerViewHolder.isLatestEpisode();
    }

    @Override
    public ObservableBoolean isLive() {
        return latestEpisodeIsLive;
    }

    public void loadEpisodes() {
        showProgress();

        // selectedDate may be null after onCancelDate, and it is passed to the query as it is.
        addSubscription(MediaRepository.getVideoClipsOnDate(videoShow.get().getId(), selectedDate.get())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(this::onNext, this::onError));
    }

    @Override
    public void onBookmarkClicked(Media episode) {
        BookmarkRepository.saveVideoBookmark((Video) episode)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(bookmark -> {
                    getViewOptional().onBookmarkSaved(bookmark);
                    AnalyticsHelper.logBookmarkSaved(episode);
                }, throwable -> Logger.logError(ErrorFormatter.format(throwable)));
    }

    @Override
    public void onCancelDate() {
        // Clearing the date and its flag before loading makes the next onNext hand null and false
        // to the adapter.
        selectedDate.set(null);
        hasSelectedDate.set(false);
        loadEpisodes();
    }

    @Override
    public void onChangeDate() {
        getViewOptional().showDatePicker(selectedDate.get());
    }

    @Override
    public void onCreate(final Bundle arguments, final Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);

        // The show comes only from the arguments; without ARG_SHOW it stays null and the screen
        // closes below.
        if (arguments != null) {
            if (arguments.containsKey(ARG_SHOW)) {
                videoShow.set((Category) UiUtils.getParcelableCompat(arguments, ARG_SHOW, Category.class));
            }
        }
        if (videoShow.get() != null) {
            // The watch flag is read once here; later changes arrive through toggleWatching and
            // bus events.
            isCheckActive = ShowWatchRepository.hasWatch(videoShow.get(), false);
        }

        mPlaybackManager = RfeApplication.getInstance().getServiceRepo();
        if (videoShow.get() != null) {
            loadEpisodes();
        } else {
            // With no show there is nothing to load, so a message is shown and the view goes back.
            showMessage(R.string.empty_title);
            getViewOptional().backPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEpisodeClicked(Media media) {
        getViewOptional().watch((Video) media, (List) adapter.get().getEpisodes());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodesCheckEvent(EpisodesCheckEvent event) {
        // Only events not flagged as from the user and carrying this show's id change the flag;
        // others are ignored.
        if (!event.isFromUser() && videoShow.get() != null
                && videoShow.get().getId() == event.getShowId()) {
            setCheckActive(event.isChecked());
        }
    }

    public void onError(Throwable throwable) {
        Logger.logError(ErrorFormatter.format(throwable));

        showOffline();
    }

    @Override
    public void onListenClick() {
        ShowDetailAdapter adapter = this.adapter.get();
        if (adapter == null || adapter.getCurrentMedia() == null) {
            getViewOptional().nothingToWatch();
        } else {
            List<Video> videos = new ArrayList<>();
            // The current media goes first only when it is not already an episode; with episodes
            // A, B and current C the list is C, A, B, while with current A it stays A, B.
            if (!this.adapter.get().getEpisodes().contains(adapter.getCurrentMedia())) {
                videos.add((Video) adapter.getCurrentMedia());
            }
            videos.addAll((List) this.adapter.get().getEpisodes());
            getViewOptional().watch((Video) adapter.getCurrentMedia(), videos);
        }
    }

    public void onNext(List<Video> episodes) {
        // Closing happens only when the show has never had an episode; an empty date result after
        // a first load keeps the header and empties the list.
        if (episodes.isEmpty() && latestEpisode.get() == null) {
            showMessage(R.string.empty_title);
            getViewOptional().backPressed();
        } else {
            if (!episodes.isEmpty() && latestEpisode.get() == null) {
                // The first episode of the first non-empty result becomes the header episode and
                // stays there across later date loads.
                Video video = episodes.get(0);
                latestEpisode.set(video);
                latestEpisodeImage.set(video.getImage());

                // duration is multiplied by 1000 to get milliseconds
                latestEpisodeDuration.set(video.getDuration() * 1000);
                latestEpisodeCurrentTime.set(video.getProgressInMillis());
                latestEpisodeIsLive.set(video.isLive());
                latestEpisodeTitle.set(video.getTitle());
                latestEpisodePubDateTimestamp.set(video.getPubDateTimestamp());
            }

            // The first result creates the adapter with the playing item, the show, this object as
            // both listeners and the date filter; later results only swap episodes and the date.
            if (adapter.get() == null) {
                adapter.set(new ShowDetailAdapter((List) episodes,
                        (Media) mPlaybackManager.getCurrentItem(),
                        videoShow.get(),
                        false,
                        getView().isTabletLandscape(),
                        this,
                        this,
                        hasSelectedDate.get(),
                        selectedDate.get(), latestEpisode.get()));
            } else {
                adapter.get().updateEpisodes((List) episodes, hasSelectedDate.get(), selectedDate.get());
            }
            showContent();
        }
    }

    @Override
    public void onPlayerAspectRatioChanged(float aspectRatio) {

    }

    @Override
    public void onPlayerCompleted() {
        updateLatestSeekBar();
    }

    @Override
    public void onPlayerCurrentPositionUpdated(int current, int duration, int buffered) {

    }

    @Override
    public void onPlayerFirstFrameRendered() {

    }

    @Override
    public void onPlayerPaused() {
        updateLatestSeekBar();
    }

    @Override
    public void onPlayerPlaying() {

    }

    @Override
    public void onPlayerPreparing() {

    }

    @Override
    public void onPlayerSettingsUpdated() {

    }

    @Override
    public void onResume() {
        super.onResume();
        updateLatestSeekBar();
    }

    @Override
    public void onShareClicked(Media episode) {
        getViewOptional().onShare(episode);
    }

    @Override
    public void onShowDetailsClicked(Category category, boolean images) {

    }

    @Override
    public void onUpdatedOngoing() {
        if (latestEpisode.get() != null) {
            // Same recomputation as in updateLatestSeekBar, without refreshing the adapter.
            latestEpisodeDuration.set(latestEpisode.get().getDuration() * 1000);
            latestEpisodeCurrentTime.set(latestEpisode.get().getProgressInMillis());
        }
    }

    @Override
    public void resetAdapterList() {
        if (adapter.get() != null) {
            // Rebinds every row without changing the episode list.
            adapter.get().notifyDataSetChanged();
        }
    }

    public void setLatestEpisodeDetailClicked(boolean latestEpisodeDetailClicked) {
        this.latestEpisodeDetailClicked = latestEpisodeDetailClicked;
    }

    public void setSelectedDate(Date date) {
        selectedDate.set(date);
        // Sets the date and its flag before loading, so onNext passes both to the adapter.
        hasSelectedDate.set(true);
        currentSelectedDate.set(DateTimeUtils.formatDate(selectedDate.get()));
        loadEpisodes();
    }

    @Override
    public void setTabletPortraitViewModel() {
        getViewOptional().setTabletPortraitViewModel();
    }

    public void showMessage(int msgRes) {
        getViewOptional().showMessage(msgRes);
    }

    public void toggleAbout() {
        getViewOptional().showAbout(videoShow.get());
    }

    public void toggleWatching() {
        // A toggle that arrives while an earlier request runs is dropped without a message.
        if (mToggleWatchProcessing) {
            return;
        }
        mToggleWatchProcessing = true;
        int messageId;
        if (isCheckActive) {
            // The flag changes before the request completes, so the view updates at once, and the
            // failure callback reverts it.
            isCheckActive = false;
            messageId = R.string.action_show_news_unchecked;
        } else {
            isCheckActive = true;
            messageId = R.string.action_show_news_checked;
            // Only turning watching on is logged to analytics.
            AnalyticsHelper.logShowWatch(getVideoShow(), "video");
        }
        applyShowCheckStatus(isCheckActive);
        getViewOptional().onCheckStatusChanged();

        showMessage(messageId);
    }

    protected void updateLatestSeekBar() {
        if (latestEpisode.get() != null) {
            // Duration and progress are read again from the episode, for example after playback
            // moved its position.
            latestEpisodeDuration.set(latestEpisode.get().getDuration() * 1000);
            latestEpisodeCurrentTime.set(latestEpisode.get().getProgressInMillis());
        }

        if (adapter.get() != null) {
            // The adapter is refreshed only after it exists, that is, after the first non-empty or
            // repeat load.
            adapter.get().updateNowPlaying();
        }
    }

    public interface IVideoShowDetailView extends IBaseView {
        void backPressed();

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        void nothingToWatch();

        void onBookmarkSaved(Bookmark bookmark);

        void onCheckStatusChanged();

        void onShare(Media episode);

        @Override
        void removeViewModel();

        void setTabletPortraitViewModel();

        void showAbout(Category show);

        void showDatePicker(Date date);

        void showMessage(int msgRes);

        void watch(Video video, List<Video> episodes);
    }
}
