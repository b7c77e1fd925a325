package app.tv.fragment;

import app.log.Logger;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.c_2;

import app.keys.ViewKeyListener;
import app.keys.ViewModelActivity;

/**
 * Receives host key events only between g1 and b1, and only when the host is a ViewModelActivity.
 * onKey returns false, so no key is consumed here.
 */
public class KeyDispatchBrowseFragment extends c_2 implements ViewKeyListener {

  private void registerKeyListener() {
    FragmentActivity parentActivity = M1();
    if (parentActivity instanceof ViewModelActivity) {
      ((ViewModelActivity) parentActivity).addKeyListener(this);
    } else {
      Logger.warn("Parent activity is not %s so KeyEvents will not be dispatched", ViewModelActivity.class.getSimpleName());
    }
  }

  private void unregisterKeyListener() {
    FragmentActivity parentActivity = M1();
    if (parentActivity instanceof ViewModelActivity) {
      ((ViewModelActivity) parentActivity).removeKeyListener(this);
    } else {
      Logger.warn("Parent activity is not %s so KeyEvents handling was not registered", ViewModelActivity.class.getSimpleName());
    }
  }

  @Override public void b1() {
    super.b1();

    unregisterKeyListener();
  }

  @Override public void g1() {
    super.g1();

    registerKeyListener();
  }

  @Override public boolean onKey(View view, int keyCode, KeyEvent event) {
    return false;
  }
}
