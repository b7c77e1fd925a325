/*
 * Hosts an AudioDetailFragment for the Category passed in the intent extras. Remote key presses go
 * to that fragment first.
 */
package org.pritetix.leanback.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import eu.inloop.viewmodel.IViewModelProvider;

import org.pritetix.en.R;
import org.pritetix.model.entity.Category;

import app.keys.ViewModelActivity;
import app.tv.fragment.AudioDetailFragment;

/**
 * Audio detail activity
 */
public class AudioDetailActivity extends ViewModelActivity implements IViewModelProvider {

  private AudioDetailFragment fragment;

  public static Intent createIntent(Context context, Category item) {
    return new Intent(context, AudioDetailActivity.class).putExtra("arg_category", item);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tv_activity_base);

    if (savedInstanceState == null) {
      fragment = AudioDetailFragment.newInstance(getIntent().getExtras());
      final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.tv_frame_content, fragment);
      transaction.commit();
    } else {
      // After recreation the fragment manager has already restored the fragment, so it is looked
      // up here; adding another would stack a second copy.
      fragment = (AudioDetailFragment) getSupportFragmentManager().findFragmentById(R.id.tv_frame_content);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (fragment != null) {
      // Keys the fragment handles are consumed, and anything else reaches the default activity
      // handling.
      if (fragment.handleKeyCode(keyCode)) {
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onUserLeaveHint() {
    super.onUserLeaveHint();
    if (fragment != null) {
      // Leaving the app is reported to the fragment as a HOME key press, and its return value is
      // ignored.
      fragment.handleKeyCode(KeyEvent.KEYCODE_HOME);
    }
  }
}
