/*
 * Holds the views of a category feed screen: a RecyclerView, a SwipeRefreshLayout and a
 * SimpleStatefulLayout. The constructor passes the rest of the setup to ViewDataBinding, and
 * subclasses supply the concrete views.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.pritetix.viewmodel.CategoryFeedViewModel;

public abstract class CategoryFeedBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;
    /**
     * Nothing here assigns this field. It is left for subclasses to set and read.
     */
    protected CategoryFeedViewModel viewModel;

    protected CategoryFeedBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.statefulLayout = statefulLayout;
    }
}
