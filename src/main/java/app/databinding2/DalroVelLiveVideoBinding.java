/*
 * Declares the view fields and model variable of the item_live_widget_live_video layout, and
 * inflates that layout into a binding of this type; a concrete subclass supplies setViewModel.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dalrovel.LiveVideoHolder;
import org.pritetix.en.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.view.CustomFontTextView;

public abstract class DalroVelLiveVideoBinding extends ViewDataBinding {

    /**
     * Holder read by the layout's expressions; only subclasses can write it, through setViewModel.
     */
    @Bindable
    protected LiveVideoHolder mViewModel;
    public final CustomFontTextView subtitle;
    public final CustomFontTextView title;
    public final AutoUpdateSeekBar seekBar;
    public final ConstraintLayout container;

    protected DalroVelLiveVideoBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount, CustomFontTextView title, ConstraintLayout container, CustomFontTextView subtitle, AutoUpdateSeekBar seekBar
    ) {
        // The constructor takes title, container, subtitle and then seekBar, an order that differs
        // from the field declarations, so subclasses must pass the views in parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.container = container;
        this.subtitle = subtitle;
        this.seekBar = seekBar;
    }

    public static DalroVelLiveVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the overload below with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DalroVelLiveVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                     @Nullable Object component) {
        // The result must be a DalroVelLiveVideoBinding, or the cast throws.
        return (DalroVelLiveVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_widget_live_video,
                        root, attachToRoot, component);
    }

    /**
     * Receives the LiveVideoHolder, or null, that the layout's expressions read through
     * mViewModel.
     */
    public abstract void setViewModel(@Nullable LiveVideoHolder viewModel);


}
