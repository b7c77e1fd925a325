/*
 * Declares the four views of the scheduled-audio item layout and the ways to inflate it. A
 * concrete binding passes the views in through the constructor and implements setItem for the
 * ScheduledAudioHolder the row shows.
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

import dalrovel.ScheduledAudioHolder;
import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

public abstract class DalroVelScheduledAudioItemBinding extends ViewDataBinding {
    @NonNull
    public final CustomFontTextView timeText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final CustomFontTextView subtitleText;
    /**
     * Left to subclasses to assign; it stays null until one does.
     */
    protected ScheduledAudioHolder item;

    protected DalroVelScheduledAudioItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomFontTextView timeText, ConstraintLayout rootLayout, CustomFontTextView titleText, CustomFontTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeText = timeText;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static DalroVelScheduledAudioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DalroVelScheduledAudioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates item_live_widget_scheduled_audio and returns the binding
        // created for that layout, cast here to this type; with attachToRoot true, the view is
        // added to root.
        return (DalroVelScheduledAudioItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_widget_scheduled_audio, root, attachToRoot, bindingComponent);
    }

    public abstract void setItem(@Nullable ScheduledAudioHolder item);
}
