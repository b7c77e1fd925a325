/*
 * Abstract binding for the single live-video widget item. It exposes the item's button, title,
 * image, subtitle and seek bar views, along with a MediaHolder variable that subclasses set and
 * getViewModel returns. Static inflate methods return the layout's generated binding as this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dalrovel.MediaHolder;

import org.pritetix.en.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;

public abstract class LiveVideoWidgetBinding
        extends ViewDataBinding {

    /**
     * Set by a subclass's setViewModel and read back through getViewModel.
     */
    protected MediaHolder viewModel;

    public final CustomFontButton button;

    public final CustomFontTextView title;

    public final ImageView image;

    public final CustomFontTextView subtitle;

    public final AutoUpdateSeekBar seekBar;

    /**
     * The views arrive already mapped by a subclass and are stored in final fields.
     */
    protected LiveVideoWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomFontButton button, CustomFontTextView title, ImageView image, CustomFontTextView subtitle, AutoUpdateSeekBar seekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.title = title;
        this.image = image;
        this.subtitle = subtitle;
        this.seekBar = seekBar;
    }

    public abstract void setViewModel(MediaHolder viewModel);

    public MediaHolder getViewModel() {
        return viewModel;
    }

    /**
     * Uses no explicit binding component. The result of getDefaultComponent is passed on.
     */
    public static LiveVideoWidgetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(
                inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LiveVideoWidgetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the inflated layout's binding is not a subclass of
        // this type.
        return (LiveVideoWidgetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_widget_live_video_single,
                root, attachToRoot, component);
    }
}
