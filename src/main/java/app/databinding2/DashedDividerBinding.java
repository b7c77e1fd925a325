/*
 * Abstract binding for the dashed divider layout, with static inflate methods that return that
 * layout's generated binding as this type; it declares no views or variables.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;

public abstract class DashedDividerBinding
        extends ViewDataBinding {

    protected DashedDividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // Passes the local-field count through unchanged; nothing here registers observables.
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Delegates to the overload with the default component.
     */
    public static DashedDividerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(
                inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DashedDividerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Throws ClassCastException if the inflated layout's binding does not extend this class.
        return (DashedDividerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_divider_dashed,
                root, attachToRoot, component);
    }
}
