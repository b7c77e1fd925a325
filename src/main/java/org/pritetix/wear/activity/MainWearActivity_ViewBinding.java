/*
 * Finds the four views MainWearActivity needs by id, assigns them to its fields, and clears those
 * fields again on unbind.
 */
package org.pritetix.wear.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.wearable.view.DotsPageIndicator;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.pritetix.wear.R;
import org.pritetix.wear.view.FragmentViewPager;
import org.pritetix.wear.view.LoadingView;

public class MainWearActivity_ViewBinding implements Unbinder {
  private MainWearActivity target;

  @UiThread
  public MainWearActivity_ViewBinding(MainWearActivity target) {
    // Uses the window's decor view as the search root, so the whole layout set by setContentView
    // is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainWearActivity_ViewBinding(MainWearActivity target, View source) {
    this.target = target;

    // Required lookups throw when a view with that id is missing or of another type; the string
    // names the field in that message.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.watch_loading_layout, "field 'mLoadingView'", LoadingView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.watch_pager, "field 'mViewPager'", FragmentViewPager.class);
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.watch_indicator, "field 'mPagerIndicator'", DotsPageIndicator.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.watch_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainWearActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mViewPager = null;
    target.mPagerIndicator = null;
    target.mSwipeRefreshLayout = null;
  }
}
