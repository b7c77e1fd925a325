/*
 * Holds the views of an article list item as public final fields, so callers reach them directly
 * instead of looking them up. The class is abstract and adds no binding logic. A subclass finds
 * each view in the inflated layout and passes it through the protected constructor, and
 * ViewDataBinding handles rebinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.view.CustomFontTextView;

public abstract class ArticleItemBindingBase extends ViewDataBinding {

  @NonNull
  public final ImageButton bookmarkButton;

  @NonNull
  public final ConstraintLayout articleLayout;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final CustomFontTextView titleView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final CustomFontTextView dateView;

  @NonNull
  public final RelativeTimeTextView timeView;

  @NonNull
  public final View shadowView;

  /**
   * Forwards the binding component, root and count of observed fields to ViewDataBinding, then
   * stores each view as given, so a subclass must supply them in the order listed.
   */
  protected ArticleItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageButton bookmarkButton, ConstraintLayout articleLayout,
                                   LinearLayout textContainer, CustomFontTextView titleView,
                                   RelativeLayout bottomLayout, CustomFontTextView dateView,
                                   RelativeTimeTextView timeView, View shadowView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmarkButton = bookmarkButton;
    this.articleLayout = articleLayout;
    this.textContainer = textContainer;
    this.titleView = titleView;
    this.bottomLayout = bottomLayout;
    this.dateView = dateView;
    this.timeView = timeView;
    this.shadowView = shadowView;
  }

}
