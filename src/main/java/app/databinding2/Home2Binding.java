/*
 * Abstract data-binding base that exposes one ComposeView, set by the subclass constructor. It
 * also keeps a protected Home2ViewModel slot for subclasses to fill.
 */
package app.databinding2;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import org.pritetix.viewmodel.Home2ViewModel;

public abstract class Home2Binding extends ViewDataBinding {

  public final ComposeView composeView;
  /**
   * Left unset here; only subclasses assign and read it.
   */
  protected Home2ViewModel viewModel;

  protected Home2Binding(Object _bindingComponent, View _root, int _localFieldCount
      , ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }
}
