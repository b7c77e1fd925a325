/*
 * Declares the view references for the category-ordering screen's binding: a button, a divider, a
 * container, a list and a stateful wrapper. It also has a view model slot that only subclasses can
 * fill. It holds no binding logic; the constructor only stores the views a subclass passes in.
 */
package app.databinding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.view.CustomFontButton;
import org.pritetix.viewmodel.CategoriesOrderViewModel;

public abstract class CategoriesOrderBaseBinding extends ViewDataBinding {

    public final CustomFontButton button;

    public final View divider;

    public final RelativeLayout container;

    public final RecyclerView recyclerView;

    public final SimpleStatefulLayout statefulLayout;

    /**
     * This class never assigns it; only subclasses or code in the same package can set it.
     */
    protected CategoriesOrderViewModel viewModel;

    /**
     * The parameters come in a different order from the fields, so callers must follow this
     * signature rather than the field list.
     */
    protected CategoriesOrderBaseBinding(Object bindingComponent, View root, int localFieldCount, CustomFontButton button, RelativeLayout container,
            RecyclerView recyclerView, View divider, SimpleStatefulLayout statefulLayout) {
        super(bindingComponent, root, localFieldCount);

        this.button = button;
        this.container = container;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.statefulLayout = statefulLayout;
    }
}
