/*
 * Binds ArticleWearFragment's text views, image and overlay from the inflated root, and routes the
 * open and save buttons to the fragment's click methods. unbind clears those fields and removes
 * both click listeners.
 */
package org.pritetix.wear.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.pritetix.wear.R;
import org.pritetix.wear.view.DoneOverlayView;

public class ArticleWearFragment_ViewBinding implements Unbinder {
  private ArticleWearFragment target;

  private View openButtonView;
  private View saveButtonView;

  /**
   * Takes the fragment's inflated root as the search scope; the target parameter is final so the
   * click listeners below can call it.
   */
  @UiThread
  public ArticleWearFragment_ViewBinding(final ArticleWearFragment target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'txtTitle'", TextView.class);
    target.txtCategoryTitle = Utils.findRequiredViewAsType(source, R.id.article_category_title, "field 'txtCategoryTitle'", TextView.class);
    target.txtPubDate = Utils.findRequiredViewAsType(source, R.id.article_pub_date, "field 'txtPubDate'", TextView.class);
    target.txtIntroduction = Utils.findRequiredViewAsType(source, R.id.article_introduction, "field 'txtIntroduction'", TextView.class);
    target.imgArticle = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'imgArticle'", ImageView.class);
    target.mDoneOverview = Utils.findRequiredViewAsType(source, R.id.article_overlay_view, "field 'mDoneOverview'", DoneOverlayView.class);
    // The button is looked up as required only to attach a click listener, so no field on the
    // fragment holds it.
    View view = Utils.findRequiredView(source, R.id.article_btn_open, "method 'openArticleOnHandheldClicked'");
    // Kept here so unbind can detach the listener later.
    openButtonView = view;
    // Debouncing drops repeated taps in quick succession, so one tap sends one message to the
    // handheld.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openArticleOnHandheldClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.article_btn_save, "method 'saveArticleToBookmarksClicked'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveArticleToBookmarksClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleWearFragment target = this.target;
    // A second unbind throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtCategoryTitle = null;
    target.txtPubDate = null;
    target.txtIntroduction = null;
    target.imgArticle = null;
    target.mDoneOverview = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the fragment after unbinding.
    openButtonView.setOnClickListener(null);
    openButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
