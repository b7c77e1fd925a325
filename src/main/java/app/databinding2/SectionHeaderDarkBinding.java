/*
 * Abstract binding for the dark section header layout, holding one image view and a nullable
 * header view model. The static inflate methods build it from item_section_header_dark, the
 * shorter one using the default binding component, and setViewModel is left for a concrete
 * subclass.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

public abstract class SectionHeaderDarkBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @Nullable
    protected SectionHeaderItemViewModel viewModel;
    
    protected SectionHeaderDarkBinding(final Object o, final View view, final int n, @NonNull final ImageView image) {
        super(o, view, n);
        this.image = image;
    }
    
    @NonNull
    public static SectionHeaderDarkBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        // Delegates with the default binding component.
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static SectionHeaderDarkBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final Object o) {
        // This class is abstract, so the instance that inflateInternal returns here is always a
        // concrete subclass of it.
        return ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_section_header_dark, viewGroup, b, o);
    }
    
    public abstract void setViewModel(@Nullable final SectionHeaderItemViewModel viewModel);
}
