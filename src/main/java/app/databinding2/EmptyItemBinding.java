/*
 * Abstract binding for the item_empty layout with no view fields and a protected untyped item slot
 * left for subclasses. The inflate overloads build it, the shorter one using the default binding
 * component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;

public abstract class EmptyItemBinding extends ViewDataBinding {
    protected Object item;

    protected EmptyItemBinding(Object extraBindings, View localFieldCount, int root) {
        super(extraBindings, localFieldCount, root);
    }

    public static EmptyItemBinding inflate(LayoutInflater inflater, ViewGroup parents, boolean attachToParent) {
        return inflate(inflater, parents, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static EmptyItemBinding inflate(LayoutInflater inflater, ViewGroup parents, boolean attachToParent, Object extraBindings) {
        // Returns the binding that inflateInternal builds for item_empty, cast to this type.
        return (EmptyItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_empty, parents, attachToParent, extraBindings);
    }
}
