/*
 * Declares the binding type for a continue-watching list screen. It holds the recycler view,
 * swipe-refresh layout and stateful layout found in the root, plus a view model field, while
 * concrete subclasses supply the binding logic.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.ContinueWatchingListViewModel;

public abstract class ContinueWatchingListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final SimpleStatefulLayout statefulLayout;

    protected ContinueWatchingListViewModel viewModel;

    /**
     * localFieldCount is passed on to ViewDataBinding as the number of observable slots.
     */
    protected ContinueWatchingListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.statefulLayout = statefulLayout;
    }
}
