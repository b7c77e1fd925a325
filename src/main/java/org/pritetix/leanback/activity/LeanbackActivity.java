/*
 * Home screen for the TV interface. It places the home fragment in the base frame and enqueues a
 * one-off news cast check.
 */
package org.pritetix.leanback.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.work.WorkManager;

import org.pritetix.en.R;
import org.pritetix.leanback.job.NewsCastCheckJob;

import app.keys.ViewModelActivity;
import app.tv.fragment.TvHomeFragment;

/**
 * Home activity - base leanback activity
 */
public class LeanbackActivity extends ViewModelActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tv_activity_base);

    // This enqueue runs on every onCreate, recreation included, while the home fragment is added
    // only on first creation.
    WorkManager.getInstance(this).enqueue(NewsCastCheckJob.createOneTimeRequest());

    if (savedInstanceState == null) {
      final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.tv_frame_content, TvHomeFragment.newInstance(getIntent().getExtras()));
      transaction.commit();
    }
  }

  /**
   * To support search from within the activity
   */
  @Override
  public boolean onSearchRequested() {
    // Search opens SimpleFragmentActivity on screen 3, and returning true marks the request as
    // handled.
    startActivity(SimpleFragmentActivity.createThirdScreenIntent(this));
    return true;
  }
}
