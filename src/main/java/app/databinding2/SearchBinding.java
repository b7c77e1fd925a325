/*
 * Abstract base for the search screen binding, holding the results RecyclerView, the stateful
 * layout and a SearchViewModel field for a subclass. The constructor stores the views it is given
 * and passes localFieldCount to the base.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.SearchViewModel;

public abstract class SearchBinding extends ViewDataBinding {

    public final RecyclerView resultsList;

    public final SimpleStatefulLayout statefulLayout;

    protected SearchViewModel viewModel;

    protected SearchBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView resultsList, SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);
        this.resultsList = resultsList;
        this.statefulLayout = statefulLayout;
    }
}
