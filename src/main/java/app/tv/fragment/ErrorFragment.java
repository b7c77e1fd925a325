/*
 * Shows a leanback error screen with the app name as its title, a fixed image, a message looked up
 * from a string resource id in the arguments, and a back button that finishes the hosting
 * activity. showErrorDialog builds an instance through newInstance and replaces whatever is in the
 * given container with it.
 */
package app.tv.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.ErrorSupportFragment;

import org.pritetix.en.R;

public class ErrorFragment extends ErrorSupportFragment {

  /**
   * The caller gets back the value of commit() on the transaction built for containerId.
   */
  public static int showErrorDialog(FragmentActivity activity, int message, int containerId) {
    ErrorFragment errorFragment = ErrorFragment.newInstance(message);

    final View decorView = activity.getWindow().getDecorView();

    return activity.getSupportFragmentManager().beginTransaction()
        .replace(containerId, errorFragment, null)
        .commit();
  }

  private static ErrorFragment newInstance(int message) {
    ErrorFragment fragment = new ErrorFragment();
    Bundle args = new Bundle();
    args.putInt("message", message);
    fragment.setArguments(args);
    return fragment;
  }

  private void onBackClicked(View view) {
    // Back finishes the whole activity instead of popping this fragment.
    requireActivity().finish();
  }

  private void setupErrorView() {
    setTitle(getResources().getString(R.string.app_name));
    setImageDrawable(ResourcesCompat.getDrawable(getResources(), 2131231264, requireContext().getTheme()));

    String message = "";
    try {
      // When "message" is absent, getInt returns the generic error id. An id that does not resolve
      // throws NotFoundException, and the catch shows the same generic text.
      message = getResources().getString(getArguments().getInt("message", R.string.tv_common_error));
    } catch (Resources.NotFoundException e) {
      message = getResources().getString(R.string.tv_common_error);
    }
    setMessage(message);
    setDefaultBackground(true);
    setButtonText(getResources().getString(R.string.tv_back));
    setButtonClickListener(this::onBackClicked);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The error view is filled in onCreate from the arguments set by newInstance, before any view
    // exists.
    setupErrorView();
  }
}
