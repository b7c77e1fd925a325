package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapters.CategoryOrderAdapter.CategoryOrderViewHolder;

import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

/**
 * Base binding for the category order item. It exposes the back button, title, subtitle, divider,
 * icon and container, and a concrete subclass implements setViewModel.
 */
public abstract class OrderCategoryBinding extends ViewDataBinding {

    protected CategoryOrderViewHolder mViewModel;
    public final   ImageButton           backButton;
    public final   CustomFontTextView    titleView;
    public final   CustomFontTextView    subtitleView;
    public final   View                  dividerView;
    public final   ImageView             iconView;
    public final   RelativeLayout        containerLayout;

    protected OrderCategoryBinding(Object bindingComponent, View root, int localFieldCount
        , ImageButton backButton, CustomFontTextView titleView, CustomFontTextView subtitleView
        , View dividerView, ImageView iconView, RelativeLayout containerLayout) {
        // localFieldCount comes from the subclass and must match the number of fields it
        // registers.
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.containerLayout = containerLayout;
    }

    public abstract void setViewModel(CategoryOrderViewHolder viewModel);

    public static OrderCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static OrderCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The layout must produce an OrderCategoryBinding, or this cast throws ClassCastException.
        return (OrderCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_order_category, root, attachToRoot, bindingComponent);
    }
}
