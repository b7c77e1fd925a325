/*
 * Base binding for a live section header row. It holds no view fields, only a view model slot, and
 * it inflates R.layout.item_section_header_live. The three-argument inflate supplies
 * DataBindingUtil's default component. The four-argument one casts the inflated binding to this
 * type, so the class bound to that layout must extend this one and implement setViewModel.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

public abstract class SectionHeaderLiveBinding extends ViewDataBinding {

    protected SectionHeaderItemViewModel viewModel;

    protected SectionHeaderLiveBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static SectionHeaderLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SectionHeaderLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (SectionHeaderLiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_section_header_live, root, attachToRoot, bindingComponent);
    }

    public abstract void setViewModel(@Nullable SectionHeaderItemViewModel sectionHeaderItemViewModel);
}
