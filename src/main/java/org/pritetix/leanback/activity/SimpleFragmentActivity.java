/*
 * Opens one of several simple TV screens, picked by the target_screen extra: two pages of the
 * about fragment (0 and 1), search, or an error dialog. createIntent is private, so intents built
 * by this class carry only 1, 2, 3 or -1.
 */
package org.pritetix.leanback.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.pritetix.en.R;
import org.pritetix.utils.analytics.AnalyticsHelper;

import app.keys.ViewModelActivity;
import app.tv.fragment.ErrorFragment;
import app.tv.fragment.TvAboutFragment;
import app.tv.fragment.TvSearchFragment;

public class SimpleFragmentActivity extends ViewModelActivity {

  private static Intent createIntent(Context context, final int targetScreen) {
    final Intent intent = new Intent(context, SimpleFragmentActivity.class);
    intent.putExtra("target_screen", targetScreen);
    return intent;
  }

  public static Intent createFirstScreenIntent(final Context context) {
    return createIntent(context, 1);
  }

  /**
   * message is a string resource id; when it is absent, onCreate falls back to tv_common_error.
   */
  public static Intent createMessageIntent(final Context context, final int message) {
    return createIntent(context, -1).putExtra("message", message);
  }

  public static Intent createSecondScreenIntent(final Context context) {
    return createIntent(context, 2);
  }

  public static Intent createThirdScreenIntent(final Context context) {
    return createIntent(context, 3);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without the extra nothing is shown, while an unknown code shows the no-content error.
    if (getIntent().hasExtra("target_screen")) {
      switch (getIntent().getIntExtra("target_screen", 0)) {
        case 1:
          // Only the two about pages are tracked in analytics; search and errors are not.
          AnalyticsHelper.trackFirstScreen();
          TvAboutFragment.showFragment(this, 0, android.R.id.content);
          break;
        case 2:
          AnalyticsHelper.trackSecondScreen();
          TvAboutFragment.showFragment(this, 1, android.R.id.content);
          break;
        case 3:
          TvSearchFragment.showFragment(this, android.R.id.content);
          break;
        case -1:
          ErrorFragment.showErrorDialog(this, getIntent().getIntExtra("message", R.string.tv_common_error), android.R.id.content);
          break;
        default:
          ErrorFragment.showErrorDialog(this, R.string.tv_no_content_error, android.R.id.content);
      }
    }
  }
}
