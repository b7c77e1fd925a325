package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;

import app.adapters.EpisodeListAdapter.UnavailableHeaderViewHolder;

/**
 * Base for the unavailable-episode header. It holds the container and icon, and leaves binding of
 * the view holder to a concrete subclass.
 */
public abstract class UnavailableEpisodeHeaderBinding extends ViewDataBinding {


    /**
     * @param bindingComponent a {@link androidx.databinding.DataBindingComponent} to register bindings and
     * 		retrieve status from.
     * @param root The root of the layout associated with this binding. It is
     * 		also used to find the DataBindingComponent for this binding.
     * @param localFieldCount the number of fields
     * @param container The BindingAdapter-assigned view ConstraintLayout
     * @param icon The BindingAdapter-assigned view ImageView
     */
    protected UnavailableEpisodeHeaderBinding(@NonNull Object bindingComponent,
                                              @NonNull View root,
                                              int localFieldCount,
                                              @NonNull ConstraintLayout container,
                                              @NonNull ImageView icon) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.icon = icon;
    }

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView icon;

    /**
     * Typed as the adapter's UnavailableHeaderViewHolder, so the header binds straight to the
     * holder rather than to a separate view model.
     */
    @Nullable
    protected UnavailableHeaderViewHolder mViewModel;

    public abstract void setViewModel(@Nullable UnavailableHeaderViewHolder viewModel);



    /**
     * Inflates and returns a new UnavailableEpisodeHeaderBinding from given inflater and parent container
     */
    @NonNull
    public static UnavailableEpisodeHeaderBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup parent, boolean attachToParent) {
        Object component = DataBindingUtil.getDefaultComponent();
        // Passes the default component on to the four-argument overload.
        return inflate(inflater, parent, attachToParent, component);
    }

    /**
     * Inflates and returns a new UnavailableEpisodeHeaderBinding from given inflater and parent container
     */
    @NonNull
    public static UnavailableEpisodeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent
            , boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding created for
        // item_unavailable_episode_header is not a subclass of this type.
        return (UnavailableEpisodeHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_unavailable_episode_header, parent, attachToParent, bindingComponent);
    }
}
