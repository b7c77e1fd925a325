/*
 * Declares the abstract binding for the video list screen. It exposes the RecyclerView,
 * SwipeRefreshLayout and stateful status layout as final fields set once in the constructor, plus
 * the mViewModel slot a subclass uses to hold the VideoViewModel.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.VideoViewModel;

public abstract class VideoBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final SimpleStatefulLayout statusLayout;

    protected VideoViewModel mViewModel;

    protected VideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, SimpleStatefulLayout statusLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.statusLayout = statusLayout;
    }

}
