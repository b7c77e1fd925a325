/*
 * Abstract binding for the item_section_header layout. It exposes the header icon as a non-null
 * field and keeps a SectionHeaderItemViewModel slot that subclasses fill through setViewModel. The
 * three-argument inflate forwards to the four-argument one with the default binding component,
 * which inflates through inflateInternal and casts to this type.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

public abstract class SectionHeaderBinding extends ViewDataBinding {
    // variable
    protected SectionHeaderItemViewModel viewModel;

    // views
    @androidx.annotation.NonNull
    public final android.widget.ImageView headerIcon;

    /**
     * The concrete binding decides how the item, which may be null, is stored and when the icon is
     * refreshed.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable org.pritetix.viewmodel.item.SectionHeaderItemViewModel ViewModel);

    protected SectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
                                   , android.widget.ImageView headerIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Stores the icon view found by the subclass; no binding work happens in this constructor.
        this.headerIcon = headerIcon;
    }

    @androidx.annotation.NonNull
    public static SectionHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static SectionHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast holds only if the binding created for item_section_header extends this type;
        // otherwise it throws ClassCastException.
        return (SectionHeaderBinding) ViewDataBinding.inflateInternal(inflater, org.pritetix.en.R.layout.item_section_header, root, attachToRoot, bindingComponent);
    }
}
