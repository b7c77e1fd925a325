/*
 * Drives a video detail screen whose view model pushes state through the IDetailView callbacks:
 * setEpisodes fills a single row of episode cards, registerVideoView and setAspectRatio bind the
 * shared PlaybackManager to the layout's videoView, and showDetailText and goingFullscreen open
 * and dismiss a text dialog. rowsAdapter, made in onCreate, is bridged into episodesGrid in
 * onViewCreated, where every row gets the same click listener, and only then is the view handed to
 * the view model. Clicking an episode card only asks the view model to select it.
 */
package app.tv.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

import playback.PlaybackManager;


import org.pritetix.leanback.widget.CardPresenter;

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

  /**
   * Holds at most one ListRow, the episode row built by setEpisodes.
   */
  private ArrayObjectAdapter rowsAdapter;
  /**
   * Last dialog opened by showDetailText, kept so goingFullscreen can dismiss it.
   */
  private DetailTextFragment detailsFragment;

  /**
   * D-pad up drops focus from the grid but returns false, so the key still goes on to normal
   * handling.
   */
  private boolean onUpKeyIntercepted(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
      (getBinding()).episodesGrid.clearFocus();
    }

    return false;
  }

  /**
   * Posted with a 100 ms delay from episodeSelected; clearRowsFocus, posted from setEpisodes, does
   * the same.
   */
  private void clearRowsFocusLater() {
    (getBinding()).episodesGrid.clearFocus();
  }

  private void clearRowsFocus() {
    (getBinding()).episodesGrid.clearFocus();
  }

  /**
   * Shared by every row bound in onViewCreated. Items that are not a Video are ignored in onVideoClicked.
   */
  private OnItemViewClickedListener itemClickListener = (itemViewHolder, item, rowViewHolder, row) -> {
    onVideoClicked(itemViewHolder, item, rowViewHolder, row);
  };

  /**
   * What selecting a video does is left to the view model; nothing is played from here.
   */
  private void onVideoClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
    if (item instanceof Video) {
      Video video = (Video) item;

      ((VideoDetailViewModel) getViewModel()).selectVideo(video);
    }
  }

  public static VideoDetailFragment newInstance(Bundle arguments) {
    VideoDetailFragment fragment = new VideoDetailFragment();
    fragment.setArguments(arguments);

    return fragment;
  }

  /**
   * Every key resets the view model's counter and false is returned, so no key is consumed here.
   */
  public boolean handleKeyCode(int keyCode) {
    // Back stops playback before leaving: pause, release the surface, then reset PlaybackManager's
    // state.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      PlaybackManager.getInstance().pausePlayer();
      PlaybackManager.getInstance().clearSurface();
      PlaybackManager.getInstance().resetState();
    } else if (keyCode == KeyEvent.KEYCODE_HOME) {
      ((VideoDetailViewModel) getViewModel()).homePressed();
    }

    ((VideoDetailViewModel) getViewModel()).resetCounter();

    return false;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Made in onCreate because onViewCreated wraps it in the grid's bridge adapter and setEpisodes
    // fills it.
    rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter(1));
  }

  @Override public void onPause() {
    super.onPause();

    ((VideoDetailViewModel) getViewModel()).onPause();

    // Stops category tracking only when arguments carry arg_category, matching the start in onResume.
    if (getArguments() != null && getArguments().containsKey("arg_category")) {
      Category category = UiUtils.getParcelableCompat(getArguments(), "arg_category", Category.class);
      AnalyticsHelper.getInstance().stopCategoryTracking(category);
    }
  }

  /**
   * Focus is cleared after 100 ms, then every card of the episode row is rebound.
   */
  @Override public void episodeSelected() {
    if (getBinding() != null && (getBinding()).episodesGrid != null) {
      (getBinding()).episodesGrid.postDelayed(this::clearRowsFocusLater, 100);
    }

    // Expects setEpisodes to have added the row; for 8 episodes the change covers positions 0 to
    // 7, so each card is redrawn.
    ListRow row = (ListRow) rowsAdapter.get(0);
    if (row != null) {
      ArrayObjectAdapter adapter = (ArrayObjectAdapter) row.getAdapter();

      if (adapter.size() > 0) {
        adapter.notifyItemRangeChanged(0, adapter.size());
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    getBinding().controlsLayout.requestFocus();

    // The category is read from the arguments on each resume rather than stored.
    if (getArguments() != null && getArguments().containsKey("arg_category")) {
      Category category = UiUtils.getParcelableCompat(getArguments(), "arg_category", Category.class);
      AnalyticsHelper.getInstance().startCategoryTracking(getActivity(), category);
    }
  }

  @Override public ViewModelBindingConfig getViewModelBindingConfig() {
    return new ViewModelBindingConfig(R.layout.tv_fragment_video_detail, this.requireContext());
  }

  @Override public void goingFullscreen() {
    if (detailsFragment != null) {
      detailsFragment.dismiss();
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {

    // The intercept acts only on D-pad up; see onUpKeyIntercepted.
    if (getBinding() != null && (getBinding()).episodesGrid != null) {
      (getBinding()).episodesGrid.setOnKeyInterceptListener(event -> onUpKeyIntercepted(event));
    }

    // The bridge adapter turns rowsAdapter's ListRows into views in episodesGrid; each bound row
    // receives the shared click listener and select level 1f, the fully selected level, so rows
    // are not drawn dimmed.
    ItemBridgeAdapter adapter = new ItemBridgeAdapter(rowsAdapter);
    adapter.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {

      @Override public void onBind(ItemBridgeAdapter.ViewHolder holder) {
        super.onBind(holder);

        RowPresenter r = (RowPresenter) holder.getPresenter();
        RowPresenter.ViewHolder vh = r.getRowViewHolder(holder.getViewHolder());

        // add onClick listener
        vh.setOnItemViewClickedListener(itemClickListener);
        r.setSelectLevel(vh, 1f);
      }
    });

    (getBinding()).episodesGrid.setAdapter(adapter);
    (getBinding()).favoriteButton.requestFocus();

    ((VideoDetailViewModel) getViewModel()).onBindView(this);
  }

  /**
   * Counterpart of clearSurface, which handleKeyCode calls on back.
   */
  @Override public void registerVideoView() {
    PlaybackManager.getInstance().attachSurface((getBinding()).videoView);
  }

  @Override public void setAspectRatio(float videoAR) {
    (getBinding()).videoView.setVideoWidthHeightRatio(videoAR);
  }

  @Override public ToolbarConfig.Screens getToolbarScreen() {
    return null;
  }

  @Override public void setupToolbar() {

  }

  @Override public void setEpisodes(List episodes, int titleResId) {
    // Each call replaces the whole row: the old row is dropped and a new card adapter styled with
    // RelatedCardStyle is filled with the episodes.
    rowsAdapter.clear();

    // Header
    HeaderItem headerItem = new HeaderItem(getString(titleResId));

    ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new CardPresenter(requireContext(), R.style.RelatedCardStyle));
    listRowAdapter.addAll(0, episodes);
    rowsAdapter.add(new ListRow(headerItem, listRowAdapter));

    if (getBinding() != null && (getBinding()).episodesGrid != null) {
      (getBinding()).episodesGrid.postDelayed(this::clearRowsFocus, 100);
    }

    // Analytics reports the view model's category when there are episodes and a no-episodes event
    // otherwise.
    if (episodes.size() > 0) {
      AnalyticsHelper.trackEpisodesLoaded(((VideoDetailViewModel) getViewModel()).category.get());
    } else {
      AnalyticsHelper.trackNoEpisodes();
    }
  }

  /**
   * The dialog is shown in the activity's support fragment manager, and the reference is kept so
   * goingFullscreen can dismiss it.
   */
  @Override public void showDetailText(String subtitle) {
    detailsFragment = DetailTextFragment.newInstance(subtitle);
    detailsFragment.show(requireActivity().getSupportFragmentManager(), DetailTextFragment.class.getSimpleName());
  }
}
