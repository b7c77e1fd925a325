package app.tv.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.leanback.app.f_2;
import androidx.leanback.widget.t_2;
import androidx.leanback.widget.u_2;

import components.LanguageActionBuilder;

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

/**
 * Guided step listing languages. The view model events decide whether to move to service
 * selection, recreate, or leave for LeanbackActivity.
 */
public class SelectPrimaryLanguageFragment extends f_2 {

  private static final String KEY_IS_PRESELECTED = "KEY_IS_PRESELECTED";

  private boolean chartbeatTracked = false;
  private SelectPrimaryLanguageTvViewModel languageViewModel;

  private void finish() {
    exitToLeanback();
  }

  /**
   * With a service, service selection opens in a new, cleared task and this activity finishes.
   * Without one, the activity is recreated and playback stopped before the region fragment
   * (isUpdate false) is passed on.
   */
  private void goToSelectPrimaryService(boolean hasService) {
    if (hasService) {
      prepareForServiceSelection();

      Intent intent = GuidedStepActivity.createSelectLanguageIntent(N1(), false, true);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      h2(intent);
      M1().finish();
    } else {
      languageChanged();
      f_2.l2(O1(), SelectPrimaryRegionFragment.newInstance(false));
    }
  }

  private void prepareForServiceSelection() {
  }

  /**
   * The action id is the service id, which the view model gets back through onGuidedActionClicked.
   * The checked state comes from item.isSelected.
   */
  private void addLanguageRow(List guidedActionList, PrimaryLanguageItemViewModel item) {
    guidedActionList.add(
        new LanguageActionBuilder(M1().getBaseContext())
            .viewModel(item)
            .e(item.getService().getId())
            .g(item.firstRow.get())
            .d(item.secondRow.get())
            .b(11)
            .c(item.isSelected.get())
            .h()
    );
  }

  /**
   * The first-launch flag is set before leaving. Later g1 calls read it to decide whether
   * Chartbeat views are tracked.
   */
  private void exitToLeanback() {
    AppPreferences.setFirstLaunchFinished(true);
    Intent intent = new Intent(N1(), LeanbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    h2(intent);
    M1().finish();
  }

  public void languageChanged() {
    M1().recreate();
    PlaybackManager.getInstance().stopAll();
  }

  /**
   * "key_is_update" is a literal, shared with SelectPrimaryRegionFragment.createArgs. The view
   * model is built from this bundle through F().
   */
  static public Bundle createArgs(boolean isUpdate, boolean isPreselected) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("key_is_update", isUpdate);
    bundle.putBoolean(KEY_IS_PRESELECTED, isPreselected);
    return bundle;
  }

  private SelectPrimaryLanguageTvViewModel createViewModel() {
    return new SelectPrimaryLanguageTvViewModel(F());
  }

  private void onLanguageChanged(Void o) {
    languageChanged();
  }

  private void onFinishRequested(Void o) {
    finish();
  }

  public static SelectPrimaryLanguageFragment newInstance(boolean isUpdate, boolean isPreselected) {
    final Bundle arguments = createArgs(isUpdate, isPreselected);

    final SelectPrimaryLanguageFragment fragment = new SelectPrimaryLanguageFragment();
    fragment.U1(arguments);
    return fragment;
  }

  @Override public void G2(List actions, Bundle savedInstanceState) {
    // Items without a service are skipped because addLanguageRow dereferences getService().
    for (PrimaryLanguageItemViewModel item : languageViewModel.languages) {
      if (item.getService() == null) {
        continue;
      }
      addLanguageRow(actions, item);
    }
  }

  @Override public void L0(Bundle savedInstanceState) {
    // G2 reads languageViewModel, so it must be assigned and observed before any actions are
    // built.
    languageViewModel = (SelectPrimaryLanguageTvViewModel) ViewModelUtils.createViewModel(this, SelectPrimaryLanguageTvViewModel.class, this::createViewModel);
    languageViewModel.goToSelectPrimaryServiceEvent.observe(this, this::goToSelectPrimaryService);
    languageViewModel.languageChangedEvent.observe(this, this::onLanguageChanged);
    languageViewModel.finishEvent.observe(this, this::onFinishRequested);
    super.L0(savedInstanceState);
  }

  @Override public t_2.a_2 L2(Bundle savedInstanceState) {
    String title = j0(R.string.select_language_title);
    String breadcrumb = j0(R.string.select_language_title);
    Drawable icon = ResourcesCompat.getDrawable(d0(), R.drawable.tv_ic_select_language_image, M1().getTheme());
    return new t_2.a_2(title, breadcrumb, "", icon);
  }

  /**
   * A null action is not sent to the view model; it goes to the host's M1().T().g1() instead.
   */
  @Override public void N2(u_2 action) {
    if(action != null) {
      languageViewModel.onGuidedActionClicked(action);
    } else {
      M1().T().g1();
    }
  }

  @Override
  public void b1() {
    super.b1();
    // Stops only a view that g1 started, keeping start and stop paired.
    if(chartbeatTracked) {
      AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvSettingsLanguage);
    }
  }

  @Override public void g1() {
    super.g1();
    List actions = u2();
    // Only the first action with C() true is passed to c3. If none matches, c3 is not called.
    for (int i = 0; i < actions.size(); i++) {
      u_2 action = (u_2) actions.get(i);
      if (action.C()) {
        c3(i);
        break;
      }
    }
    // Chartbeat is tracked only once first launch has finished. The flag is kept so b1 stops
    // exactly what was started.
    chartbeatTracked = AppPreferences.isFirstLaunchFinished();
    if(chartbeatTracked) {
      AnalyticsHelper.getInstance().startChartbeatView(B(), ChartbeatHelper.ChartbeatView.TvSettingsLanguage);
    }
  }
}
