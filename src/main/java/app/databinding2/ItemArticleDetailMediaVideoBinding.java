/*
 * Binds the item_article_detail_media_video layout, which exposes one PlayerView, and carries an
 * ArticleDetailAdapter.VideoViewHolder as its handler variable. The static inflate methods create
 * the binding, and a subclass decides how setMediaHandler applies the handler.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import app.adapters.ArticleDetailAdapter;

import org.pritetix.en.R;

public abstract class ItemArticleDetailMediaVideoBinding extends ViewDataBinding {
  @NonNull
  public final PlayerView playerView;

  protected ArticleDetailAdapter.VideoViewHolder mediaHandler;

  protected ItemArticleDetailMediaVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
  }

  /**
   * Abstract; a subclass decides how the handler, which may be null, is stored and applied.
   */
  public abstract void setMediaHandler(
      @Nullable ArticleDetailAdapter.VideoViewHolder mediaHandler);

  /**
   * This overload inflates with the default component.
   */
  @NonNull
  public static ItemArticleDetailMediaVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // the default component is looked up and passed on
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemArticleDetailMediaVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the fixed layout and returns the binding the component produces for
    // it, and the cast assumes that binding is of this type. With attachToRoot true, the new view
    // is added to root.
    return (ItemArticleDetailMediaVideoBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, R.layout.item_article_detail_media_video, root, attachToRoot, component);
  }
}
