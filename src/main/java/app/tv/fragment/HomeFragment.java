package app.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.l_2;
import androidx.leanback.widget.a0_2;
import androidx.leanback.widget.c1_2;
import androidx.leanback.widget.c_2;
import androidx.leanback.widget.h1_2;
import androidx.leanback.widget.k0_2;
import androidx.leanback.widget.k1_2;
import androidx.leanback.widget.l0_2;
import androidx.leanback.widget.t0_2;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import playback.PlaybackManager;

import presenter.CardPresenter;
import presenter.CategoryPresenter;
import presenter.LiveAudioPresenter;
import presenter.LiveVideoPresenter;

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

public class HomeFragment extends l_2 {
  /**
   * Each row field stays null until its first createRow call, which uses null to decide whether to
   * add a new list row.
   */
  private c_2 rowsAdapter;
  private c_2 editorsChoiceRow;
  private c_2 audioRow;
  private c_2 videoRow;
  private c_2 mostPopularRow;
  private c_2 latestVideosRow;
  private c_2 liveRow;
  private c_2 nowPlayingRow;

  private LiveVideoPresenter mediaPresenter;

  private Disposable pollDisposable;
  private CompositeDisposable disposables;

  private LiveVideo nowPlayingVideo;

  /**
   * The tick value is ignored; every tick refetches the whole home feed.
   */
  private static ObservableSource<ContentLists> homeContentSource(Long v) {
    return MediaRepository.getMediaFeed();
  }

  /**
   * Offline, clicks only show a toast. Categories are routed by row identity: videoRow opens video
   * detail, audioRow opens audio detail, and any other row does nothing.
   */
  private void onItemClicked(c1_2.a_2 itemViewHolder, Object item, k1_2.b_2 rowViewHolder, h1_2 row) {
    if (ConnectivityHelper.isInternetAvailable(N1())) {
      c_2 rowAdapter = (c_2) ((k0_2) row).g();

      if (item instanceof LiveVideo) {
        PlaybackManager.getInstance().clearPlaylist();
        PlaybackManager.getInstance().setLiveMedia((LiveVideo) item);
        PlaybackManager.getInstance().resumeLive();
        h2(new Intent(N1(), PlaybackActivity.class));
      } else if (item instanceof LiveAudio) {
        PlaybackManager.getInstance().clearPlaylist();
        PlaybackManager.getInstance().setLiveMedia((LiveAudio) item);
        PlaybackManager.getInstance().resumeLive();
        h2(new Intent(N1(), PlaybackActivity.class));
      } else if (item instanceof Video) {
        Video video = (Video) item;
        PlaybackManager.getInstance().playWithType(video, MediaType.HOME, rowAdapter.y());

        h2(new Intent(N1(), VideoDetailActivity.class));
      } else if (item instanceof Category) {
        Category category = (Category) item;

        if (rowAdapter == videoRow) {
          h2(VideoDetailActivity.createIntent(N1(), category));
        } else if (rowAdapter == audioRow) {
          h2(AudioDetailActivity.createIntent(N1(), category));
        }
      }
    } else {
      ToastUtils.showShortResourceToast(B(), R.string.info_panel_no_internet);
    }
  }

  // region Presenters
  private c1_2 createAudioPresenter() {
    return new CategoryPresenter(this.N1());
  }

  private c1_2 createVideoPresenter() {
    return new CardPresenter(N1());
  }

  private c1_2 createLiveAudioPresenter() {
    return new LiveAudioPresenter(N1());
  }

  /**
   * Returns the single presenter created in k1, so setNowPlaying reaches the presenter the row
   * actually uses.
   */
  private c1_2 createNowPlayingPresenter() {
    return mediaPresenter;
  }

  private c1_2 createMostPopularPresenter() {
    return new CardPresenter(N1());
  }

  private c1_2 createEditorsChoicePresenter() {
    return new CardPresenter(N1());
  }

  private c1_2 createVideoNavPresenter() {
    return CategoryPresenter.createForVideo(N1());
  }
  // #endregion

  // region Rows
  private c_2 createRow(c_2 previousRow, int labelId, RowPresenterFactory presenter, Collection items,
      boolean addToStart) {
    // An existing row is reused and only its items are replaced. A new row goes to index 0 when
    // addToStart is set, otherwise to the end. Example: on the first load liveRow is inserted at
    // 0, then nowPlayingRow at 0, so now playing ends up above listen live.
    c_2 updatedRow = previousRow;

    if (updatedRow == null) {
      updatedRow = new c_2(presenter.create());

      if (addToStart) {
        rowsAdapter.p(0, new k0_2(new a0_2(j0(labelId)), updatedRow));
      } else {
        rowsAdapter.q(new k0_2(new a0_2(j0(labelId)), updatedRow));
      }
    }

    updatedRow.s();
    updatedRow.r(0, items);

    return updatedRow;
  }

  private void updateLiveRows(List<LiveVideo> liveVideos, List<LiveAudio> liveAudios) {
    if (liveAudios != null && !liveAudios.isEmpty()) {
      liveRow = createRow(liveRow, R.string.live_feed_listen_live, this::createLiveAudioPresenter, liveAudios, true);
    } else {
      removeRow(liveRow);
    }

    // Playback starts automatically only when exactly one live video exists. With two or more,
    // nowPlayingVideo is cleared.
    boolean resumePlayback = false;

    if (liveVideos != null && !liveVideos.isEmpty()) {
      LiveVideo newVideo = liveVideos.get(0);
      if (liveVideos.size() == 1) {
        resumePlayback = true;
      }

      nowPlayingRow =
          createRow(nowPlayingRow, R.string.media_now_playing, this::createNowPlayingPresenter, liveVideos, true);

      if (resumePlayback) {
        nowPlayingVideo = newVideo;
        mediaPresenter.setNowPlaying(nowPlayingVideo);
        // Starts the live video only when nothing is current, so media already set is not
        // replaced.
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
      PlaybackManager.getInstance().setLiveMedia(null);
      PlaybackManager.getInstance().pausePlayer();
    }
  }

  private void updateEditorsChoiceRow(List items) {
    // Rebuilds only when the row is missing, either list is empty, or the first item differs.
    // Changes past the first item are not applied while the first item matches.
    if (editorsChoiceRow == null || items.size() <= 0
        || editorsChoiceRow.n() <= 0
        || !editorsChoiceRow.a(0).equals(items.get(0))) {
      editorsChoiceRow =
          createRow(editorsChoiceRow, R.string.home_editors_choice_title, this::createEditorsChoicePresenter, items,
              false);
    }
  }

  private void updateLatestVideosRow(List items) {
    if (latestVideosRow == null || items.size() <= 0
        || latestVideosRow.n() <= 0
        || !latestVideosRow.a(0).equals(items.get(0))) {
      latestVideosRow =
          createRow(latestVideosRow, R.string.tv_latest_videos, this::createVideoPresenter, items, false);
    }
  }

  private void updateVideoRow(List items) {
    if (videoRow == null || items.size() <= 0
        || videoRow.n() <= 0
        || !videoRow.a(0).equals(items.get(0))) {
      videoRow = createRow(videoRow, R.string.navigation_video, this::createVideoNavPresenter, items, false);
    }
  }

  private void updateAudioRow(List items) {
    if (audioRow == null || items.size() <= 0
        || audioRow.n() <= 0
        || !audioRow.a(0).equals(items.get(0))) {
      audioRow = createRow(audioRow, R.string.navigation_audio, this::createAudioPresenter, items, false);
    }
  }

  private void updateMostPopularRow(List items) {
    if (mostPopularRow == null || items.size() <= 0
        || mostPopularRow.n() <= 0
        || !mostPopularRow.a(0).equals(items.get(0))) {
      mostPopularRow =
          createRow(mostPopularRow, R.string.home_most_popular_title, this::createMostPopularPresenter, items, false);
    }
  }

  /**
   * Removes the first row whose adapter equals the given one. A null or absent row leaves the rows
   * unchanged.
   */
  private void removeRow(c_2 row) {
    int rowNum = -1;
    for (int i = 0; i < rowsAdapter.n(); i++) {
      if (((k0_2) rowsAdapter.a(i)).g().equals(row)) {
        rowNum = i;
        break;
      }
    }

    if (rowNum > -1) {
      rowsAdapter.w(rowNum, 1);
    }
  }
  // #endregion

  private interface RowPresenterFactory {
    c1_2 create();
  }

  private t0_2 clickListener = (itemViewHolder, item, rowViewHolder, row) -> {
    onItemClicked(itemViewHolder, item, rowViewHolder, row);
  };

  @Override public void F2(boolean pauseMedia) {
    // Always passes true, whatever the caller asked.
    super.F2(true);
  }

  @Override public void L0(Bundle savedInstanceState) {
    super.L0(savedInstanceState);

    disposables = new CompositeDisposable();
    this.H2(clickListener);
  }

  @Override public void Q0() {
    super.Q0();

    if (!disposables.isDisposed()) {
      disposables.dispose();
    }
  }

  @Override public void b1() {
    super.b1();

    // Only a live video is paused. The surface is detached in every case.
    if (PlaybackManager.getInstance().getCurrentMedia() instanceof LiveVideo) {
      PlaybackManager.getInstance().pausePlayer();
    }

    PlaybackManager.getInstance().clearSurface();

    AnalyticsHelper.getInstance().stopViewTracking(ChartbeatHelper.ChartbeatView.TvHome);
  }

  public void startPolling() {
    if (pollDisposable != null) {
      disposables.remove(pollDisposable);
    }

    // Fetches immediately (delay 0), then every minute, and delivers results on the main thread.
    // Errors go to onPollError.
    pollDisposable =
        Observable.interval(0L, 1L, TimeUnit.MINUTES)
            .flatMap(tick -> homeContentSource(tick))
            .compose(RxUtils.mainThreadTransformer())
            .subscribe(contents -> onHomeContentLoaded(contents), error -> onPollError(error));

    disposables.add(pollDisposable);
  }

  @Override public void g1() {
    super.g1();

    // Live video resumes and live audio pauses. A single remembered live video is then set again
    // and resumed.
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

    if (!PlaybackManager.getInstance().hasVideosAndAudios()) {
      PlaybackManager.getInstance().loadLists();
    }

    AnalyticsHelper.getInstance().startViewTracking(B(), ChartbeatHelper.ChartbeatView.TvHome);
  }

  public void onPollError(Throwable error) {
    be.a_2.h(z4.b_2.c(error));
  }

  @Override public void k1(View view, Bundle savedInstanceState) {
    super.k1(view, savedInstanceState);

    // Created here before polling starts in g1, since createRow and createNowPlayingPresenter rely
    // on both.
    rowsAdapter = new c_2(new l0_2(1));
    mediaPresenter = new LiveVideoPresenter(N1());

    AnalyticsHelper.trackTvHome();
    v2(rowsAdapter);
  }

  public void onHomeContentLoaded(ContentLists contents) {
    // Live rows are always updated, so missing live lists remove those rows. Editors' choice needs
    // only a non-null list, so an empty list empties that row. The other rows keep their content
    // when their list is empty.
    updateLiveRows(contents.getGalleries(), contents.getAudios());

    if (contents.getTags() != null) {
      updateEditorsChoiceRow(contents.getTags());
    }

    if (contents.getPhotos() != null && !contents.getPhotos().isEmpty()) {
      updateLatestVideosRow(contents.getPhotos());
    }

    // Video and audio rows also require the preselected primary service to offer that content
    // type.
    if (PrimaryRegionServices.getPreselectedPrimary().hasVideoContent() && contents.getRelated() != null
        && !contents.getRelated().isEmpty()) {
      updateVideoRow(contents.getRelated());
    }

    if (PrimaryRegionServices.getPreselectedPrimary().hasAudioContent() && contents.getVideos() != null
        && !contents.getVideos().isEmpty()) {
      updateAudioRow(contents.getVideos());
    }

    if (contents.getLinks() != null && !contents.getLinks().isEmpty()) {
      updateMostPopularRow(contents.getLinks());
    }

    f()
        .b()
        .b(f());
  }
}
