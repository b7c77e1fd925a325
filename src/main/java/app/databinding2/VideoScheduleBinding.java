/*
 * Abstract data-binding base for a video schedule screen, holding final references to a
 * RecyclerView, two linear layouts, a separator view, a swipe-refresh layout and a stateful
 * layout, plus a protected VideoScheduleViewModel slot. The protected constructor receives the
 * views a concrete subclass located and stores each in its final field.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import org.pritetix.viewmodel.VideoScheduleViewModel;

public abstract class VideoScheduleBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.LinearLayout firstLayout;
    public final android.widget.LinearLayout secondLayout;
    public final android.view.View separatorView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;
    /**
     * Never assigned in this class, so it is null until subclass code sets it.
     */
    protected VideoScheduleViewModel viewModel;

    protected VideoScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.LinearLayout firstLayout
        , android.widget.LinearLayout secondLayout
        , android.view.View separatorView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.separatorView = separatorView;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
    }
}
