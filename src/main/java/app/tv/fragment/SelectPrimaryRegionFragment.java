package app.tv.fragment;

import android.app.Activity;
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
import org.pritetix.leanback.activity.LeanbackActivity;
import org.pritetix.leanback.viewmodel.SelectPrimaryRegionTvViewModel;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ViewModelUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.item.PrimaryRegionItemViewModel;

import playback.PlaybackManager;

/**
 * Guided step listing regional services. goNextEvent leaves for LeanbackActivity.
 */
public class SelectPrimaryRegionFragment extends f_2 {

  private boolean chartbeatTracked = false;
  private SelectPrimaryRegionTvViewModel regionViewModel;

  /**
   * RESULT_OK is set only for a true result. Playback is stopped and the screen exits either way.
   */
  private void goNext(boolean result) {
    if (result) {
      M1().setResult(Activity.RESULT_OK);
    }
    PlaybackManager.getInstance().stopAll();
    exitToLeanback();
  }

  @Override
  public void G2(List actions, Bundle savedInstanceState) {
    // Items without a service are skipped because addRegionRow dereferences service.get().
    for (PrimaryRegionItemViewModel item : regionViewModel.services) {
      if (item.service.get() == null) {
        continue;
      }
      addRegionRow(actions, item);
    }
  }

  /**
   * "key_is_update" is the same literal used by SelectPrimaryLanguageFragment.
   */
  static public Bundle createArgs(boolean isUpdate) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("key_is_update", isUpdate);
    return bundle;
  }

  private SelectPrimaryRegionTvViewModel createViewModel() {
    return new SelectPrimaryRegionTvViewModel(F());
  }

  public static SelectPrimaryRegionFragment newInstance(boolean isUpdate) {
    final Bundle arguments = createArgs(isUpdate);

    final SelectPrimaryRegionFragment fragment = new SelectPrimaryRegionFragment();
    fragment.U1(arguments);
    return fragment;
  }

  /**
   * The action id is the service id, which the view model gets back through onGuidedActionClicked.
   */
  private void addRegionRow(List guidedActionList, PrimaryRegionItemViewModel item) {
    guidedActionList.add(
        new LanguageActionBuilder(M1().getBaseContext())
            .viewModel(item)
            .e(item.service.get().getId())
            .g(item.firstRow.get())
            .d(item.secondRow.get())
            .b(11)
            .c(item.isSelected.get())
            .h()
    );
  }

  private void exitToLeanback() {
    // Later g1 calls read this flag to decide whether Chartbeat views are tracked.
    AppPreferences.setFirstLaunchFinished(true);
    Intent intent = new Intent(N1(), LeanbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    h2(intent);
    M1().finish();
  }

  @Override public void L0(Bundle savedInstanceState) {
    // G2 reads regionViewModel, so it is assigned before super.L0.
    regionViewModel = (SelectPrimaryRegionTvViewModel) ViewModelUtils.createViewModel(this, SelectPrimaryRegionTvViewModel.class, this::createViewModel);
    regionViewModel.goNextEvent.observe(this, this::goNext);
    super.L0(savedInstanceState);
  }

  @Override
  public t_2.a_2 L2(Bundle savedInstanceState) {
    String title = j0(R.string.select_primary_service_title);
    String breadcrumb = j0(R.string.select_primary_service_description);
    Drawable icon = ResourcesCompat.getDrawable(d0(), R.drawable.tv_ic_select_primary_region, N1().getTheme());
    return new t_2.a_2(title, breadcrumb, "", icon);
  }

  @Override public void N2(u_2 action) {
    if(action != null) {
      regionViewModel.onGuidedActionClicked(action);
    } else {
      M1().T().g1();
    }
  }

  @Override
  public void b1() {
    super.b1();
    // Stops only a view that g1 started.
    if(chartbeatTracked) {
      AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvSettingsRegion);
    }
  }

  @Override public void g1() {
    super.g1();
    List actions = u2();
    for (int i = 0; i < actions.size(); i++) {
      u_2 action = (u_2) actions.get(i);
      if (action.C()) {
        c3(i);
        break;
      }
    }
    // Tracking starts only after first launch has finished. The flag keeps b1 in step with this
    // call.
    chartbeatTracked = AppPreferences.isFirstLaunchFinished();
    if(chartbeatTracked) {
      AnalyticsHelper.getInstance().startChartbeatView(B(), ChartbeatHelper.ChartbeatView.TvSettingsRegion);
    }
  }
}
