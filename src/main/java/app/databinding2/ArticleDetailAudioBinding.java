/*
 * Abstract data-binding class for the audio media item: inflate loads
 * item_article_detail_media_audio through the binding library, which creates the concrete
 * subclass, and bind passes in the AudioViewHolder kept in viewModel. playerView gives callers
 * direct access to the layout's player view.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import app.adapters.ArticleDetailAdapter.AudioViewHolder;

import org.pritetix.en.R;

public abstract class ArticleDetailAudioBinding extends ViewDataBinding {

  /**
   * fields is the number of observables tracked, handed straight to ViewDataBinding; playerView is
   * stored without a null check.
   */
  protected ArticleDetailAudioBinding(Object component, View root, int fields, PlayerView playerView) {
        super(component, root, fields);
    this.playerView = playerView;
  }

  public final PlayerView playerView;

  protected AudioViewHolder viewModel;

  /**
   * Same as the four-argument overload with the default component.
   */
  public static ArticleDetailAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ArticleDetailAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_article_detail_media_audio, root, attachToRoot, component);
  }

  public abstract void bind(AudioViewHolder viewModel);
}
