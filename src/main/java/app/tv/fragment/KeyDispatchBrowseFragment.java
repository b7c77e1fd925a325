/*
 * Base browse fragment that subscribes itself to its host activity's key events in onResume and
 * unsubscribes in onPause, so each add is paired with a remove. A subclass that overrides onKey
 * gets keys only while resumed.
 */
package app.tv.fragment;

import app.log.Logger;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.BrandedSupportFragment;

import app.keys.ViewKeyListener;
import app.keys.ViewModelActivity;

/**
 * Receives host key events only between onResume and onPause, and only when the host is a ViewModelActivity.
 * onKey returns false, so no key is consumed here.
 */
public class KeyDispatchBrowseFragment extends BrandedSupportFragment implements ViewKeyListener {

  private void registerKeyListener() {
    FragmentActivity parentActivity = requireActivity();
    // Any other host gets only a warning log; the fragment still works, but onKey is never called.
    if (parentActivity instanceof ViewModelActivity) {
      ((ViewModelActivity) parentActivity).addKeyListener(this);
    } else {
      Logger.warn("Parent activity is not %s so KeyEvents will not be dispatched", ViewModelActivity.class.getSimpleName());
    }
  }

  private void unregisterKeyListener() {
    FragmentActivity parentActivity = requireActivity();
    // Mirrors registerKeyListener: a host that is not a ViewModelActivity never received the
    // listener, so there is nothing to remove.
    if (parentActivity instanceof ViewModelActivity) {
      ((ViewModelActivity) parentActivity).removeKeyListener(this);
    } else {
      Logger.warn("Parent activity is not %s so KeyEvents handling was not registered", ViewModelActivity.class.getSimpleName());
    }
  }

  @Override public void onPause() {
    super.onPause();

    unregisterKeyListener();
  }

  @Override public void onResume() {
    super.onResume();

    registerKeyListener();
  }

  @Override public boolean onKey(View view, int keyCode, KeyEvent event) {
    return false;
  }
}
