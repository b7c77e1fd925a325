/*
 * Abstract base for an audio schedule screen binding that holds a stateful layout around a
 * swipe-to-refresh list, an empty-state container and a divider, plus a nullable view model for a
 * subclass to bind. Its constructor forwards the component, root and observable-slot count to
 * ViewDataBinding, then stores each view as a final field.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.AudioScheduleViewModel;

public abstract class AudioScheduleBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout listContainer;
    @NonNull
    public final LinearLayout emptyContainer;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final SimpleStatefulLayout statefulLayout;

    @Nullable
    protected AudioScheduleViewModel viewModel;

    /**
     * Both LinearLayout parameters share a type, so only their position keeps listContainer and
     * emptyContainer apart.
     */
    protected AudioScheduleBinding(final Object o, final View view, final int n, @NonNull final LinearLayout listContainer, @NonNull final LinearLayout emptyContainer, @NonNull final View divider, @NonNull final RecyclerView recyclerView, @NonNull final SwipeRefreshLayout refreshLayout, @NonNull final SimpleStatefulLayout statefulLayout) {
        super(o, view, n);
        this.listContainer = listContainer;
        this.emptyContainer = emptyContainer;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
    }
}
