/*
 * Holds a row's container layout, icon and title as public final views for direct access. The
 * class is abstract, so a subclass passes the found views and the observed-field count through the
 * protected constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;

public abstract class ItemContainerBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustomFontTextView title;

  protected ItemContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 RelativeLayout container, ImageView icon,
                                 CustomFontTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.title = title;
  }

}
