package app.tv.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.leanback.app.f_2;
import androidx.leanback.widget.t_2;
import androidx.leanback.widget.u_2;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.pritetix.en.R;
import org.pritetix.utils.AppPreferences;

/**
 * Guided step with update and remind-later actions. Either choice finishes the activity.
 */
public class RecommendedUpdateFragment extends f_2 {

  private void remindLater() {
    // Stores the current time in milliseconds.
    AppPreferences.setLastUpdateDialogTime(new Date().getTime());
    M1().finish();
  }

  private void openStore() {
    final String appPackageName = N1().getPackageName();
    try {
      N1().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
    } catch (ActivityNotFoundException anfe) {
      N1().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
    }
    M1().finish();
  }

  private void addUpdateOption(List guidedActionList, long id, String title, boolean isCheckSet) {
    guidedActionList.add(
        new u_2.a_2(M1().getBaseContext())
            .e(id)
            .g(title)
            .b(11)
            .c(isCheckSet)
            .h()
    );
  }

  public static RecommendedUpdateFragment newInstance(String title, String message) {
    RecommendedUpdateFragment fragment = new RecommendedUpdateFragment();
    Bundle bundle = new Bundle();
    // Stored with putSerializable but read with getString. A missing or null value makes L2 use
    // the default strings.
    bundle.putSerializable("ARG_TITLE", title);
    bundle.putSerializable("ARG_MESSAGE", message);
    fragment.U1(bundle);
    return fragment;
  }

  @Override
  public void G2(List actions, Bundle savedInstanceState) {
    // Ids 0 and 1 must match the cases in N2. Any other id does nothing.
    addUpdateOption(actions, 0, j0(R.string.recommended_update_update), false);
    addUpdateOption(actions, 1, j0(R.string.recommended_update_remind_later), false);
  }

  @Override
  public t_2.a_2 L2(Bundle savedInstanceState) {
    Bundle bundle = F();
    // Throws NullPointerException if the fragment has no arguments bundle.
    Objects.requireNonNull(bundle);
    String title = bundle.getString("ARG_TITLE") != null ? bundle.getString("ARG_TITLE") : j0(R.string.recommended_update_alert_title);
    String breadcrumb = bundle.getString("ARG_MESSAGE") != null ? bundle.getString("ARG_MESSAGE") : j0(R.string.recommended_update_alert_desc);
    return new t_2.a_2(title, breadcrumb, "", null);
  }

  @Override
  public void N2(u_2 action) {
    if (action != null) {
      int actionId = (int) action.c();
      switch (actionId) {
        case 0:
          openStore();
          break;
        case 1:
          remindLater();
          break;
      }
    } else {
      M1().T().g1();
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
  }
}
