/*
 * Declares the abstract binding for the article-detail video header row, which exposes its
 * PlayerView and takes an ArticleDetailAdapter.VideoViewHolder through setViewModel.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import app.adapters.ArticleDetailAdapter;
import org.pritetix.en.R;

public abstract class ItemArticleDetailHeaderVideoBinding extends ViewDataBinding {
  protected ArticleDetailAdapter.VideoViewHolder viewModel;

  public final PlayerView playerView;

  protected ItemArticleDetailHeaderVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
  }

  public static ItemArticleDetailHeaderVideoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to inflateInternal with the process-wide default binding component.
    return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemArticleDetailHeaderVideoBinding inflateInternal(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only if the framework maps R.layout.item_article_detail_header_video to a
    // subclass of this type.
    return (ItemArticleDetailHeaderVideoBinding) ViewDataBinding.inflateInternal(
        inflater, R.layout.item_article_detail_header_video, root, attachToRoot, component
    );
  }

  public abstract void setViewModel(ArticleDetailAdapter.VideoViewHolder viewModel);
}
