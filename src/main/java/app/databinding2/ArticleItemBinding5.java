/*
 * Abstract data-binding class for the article list row: inflate loads item_article through the
 * binding library, which returns the concrete subclass, and bind supplies the ArticleItem kept in
 * item. The constructor only stores the seven views it receives, and callers reach them through
 * the public final fields.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ArticleItem;

public abstract class ArticleItemBinding5 extends ViewDataBinding {

  /**
   * fields is the number of observables handed to ViewDataBinding. The view arguments are stored
   * as given, with no null checks, so each field is exactly what the subclass passed in that
   * position.
   */
  protected ArticleItemBinding5(Object component, View root, int fields, View dividerView, ImageButton shareButton,
      CustomFontTextView titleText, View separatorView, CustomFontTextView dateText, RelativeLayout container,
      RelativeTimeTextView timeText) {
        super(component, root, fields);
    this.dividerView = dividerView;
    this.shareButton = shareButton;
    this.titleText = titleText;
    this.separatorView = separatorView;
    this.dateText = dateText;
    this.container = container;
    this.timeText = timeText;
  }

  public final View dividerView;

  public final ImageButton shareButton;

  public final CustomFontTextView titleText;

  public final View separatorView;

  public final CustomFontTextView dateText;

  public final RelativeLayout container;

  public final RelativeTimeTextView timeText;

  /**
   * Protected so the concrete subclass can read the current item while binding; nothing in this
   * class assigns it.
   */
  protected ArticleItem item;

  /**
   * Shorthand for callers without a binding component. The default component is passed on.
   */
  public static ArticleItemBinding5 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ArticleItemBinding5 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    // inflateInternal inflates the layout and returns the binding the library maps to it, typed
    // through its generic return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_article, root, attachToRoot, component);
  }

  public abstract void bind(ArticleItem item);
}
