/*
 * Abstract data-binding base for the about-show layout. It keeps final references to a text view
 * and a close button, which a subclass constructor passes in, and a protected view-model slot for
 * subclasses to fill and read.
 */
package app.databinding2;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageButton;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.AboutShowPageViewModel;

public abstract class AboutShowPageBinding extends ViewDataBinding {

  public final CustomFontTextView textView;
  public final ImageButton closeButton;
  protected AboutShowPageViewModel viewModel;

  protected AboutShowPageBinding(Object _bindingComponent, View _root, int _localFieldCount
      , CustomFontTextView textView, ImageButton closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.closeButton = closeButton;
  }
}
