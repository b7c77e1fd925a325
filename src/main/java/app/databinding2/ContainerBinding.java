/*
 * Abstract data-binding base whose only view is a FrameLayout container. A subclass constructor
 * supplies it along with the base-class arguments.
 */
package app.databinding2;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;

public abstract class ContainerBinding extends ViewDataBinding {

  public final FrameLayout container;

  protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
      , FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
