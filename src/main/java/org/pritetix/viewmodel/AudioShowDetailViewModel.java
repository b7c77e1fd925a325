/*
 * View model for an audio show's detail screen. It exposes the show, its episodes and the latest
 * episode through observable fields that the layout binds to. onCreate reads the show from the
 * arguments, reads its watch state and calls loadEpisodes. loadEpisodes fills the latest-episode
 * fields from the first clip once, then creates or updates the ShowDetailAdapter. Toggling
 * watching flips isCheckActive at once, saves it through ShowWatchRepository and posts an
 * EpisodesCheckEvent, which this class also receives for its own show. Player callbacks and
 * onResume refresh the latest episode's seek bar values and the adapter's now-playing state.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;

import app.log.Logger;

import app.adapters.ShowDetailAdapter;

import app.callbacks.MediaPlayerListener;

import app.callbacks.MediaPlayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.content.BookmarkRepository;
import app.content.ShowWatchRepository;

import org.greenrobot.eventbus.ThreadMode;
import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;
import org.pritetix.viewmodel.item.IShowDetailHeader;
import org.pritetix.utils.analytics.AnalyticsHelper;

import events.EpisodesCheckEvent;

import app.log.ErrorFormatter;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public class AudioShowDetailViewModel extends BaseViewModel<AudioShowDetailViewModel.IAudioShowDetailView>
    implements EpisodeItemViewHolder.EpisodeItemListener, ShowDetailAdapter.ShowDetailListener,
    MediaPlayerListener, IShowDetailHeader {

  /**
   * Bundle key under which onCreate expects the show as a Category parcelable; without it the
   * screen shows a message and goes back.
   */
  public static final String ARG_SHOW = "arg_show";

  public interface IAudioShowDetailView extends IBaseView {
    void listen(Audio audio, List<Audio> barrierItems);

    void nothingToListen();

    void backPressed();

    void showMessage(int message);

    void showAbout(Category audioShow);

    void showDatePicker(Date selectedDate);

    void setTabletPortraitViewModel();

    void onBookmarkSaved(Bookmark bookmark);

    void onShare(Media media);

    void onCheckStatusChanged();

    @Override
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();
  }

  public final ObservableField<ShowDetailAdapter> adapter = new ObservableField<>();

  public final ObservableField<String> currentSelectedDate = new ObservableField<>();

  public final ObservableField<Category> audioShow = new ObservableField<>();

  public final ObservableBoolean hasSelectedDate = new ObservableBoolean(false);

  public final ObservableField<Date> selectedDate = new ObservableField<>();

  public final ObservableField<Audio> latestEpisode = new ObservableField<>();

  public final ObservableField<String> latestEpisodeImage = new ObservableField<>();

  public final ObservableField<Integer> latestEpisodeDuration = new ObservableField<>();

  public final ObservableField<Integer> latestEpisodeCurrentTime = new ObservableField<>();

  public final ObservableBoolean latestEpisodeIsLive = new ObservableBoolean();

  public final ObservableField<String> latestEpisodeTitle = new ObservableField<>();

  public final ObservableLong latestEpisodePubDateTimestamp = new ObservableLong();

  /**
   * Watch state of the show. onCreate reads it from ShowWatchRepository, toggleWatching flips it
   * before the save finishes, and a failed save flips it back.
   */
  private boolean isCheckActive;

  private MediaPlayer mPlaybackManager;

  private boolean latestEpisodeDetailClicked;

  /**
   * Set while a watch toggle's repository call is in flight, so that repeated taps are ignored.
   * Both the success and the error handler clear it; otherwise toggling would stay blocked.
   */
  private boolean mToggleWatchProcessing;

  /**
   * Runs on each bind: it fetches the playback manager again and pushes the current
   * tablet-landscape state to an adapter that already exists. Registration is guarded because this
   * can run more than once, while only onDestroy unregisters.
   */
  @Override public void onBindView(IAudioShowDetailView view) {
    super.onBindView(view);
    mPlaybackManager = RfeApplication.getInstance().getServiceRepo();
    if (adapter.get() != null) {
      adapter.get().setTablet(getView().isTabletLandscape());
    }
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Saves the new state, using loadShowWatches when checking and observeWatch when unchecking. An
   * EpisodesCheckEvent carrying the new state is posted only when the result is true.
   */
  private void applyShowCheckStatus(boolean check) {
    (check
        ? ShowWatchRepository.loadShowWatches(audioShow.get(), true)
        : ShowWatchRepository.observeWatch(audioShow.get(), true))
        .compose(RxUtils.mainThreadTransformer())
        .subscribe(result -> {
              if (result) {
                EventBus.getDefault()
                    .post(EpisodesCheckEvent.create(audioShow.get(), true, check));
              }
              mToggleWatchProcessing = false;
            },

            error -> {
              // toggleWatching has already set isCheckActive to the requested value, so negating
              // it restores the earlier state and tells the view to redraw.
              setCheckActive(!isCheckActive);
              Logger.logError(error);
              mToggleWatchProcessing = false;
            });
  }

  private void setCheckActive(boolean checked) {
    isCheckActive = checked;
    getViewOptional().onCheckStatusChanged();
  }

  /**
   * True until both the adapter and its header holder exist; isLatestEpisode checks this first so
   * it never dereferences a missing header.
   */
  public boolean adapterIsNull() {
    return adapter.get() == null || adapter.get().headerViewHolder == null;
  }

  public Category getAudioShow() {
    return audioShow.get();
  }

  @Override public ObservableField<Integer> getCurrentTime() {
    return latestEpisodeCurrentTime;
  }

  @Override public ObservableField<Integer> getDuration() {
    return latestEpisodeDuration;
  }

  /**
   * Wraps the current value in a new field, so later changes to latestEpisode do not reach whoever
   * holds the returned field.
   */
  @Override public ObservableField<Media> getLatestEpisode() {
    return new ObservableField<Media>(latestEpisode.get());
  }

  @Override public boolean getLatestEpisodeDetailClicked() {
    return latestEpisodeDetailClicked;
  }

  @Override public ObservableField<String> getLatestEpisodeImage() {
    return latestEpisodeImage;
  }

  public MediaPlayer getPlaybackManager() {
    return mPlaybackManager;
  }

  @Override public ObservableLong getPubDateTimestamp() {
    return latestEpisodePubDateTimestamp;
  }

  @Override public ObservableBoolean hasEpisodes() {
    return null;
  }

  @Override public ObservableField<Category> getShow() {
    return audioShow;
  }

  @Override public ObservableField<String> getTitle() {
    return latestEpisodeTitle;
  }

  @Override public boolean isAudio() {
    return true;
  }

  public boolean isCheckActive() {
    return isCheckActive;
  }

  @Override public boolean isLatestEpisode() {
    return !adapterIsNull() && adapter.get().headerViewHolder.isLatestEpisode();
  }

  @Override public ObservableBoolean isLive() {
    return latestEpisodeIsLive;
  }

  /**
   * Fetches the show's clips for selectedDate. selectedDate is null before a date is picked and
   * after onCancelDate. Each result either closes the screen or reaches the adapter, and
   * showContent follows; any error switches to the offline state.
   */
  public void loadEpisodes() {
    showProgress();
    addSubscription(MediaRepository.getAudioClipsOnDate(audioShow.get().getId(), selectedDate.get())
        .compose(RxUtils.mainThreadTransformer())
        .subscribe(result -> {
              // An empty result with no latest episode means the show has nothing to display, so
              // the screen closes. Once a latest episode is known, an empty result for a chosen
              // date still goes to the adapter.
              if (result.isEmpty() && (latestEpisode.get() == null)) {
                showMessage(R.string.empty_title);
                getViewOptional().backPressed();
                return;
              } else if (!result.isEmpty() && latestEpisode.get() == null) {
                // The first clip is treated as the latest episode. It is set only while
                // latestEpisode is null, so later date-filtered loads keep the first one found.
                Audio latest = result.get(0);
                latestEpisode.set(latest);
                latestEpisodeImage.set(latest.getImage());
                // Multiplied by 1000 so it pairs with the millisecond progress value; for example,
                // a duration of 90 becomes 90000.
                latestEpisodeDuration.set(latest.getDuration() * 1000);
                latestEpisodeCurrentTime.set(latest.getProgressInMillis());
                latestEpisodeIsLive.set(latest.isLive());
                latestEpisodeTitle.set(latest.getTitle());
                latestEpisodePubDateTimestamp.set(latest.getPubDateTimestamp());
              }

              // The adapter is built once, with the currently playing item, the tablet mode, this
              // object as both listeners and the date state. Later loads only replace the episodes
              // and date state.
              if (adapter.get() == null) {
                adapter.set(new ShowDetailAdapter((List) result, (Media) mPlaybackManager.getCurrentItem(),
                    audioShow.get(), true, getView().isTabletLandscape(), this, this,
                    hasSelectedDate.get(), selectedDate.get(), latestEpisode.get()));
              } else {
                adapter.get().updateEpisodes((List) result, hasSelectedDate.get(), selectedDate.get());
              }
              showContent();
            },

            error -> {
              Logger.logError(error, "Error loading audio clips");
              showOffline();
            }));
  }

  /**
   * Saves the episode, cast to Audio, as a bookmark. On success the view shows the saved bookmark
   * and analytics records it; failures are only logged.
   */
  @Override public void onBookmarkClicked(Media media) {
    BookmarkRepository.saveAudioBookmark((Audio) media)
        .compose(RxUtils.mainThreadTransformer())
        .subscribe(result -> {
              getViewOptional().onBookmarkSaved(result);
              AnalyticsHelper.trackBookmarkSaved(media);
            },

            error -> Logger.logError(ErrorFormatter.format(error)));
  }

  /**
   * Clearing the date reloads the episodes without a date filter.
   */
  @Override public void onCancelDate() {
    selectedDate.set(null);
    hasSelectedDate.set(false);
    loadEpisodes();
  }

  @Override public void onChangeDate() {
    getViewOptional().showDatePicker(selectedDate.get());
  }

  @Override public void onCreate(Bundle arguments, Bundle savedInstanceState) {
    super.onCreate(arguments, savedInstanceState);
    if (arguments != null && arguments.containsKey(ARG_SHOW)) {
      audioShow.set((Category) UiUtils.getParcelableCompat(arguments, ARG_SHOW, Category.class));
    }

    if (audioShow.get() != null) {
      isCheckActive = ShowWatchRepository.hasWatch(audioShow.get(), true);
    }

    // Also set here, not only in onBindView, because loadEpisodes reads getCurrentItem from it
    // when it first builds the adapter.
    mPlaybackManager = RfeApplication.getInstance().getServiceRepo();

    if (audioShow.get() != null) {
      loadEpisodes();
    } else {
      showMessage(R.string.empty_title);
      getViewOptional().backPressed();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override public void onEpisodeClicked(Media episode) {
    // Starts playback of the tapped episode, with the adapter's full episode list as the play
    // list.
    getViewOptional().listen((Audio) episode, (List) adapter.get().getEpisodes());
  }

  /**
   * Delivered on the main thread. It skips invalid events and events for other show ids. This
   * object also receives its own posts from applyShowCheckStatus, which set the value it already
   * holds.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEpisodesCheckEvent(EpisodesCheckEvent event) {
    if (!event.isValid()) {
      return;
    }

    if (audioShow.get() == null || audioShow.get().getId() != event.getShowId()) {
      return;
    }

    setCheckActive(event.isChecked());
  }

  /**
   * Builds a play list that starts with the adapter's current media if it is not among the
   * episodes. For example, episodes [A, B] with current C give [C, A, B]; with current A they give
   * [A, B].
   */
  @Override public void onListenClick() {
    ShowDetailAdapter adapter = this.adapter.get();
    if (adapter != null && adapter.getCurrentMedia() != null) {
      List<Audio> newList = new ArrayList<>();
      if (!this.adapter.get().getEpisodes().contains(adapter.getCurrentMedia())) {
        newList.add((Audio) adapter.getCurrentMedia());
      }
      newList.addAll((List) this.adapter.get().getEpisodes());

      getViewOptional().listen((Audio) adapter.getCurrentMedia(), newList);
    } else {
      getViewOptional().nothingToListen();
    }
  }

  @Override public void onPlayerAspectRatioChanged(float widthHeightRatio) {
    //No-op
  }

  /**
   * On completion and on pause the stored progress has changed, so the seek bar values and the
   * adapter are refreshed.
   */
  @Override public void onPlayerCompleted() {
    updateLatestSeekBar();
  }

  @Override public void onPlayerCurrentPositionUpdated(int current, int duration, int buffered) {
    //No-op
  }

  @Override public void onPlayerFirstFrameRendered() {
    //No-op
  }

  @Override public void onPlayerPaused() {
    updateLatestSeekBar();
  }

  @Override public void onPlayerPlaying() {
    //No-op
  }

  @Override public void onPlayerPreparing() {
    //No-op
  }

  @Override public void onPlayerSettingsUpdated() {
    //No-op
  }

  @Override public void onResume() {
    super.onResume();
    updateLatestSeekBar();
  }

  @Override public void onShareClicked(Media media) {
    getViewOptional().onShare(media);
  }

  @Override public void onShowDetailsClicked(Category category, boolean isAudioShow) {
  }

  /**
   * Refreshes only the latest episode's duration and progress; unlike updateLatestSeekBar it
   * leaves the adapter alone.
   */
  @Override public void onUpdatedOngoing() {
    if (latestEpisode.get() != null) {
      latestEpisodeDuration.set(latestEpisode.get().getDuration() * 1000);
      latestEpisodeCurrentTime.set(latestEpisode.get().getProgressInMillis());
    }
  }

  @Override public void resetAdapterList() {
    if (adapter.get() != null) {
      adapter.get().notifyDataSetChanged();
    }
  }

  public void setLatestEpisodeDetailClicked(boolean latestEpisodeDetailClicked) {

    this.latestEpisodeDetailClicked = latestEpisodeDetailClicked;
  }

  /**
   * Stores the picked date, formats it for the header label and reloads the episodes for that day.
   */
  public void setSelectedDate(Date date) {
    selectedDate.set(date);
    hasSelectedDate.set(true);
    currentSelectedDate.set(DateTimeUtils.formatDate(this.selectedDate.get()));
    loadEpisodes();
  }

  @Override public void setTabletPortraitViewModel() {
    getViewOptional().setTabletPortraitViewModel();
  }

  public void showLatestEpisode() {
  }

  public void showMessage(int message) {
    getViewOptional().showMessage(message);
  }

  public void toggleAbout() {
    getViewOptional().showAbout(audioShow.get());
  }

  /**
   * Flips the watch state at once, then refreshes the view and shows the matching message before
   * the repository call finishes. applyShowCheckStatus reverts the flip if the save fails.
   */
  public void toggleWatching() {
    if (mToggleWatchProcessing) {
      return;
    }
    mToggleWatchProcessing = true;
    int messageId;
    if (isCheckActive) {
      isCheckActive = false;
      messageId = R.string.action_show_news_unchecked;
    } else {
      isCheckActive = true;
      AnalyticsHelper.trackShowChecked(getAudioShow(), "video");
      messageId = R.string.action_show_news_checked;
    }
    applyShowCheckStatus(isCheckActive);
    getViewOptional().onCheckStatusChanged();
    showMessage(messageId);
  }

  /**
   * Recomputes the seek bar from the latest episode's stored duration and progress, then lets the
   * adapter refresh its now-playing state.
   */
  protected void updateLatestSeekBar() {
    if (latestEpisode.get() != null) {
      latestEpisodeDuration.set(latestEpisode.get().getDuration() * 1000);
      latestEpisodeCurrentTime.set(latestEpisode.get().getProgressInMillis());
    }

    if (adapter.get() != null) {
      adapter.get().updateNowPlaying();
    }
  }

  /**
   * Marks the player's current item as selected in the adapter and redraws the whole list.
   */
  public void updateNowPlaying() {
    if (adapter.get() != null) {
      Media media = (Media) mPlaybackManager.getCurrentItem();
      adapter.get().setSelectedMedia(media);
      adapter.get().notifyDataSetChanged();
    }
  }
}
