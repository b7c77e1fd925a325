/*
 * Shows one guided-step settings screen, chosen by the integer extra guide_screen and added as the
 * root fragment of the window content. Each factory method sets that code plus the extras its
 * screen reads: 4 selects the primary language, 5 the primary region, and 6 shows a
 * recommended-update prompt with a title and message. Codes 1 to 3 have no dedicated factory and
 * are requested through createScreenIntent.
 */
package org.pritetix.leanback.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

import app.keys.ViewModelActivity;
import app.tv.fragment.ProxySettingsFragment;
import app.tv.fragment.PlaybackChoiceFragment;
import app.tv.fragment.AutoPlayFragment;
import app.tv.fragment.SelectPrimaryLanguageFragment;
import app.tv.fragment.SelectPrimaryRegionFragment;
import app.tv.fragment.RecommendedUpdateFragment;

/**
 * Holds one of guided step actions
 */
public class GuidedStepActivity extends ViewModelActivity {

  /**
   * A missing extra reads as false.
   */
  private boolean readBooleanExtra(String name) {
    return getIntent().getBooleanExtra(name, false);
  }

  /**
   * Any code can be passed here. For 4 to 6, the extras read by onCreate would be absent, so their
   * flags become false and the title and message null.
   */
  public static Intent createScreenIntent(Context context, int type) {
    return new Intent(context, GuidedStepActivity.class)
        .putExtra("guide_screen", type);
  }

  public static Intent createRecommendedUpdateIntent(Context context, String title, String message) {
    return new Intent(context, GuidedStepActivity.class)
        .putExtra("guide_screen", 6)
        .putExtra("recommended_update_title", title)
        .putExtra("recommended_update_message", message);
  }

  public static Intent createSelectLanguageIntent(Context context, boolean isUpdate, boolean isPreselected) {
    return new Intent(context, GuidedStepActivity.class)
        .putExtra("guide_screen", 4)
        .putExtra("select_language_is_update", isUpdate)
        .putExtra("select_language_is_preselected", isPreselected);
  }

  public static Intent createSelectRegionIntent(Context context, boolean isUpdate) {
    return new Intent(context, GuidedStepActivity.class)
        .putExtra("guide_screen", 5)
        .putExtra("select_region_is_update", isUpdate);
  }

  /**
   * Returns null when the extra is missing.
   */
  private String readStringExtra(String name) {
    return getIntent().getStringExtra(name);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getIntent().hasExtra("guide_screen")) {
      // A code outside 1 to 6 matches no case, and nothing is added to the content.
      switch (getIntent().getIntExtra("guide_screen", 0)) {
        case 1:
          GuidedStepSupportFragment.addAsRoot(this, new ProxySettingsFragment(), android.R.id.content);
          break;
        case 2:
          // The playback choice screen receives the entire extras bundle, so whatever the caller
          // put in the intent is passed through.
          GuidedStepSupportFragment.addAsRoot(this, PlaybackChoiceFragment.newInstance(getIntent().getExtras()), android.R.id.content);
          break;
        case 3:
          GuidedStepSupportFragment.addAsRoot(this, AutoPlayFragment.newInstance(), android.R.id.content);
          break;
        case 4:
          GuidedStepSupportFragment.addAsRoot(this,
              SelectPrimaryLanguageFragment.newInstance(readBooleanExtra("select_language_is_update"), readBooleanExtra("select_language_is_preselected")),
              android.R.id.content);
          break;
        case 5:
          GuidedStepSupportFragment.addAsRoot(this, SelectPrimaryRegionFragment.newInstance(readBooleanExtra("select_region_is_update")), android.R.id.content);
          break;
        case 6:
          GuidedStepSupportFragment.addAsRoot(this, RecommendedUpdateFragment.newInstance(readStringExtra("recommended_update_title"), readStringExtra("recommended_update_message")), android.R.id.content);
          break;
      }
    }
  }
}
