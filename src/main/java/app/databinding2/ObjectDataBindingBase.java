/*
 * Abstract binding base that stores an untyped data object for subclasses, passing construction
 * straight through.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ObjectDataBindingBase extends ViewDataBinding {
  protected Object data;

  protected ObjectDataBindingBase(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
