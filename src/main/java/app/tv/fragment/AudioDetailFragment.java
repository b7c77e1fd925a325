package app.tv.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.c_2;
import androidx.leanback.widget.i0_2;
import androidx.leanback.widget.k0_2;
import androidx.leanback.widget.k1_2;
import androidx.leanback.widget.l0_2;

import app.ui.base2.BaseMvvmActivity;

import components.DetailTextFragment;

import app.databinding2.AudioDetailBinding;

import java.util.List;

import org.pritetix.en.R;
import org.pritetix.leanback.viewmodel.AudioDetailViewModel;
import org.pritetix.leanback.viewmodel.item.EpisodeItemViewHolder;
import org.pritetix.leanback.widget.FocusAwareVerticalGridView;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.analytics.AnalyticsHelper;

import playback.PlaybackManager;

import presenter.EpisodeRowPresenter;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

/**
 * Episode list for one audio show. Each episode is its own single-item row in rowsAdapter, so the
 * grid scrolls row by row.
 */
public class AudioDetailFragment extends BaseMvvmActivity<AudioDetailBinding, AudioDetailViewModel, AudioDetailViewModel.IAudioDetailView>
    implements AudioDetailViewModel.IAudioDetailView {

  private c_2 rowsAdapter;
  private DetailTextFragment detailFragment;

  public static AudioDetailFragment newInstance(Bundle arguments) {
    AudioDetailFragment fragment = new AudioDetailFragment();
    fragment.U1(arguments);
    return fragment;
  }

  @Override
  public void L0(Bundle savedInstanceState) {
    super.L0(savedInstanceState);

    l0_2 gridPresenter = new l0_2(1, false);
    rowsAdapter = new c_2(gridPresenter);
  }

  @Override
  public void b1() {
    super.b1();
    getViewModel().onPause();
    // "arg_category" is optional. Tracking stops only when the key is present, the same check g1
    // uses to start it, so every start has a matching stop.
    if (F() != null && F().containsKey("arg_category")) {
      Category category = F().getParcelable("arg_category");
      AnalyticsHelper.getInstance().stopCategoryTracking(category);
    }
  }

  @Override
  public void focusAudioShowDescription() {
    getBinding().titleText.requestFocus();
  }

  @Override public void g1() {
    super.g1();
    // This uses the same key check as b1, so tracking is never started without a later stop.
    if (F() != null && F().containsKey("arg_category")) {
      Category category = F().getParcelable("arg_category");
      AnalyticsHelper.getInstance().startCategoryTracking(B(), category);
    }
  }

  @Override public ViewModelBindingConfig getViewModelBindingConfig() {
    return new ViewModelBindingConfig(R.layout.tv_fragment_audio_detail, N1());
  }

  @Override public void goingFullscreen() {
    // detailFragment stays null until showDetailText has run at least once.
    if (detailFragment != null) {
      detailFragment.o2();
    }
  }

  @Override public void k1(View view, Bundle savedInstanceState) {
    i0_2 itemBridgeAdapter = new i0_2(rowsAdapter);
    itemBridgeAdapter.T(new i0_2.b_2() {
      @Override
      public void e(i0_2.d_2 viewHolder) {
        super.e(viewHolder);
        k1_2 rowViewHolder = (k1_2) viewHolder.d();
        rowViewHolder.H(rowViewHolder.n(viewHolder.e()), 1f);
      }
    });
    getBinding().gridView.setAdapter(itemBridgeAdapter);
    getBinding().gridView.setVerticalDPadMovementsListener(new FocusAwareVerticalGridView.VerticalDPadListener() {
      @Override public void onUpKey() {
        getViewModel().onAudioShowsFocusMoveUp();
      }
      // Left empty: only upward D-pad moves are passed to the view model.
      @Override public void onDownKey() {

      }
    });

    getViewModel().onBindView(this);
  }

  @Override public ToolbarConfig.Screens getToolbarScreen() {
    return ToolbarConfig.Screens.AUDIO_DETAIL;
  }

  @Override public void setupToolbar() {

  }

  /**
   * Rebuilds the whole list on each call. The presenter gets first and last flags by position:
   * with 3 episodes, index 0 is first and index 2 is last, and a single episode is both. width is
   * 0 if the grid has not been laid out yet.
   */
  @Override public void setEpisodes(List episodes) {
    rowsAdapter.s();
    int width = getBinding().gridView.getWidth();
    int playIndex = 0;
    for (Object episodeObj : episodes) {
      // Every element must be an EpisodeWrapper; anything else throws ClassCastException.
      EpisodeItemViewHolder.EpisodeWrapper wrapper = (EpisodeItemViewHolder.EpisodeWrapper) episodeObj;
      // This local rowsAdapter shadows the field. The field is reached below as this.rowsAdapter.
      c_2 rowsAdapter = new c_2(new EpisodeRowPresenter(getViewModel(), width, playIndex == 0, playIndex == episodes.size() - 1));
      rowsAdapter.q(wrapper);
      this.rowsAdapter.q(new k0_2(rowsAdapter));
      ++playIndex;
    }

    // After the loop playIndex equals the episode count, so an empty list takes the no-episodes
    // branch.
    if (playIndex > 0) {
      AnalyticsHelper.trackAudioShowEpisodes(getViewModel().audioShow.get());
    } else {
      AnalyticsHelper.trackAudioShowNoEpisodes();
    }
  }

  @Override public void showDetailText(String detailText) {
    detailFragment = DetailTextFragment.newInstance(detailText);
    detailFragment.z2(M1().T(), DetailTextFragment.class.getSimpleName());
  }

  /**
   * Always returns false, so the key is never consumed here. On back, playback is paused, the
   * surface cleared and the state reset, in that order.
   */
  public boolean handleKeyCode(int keyCode) {
    if (KeyEvent.KEYCODE_BACK == keyCode) {
      PlaybackManager.getInstance().pausePlayer();
      PlaybackManager.getInstance().clearSurface();
      PlaybackManager.getInstance().resetState();
    } else if (KeyEvent.KEYCODE_HOME == keyCode) {
      getViewModel().homePressed();
    }
    return false;
  }
}
