/*
 * Abstract binding for the live-feed video item layout. It exposes the container, title and
 * auto-updating seek bar that a concrete subclass supplies, and a LiveFeedViewModel2 field that
 * the subclass fills in setViewModel. Inflation goes through ViewDataBinding.inflateInternal with
 * item_live_feed_video.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.view.CustomFontTextView;

import dalrovel.LiveFeedViewModel2;

public abstract class LiveFeedVideoBinding extends ViewDataBinding {

    public final ConstraintLayout container;

    public final CustomFontTextView titleView;

    public final AutoUpdateSeekBar seekBar;

    protected LiveFeedViewModel2 viewModel;

    protected LiveFeedVideoBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout container, CustomFontTextView titleView, AutoUpdateSeekBar seekBar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleView = titleView;
        this.seekBar = seekBar;
    }

    public static LiveFeedVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The looked-up default component is passed on.
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LiveFeedVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot, Object bindingComponent) {
        // Throws ClassCastException if that layout's binding is not a subclass of this type.
        return (LiveFeedVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_live_feed_video, parent, attachToRoot, bindingComponent);
    }

    public abstract void setViewModel(LiveFeedViewModel2 viewModel);
}
