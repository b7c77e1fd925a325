/*
 * Holds typed references to every view of the audio player layout and to the MediaPlayerViewModel
 * bound to them. The bindings themselves belong to a subclass that implements setViewModel. That
 * subclass's constructor hands in the views, and they never change afterwards, so callers may keep
 * them. The static inflate methods inflate item_audio_player and return its binding; the
 * three-argument form uses the default binding component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.MediaPlayerViewModel;

/**
 * Base for the item_audio_player binding: the audio player's views and its MediaPlayerViewModel.
 */
public abstract class AudioPlayerBinding extends ViewDataBinding {
    public final LinearLayout controlLayout;
    public final LinearLayout episodeTitleLayout;
    public final CustomFontTextView showTitleText;
    public final ConstraintLayout aspectLayout;
    public final CustomFontTextView currentTimeText;
    public final CustomFontTextView durationText;
    public final ImageButton playButton;
    public final LinearLayout progressLayout;
    public final SeekBar seekBar;
    public final ImageView thumbnailImage;
    public final LinearLayout topBar;
    public final ImageButton closeButton;
    public final ImageButton collapseButton;

    /**
     * Change it only through setViewModel, so that the implementing subclass can mark its bindings
     * dirty.
     */
    @Bindable
    protected MediaPlayerViewModel mViewModel;

    protected AudioPlayerBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout controlLayout, LinearLayout episodeTitleLayout, CustomFontTextView showTitleText, ConstraintLayout aspectLayout, CustomFontTextView currentTimeText, CustomFontTextView durationText, ImageButton playButton, LinearLayout progressLayout, SeekBar seekBar, ImageView thumbnailImage, LinearLayout topBar, ImageButton closeButton, ImageButton collapseButton) {
        // localFieldCount sizes the base class's slots for the observables the subclass will
        // track.
        super(bindingComponent, root, localFieldCount);
        this.controlLayout = controlLayout;
        this.episodeTitleLayout = episodeTitleLayout;
        this.showTitleText = showTitleText;
        this.aspectLayout = aspectLayout;
        this.currentTimeText = currentTimeText;
        this.durationText = durationText;
        this.playButton = playButton;
        this.progressLayout = progressLayout;
        this.seekBar = seekBar;
        this.thumbnailImage = thumbnailImage;
        this.topBar = topBar;
        this.closeButton = closeButton;
        this.collapseButton = collapseButton;
    }

    public abstract void setViewModel(@Nullable MediaPlayerViewModel viewModel);

    @NonNull
    public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal resolves the binding class for this layout through the registered
        // mapper. With attachToRoot true, the inflated view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_audio_player, root, attachToRoot, component);
    }
}
