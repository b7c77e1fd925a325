/*
 * Base binding for the select-categories region item that exposes the item's recycler view and a
 * bindable RegionViewHolder and requires subclasses to implement setViewModel. The two inflate
 * overloads share one path. The three-argument form supplies the default binding component, and
 * the four-argument form inflates item_select_categories_region and casts the result to this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SelectCategoriesAdapter;
import org.pritetix.en.R;

public abstract class SelectCategoriesRegionBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    protected SelectCategoriesAdapter.RegionViewHolder viewModel;

    protected SelectCategoriesRegionBinding(Object bindingComponent, View root, int localFieldCount
        , @NonNull RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);

        this.recyclerView = recyclerView;
    }

    @NonNull
    public static SelectCategoriesRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SelectCategoriesRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast only works when the binding generated for that layout extends this class.
        return (SelectCategoriesRegionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_select_categories_region, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable SelectCategoriesAdapter.RegionViewHolder viewModel);
}
