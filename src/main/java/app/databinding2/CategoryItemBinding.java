/*
 * Abstract binding for the category item layout that exposes its icon and layout views and a
 * view-holder variable, with static inflate methods that return the layout's generated binding
 * cast to this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapters.CategoryItemAdapter;

import org.pritetix.en.R;

public abstract class CategoryItemBinding
        extends ViewDataBinding {

    /**
     * Set only through setViewModel in a subclass; this class never reads it.
     */
    protected CategoryItemAdapter.CategoryItemViewHolder viewModel;

    public final ImageView icon;

    public final ConstraintLayout layout;

    /**
     * The views come from the subclass after it maps the layout; this constructor only stores
     * them.
     */
    protected CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, ConstraintLayout layout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.layout = layout;
    }

    public abstract void setViewModel(CategoryItemAdapter.CategoryItemViewHolder viewModel);

    /**
     * Same as the four-argument overload with the default component.
     */
    public static CategoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(
                inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only if the inflated layout's binding extends this class; otherwise it throws
     * ClassCastException.
     */
    public static CategoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CategoryItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_select_categories_category,
                root, attachToRoot, component);
    }
}
