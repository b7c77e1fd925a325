/*
 * Abstract binding for the TV episode item layout that exposes its title, thumbnail, play icon and
 * container views plus an EpisodeItemViewHolder variable, with static inflate methods that return
 * the layout's generated binding as this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.leanback.viewmodel.item.EpisodeItemViewHolder;
import org.pritetix.view.CustomFontTextView;

public abstract class EpisodeItemBinding3
        extends ViewDataBinding {

    /**
     * Written by a subclass's setViewModel; this class never reads it.
     */
    protected EpisodeItemViewHolder viewModel;

    public final CustomFontTextView title;

    public final ImageView thumbnail;

    public final ImageView playIcon;

    public final LinearLayout container;

    /**
     * Subclasses pass the views they map from the layout, and each is stored once in a final
     * field.
     */
    protected EpisodeItemBinding3(Object _bindingComponent, View _root, int _localFieldCount, CustomFontTextView title, ImageView thumbnail, ImageView playIcon, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.thumbnail = thumbnail;
        this.playIcon = playIcon;
        this.container = container;
    }

    public abstract void setViewModel(EpisodeItemViewHolder viewModel);

    public static EpisodeItemBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component to the overload below.
        return inflate(
                inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static EpisodeItemBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException unless the inflated layout's binding extends this
        // class.
        return (EpisodeItemBinding3) ViewDataBinding.inflateInternal(inflater, R.layout.tv_item_episode,
                root, attachToRoot, component);
    }
}
