/*
 * Guided settings step for choosing between the AUTO and OFF proxy connection modes.
 * onCreateActions builds one action per mode and checks the mode saved in AppPreferences, and
 * onResume moves the selection to that checked action. A click passes the chosen mode to the push
 * manager, logs it and finishes the activity. Chartbeat view tracking runs from onResume to
 * onPause.
 */
package app.tv.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.utils.proxy.ProxyConnection;

public class ProxySettingsFragment extends GuidedStepSupportFragment {

  /**
   * The id is the ProxyConnection value. onGuidedActionClicked reads it back through action.getId() cast to int and
   * ProxyConnection.fromValue.
   */
  private void addProxyOption(List guidedActionList, long id, String title, boolean isCheckSet) {
    // Both options share check set 10 and act as one radio group, so checking one unchecks the
    // other.
    guidedActionList.add(
            new GuidedAction.Builder(requireActivity().getBaseContext())
                    .id(id)
                    .title(title)
                    .checked(isCheckSet)
                    .checkSetId(10)
                    .build()
    );
  }

  @Override
  public void onCreateActions(List actions, Bundle savedInstanceState) {
    // Each option is checked only if the saved mode equals it; any other saved value leaves both
    // unchecked.
    ProxyConnection currentType = AppPreferences.getProxyConnection();
    addProxyOption(actions, ProxyConnection.AUTO.getValue(), ProxyConnection.AUTO.getTitle(requireContext()), ProxyConnection.AUTO.equals(currentType));
    addProxyOption(actions, ProxyConnection.OFF.getValue(), ProxyConnection.OFF.getTitle(requireContext()), ProxyConnection.OFF.equals(currentType));
  }

  @Override
  public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
    String title = getString(R.string.settings_proxy);
    String breadcrumb = getString(R.string.proxy_dialog_comment);
    Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_vpn_key_white_96dp, requireContext().getTheme());

    // Fires each time onCreateGuidance runs, not once per visit.
    AnalyticsHelper.trackProxySettingsOpened();
    // The dialog comment goes into the description slot of Guidance, and the breadcrumb is empty.
    return new GuidanceStylist.Guidance(title, breadcrumb, "", icon);
  }

  @Override
  public void onGuidedActionClicked(GuidedAction action) {
    if (action != null) {
      // The id is mapped back to a mode twice, once to apply it and once to choose the analytics
      // event; every mode other than AUTO is logged as off.
      RfeApplication.getInstance().getPushManager().setProxyConnection(ProxyConnection.fromValue((int) action.getId()));
      if (ProxyConnection.fromValue((int) action.getId()).equals(ProxyConnection.AUTO)) {
        AnalyticsHelper.trackProxyAuto();
      } else {
        AnalyticsHelper.trackProxyOff();
      }
      requireActivity().finish();
    } else {
      // A null action pops the back stack instead of finishing the activity.
      requireActivity().getSupportFragmentManager().popBackStack();
    }
  }

  @Override public void onPause() {
    super.onPause();
    // Stopped unconditionally, to pair with the unconditional start in onResume.
    AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvSettingsProxy);
  }

  @Override public void onResume() {
    super.onResume();
    List actions = getActions();
    // Focus starts on the first checked mode; if none is checked, the default position is kept.
    for (int i = 0; i < actions.size(); i++) {
      GuidedAction action = (GuidedAction) actions.get(i);
      if (action.isChecked()) {
        setSelectedActionPosition(i);
        break;
      }
    }
    AnalyticsHelper.getInstance().startChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TvSettingsProxy);
  }
}
