/*
 * Abstract binding for the audio screen layout. It exposes the list, the swipe-to-refresh
 * container and the stateful layout as non-null final fields that callers use directly, and it
 * keeps a protected AudioViewModel slot. A subclass finds the three views in the inflated
 * hierarchy and hands them to the constructor.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import org.pritetix.viewmodel.AudioViewModel;

public abstract class AudioFragmentBinding extends ViewDataBinding {
    // variable
    protected AudioViewModel viewModel;

    // views
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @androidx.annotation.NonNull
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;

    protected AudioFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
                                   , androidx.recyclerview.widget.RecyclerView recyclerView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout
    ) {
        // The base class must be initialised with the root and the observable slot count before
        // the view fields are assigned, as Java requires super to run first.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.statefulLayout = statefulLayout;
    }
}
