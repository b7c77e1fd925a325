/*
 * Declares the abstract binding for a scheduled-video row in item_live_widget_scheduled_video. It
 * exposes three text views and a ConstraintLayout container as final fields and holds one
 * ScheduledVideoHolder variable for concrete bindings to read. Static inflate helpers create the
 * binding from the layout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

import dalrovel.ScheduledVideoHolder;

public abstract class ScheduledVideoItemBinding extends androidx.databinding.ViewDataBinding {

    public final CustomFontTextView titleView;
    public final ConstraintLayout container;
    public final CustomFontTextView subtitleView;
    public final CustomFontTextView footerView;

    /**
     * The bound variable, left at its default of null by the constructor.
     */
    protected ScheduledVideoHolder item;

    protected ScheduledVideoItemBinding(Object bindingComponent, View root,
                                     int localFieldCount, CustomFontTextView titleView, ConstraintLayout container,
                                     CustomFontTextView subtitleView, CustomFontTextView footerView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.container = container;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }

    /**
     * Abstract, so each concrete binding decides how a new item is stored and rebound.
     */
    public abstract void setItem(@Nullable ScheduledVideoHolder item);

    @NonNull
    public static ScheduledVideoItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
                                                    boolean attachToRoot) {
        // This delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScheduledVideoItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the layout through the binding machinery; the cast requires
        // that the layout's binding extends this class.
        return (ScheduledVideoItemBinding) inflateInternal(inflater, R.layout.item_live_widget_scheduled_video, root, attachToRoot,
                bindingComponent);
    }
}
