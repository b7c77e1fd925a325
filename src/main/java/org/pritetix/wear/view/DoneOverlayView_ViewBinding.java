/*
 * Fills a DoneOverlayView's three bound fields from a source view and wires the overlay's click to
 * onLayoutClicked, then undoes both in unbind. The two-argument constructor does the lookups and
 * casts, and the one-argument form uses the target itself as the source. unbind works once,
 * because a second call finds target already cleared and throws.
 */
package org.pritetix.wear.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.pritetix.wear.R;

public class DoneOverlayView_ViewBinding implements Unbinder {
  private DoneOverlayView target;

  /**
   * Held so unbind can still detach the click listener after the target's mLayout field has been
   * nulled.
   */
  private View layoutView;

  @UiThread
  public DoneOverlayView_ViewBinding(DoneOverlayView target) {
    this(target, target);
  }

  @UiThread
  public DoneOverlayView_ViewBinding(final DoneOverlayView target, View source) {
    this.target = target;

    View view;
    // The same view serves as both the mLayout field and the click source, so it is looked up once
    // and reused for both.
    view = Utils.findRequiredView(source, R.id.article_overlay_layout, "field 'mLayout' and method 'onLayoutClicked'");
    target.mLayout = Utils.castView(view, R.id.article_overlay_layout, "field 'mLayout'", RelativeLayout.class);
    layoutView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClicked();
      }
    });
    target.txtOverlayMessage = Utils.findRequiredViewAsType(source, R.id.article_overlay_title, "field 'txtOverlayMessage'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.article_overlay_icon, "field 'imgIcon'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoneOverlayView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.txtOverlayMessage = null;
    target.imgIcon = null;

    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
