/*
 * Declares the views of a media schedule row and the item it shows, and inflates that row's
 * layout. Both inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.item_media_schedule. The shorter one only adds DataBindingUtil's default component. The
 * binding returned from inflation is cast to this type, so the class bound to that layout must
 * extend this one, and that class supplies setItem.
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

public abstract class MediaScheduleItemBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final CustomFontTextView dateText;
    @NonNull
    public final ImageView statusIcon;
    protected MediaItem item;

    protected MediaScheduleItemBinding2(Object bindingComponent, View root, int localFieldCount, ImageView thumbnail, ImageView playIcon, CustomFontTextView titleText, CustomFontTextView dateText, ImageView statusIcon) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.playIcon = playIcon;
        this.titleText = titleText;
        this.dateText = dateText;
        this.statusIcon = statusIcon;
    }

    @NonNull
    public static MediaScheduleItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Lets callers that have no binding component of their own use the default one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MediaScheduleItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the layout is bound to a class that does not
        // extend this one.
        return (MediaScheduleItemBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.item_media_schedule, root, attachToRoot, bindingComponent);
    }

    public abstract void setItem(@Nullable MediaItem mediaItem);
}
