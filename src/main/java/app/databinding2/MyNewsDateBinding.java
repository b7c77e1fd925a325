/*
 * Base binding that holds a recycler view, a refresh layout and a stateful layout, plus a bindable
 * MyNewsDateViewModel. It has no binding logic of its own. A subclass passes in the mapped views
 * and its count of tracked observables through the constructor, and it performs every value
 * update.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.MyNewsDateViewModel;

public abstract class MyNewsDateBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final SimpleStatefulLayout statefulLayout;

    @Bindable
    protected MyNewsDateViewModel viewModel;

    protected MyNewsDateBinding(Object bindingComponent, View root, int localFieldCount
        , @NonNull RecyclerView recyclerView
        , @NonNull SwipeRefreshLayout refreshLayout
        , @NonNull SimpleStatefulLayout statefulLayout
    ) {
        super(bindingComponent, root, localFieldCount);

        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
    }
}
