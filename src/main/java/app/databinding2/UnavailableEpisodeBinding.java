/*
 * Base binding for the unavailable episode screen, holding a header layout, the root layout, a
 * thumbnail, a recycler view and a stateful layout, together with a bindable
 * UnavailableEpisodeViewModel. It only stores references. A concrete subclass maps the views from
 * the inflated tree, passes them in through the constructor and performs every value update.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.UnavailableEpisodeViewModel;

public abstract class UnavailableEpisodeBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView thumbnailView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SimpleStatefulLayout statefulLayout;

    @Bindable
    protected UnavailableEpisodeViewModel viewModel;

    protected UnavailableEpisodeBinding(Object bindingComponent, View root, int localFieldCount
        , @NonNull LinearLayout headerLayout
        , @NonNull ConstraintLayout rootLayout
        , @NonNull ImageView thumbnailView
        , @NonNull RecyclerView recyclerView
        , @NonNull SimpleStatefulLayout statefulLayout
    ) {
        // The parent is told how many observables the subclass tracks, so it can size its listener
        // slots.
        super(bindingComponent, root, localFieldCount);

        this.headerLayout = headerLayout;
        this.rootLayout = rootLayout;
        this.thumbnailView = thumbnailView;
        this.recyclerView = recyclerView;
        this.statefulLayout = statefulLayout;
    }
}
