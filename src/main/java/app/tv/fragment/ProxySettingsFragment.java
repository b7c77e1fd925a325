package app.tv.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.leanback.app.f_2;
import androidx.leanback.widget.t_2;
import androidx.leanback.widget.u_2;

import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.utils.proxy.ProxyConnection;

/**
 * Guided step offering the AUTO and OFF proxy modes. Choosing one applies it and finishes the
 * activity.
 */
public class ProxySettingsFragment extends f_2 {

  /**
   * The id is the ProxyConnection value. N2 reads it back through action.c() cast to int and
   * ProxyConnection.fromValue.
   */
  private void addProxyOption(List guidedActionList, long id, String title, boolean isCheckSet) {
    guidedActionList.add(
            new u_2.a_2(M1().getBaseContext())
                    .e(id)
                    .g(title)
                    .c(isCheckSet)
                    .b(10)
                    .h()
    );
  }

  @Override
  public void G2(List actions, Bundle savedInstanceState) {
    ProxyConnection currentType = AppPreferences.getProxyConnection();
    // At most one option is checked. If the stored type is neither AUTO nor OFF, none is.
    addProxyOption(actions, ProxyConnection.AUTO.getValue(), ProxyConnection.AUTO.getTitle(N1()), ProxyConnection.AUTO.equals(currentType));
    addProxyOption(actions, ProxyConnection.OFF.getValue(), ProxyConnection.OFF.getTitle(N1()), ProxyConnection.OFF.equals(currentType));
  }

  @Override
  public t_2.a_2 L2(Bundle savedInstanceState) {
    String title = j0(R.string.settings_proxy);
    String breadcrumb = j0(R.string.proxy_dialog_comment);
    Drawable icon = ResourcesCompat.getDrawable(d0(), R.drawable.ic_vpn_key_white_96dp, N1().getTheme());

    // Fires each time L2 runs, not once per visit.
    AnalyticsHelper.trackProxySettingsOpened();
    return new t_2.a_2(title, breadcrumb, "", icon);
  }

  @Override
  public void N2(u_2 action) {
    if (action != null) {
      // fromValue gets the same id in both calls, so the tracked mode matches the one applied.
      RfeApplication.getInstance().getPushManager().setProxyConnection(ProxyConnection.fromValue((int) action.c()));
      if (ProxyConnection.fromValue((int) action.c()).equals(ProxyConnection.AUTO)) {
        AnalyticsHelper.trackProxyAuto();
      } else {
        AnalyticsHelper.trackProxyOff();
      }
      M1().finish();
    } else {
      M1().T().g1();
    }
  }

  @Override public void b1() {
    super.b1();
    // Stopped unconditionally, to pair with the unconditional start in g1.
    AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.TvSettingsProxy);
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
    AnalyticsHelper.getInstance().startChartbeatView(B(), ChartbeatHelper.ChartbeatView.TvSettingsProxy);
  }
}
