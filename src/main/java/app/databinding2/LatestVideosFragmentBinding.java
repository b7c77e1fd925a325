/*
 * Gives the latest-videos screen typed access to its list, its refresh layout and its stateful
 * container. It also holds a VideoLatestViewModel slot whose binding a subclass supplies through
 * setViewModel. The view references are fixed at construction.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.VideoLatestViewModel;

/**
 * Base for the fragment_video_latest binding: the list, its pull-to-refresh and the stateful frame.
 */
public abstract class LatestVideosFragmentBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final SimpleStatefulLayout statefulLayout;

    /**
     * Change it only through setViewModel, so that the subclass can mark its bindings dirty.
     */
    @Bindable
    protected VideoLatestViewModel mViewModel;

    protected LatestVideosFragmentBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, SimpleStatefulLayout statefulLayout) {
        // localFieldCount sizes the base class's slots for the observables the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.statefulLayout = statefulLayout;
    }

    public abstract void setViewModel(VideoLatestViewModel viewModel);
}
