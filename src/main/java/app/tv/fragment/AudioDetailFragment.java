/*
 * Shows an audio show's episodes on a TV screen as a vertical grid in which each episode is its
 * own single-item ListRow, and passes focus, key and dialog events between that grid and
 * AudioDetailViewModel. onCreate builds the outer row adapter, and onViewCreated attaches it to
 * the grid and only then binds the view model, which calls back through setEpisodes,
 * showDetailText, goingFullscreen and focusAudioShowDescription. The optional "arg_category"
 * argument drives category analytics, started in onResume and stopped in onPause. handleKeyCode
 * lets the host route Back and Home keys here, and it returns false on every path.
 */
package app.tv.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;

import app.ui.base2.BaseMvvmActivity;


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

import org.pritetix.leanback.widget.EpisodeRowPresenter;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public class AudioDetailFragment extends BaseMvvmActivity<AudioDetailBinding, AudioDetailViewModel, AudioDetailViewModel.IAudioDetailView>
    implements AudioDetailViewModel.IAudioDetailView {

  /**
   * Outer adapter holding one ListRow per episode. It is created in onCreate so it exists before
   * onViewCreated attaches it, and every setEpisodes call clears and refills it.
   */
  private ArrayObjectAdapter rowsAdapter;
  /**
   * Last dialog opened by showDetailText, which goingFullscreen dismisses; it stays null until a
   * detail text has been shown.
   */
  private DetailTextFragment detailFragment;

  public static AudioDetailFragment newInstance(Bundle arguments) {
    AudioDetailFragment fragment = new AudioDetailFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The false argument turns off the focus dimmer, so rows are not darkened when they lose
    // focus.
    ListRowPresenter gridPresenter = new ListRowPresenter(1, false);
    rowsAdapter = new ArrayObjectAdapter(gridPresenter);
  }

  @Override
  public void onPause() {
    super.onPause();
    getViewModel().onPause();
    // "arg_category" is optional. Tracking stops only when the key is present, the same check onResume
    // uses to start it, so every start has a matching stop.
    if (getArguments() != null && getArguments().containsKey("arg_category")) {
      Category category = getArguments().getParcelable("arg_category");
      AnalyticsHelper.getInstance().stopCategoryTracking(category);
    }
  }

  @Override
  public void focusAudioShowDescription() {
    getBinding().titleText.requestFocus();
  }

  @Override public void onResume() {
    super.onResume();
    // This uses the same key check as onPause, so tracking is never started without a later stop.
    if (getArguments() != null && getArguments().containsKey("arg_category")) {
      Category category = getArguments().getParcelable("arg_category");
      AnalyticsHelper.getInstance().startCategoryTracking(getActivity(), category);
    }
  }

  @Override public ViewModelBindingConfig getViewModelBindingConfig() {
    return new ViewModelBindingConfig(R.layout.tv_fragment_audio_detail, requireContext());
  }

  @Override public void goingFullscreen() {
    if (detailFragment != null) {
      detailFragment.dismiss();
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    ItemBridgeAdapter itemBridgeAdapter = new ItemBridgeAdapter(rowsAdapter);
    itemBridgeAdapter.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
      @Override
      public void onBind(ItemBridgeAdapter.ViewHolder viewHolder) {
        super.onBind(viewHolder);
        // The cast holds because setEpisodes adds only ListRows to the grid's adapter. Select
        // level 1f draws each row as fully selected, so unfocused episode rows keep full
        // brightness.
        RowPresenter rowViewHolder = (RowPresenter) viewHolder.getPresenter();
        rowViewHolder.setSelectLevel(rowViewHolder.getRowViewHolder(viewHolder.getViewHolder()), 1f);
      }
    });
    getBinding().gridView.setAdapter(itemBridgeAdapter);
    // Only Up is acted on, and it hands the focus move to the view model; the Down handler has an
    // empty body.
    getBinding().gridView.setVerticalDPadMovementsListener(new FocusAwareVerticalGridView.VerticalDPadListener() {
      @Override public void onUpKey() {
        getViewModel().onAudioShowsFocusMoveUp();
      }
      @Override public void onDownKey() {

      }
    });

    // The view model is bound after the adapter and key listener are set, so its callbacks find
    // the grid ready.
    getViewModel().onBindView(this);
  }

  @Override public ToolbarConfig.Screens getToolbarScreen() {
    return ToolbarConfig.Screens.AUDIO_DETAIL;
  }

  @Override public void setupToolbar() {

  }

  @Override public void setEpisodes(List episodes) {
    rowsAdapter.clear();
    // Width is read once and given to every row presenter; before the grid has been laid out it is
    // 0.
    int width = getBinding().gridView.getWidth();
    int playIndex = 0;
    for (Object episodeObj : episodes) {
      EpisodeItemViewHolder.EpisodeWrapper wrapper = (EpisodeItemViewHolder.EpisodeWrapper) episodeObj;
      // Each episode gets its own inner adapter (this local shadows the field) and a presenter
      // told whether it is the first and last row. For example, with 3 episodes, index 0 is first
      // and index 2 is last; a single episode is both.
      ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new EpisodeRowPresenter(getViewModel(), width, playIndex == 0, playIndex == episodes.size() - 1));
      rowsAdapter.add(wrapper);
      this.rowsAdapter.add(new ListRow(rowsAdapter));
      ++playIndex;
    }

    // After the loop playIndex equals the episode count, so this check separates a non-empty list
    // from an empty one for analytics.
    if (playIndex > 0) {
      AnalyticsHelper.trackAudioShowEpisodes(getViewModel().audioShow.get());
    } else {
      AnalyticsHelper.trackAudioShowNoEpisodes();
    }
  }

  @Override public void showDetailText(String detailText) {
    detailFragment = DetailTextFragment.newInstance(detailText);
    detailFragment.show(requireActivity().getSupportFragmentManager(), DetailTextFragment.class.getSimpleName());
  }

  /**
   * Back pauses the player, detaches its surface and resets playback state; Home goes to the view
   * model. No key is reported as consumed.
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
