/*
 * Base binding for the audio article header layout: it holds the inflated PlayerView and a
 * protected AudioViewHolder variable, and leaves setViewModel to a concrete subclass. Both inflate
 * overloads end in inflateInternal with item_article_detail_header_audio. The cast in the
 * four-argument overload relies on that layout producing a binding of this type.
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

public abstract class ArticleDetailHeaderAudioBinding extends ViewDataBinding {

    /**
     * Protected so that the concrete subclass's binding code can read the holder when it fills the
     * views.
     */
    protected AudioViewHolder mViewModel;
    public final   PlayerView playerView;

    protected ArticleDetailHeaderAudioBinding(Object bindingComponent, View root, int localFieldCount
        , PlayerView playerView) {
        super(bindingComponent, root, localFieldCount);
        // Final and set only here, so callers can reach the player view directly once the layout
        // is inflated.
        this.playerView = playerView;
    }

    public abstract void setViewModel(AudioViewHolder viewModel);

    public static ArticleDetailHeaderAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ArticleDetailHeaderAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ArticleDetailHeaderAudioBinding) inflateInternal(inflater, R.layout.item_article_detail_header_audio, root, attachToRoot, bindingComponent);
    }
}
