/*
 * Declares the views of the live-feed audio item layout and the ways to inflate it: a root
 * ConstraintLayout, a title and an AutoUpdateSeekBar, which the concrete binding passes in through
 * the constructor. setItem is left to that binding, which takes a MediaPlayerHolder.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dalrovel.MediaPlayerHolder;
import org.pritetix.en.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.view.CustomFontTextView;

public abstract class LiveFeedAudioItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final AutoUpdateSeekBar seekBar;
    /**
     * Protected so subclasses can keep the current item; nothing here assigns it.
     */
    protected MediaPlayerHolder item;

    protected LiveFeedAudioItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, CustomFontTextView titleText, AutoUpdateSeekBar seekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.seekBar = seekBar;
    }

    @NonNull
    public static LiveFeedAudioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LiveFeedAudioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates item_live_feed_audio and casts the binding created for that layout to this
        // type.
        return (LiveFeedAudioItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_feed_audio, root, attachToRoot, bindingComponent);
    }

    public abstract void setItem(@Nullable MediaPlayerHolder item);
}
