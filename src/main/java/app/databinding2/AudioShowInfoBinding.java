/*
 * Base binding for the media player's audio show info item: it exposes the image and title views
 * and keeps an AudioShowInfoViewHolder as its variable. setViewModel is abstract, so a concrete
 * subclass supplies the actual binding logic. Inflation goes through inflateInternal with
 * item_media_player_audio_show_info, and the result is cast to this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapters.MediaPlayerAdapter.AudioShowInfoViewHolder;

import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

public abstract class AudioShowInfoBinding extends ViewDataBinding {

    /**
     * Protected so that the generated subclass can read the holder while binding.
     */
    protected AudioShowInfoViewHolder mViewModel;
    public final   ImageView             imageView;
    public final   CustomFontTextView    titleView;

    protected AudioShowInfoBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView imageView, CustomFontTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(AudioShowInfoViewHolder viewModel);

    public static AudioShowInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AudioShowInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The bindingComponent is passed through unchanged, so the binding adapters it carries are
        // the ones used by the subclass.
        return (AudioShowInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_media_player_audio_show_info, root, attachToRoot, bindingComponent);
    }
}
