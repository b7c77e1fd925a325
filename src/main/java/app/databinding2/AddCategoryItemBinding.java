/*
 * Abstract data binding for the item_add_category layout, with a slot for an
 * SectionedFeedAdapter.AddCategoriesViewHolder that subclasses fill through setViewModel. Callers
 * create it with either static inflate method. The three-argument form forwards to the
 * four-argument form with the default binding component, and that form inflates the layout through
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapters.SectionedFeedAdapter;

public abstract class AddCategoryItemBinding extends ViewDataBinding {
    // variable
    protected SectionedFeedAdapter.AddCategoriesViewHolder viewModel;

    /**
     * The concrete binding decides how the holder, which may be null, is stored and when views are
     * refreshed.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable SectionedFeedAdapter.AddCategoriesViewHolder ViewModel);

    protected AddCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @androidx.annotation.NonNull
    public static AddCategoryItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static AddCategoryItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast holds only if the binding created for item_add_category is a subclass of this
        // type; otherwise it throws ClassCastException.
        return (AddCategoryItemBinding) ViewDataBinding.inflateInternal(inflater, org.pritetix.en.R.layout.item_add_category, root, attachToRoot, bindingComponent);
    }
}
