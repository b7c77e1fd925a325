/*
 * Declares the abstract binding base for the categories selection screen. It exposes the button,
 * layout, recycler view, empty view and stateful layout as final fields that a subclass passes in
 * once through the constructor, plus the mViewModel slot for that subclass to fill and read.
 */
package app.databinding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.view.CustomFontButton;
import org.pritetix.viewmodel.CategoriesSelectViewModel;

public abstract class CategoriesSelectBinding extends ViewDataBinding {
    @NonNull
    public final CustomFontButton button;
    @NonNull
    public final RelativeLayout layout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View emptyView;
    @NonNull
    public final SimpleStatefulLayout statefulLayout;

    /**
     * Stays null until a subclass assigns it; no setter is declared in this class.
     */
    protected CategoriesSelectViewModel mViewModel;

    protected CategoriesSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomFontButton button, RelativeLayout layout, RecyclerView recyclerView, View emptyView,
        SimpleStatefulLayout statefulLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.layout = layout;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.statefulLayout = statefulLayout;
    }

}
