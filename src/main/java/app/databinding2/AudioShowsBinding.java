/*
 * Holds the view references of the audio shows screen (a list, a swipe-to-refresh wrapper and a
 * stateful container) and a bindable AudioShowsViewModel slot. The base constructor receives the
 * component, root and observable-slot count before the views are stored.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.AudioShowsViewModel;

public abstract class AudioShowsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final SimpleStatefulLayout statefulLayout;

    @Bindable
    protected AudioShowsViewModel viewModel;

    protected AudioShowsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, SimpleStatefulLayout statefulLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
    }

}
