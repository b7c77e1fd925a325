/*
 * Works out once, at class load, the flag bit callers add to make a PendingIntent mutable. It is
 * the FLAG_MUTABLE bit on API 31 and above, and on API 30 builds whose codename is one letter from
 * S to Z, and 0 everywhere else. getActivity only passes its arguments through.
 */
package app.remote;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public abstract class PendingIntentCompat {

  /**
   * Either the FLAG_MUTABLE bit or 0, so callers can OR it into their flags on any version.
   */
  public static final int mutableFlag;

  public static PendingIntent getActivity(Context context, int requestCode,
      Intent intent, int flags) {
    return PendingIntent.getActivity(context, requestCode, intent, flags);
  }

  static {
    if (Build.VERSION.SDK_INT >= 31) {
      // PendingIntent.FLAG_MUTABLE;
      mutableFlag = 1 << 25;
    } else {
      // SDK 30 with a one-letter codename from S to Z
      mutableFlag =
          Build.VERSION.SDK_INT >= 30
              && (Build.VERSION.CODENAME.length() == 1
                  && Build.VERSION.CODENAME.charAt(0) >= 'S'
                  && Build.VERSION.CODENAME.charAt(0) <= 'Z')
              // PendingIntent.FLAG_MUTABLE;
              ? 1 << 25
              : 0;
    }
  }

}
