/*
 * Declares the abstract binding for a single live-feed audio row. It holds the image, title and
 * seek-bar views from the layout as final fields, plus a LiveAudioHolder variable, and supplies
 * inflate helpers that inflate item_live_feed_audio_single and return the result cast to this
 * type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.view.CustomFontTextView;

import dalrovel.LiveAudioHolder;

public abstract class LiveFeedAudioItemBinding2 extends ViewDataBinding {

    public final ImageView imageView;
    public final CustomFontTextView titleView;
    public final AutoUpdateSeekBar seekBar;

    /**
     * The bound variable; the constructor leaves it at its default of null.
     */
    protected LiveAudioHolder audioItem;

    protected LiveFeedAudioItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                        ImageView imageView, CustomFontTextView titleView, AutoUpdateSeekBar seekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
        this.seekBar = seekBar;
    }

    /**
     * Abstract, so each concrete binding decides how a new item is stored and rebound.
     */
    public abstract void setAudioItem(@Nullable LiveAudioHolder item);

    @NonNull
    public static LiveFeedAudioItemBinding2 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // This delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LiveFeedAudioItemBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the layout through the binding machinery; the cast requires
        // that the layout's binding extends this class.
        return (LiveFeedAudioItemBinding2) inflateInternal(inflater, R.layout.item_live_feed_audio_single, root, attachToRoot, bindingComponent);
    }

}
