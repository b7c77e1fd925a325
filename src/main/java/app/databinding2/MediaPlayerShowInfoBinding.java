/*
 * Abstract binding for the item_media_player_show_info layout. It holds the layout's icon and
 * infoText views and a ShowInfoViewHolder variable. Its inflate methods inflate that layout and
 * cast the resulting binding to this type, with subclasses supplying setViewModel.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.adapters.MediaPlayerAdapter;

import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

public abstract class MediaPlayerShowInfoBinding extends ViewDataBinding {
    
    // variables
    protected MediaPlayerAdapter.ShowInfoViewHolder viewModel;
    // views
    public final ImageView icon;
    public final CustomFontTextView infoText;

    /**
     * Subclasses pass in the views already located; _localFieldCount is the number of observable
     * slots the subclass tracks.
     */
    protected MediaPlayerShowInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , CustomFontTextView infoText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.infoText = infoText;
    }

    /**
     * The result of getDefaultComponent is passed on as the binding component.
     */
    public static MediaPlayerShowInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MediaPlayerShowInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflation always uses R.layout.item_media_player_show_info; root and attachToRoot keep
        // LayoutInflater's usual meaning.
        return (MediaPlayerShowInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_media_player_show_info, root, attachToRoot, bindingComponent);
    }

    public abstract void setViewModel(MediaPlayerAdapter.ShowInfoViewHolder viewModel);
}
