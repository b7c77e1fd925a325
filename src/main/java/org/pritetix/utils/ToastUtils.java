package org.pritetix.utils;

import android.content.Context;
import android.widget.Toast;

public abstract class ToastUtils {

  /**
   * Resolves the string through the given context, then builds the toast on the application
   * context.
   */
  private static Toast createResourceToast(final Context context, int resId) {
    return context == null ? null : createTextToast(context, context.getString(resId));
  }

  private static Toast createResourceToastWithDuration(final Context context, int resId, int duration) {
    // Here the resource id goes straight to Toast.makeText on the application context.
    return context == null ? null : Toast.makeText(context.getApplicationContext(), resId, duration);
  }

  private static Toast createTextToast(final Context context, String msg) {
    return makeToast(context, msg, Toast.LENGTH_SHORT);
  }

  /**
   * Builds on the application context, so the toast holds no reference to an activity. A null
   * context gives null, not an exception.
   */
  private static Toast makeToast(Context context, String msg, int duration) {
    if (context == null) {
      return null;
    } else {
      return Toast.makeText(context.getApplicationContext(), msg, duration);
    }
  }

  private static Toast createLongResourceToast(final Context context, int resId) {
    return createResourceToastWithDuration(context, resId, Toast.LENGTH_LONG);
  }

  private static Toast createLongTextToast(final Context context, String msg) {
    return makeToast(context, msg, Toast.LENGTH_LONG);
  }

  /**
   * Show a quick toast message
   *
   * @param context the context
   * @param resId   the string resource id
   */
  public static void showShortResourceToast(Context context, int resId) {
    // Every create path returns null for a null context, so nothing is shown then.
    Toast toast = createResourceToast(context, resId);
    if (toast != null) toast.show();
  }

  /**
   * Show a longer toast message
   *
   * @param context the context
   * @param resId   the string resource id
   */
  public static void showLongResourceToast(Context context, int resId) {
    Toast toast = createLongResourceToast(context, resId);
    if (toast != null) toast.show();
  }

  /**
   * Show a longer toast message
   *
   * @param context the context
   * @param msg     the message to display
   */
  public static void showLongTextToast(Context context, String msg) {
    Toast toast = createLongTextToast(context, msg);
    if (toast != null) toast.show();
  }
}
