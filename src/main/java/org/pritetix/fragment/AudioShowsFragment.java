/*
 * Lists audio shows in a grid with pull-to-refresh, retry buttons on the empty and offline
 * layouts, and a menu item that opens the audio schedule. The view model drives the screen through
 * the view interface. It reports offline or online data, which shows or hides the host's offline
 * bar, and it asks for toasts and for a show's detail or about page to be opened. Pull-to-refresh
 * and both retry buttons all route back into view-model load methods. Analytics view tracking
 * starts on resume and ends on pause, with isMyShows choosing which view is tracked.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.base2.BaseMvvmActivity;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import app.databinding2.AudioShowsBinding;

import org.pritetix.activity.AboutShowPageActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.AudioShowsViewModel;

import app.ui.host.Scrollable;

public class AudioShowsFragment
    extends BaseMvvmActivity<AudioShowsBinding, AudioShowsViewModel, AudioShowsViewModel.IAudioShowsView>
    implements AudioShowsViewModel.IAudioShowsView, SwipeRefreshLayout.OnRefreshListener, Scrollable {

  /**
   * Last toast shown, kept so that a new message can cancel it instead of waiting behind it.
   */
  private Toast toast;
  private boolean myNews;

  public static Bundle buildArgs(String title, boolean myNews) {
    Bundle args = new Bundle();
    args.putString("arg_title", title);
    args.putBoolean("arg_my_news", myNews);
    return args;
  }

  @Override
  public ViewModelBindingConfig getViewModelBindingConfig() {
    return new ViewModelBindingConfig(R.layout.fragment_audio_shows, getContext());
  }

  @Override
  public void setupToolbar() {
    getBinding().recyclerView.smoothScrollToPosition(0);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // True only when a restored state holds arg_my_news set to true; a first creation has no saved
    // state, so the flag starts false.
    myNews = savedInstanceState != null && savedInstanceState.getBoolean("arg_my_news", false);

    getBinding().refreshLayout.setOnRefreshListener(this);
    getBinding().refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));

    // Both helpers find their retry buttons by id in the inflated layout, so the layout must
    // contain both buttons, or findViewById returns null and setting the listener throws.
    setupOfflineRetry();
    setupEmptyRetry();
    setupGridLayout();
  }

  @Override
  public ToolbarConfig.Screens getToolbarScreen() {
    return ToolbarConfig.Screens.AUDIO_SHOWS;
  }

  @Override
  public void onOfflineData() {
    getHostCallbacks().showOfflineBar();
  }

  @Override
  public void onOnlineDataLoaded() {
    getHostCallbacks().dismissOfflineBar();
  }

  @Override
  public void scrollUp() {
    // Targets the same position 0 as setupToolbar, but asks the layout manager directly and passes
    // a null RecyclerView.State.
    getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
  }

  @Override
  public void showAbout(Category show) {
    startActivity(AboutShowPageActivity.builder(getActivity(), AboutShowFragment.class)
        .withArguments(AboutShowFragment.newArguments(show, true))
        .withToolbar(true)
        .withTransparentToolbar(true)
        .build()
    );

    // The custom slide-fade entry animation applies only while this fragment still has an
    // activity; the exit animation id 0 means the leaving screen gets none.
    if (getActivity() != null) {
      getActivity().overridePendingTransition(R.anim.af_slide_fade_in_top, 0);
    }
  }

  @Override
  public void openShowDetail(Category show) {
    startActivity(SimpleFragmentActivity.createBuilder(getActivity(), AudioShowDetailFragment.class)
            .withArguments(AudioShowDetailFragment.createArguments(show))
            .withTheme(R.style.AppTheme_DarkTheme)
            .build());
  }

  @Override
  public void showMessage(int resId) {
    // Cancelling the previous toast replaces it at once, so several quick messages don't queue one
    // after another.
    if (this.toast != null) {
      this.toast.cancel();
    }
    // With no context, for instance once detached, nothing new is shown, and any earlier toast has
    // already been cancelled.
    if (getContext() != null) {
      this.toast = Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT);
      this.toast.show();
    }
  }

  @Override
  public void onRefresh() {
    // A null view model turns the pull into a no-op.
    if (getViewModel() != null) {
      getViewModel().onRefresh();
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // isMyShows picks the favourite-audio view over the general programs view; onResume uses the
    // same test, so each pause leaves the view its resume opened.
    if (getViewModel().isMyShows()) {
      AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.FavoriteAudio);
    } else {
      AnalyticsHelper.getInstance().leaveChartbeatView(ChartbeatHelper.ChartbeatView.AudioPrograms);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    if (getViewModel().isMyShows()) {
      AnalyticsHelper.getInstance().trackChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.FavoriteAudio);
    } else {
      AnalyticsHelper.getInstance().trackChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.AudioPrograms);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the schedule item is handled here; every other item goes to the base class.
    if (item.getItemId() == R.id.menu_media_schedule) {
      openSchedule();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void openSchedule() {
    startActivity(SimpleFragmentActivity.createBuilder(getActivity(), AudioScheduleFragment.class)
            .withTheme(R.style.AppTheme_DarkTheme)
            .build());
  }

  private void setupGridLayout() {
    // UiUtils derives the count from the minimum item width resource, once per view creation, so a
    // new width takes effect only when the view is rebuilt.
    int columnCount = UiUtils.getColumnCountForWidth(R.dimen.item_media_show_audio_min_width);
    GridLayoutManager manager = new GridLayoutManager(getContext(), columnCount);
    getBinding().recyclerView.setLayoutManager(manager);
  }

  private void setupEmptyRetry() {
    getBinding().getRoot().findViewById(R.id.empty_layout_retry_button)
        .setOnClickListener(this::onEmptyRetryClicked);
  }

  private void setupOfflineRetry() {
    getBinding().getRoot().findViewById(R.id.offline_layout_retry_button)
        .setOnClickListener(this::onOfflineRetryClicked);
  }

  /**
   * The empty-state and offline retry paths both trigger the same full reload through
   * loadAudioShows.
   */
  private void onEmptyRetryClicked(View v) {
    getViewModel().loadAudioShows();
  }

  private void onOfflineRetryClicked(View v) {
    getViewModel().loadAudioShows();
  }
}
