/*
 * Base binding for the item_continue_watching_audio layout. It exposes the thumbnail, play button,
 * three text views, container and seek bar as non-null final fields and keeps one
 * MediaProgressHolder variable. Instances come from inflate, which returns the binding class tied
 * to the layout. The item is then supplied through setItem, whose effect on the views is defined
 * by the concrete subclass.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.holder.MediaProgressHolder;

import org.pritetix.view.CustomFontTextView;

public abstract class ContinueWatchingAudioBinding extends ViewDataBinding {

    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final ImageButton playButton;
    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final CustomFontTextView subtitleText;
    @NonNull
    public final CustomFontTextView durationText;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final SeekBar seekBar;
    // variables
    protected MediaProgressHolder mItem;

    protected ContinueWatchingAudioBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView thumbnail, ImageButton playButton, CustomFontTextView titleText, CustomFontTextView subtitleText, CustomFontTextView durationText, ConstraintLayout container, SeekBar seekBar) {
        // The base class receives the root view and the number of observable slots the subclass
        // may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.playButton = playButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.container = container;
        this.seekBar = seekBar;
    }

    /**
     * Overload that passes the default binding component.
     */
    public static ContinueWatchingAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so both overloads inflate
        // identically.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContinueWatchingAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast works only because this layout is bound to a subclass of this type. With
        // attachToRoot false, root supplies layout parameters only.
        return (ContinueWatchingAudioBinding) inflateInternal(inflater, org.pritetix.en.R.layout.item_continue_watching_audio, root, attachToRoot, bindingComponent);
    }

    public abstract void setItem(@Nullable app.ui.holder.MediaProgressHolder Item);

}
