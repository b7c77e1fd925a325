package app.tv.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.e_2;

import org.pritetix.en.R;

/**
 * Error screen showing a message resource id, with a back button that finishes the activity.
 */
public class ErrorFragment extends e_2 {

  /**
   * The caller gets back the value of k() on the transaction built for containerId.
   */
  public static int showErrorDialog(FragmentActivity activity, int message, int containerId) {
    ErrorFragment errorFragment = ErrorFragment.newInstance(message);

    final View decorView = activity.getWindow().getDecorView();

    return activity.T().q()
        .v(containerId, errorFragment, null)
        .k();
  }

  private static ErrorFragment newInstance(int message) {
    ErrorFragment fragment = new ErrorFragment();
    Bundle args = new Bundle();
    args.putInt("message", message);
    fragment.U1(args);
    return fragment;
  }

  private void onBackClicked(View view) {
    M1().finish();
  }

  private void setupErrorView() {
    r2(d0().getString(R.string.app_name));
    z2(ResourcesCompat.getDrawable(d0(), 2131231264, N1().getTheme()));

    String message = "";
    try {
      // A missing "message" key uses tv_common_error. An id not found in resources falls back to
      // the same string.
      message = d0().getString(F().getInt("message", R.string.tv_common_error));
    } catch (Resources.NotFoundException e) {
      message = d0().getString(R.string.tv_common_error);
    }
    A2(message);
    y2(true);
    x2(d0().getString(R.string.tv_back));
    // Back finishes the hosting activity, not just this fragment.
    w2(this::onBackClicked);
  }

  @Override
  public void L0(Bundle savedInstanceState) {
    super.L0(savedInstanceState);
    setupErrorView();
  }
}
