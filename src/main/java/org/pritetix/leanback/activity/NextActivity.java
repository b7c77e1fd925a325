/*
 * Hosts a NextFragment without arguments in the base frame and forwards remote key presses to it
 * before default handling.
 */
package org.pritetix.leanback.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import eu.inloop.viewmodel.IViewModelProvider;

import org.pritetix.en.R;

import app.keys.ViewModelActivity;
import app.tv.fragment.NextFragment;

/**
 * Next activity
 */
public class NextActivity extends ViewModelActivity implements IViewModelProvider {

  private NextFragment fragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tv_activity_base);

    if (savedInstanceState == null) {
      fragment = NextFragment.newInstance();
      final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.tv_frame_content, fragment);
      transaction.commit();
    } else {
      // On recreation the restored fragment is looked up so that key forwarding still reaches it;
      // adding a new one would place a second copy.
      fragment = (NextFragment) getSupportFragmentManager().findFragmentById(R.id.tv_frame_content);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (fragment != null) {
      // Only keys the fragment reports as handled are consumed.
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
      // Leaving the app reaches the fragment as a HOME key press.
      fragment.handleKeyCode(KeyEvent.KEYCODE_HOME);
    }
  }
}
