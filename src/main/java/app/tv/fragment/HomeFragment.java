/*
 * Builds the TV home screen as a stack of leanback list rows and keeps it in step with a media
 * feed fetched once a minute. onResume starts polling, and each emission reaches
 * onHomeContentLoaded, which hands every list to its update method; those call createRow to add or
 * refill a row in rowsAdapter, and the live rows can also be removed. The live video rows also
 * drive the shared PlaybackManager: a single live stream is started in the background when nothing
 * is playing. Clicks on rows hand the item to PlaybackManager or pick a category screen before
 * opening playback or detail activities.
 */
package app.tv.fragment;

import app.log.ErrorFormatter;

import app.log.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import playback.PlaybackManager;

import org.pritetix.leanback.widget.CardPresenter;
import org.pritetix.leanback.widget.CategoryPresenter;
import org.pritetix.leanback.widget.LiveAudioPresenter;
import org.pritetix.leanback.widget.LiveVideoPresenter;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import app.content.ContentLists;
import app.content.PrimaryRegionServices;

import org.pritetix.en.R;
import org.pritetix.leanback.activity.AudioDetailActivity;
import org.pritetix.leanback.activity.PlaybackActivity;
import org.pritetix.leanback.activity.VideoDetailActivity;
import org.pritetix.leanback.model.MediaType;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveAudio;
import org.pritetix.model.entity.LiveVideo;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ConnectivityHelper;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ToastUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;

/**
 * Home fragment
 */

public class HomeFragment extends RowsSupportFragment {
  /**
   * Top-level adapter with one ListRow per shown row; each row field below is the
   * ArrayObjectAdapter inside one of those ListRows, or null while that row is absent.
   */
  private ArrayObjectAdapter rowsAdapter;
  private ArrayObjectAdapter editorsChoiceRow;
  private ArrayObjectAdapter audioRow;
  private ArrayObjectAdapter videoRow;
  private ArrayObjectAdapter mostPopularRow;
  private ArrayObjectAdapter latestVideosRow;
  private ArrayObjectAdapter liveRow;
  private ArrayObjectAdapter nowPlayingRow;

  private LiveVideoPresenter mediaPresenter;

  /**
   * Subscription of the current poll; it is also held in disposables, so onDestroy cancels it.
   */
  private Disposable pollDisposable;
  private CompositeDisposable disposables;

  /**
   * Set only when the feed has exactly one live video; onResume restarts it as the live media.
   */
  private LiveVideo nowPlayingVideo;

  /**
   * The tick count is ignored, so every tick fetches the whole feed again.
   */
  private static ObservableSource<ContentLists> homeContentSource(Long v) {
    return MediaRepository.getMediaFeed();
  }

  /**
   * Without connectivity nothing is opened and only a toast is shown.
   */
  private void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
    if (ConnectivityHelper.isInternetAvailable(requireContext())) {
      // Rows here are built by createRow as ListRows around ArrayObjectAdapters, which is what
      // both casts rely on.
      ArrayObjectAdapter rowAdapter = (ArrayObjectAdapter) ((ListRow) row).getAdapter();

      if (item instanceof LiveVideo) {
        // Live items replace any playlist and start the live stream before the player screen
        // opens.
        PlaybackManager.getInstance().clearPlaylist();
        PlaybackManager.getInstance().setLiveMedia((LiveVideo) item);
        PlaybackManager.getInstance().resumeLive();
        startActivity(new Intent(requireContext(), PlaybackActivity.class));
      } else if (item instanceof LiveAudio) {
        PlaybackManager.getInstance().clearPlaylist();
        PlaybackManager.getInstance().setLiveMedia((LiveAudio) item);
        PlaybackManager.getInstance().resumeLive();
        startActivity(new Intent(requireContext(), PlaybackActivity.class));
      } else if (item instanceof Video) {
        Video video = (Video) item;
        // The chosen video is passed together with the row's items as an unmodifiable list.
        PlaybackManager.getInstance().playWithType(video, MediaType.HOME, rowAdapter.unmodifiableList());

        startActivity(new Intent(requireContext(), VideoDetailActivity.class));
      } else if (item instanceof Category) {
        Category category = (Category) item;

        // The row is told apart by adapter identity: categories in the video row open video
        // details, those in the audio row open audio details, and a category in any other row does
        // nothing.
        if (rowAdapter == videoRow) {
          startActivity(VideoDetailActivity.createIntent(requireContext(), category));
        } else if (rowAdapter == audioRow) {
          startActivity(AudioDetailActivity.createIntent(requireContext(), category));
        }
      }
    } else {
      ToastUtils.showShortResourceToast(getActivity(), R.string.info_panel_no_internet);
    }
  }

  // region Presenters
  private Presenter createAudioPresenter() {
    return new CategoryPresenter(this.requireContext());
  }

  private Presenter createVideoPresenter() {
    return new CardPresenter(requireContext());
  }

  private Presenter createLiveAudioPresenter() {
    return new LiveAudioPresenter(requireContext());
  }

  /**
   * Returns the single presenter created in onViewCreated, so setNowPlaying reaches the presenter the row
   * actually uses.
   */
  private Presenter createNowPlayingPresenter() {
    return mediaPresenter;
  }

  private Presenter createMostPopularPresenter() {
    return new CardPresenter(requireContext());
  }

  private Presenter createEditorsChoicePresenter() {
    return new CardPresenter(requireContext());
  }

  private Presenter createVideoNavPresenter() {
    return CategoryPresenter.createForVideo(requireContext());
  }
  // #endregion

  // region Rows
  private ArrayObjectAdapter createRow(ArrayObjectAdapter previousRow, int labelId, RowPresenterFactory presenter, Collection items,
      boolean addToStart) {
    // An existing row adapter is reused so the row keeps its place; only when previousRow is null
    // is a new adapter made with the factory's presenter and wrapped in a ListRow, put first when
    // addToStart is true and appended otherwise. Either way the contents are replaced: an old row
    // [x, y, z] given items [a, b] ends as [a, b], and empty items leave an empty row.
    ArrayObjectAdapter updatedRow = previousRow;

    if (updatedRow == null) {
      updatedRow = new ArrayObjectAdapter(presenter.create());

      if (addToStart) {
        rowsAdapter.add(0, new ListRow(new HeaderItem(getString(labelId)), updatedRow));
      } else {
        rowsAdapter.add(new ListRow(new HeaderItem(getString(labelId)), updatedRow));
      }
    }

    updatedRow.clear();
    updatedRow.addAll(0, items);

    return updatedRow;
  }

  private void updateLiveRows(List<LiveVideo> liveVideos, List<LiveAudio> liveAudios) {
    // With no live audio the row is removed and the field nulled, so the next non-empty list
    // creates it again at the top.
    if (liveAudios != null && !liveAudios.isEmpty()) {
      liveRow = createRow(liveRow, R.string.live_feed_listen_live, this::createLiveAudioPresenter, liveAudios, true);
    } else {
      removeRow(liveRow);
      liveRow = null;
    }

    boolean resumePlayback = false;

    if (liveVideos != null && !liveVideos.isEmpty()) {
      LiveVideo newVideo = liveVideos.get(0);
      // Only a single live video counts as the now-playing stream; with two or more the row lists
      // them all and nowPlayingVideo is cleared.
      if (liveVideos.size() == 1) {
        resumePlayback = true;
      }

      // Both live rows are inserted at index 0, so when both are created in the same pass the
      // now-playing row ends up above the live-audio row.
      nowPlayingRow =
          createRow(nowPlayingRow, R.string.media_now_playing, this::createNowPlayingPresenter, liveVideos, true);

      if (resumePlayback) {
        nowPlayingVideo = newVideo;
        mediaPresenter.setNowPlaying(nowPlayingVideo);
        // The stream is started only when PlaybackManager has no current media, so media already
        // set there is not replaced.
        if (PlaybackManager.getInstance().getCurrentMedia() == null) {
          PlaybackManager.getInstance().setLiveMedia(nowPlayingVideo);
          PlaybackManager.getInstance().resumeLive();
        }
      } else {
        nowPlayingVideo = null;
      }
    } else if (!PlaybackManager.getInstance().isPlaying() || PlaybackManager.getInstance().getRemainingTime() <= -120) {
      nowPlayingVideo = null;
      removeRow(nowPlayingRow);
      nowPlayingRow = null;
      PlaybackManager.getInstance().setLiveMedia(null);
      PlaybackManager.getInstance().pausePlayer();
    }
  }

  private void updateEditorsChoiceRow(List items) {
    // The row is rebuilt when it does not exist, when the new list or the row is empty, or when
    // the first items differ; if the first items are equal the row stays as it is even if later
    // items differ. An empty list therefore empties the row.
    if (editorsChoiceRow == null || items.size() <= 0
        || editorsChoiceRow.size() <= 0
        || !editorsChoiceRow.get(0).equals(items.get(0))) {
      editorsChoiceRow =
          createRow(editorsChoiceRow, R.string.home_editors_choice_title, this::createEditorsChoicePresenter, items,
              false);
    }
  }

  /**
   * Same refresh test as updateEditorsChoiceRow, applied to the latest-videos row.
   */
  private void updateLatestVideosRow(List items) {
    if (latestVideosRow == null || items.size() <= 0
        || latestVideosRow.size() <= 0
        || !latestVideosRow.get(0).equals(items.get(0))) {
      latestVideosRow =
          createRow(latestVideosRow, R.string.tv_latest_videos, this::createVideoPresenter, items, false);
    }
  }

  private void updateVideoRow(List items) {
    if (videoRow == null || items.size() <= 0
        || videoRow.size() <= 0
        || !videoRow.get(0).equals(items.get(0))) {
      videoRow = createRow(videoRow, R.string.navigation_video, this::createVideoNavPresenter, items, false);
    }
  }

  private void updateAudioRow(List items) {
    if (audioRow == null || items.size() <= 0
        || audioRow.size() <= 0
        || !audioRow.get(0).equals(items.get(0))) {
      audioRow = createRow(audioRow, R.string.navigation_audio, this::createAudioPresenter, items, false);
    }
  }

  private void updateMostPopularRow(List items) {
    if (mostPopularRow == null || items.size() <= 0
        || mostPopularRow.size() <= 0
        || !mostPopularRow.get(0).equals(items.get(0))) {
      mostPopularRow =
          createRow(mostPopularRow, R.string.home_most_popular_title, this::createMostPopularPresenter, items, false);
    }
  }

  /**
   * Finds the ListRow whose inner adapter equals row and removes it; a null or already removed row
   * matches no entry, so the call then does nothing.
   */
  private void removeRow(ArrayObjectAdapter row) {
    int rowNum = -1;
    for (int i = 0; i < rowsAdapter.size(); i++) {
      if (((ListRow) rowsAdapter.get(i)).getAdapter().equals(row)) {
        rowNum = i;
        break;
      }
    }

    if (rowNum > -1) {
      rowsAdapter.removeItems(rowNum, 1);
    }
  }
  // #endregion

  private interface RowPresenterFactory {
    Presenter create();
  }

  /**
   * Created with the instance and registered in onCreate; it only forwards to onItemClicked.
   */
  private OnItemViewClickedListener clickListener = (itemViewHolder, item, rowViewHolder, row) -> {
    onItemClicked(itemViewHolder, item, rowViewHolder, row);
  };

  /**
   * The argument is ignored and the rows are always expanded.
   */
  @Override public void setExpand(boolean pauseMedia) {
    super.setExpand(true);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    disposables = new CompositeDisposable();
    this.setOnItemViewClickedListener(clickListener);
  }

  @Override public void onDestroy() {
    super.onDestroy();

    // Disposing the composite also cancels the poll subscription.
    if (!disposables.isDisposed()) {
      disposables.dispose();
    }
  }

  @Override public void onPause() {
    super.onPause();

    // Only live video is paused here, but the surface is released for any media.
    if (PlaybackManager.getInstance().getCurrentMedia() instanceof LiveVideo) {
      PlaybackManager.getInstance().pausePlayer();
    }

    PlaybackManager.getInstance().clearSurface();

    AnalyticsHelper.getInstance().stopViewTracking(ChartbeatHelper.ChartbeatView.TvHome);
  }

  public void startPolling() {
    // CompositeDisposable.remove also disposes the old subscription, so calling this again, as
    // each onResume does, cancels the earlier poll instead of running two.
    if (pollDisposable != null) {
      disposables.remove(pollDisposable);
    }

    // interval with an initial delay of 0 emits at once and then every minute, so the feed loads
    // on resume and refreshes each minute after. An error ends the stream; onPollError only logs
    // it, and polling stays stopped until startPolling runs again.
    pollDisposable =
        io.reactivex.rxjava3.core.Observable.interval(0L, 1L, TimeUnit.MINUTES)
            .flatMap(tick -> homeContentSource(tick))
            .compose(RxUtils.mainThreadTransformer())
            .subscribe(contents -> onHomeContentLoaded(contents), error -> onPollError(error));

    disposables.add(pollDisposable);
  }

  @Override public void onResume() {
    super.onResume();

    // Returning to the screen restarts live video and pauses live audio; a known now-playing video
    // then takes over as the live media.
    Media media = PlaybackManager.getInstance().getLiveMedia();
    if (media != null) {
      if (media instanceof LiveVideo) {
        PlaybackManager.getInstance().resumeLive();
      } else if (media instanceof LiveAudio) {
        PlaybackManager.getInstance().pausePlayer();
      }
    }

    if (nowPlayingVideo != null) {
      PlaybackManager.getInstance().setLiveMedia(nowPlayingVideo);
      PlaybackManager.getInstance().resumeLive();
    }

    startPolling();

    // PlaybackManager's lists are loaded only when missing, so a resume does not reload them.
    if (!PlaybackManager.getInstance().hasVideosAndAudios()) {
      PlaybackManager.getInstance().loadLists();
    }

    AnalyticsHelper.getInstance().startViewTracking(getActivity(), ChartbeatHelper.ChartbeatView.TvHome);
  }

  public void onPollError(Throwable error) {
    Logger.error(ErrorFormatter.format(error));
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Created here before polling starts in onResume, since createRow and createNowPlayingPresenter rely
    // on both.
    rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter(1));
    mediaPresenter = new LiveVideoPresenter(requireContext());

    AnalyticsHelper.trackTvHome();
    setAdapter(rowsAdapter);
  }

  /**
   * A row is updated only when its list is present, and the video and audio rows only when the
   * preselected primary region offers that content; editors' choice is updated even for an empty
   * list, which empties it.
   */
  public void onHomeContentLoaded(ContentLists contents) {
    updateLiveRows(contents.getPhotos(), contents.getVideos());

    if (contents.getGalleries() != null) {
      updateEditorsChoiceRow(contents.getGalleries());
    }

    if (contents.getAudios() != null && !contents.getAudios().isEmpty()) {
      updateLatestVideosRow(contents.getAudios());
    }

    if (PrimaryRegionServices.getPreselectedPrimary().hasVideoContent() && contents.getRelated() != null
        && !contents.getRelated().isEmpty()) {
      updateVideoRow(contents.getRelated());
    }

    if (PrimaryRegionServices.getPreselectedPrimary().hasAudioContent() && contents.getTags() != null
        && !contents.getTags().isEmpty()) {
      updateAudioRow(contents.getTags());
    }

    if (contents.getLinks() != null && !contents.getLinks().isEmpty()) {
      updateMostPopularRow(contents.getLinks());
    }

    // Tells the hosting browse fragment that the rows are ready.
    getMainFragmentAdapter()
        .getFragmentHost()
        .notifyDataReady(getMainFragmentAdapter());
  }
}
