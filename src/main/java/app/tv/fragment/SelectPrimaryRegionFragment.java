/*
 * Guided step for choosing a primary region, with rows built from the services in
 * SelectPrimaryRegionTvViewModel. Clicks go to the view model, which answers through goNextEvent.
 * goNext then reports RESULT_OK when asked, stops all playback, marks first launch finished, opens
 * LeanbackActivity and finishes this activity. The view model is built from the arguments and
 * observed in onCreate before super.onCreate builds the actions, and Chartbeat tracking runs from
 * onResume to onPause once first launch is finished.
 */
package app.tv.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import org.pritetix.leanback.widget.LanguageActionBuilder;

import java.util.List;

import org.pritetix.en.R;
import org.pritetix.leanback.activity.LeanbackActivity;
import org.pritetix.leanback.viewmodel.SelectPrimaryRegionTvViewModel;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ViewModelUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.item.PrimaryRegionItemViewModel;

import playback.PlaybackManager;

public class SelectPrimaryRegionFragment extends GuidedStepSupportFragment {

  private boolean chartbeatTracked = false;
  private SelectPrimaryRegionTvViewModel regionViewModel;

  /**
   * Every goNext event leaves this screen. The result only decides whether RESULT_OK is set, and
   * false leaves the activity result unchanged.
   */
  private void goNext(boolean result) {
    if (result) {
      requireActivity().setResult(Activity.RESULT_OK);
    }
    PlaybackManager.getInstance().stopAll();
    exitToLeanback();
  }

  @Override
  public void onCreateActions(List actions, Bundle savedInstanceState) {
    // Items with a null service are skipped, because addRegionRow takes the row id from the
    // service.
    for (PrimaryRegionItemViewModel item : (Iterable<PrimaryRegionItemViewModel>) regionViewModel.services) {
      if (item.service.get() == null) {
        continue;
      }
      addRegionRow(actions, item);
    }
  }

  /**
   * Uses the same "key_is_update" literal as SelectPrimaryLanguageFragment.createArgs, with no
   * preselected flag.
   */
  static public Bundle createArgs(boolean isUpdate) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("key_is_update", isUpdate);
    return bundle;
  }

  private SelectPrimaryRegionTvViewModel createViewModel() {
    return new SelectPrimaryRegionTvViewModel(getArguments());
  }

  public static SelectPrimaryRegionFragment newInstance(boolean isUpdate) {
    final Bundle arguments = createArgs(isUpdate);

    final SelectPrimaryRegionFragment fragment = new SelectPrimaryRegionFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  private void addRegionRow(List guidedActionList, PrimaryRegionItemViewModel item) {
    // All region rows share check set 11 as one radio group, checked from the item's isSelected.
    guidedActionList.add(
        new LanguageActionBuilder(requireActivity().getBaseContext())
            .viewModel(item)
            .id(item.service.get().getId())
            .title(item.firstRow.get())
            .description(item.secondRow.get())
            .checkSetId(11)
            .checked(item.isSelected.get())
            .build()
    );
  }

  private void exitToLeanback() {
    // Later onResume calls read this flag to decide whether Chartbeat views are tracked.
    AppPreferences.setFirstLaunchFinished(true);
    // With CLEAR_TOP, an existing LeanbackActivity in the task has the activities above it closed
    // instead of a second copy being stacked on top.
    Intent intent = new Intent(requireContext(), LeanbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    requireActivity().finish();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // onCreateActions reads regionViewModel, so it is assigned before super.onCreate.
    regionViewModel = (SelectPrimaryRegionTvViewModel) ViewModelUtils.createViewModel(this, SelectPrimaryRegionTvViewModel.class, this::createViewModel);
    // goNextEvent carries the boolean that goNext receives as its result.
    regionViewModel.goNextEvent.observe(this, this::goNext);
    super.onCreate(savedInstanceState);
  }

  @Override
  public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
    String title = getString(R.string.select_primary_service_title);
    String breadcrumb = getString(R.string.select_primary_service_description);
    Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.tv_ic_select_primary_region, requireContext().getTheme());
    return new GuidanceStylist.Guidance(title, breadcrumb, "", icon);
  }

  @Override public void onGuidedActionClicked(GuidedAction action) {
    if(action != null) {
      // A null action pops the back stack instead of going to the view model.
      regionViewModel.onGuidedActionClicked(action);
    } else {
      requireActivity().getSupportFragmentManager().popBackStack();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops only a view that onResume started.
    if(chartbeatTracked) {
      AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvSettingsRegion);
    }
  }

  @Override public void onResume() {
    super.onResume();
    List actions = getActions();
    // Focus starts on the first checked region; if none is checked, the selection is left as it
    // is.
    for (int i = 0; i < actions.size(); i++) {
      GuidedAction action = (GuidedAction) actions.get(i);
      if (action.isChecked()) {
        setSelectedActionPosition(i);
        break;
      }
    }
    // Tracking starts only after first launch has finished. The flag keeps onPause in step with this
    // call.
    chartbeatTracked = AppPreferences.isFirstLaunchFinished();
    if(chartbeatTracked) {
      AnalyticsHelper.getInstance().startChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvSettingsRegion);
    }
  }
}
