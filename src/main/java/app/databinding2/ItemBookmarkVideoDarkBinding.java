/*
 * Abstract binding for the dark bookmark video item layout, exposing the layout's views as final
 * fields plus a bookmark holder for a subclass to bind. The two static inflate methods build an
 * instance from item_bookmark_video_dark through ViewDataBinding.inflateInternal, the shorter one
 * supplying the default binding component. setBookmark is left to the concrete class.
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

import app.ui.holder.BookmarkHolder;
import org.pritetix.en.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.view.CustomFontTextView;

public abstract class ItemBookmarkVideoDarkBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final RelativeTimeTextView timeText;
    
    @NonNull
    public final ImageButton actionButton;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final CustomFontTextView durationText;
    @Nullable
    protected BookmarkHolder bookmark;
    
    /**
     * Argument order differs from field order; the two CustomFontTextView parameters can be
     * swapped without a compile error, so callers must keep this exact order.
     */
    protected ItemBookmarkVideoDarkBinding(final Object o, final View view, final int n, @NonNull final ImageView thumbnail, @NonNull final ImageButton actionButton, @NonNull final RelativeTimeTextView timeText, @NonNull final CustomFontTextView titleText, @NonNull final ConstraintLayout container, @NonNull final SeekBar seekBar, @NonNull final CustomFontTextView durationText) {
        super(o, view, n);
        this.thumbnail = thumbnail;
        this.actionButton = actionButton;
        this.timeText = timeText;
        this.titleText = titleText;
        this.container = container;
        this.seekBar = seekBar;
        this.durationText = durationText;
    }
    
    @NonNull
    public static ItemBookmarkVideoDarkBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        // Delegates with the default binding component.
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ItemBookmarkVideoDarkBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final Object o) {
        // The boolean goes through unchanged as LayoutInflater's attach-to-parent flag, and the
        // component argument may be null as annotated.
        return ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_bookmark_video_dark, viewGroup, b, o);
    }
    
    /**
     * Abstract, so only a concrete subclass decides how the holder reaches the views.
     */
    public abstract void setBookmark(@Nullable final BookmarkHolder bookmark);
}
