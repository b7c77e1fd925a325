/*
 * Abstract binding for the audio schedule item layout: it holds the media image, the play and
 * status icons and two text views, plus a MediaItem for a concrete subclass to bind through
 * setItem. Instances come from the static inflate methods, which inflate item_media_schedule_audio
 * through ViewDataBinding.inflateInternal; the three-argument form uses the default binding
 * component.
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
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.MediaItem;

public abstract class MediaScheduleAudioBinding extends ViewDataBinding {
    @NonNull
    public final ImageView mediaImage;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final CustomFontTextView subtitleText;
    /**
     * The field holds a MediaItem even though it is named viewModel; the abstract setter taking
     * one is setItem.
     */
    @Nullable
    protected MediaItem viewModel;
    
    /**
     * Three ImageView parameters share a type, so only their position tells mediaImage, playIcon
     * and statusIcon apart.
     */
    protected MediaScheduleAudioBinding(final Object o, final View view, final int n, @NonNull final ImageView mediaImage, @NonNull final ImageView playIcon, @NonNull final CustomFontTextView titleText, @NonNull final CustomFontTextView subtitleText, @NonNull final ImageView statusIcon) {
        super(o, view, n);
        this.mediaImage = mediaImage;
        this.playIcon = playIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusIcon = statusIcon;
    }
    
    @NonNull
    public static MediaScheduleAudioBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        // Delegates with the default binding component.
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static MediaScheduleAudioBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final Object o) {
        return ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_media_schedule_audio, viewGroup, b, o);
    }
    
    public abstract void setItem(@Nullable final MediaItem item);
}
