/*
 * Abstract data binding for a list screen: a RecyclerView, a SwipeRefreshLayout and a
 * SimpleStatefulLayout, plus a BookmarksViewModel variable. Subclasses find the views, pass them
 * in and supply the binding logic.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.BookmarksViewModel;

public abstract class BookmarksFragmentBinding extends ViewDataBinding {
  // views
  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public final SimpleStatefulLayout statefulLayout;

  // variables
  protected BookmarksViewModel viewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
   */
  protected BookmarksFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout,
      SimpleStatefulLayout statefulLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statefulLayout = statefulLayout;
  }
}
