/*
 * Declares the abstract binding for the search result item layout. It holds the divider, the share
 * button, the title, subtitle and relative-time texts, the image and the root layout, plus a
 * protected ArticleItem field named mArticle. Concrete bindings implement setArticle, and the
 * inflate overloads build the binding from the item_search layout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ArticleItem;

public abstract class SearchItemBinding extends ViewDataBinding {
    protected ArticleItem mArticle;
    public final View divider;
    public final ImageButton shareButton;
    public final CustomFontTextView titleText;
    public final ImageView imageView;
    public final CustomFontTextView subtitleText;
    public final ConstraintLayout rootLayout;
    public final RelativeTimeTextView timeText;
  protected SearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider, ImageButton shareButton
        , CustomFontTextView titleText, ImageView imageView, CustomFontTextView subtitleText
        , ConstraintLayout rootLayout, RelativeTimeTextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.shareButton = shareButton;
    this.titleText = titleText;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.rootLayout = rootLayout;
    this.timeText = timeText;
  }
  /**
   * Concrete bindings decide how the article reaches the views held above.
   */
  public abstract void setArticle(ArticleItem article);
  public static SearchItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static SearchItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated view is added to root. The cast relies on
    // item_search producing a binding of this type.
    return (SearchItemBinding)inflateInternal(inflater, org.pritetix.en.R.layout.item_search, root, attachToRoot, component);
  }
}
