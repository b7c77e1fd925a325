/*
 * Looks up LoadingView's root, progress and error layouts and its two error texts by id, and
 * stores them in its fields. On unbind it clears those fields, and it allows only one unbind per
 * binding.
 */
package org.pritetix.wear.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.pritetix.wear.R;

/**
 * Binds the five view fields of LoadingView against the view itself, which holds the inflated
 * view_loading layout.
 */
public class LoadingView_ViewBinding implements Unbinder {
  private LoadingView target;

  @UiThread
  public LoadingView_ViewBinding(LoadingView target) {
    // Uses the LoadingView itself as the view to search, so the ids must be found within that
    // view.
    this(target, target);
  }

  @UiThread
  public LoadingView_ViewBinding(LoadingView target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type, so a layout change shows up as soon as the binding is built.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.wear_loading_root, "field 'mRootLayout'", RelativeLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.wear_loading_progress, "field 'mProgressLayout'", RelativeLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.wear_loading_error_layout, "field 'mErrorLayout'", LinearLayout.class);
    target.mErrorTitle = Utils.findRequiredViewAsType(source, R.id.wear_loading_error_title, "field 'mErrorTitle'", TextView.class);
    target.mErrorSubtitle = Utils.findRequiredViewAsType(source, R.id.wear_loading_error_subtitle, "field 'mErrorSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingView target = this.target;
    // Because target is set to null just below, a second call always ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mProgressLayout = null;
    target.mErrorLayout = null;
    target.mErrorTitle = null;
    target.mErrorSubtitle = null;
  }
}
