/*
 * Abstract data-binding base for the gallery header row in an article detail list. It keeps final
 * references to one image view and two text views, and leaves setItem to a generated subclass. Its
 * static inflate methods build the binding from the item_article_detail_header_gallery layout.
 */
package app.databinding2;

import androidx.databinding.DataBindingUtil;

import androidx.databinding.ViewDataBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.adapters.ArticleDetailAdapter;
import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

public abstract class ArticleDetailHeaderGalleryBinding extends ViewDataBinding {

  public final ImageView imageView;
  public final CustomFontTextView titleView;
  public final CustomFontTextView subtitleView;
  protected ArticleDetailAdapter.GalleryViewHolder item;

  protected ArticleDetailHeaderGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount
      , ImageView imageView, CustomFontTextView titleView, CustomFontTextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * Each concrete binding decides how the view holder's data reaches the three views.
   */
  public abstract void setItem(ArticleDetailAdapter.GalleryViewHolder item);

  /**
   * Overload for callers with no custom binding component. attachToRoot has the usual
   * LayoutInflater meaning.
   */
  public static ArticleDetailHeaderGalleryBinding inflate(LayoutInflater inflater,
ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ArticleDetailHeaderGalleryBinding inflate(LayoutInflater inflater,
ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast holds only when the binding generated for this layout extends this type. Any other
    // layout id here would throw ClassCastException at runtime.
    return (ArticleDetailHeaderGalleryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_header_gallery, root, attachToRoot, bindingComponent);
  }
}
