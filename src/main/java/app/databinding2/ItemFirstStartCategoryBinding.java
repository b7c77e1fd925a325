/*
 * Abstract binding base for the first-start category item. It holds the thumbnail and the content
 * layout views plus a protected CategoryItemViewHolder. Its two static inflate methods create the
 * binding for R.layout.item_first_start_category through the data binding runtime, and a subclass
 * supplies setViewModel and the binding logic.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapters.FirstStartCategoriesAdapter.CategoryItemViewHolder;

import org.pritetix.en.R;

public abstract class ItemFirstStartCategoryBinding extends ViewDataBinding {
    protected CategoryItemViewHolder viewModel;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final ConstraintLayout contentLayout;

    protected ItemFirstStartCategoryBinding(Object bindingComponent, View root, int localFieldCount, ImageView thumbnail, ConstraintLayout contentLayout ) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static ItemFirstStartCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFirstStartCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal creates the binding class registered for this layout id. The cast holds
        // only if that class extends this type.
        return (ItemFirstStartCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_first_start_category, root, attachToRoot, bindingComponent);
    }

    public abstract void setViewModel(@Nullable CategoryItemViewHolder ViewModel);

}
