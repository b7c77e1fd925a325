/*
 * Abstract binding for the media player's autoplay header item. It exposes the container, autoplay
 * switch and title view given by a concrete subclass, and keeps an AutoplayHeaderViewHolder as its
 * view model, set through the abstract setViewModel. Both inflate methods build
 * item_media_player_autoplay_header through ViewDataBinding.inflateInternal.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

import app.adapters.MediaPlayerAdapter.AutoplayHeaderViewHolder;

public abstract class MediaPlayerAutoplayHeaderBinding extends ViewDataBinding {

    public final LinearLayout container;

    public final SwitchCompat autoplaySwitch;

    public final CustomFontTextView titleView;

    protected AutoplayHeaderViewHolder viewModel;

    /**
     * The views are stored as given; the subclass decides which mapped view goes to which field.
     */
    protected MediaPlayerAutoplayHeaderBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, SwitchCompat autoplaySwitch, CustomFontTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.autoplaySwitch = autoplaySwitch;
        this.titleView = titleView;
    }

    public static MediaPlayerAutoplayHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The default component is passed on from here.
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MediaPlayerAutoplayHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, Object bindingComponent) {
        // The cast succeeds only when the layout's binding class extends this one.
        return (MediaPlayerAutoplayHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_media_player_autoplay_header, parent, attachToRoot, bindingComponent);
    }

    public abstract void setViewModel(AutoplayHeaderViewHolder viewModel);
}
