/*
 * Base binding for the show pager video item that holds a root layout, a title view, a thumbnail
 * and a bindable VideoCategoryHolder. inflate fills in the default binding component and hands off
 * to inflateInternal, which inflates item_show_pager_video and casts the result. Setting the
 * holder is left abstract for the concrete binding.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.holder.VideoCategoryHolder;
import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

public abstract class ShowPagerVideoBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CustomFontTextView titleView;

    @NonNull
    public final ImageView thumbnailView;

    @Bindable
    protected VideoCategoryHolder viewModel;

    protected ShowPagerVideoBinding(Object bindingComponent, View root, int localFieldCount
        , @NonNull ConstraintLayout rootLayout
        , @NonNull CustomFontTextView titleView
        , @NonNull ImageView thumbnailView
    ) {
        super(bindingComponent, root, localFieldCount);

        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.thumbnailView = thumbnailView;
    }

    @NonNull
    public static ShowPagerVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShowPagerVideoBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast only works when the binding generated for item_show_pager_video extends this
        // type. With a null root, attachToRoot has no effect and the view is returned unattached.
        return (ShowPagerVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_show_pager_video, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable VideoCategoryHolder viewModel);
}
