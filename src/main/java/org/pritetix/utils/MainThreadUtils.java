/*
 * Runs work on the Android main thread: a Runnable runs at once when already on it, otherwise it
 * is posted to a main-looper Handler.
 */
package org.pritetix.utils;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadUtils {

  private static final Handler handler = new Handler(Looper.getMainLooper());

  public static boolean isOnMainThread() {
    return handler.getLooper() == Looper.myLooper();
  }

  public static void runOnMainThread(final Runnable runnable) {
    if (isOnMainThread()) {
      runnable.run();
    } else {
      handler.post(runnable);
    }
  }
}
