/*
 * Guided step for choosing the primary language. Its rows come from
 * SelectPrimaryLanguageTvViewModel, which is built from the fragment arguments and observed in
 * onCreate. Clicks go to the view model, and its three events drive navigation: going on to
 * service or region selection, recreating the activity after a language change, or finishing into
 * LeanbackActivity. Chartbeat tracking runs from onResume to onPause, but only once first launch
 * is finished.
 */
package app.tv.fragment;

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
import org.pritetix.leanback.activity.GuidedStepActivity;
import org.pritetix.leanback.activity.LeanbackActivity;
import org.pritetix.leanback.viewmodel.SelectPrimaryLanguageTvViewModel;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ViewModelUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.item.PrimaryLanguageItemViewModel;

import playback.PlaybackManager;

public class SelectPrimaryLanguageFragment extends GuidedStepSupportFragment {

  /**
   * Written only in createArgs; the view model receives the whole bundle.
   */
  private static final String KEY_IS_PRESELECTED = "KEY_IS_PRESELECTED";

  private boolean chartbeatTracked = false;
  private SelectPrimaryLanguageTvViewModel languageViewModel;

  private void finish() {
    exitToLeanback();
  }

  private void goToSelectPrimaryService(boolean hasService) {
    // With a service, the language picker restarts through GuidedStepActivity's intent in a
    // cleared new task and this activity finishes. Without one, the activity is recreated,
    // playback stops, and the region step is added with isUpdate false.
    if (hasService) {
      prepareForServiceSelection();

      Intent intent = GuidedStepActivity.createSelectLanguageIntent(requireContext(), false, true);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
      requireActivity().finish();
    } else {
      languageChanged();
      GuidedStepSupportFragment.add(getParentFragmentManager(), SelectPrimaryRegionFragment.newInstance(false));
    }
  }

  private void prepareForServiceSelection() {
  }

  private void addLanguageRow(List guidedActionList, PrimaryLanguageItemViewModel item) {
    // The row id is the service id, which is what the view model receives on click. All rows share
    // check set 11 as one radio group, checked from the item's isSelected.
    guidedActionList.add(
        new LanguageActionBuilder(requireActivity().getBaseContext())
            .viewModel(item)
            .id(item.getService().getId())
            .title(item.firstRow.get())
            .description(item.secondRow.get())
            .checkSetId(11)
            .checked(item.isSelected.get())
            .build()
    );
  }

  /**
   * The first-launch flag is set before leaving. Later onResume calls read it to decide whether
   * Chartbeat views are tracked.
   */
  private void exitToLeanback() {
    AppPreferences.setFirstLaunchFinished(true);
    Intent intent = new Intent(requireContext(), LeanbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    requireActivity().finish();
  }

  public void languageChanged() {
    // recreate() rebuilds the activity and its fragments, and then all playback is stopped.
    requireActivity().recreate();
    PlaybackManager.getInstance().stopAll();
  }

  /**
   * "key_is_update" is a literal, shared with SelectPrimaryRegionFragment.createArgs. The view
   * model is built from this bundle through getArguments().
   */
  static public Bundle createArgs(boolean isUpdate, boolean isPreselected) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("key_is_update", isUpdate);
    bundle.putBoolean(KEY_IS_PRESELECTED, isPreselected);
    return bundle;
  }

  private SelectPrimaryLanguageTvViewModel createViewModel() {
    // The bundle from createArgs is passed whole, so its key names must match what the view model
    // reads.
    return new SelectPrimaryLanguageTvViewModel(getArguments());
  }

  /**
   * The Void parameter lets this method and onFinishRequested observe the view model's events that
   * carry no value.
   */
  private void onLanguageChanged(Void o) {
    languageChanged();
  }

  private void onFinishRequested(Void o) {
    finish();
  }

  public static SelectPrimaryLanguageFragment newInstance(boolean isUpdate, boolean isPreselected) {
    final Bundle arguments = createArgs(isUpdate, isPreselected);

    final SelectPrimaryLanguageFragment fragment = new SelectPrimaryLanguageFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override public void onCreateActions(List actions, Bundle savedInstanceState) {
    // Items without a service are skipped, because addLanguageRow takes the row id from the
    // service.
    for (PrimaryLanguageItemViewModel item : (Iterable<PrimaryLanguageItemViewModel>) languageViewModel.languages) {
      if (item.getService() == null) {
        continue;
      }
      addLanguageRow(actions, item);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // onCreateActions reads languageViewModel, so it must be assigned and observed before any actions are
    // built.
    languageViewModel = (SelectPrimaryLanguageTvViewModel) ViewModelUtils.createViewModel(this, SelectPrimaryLanguageTvViewModel.class, this::createViewModel);
    languageViewModel.goToSelectPrimaryServiceEvent.observe(this, this::goToSelectPrimaryService);
    languageViewModel.languageChangedEvent.observe(this, this::onLanguageChanged);
    languageViewModel.finishEvent.observe(this, this::onFinishRequested);
    super.onCreate(savedInstanceState);
  }

  @Override public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
    String title = getString(R.string.select_language_title);
    // The same string fills both the title and the description slot.
    String breadcrumb = getString(R.string.select_language_title);
    Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.tv_ic_select_language_image, requireActivity().getTheme());
    return new GuidanceStylist.Guidance(title, breadcrumb, "", icon);
  }

  /**
   * A null action is not sent to the view model; it goes to the host's requireActivity().getSupportFragmentManager().popBackStack() instead.
   */
  @Override public void onGuidedActionClicked(GuidedAction action) {
    if(action != null) {
      languageViewModel.onGuidedActionClicked(action);
    } else {
      requireActivity().getSupportFragmentManager().popBackStack();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops only a view that onResume started, keeping start and stop paired.
    if(chartbeatTracked) {
      AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvSettingsLanguage);
    }
  }

  @Override public void onResume() {
    super.onResume();
    List actions = getActions();
    // Only the first checked action is passed to setSelectedActionPosition. If none matches, setSelectedActionPosition is not called.
    for (int i = 0; i < actions.size(); i++) {
      GuidedAction action = (GuidedAction) actions.get(i);
      if (action.isChecked()) {
        setSelectedActionPosition(i);
        break;
      }
    }
    // Chartbeat is tracked only once first launch has finished. The flag is kept so onPause stops
    // exactly what was started.
    chartbeatTracked = AppPreferences.isFirstLaunchFinished();
    if(chartbeatTracked) {
      AnalyticsHelper.getInstance().startChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvSettingsLanguage);
    }
  }
}
