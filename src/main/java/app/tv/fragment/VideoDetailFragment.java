package app.tv.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.a0_2;
import androidx.leanback.widget.c1_2;
import androidx.leanback.widget.c_2;
import androidx.leanback.widget.h1_2;
import androidx.leanback.widget.i0_2;
import androidx.leanback.widget.k0_2;
import androidx.leanback.widget.k1_2;
import androidx.leanback.widget.l0_2;
import androidx.leanback.widget.t0_2;

import playback.PlaybackManager;

import detail.DetailTextFragment;

import presenter.CardPresenter;

import java.util.List;

import app.databinding2.VideoDetailBinding;

import app.ui.base2.BaseMvvmActivity;

import org.pritetix.en.R;
import org.pritetix.leanback.viewmodel.VideoDetailViewModel;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public class VideoDetailFragment extends BaseMvvmActivity<VideoDetailBinding, VideoDetailViewModel, VideoDetailViewModel.IDetailView>
    implements VideoDetailViewModel.IDetailView {

  private c_2 rowsAdapter;
  private DetailTextFragment detailsFragment;

  /**
   * Always returns false so the key is never reported as handled here. D-pad up only drops focus
   * from the episode grid first.
   */
  private boolean onUpKeyIntercepted(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
      (p2()).episodesGrid.clearFocus();
    }

    return false;
  }

  private void clearRowsFocusLater() {
    (p2()).episodesGrid.clearFocus();
  }

  private void clearRowsFocus() {
    (p2()).episodesGrid.clearFocus();
  }

  /**
   * Shared by every row bound in k1. Items that are not a Video are ignored in onVideoClicked.
   */
  private t0_2 itemClickListener = (itemViewHolder, item, rowViewHolder, row) -> {
    onVideoClicked(itemViewHolder, item, rowViewHolder, row);
  };

  private void onVideoClicked(c1_2.a_2 itemViewHolder, Object item, k1_2.b_2 rowViewHolder, h1_2 row) {
    if (item instanceof Video) {
      Video video = (Video) item;

      ((VideoDetailViewModel) l2()).selectVideo(video);
    }
  }

  public static VideoDetailFragment newInstance(Bundle arguments) {
    VideoDetailFragment fragment = new VideoDetailFragment();
    fragment.U1(arguments);

    return fragment;
  }

  /**
   * Back pauses the shared player, detaches its surface and resets its state. The counter is reset
   * for every key code. Returns false, so the key always counts as not consumed.
   */
  public boolean handleKeyCode(int keyCode) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      PlaybackManager.getInstance().pausePlayer();
      PlaybackManager.getInstance().clearSurface();
      PlaybackManager.getInstance().resetState();
    } else if (keyCode == KeyEvent.KEYCODE_HOME) {
      ((VideoDetailViewModel) l2()).homePressed();
    }

    ((VideoDetailViewModel) l2()).resetCounter();

    return false;
  }

  @Override public void L0(Bundle savedInstanceState) {
    super.L0(savedInstanceState);

    rowsAdapter = new c_2(new l0_2(1));
  }

  @Override public void b1() {
    super.b1();

    ((VideoDetailViewModel) l2()).onPause();

    // Stops category tracking only when arguments carry arg_category, matching the start in g1.
    if (F() != null && F().containsKey("arg_category")) {
      Category category = UiUtils.getParcelableCompat(F(), "arg_category", Category.class);
      AnalyticsHelper.getInstance().stopCategoryTracking(category);
    }
  }

  /**
   * Grid focus is cleared after a 100 ms post rather than at once. The n() > 0 check leaves an
   * empty first row untouched.
   */
  @Override public void episodeSelected() {
    if (p2() != null && (p2()).episodesGrid != null) {
      (p2()).episodesGrid.postDelayed(this::clearRowsFocusLater, 100);
    }

    // Row 0 is the episode row, because setEpisodes clears the rows and adds only that one.
    k0_2 row = (k0_2) rowsAdapter.a(0);
    if (row != null) {
      c_2 adapter = (c_2) row.g();

      if (adapter.n() > 0) {
        adapter.u(0, adapter.n());
      }
    }
  }

  @Override public void g1() {
    super.g1();
    p2().controlsLayout.requestFocus();

    if (F() != null && F().containsKey("arg_category")) {
      Category category = UiUtils.getParcelableCompat(F(), "arg_category", Category.class);
      AnalyticsHelper.getInstance().startCategoryTracking(B(), category);
    }
  }

  @Override public ViewModelBindingConfig getViewModelBindingConfig() {
    return new ViewModelBindingConfig(R.layout.tv_fragment_video_detail, this.N1());
  }

  @Override public void goingFullscreen() {
    if (detailsFragment != null) {
      detailsFragment.o2();
    }
  }

  @Override public void k1(View view, Bundle savedInstanceState) {

    if (p2() != null && (p2()).episodesGrid != null) {
      (p2()).episodesGrid.setOnKeyInterceptListener(event -> onUpKeyIntercepted(event));
    }

    // The bridge hook attaches itemClickListener to each row's view holder as it is bound.
    i0_2 adapter = new i0_2(rowsAdapter);
    adapter.T(new i0_2.b_2() {

      @Override public void e(i0_2.d_2 holder) {
        super.e(holder);

        k1_2 r = (k1_2) holder.d();
        k1_2.b_2 vh = r.n(holder.e());

        // add onClick listener
        vh.k(itemClickListener);
        r.H(vh, 1f);
      }
    });

    (p2()).episodesGrid.setAdapter(adapter);
    (p2()).favoriteButton.requestFocus();

    ((VideoDetailViewModel) l2()).onBindView(this);
  }

  @Override public void registerVideoView() {
    PlaybackManager.getInstance().attachSurface((p2()).videoView);
  }

  @Override public void setAspectRatio(float videoAR) {
    (p2()).videoView.setVideoWidthHeightRatio(videoAR);
  }

  @Override public ToolbarConfig.Screens getToolbarScreen() {
    return null;
  }

  @Override public void setupToolbar() {

  }

  /**
   * Replaces all rows with a single episode row. Non-empty lists are tracked with the current
   * category; empty lists are tracked as no episodes.
   */
  @Override public void setEpisodes(List episodes, int titleResId) {
    rowsAdapter.s();

    // Header
    a0_2 headerItem = new a0_2(j0(titleResId));

    c_2 listRowAdapter = new c_2(new CardPresenter(N1(), R.style.RelatedCardStyle));
    listRowAdapter.r(0, episodes);
    rowsAdapter.q(new k0_2(headerItem, listRowAdapter));

    if (p2() != null && (p2()).episodesGrid != null) {
      (p2()).episodesGrid.postDelayed(this::clearRowsFocus, 100);
    }

    if (episodes.size() > 0) {
      AnalyticsHelper.trackEpisodesLoaded(((VideoDetailViewModel) l2()).category.get());
    } else {
      AnalyticsHelper.trackNoEpisodes();
    }
  }

  /**
   * Keeps only the latest detail fragment; goingFullscreen reaches just that one.
   */
  @Override public void showDetailText(String subtitle) {
    detailsFragment = DetailTextFragment.newInstance(subtitle);
    detailsFragment.z2(M1().T(), DetailTextFragment.class.getSimpleName());
  }
}
