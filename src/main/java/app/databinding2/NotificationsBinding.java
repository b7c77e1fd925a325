package app.databinding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.NotificationsViewModel;

/**
 * Base for the notifications screen. It holds six views and the view model, and declares no setter
 * or inflate method; binding is left to a concrete subclass.
 */
public abstract class NotificationsBinding extends ViewDataBinding {


    /**
     * @param bindingComponent a {@link androidx.databinding.DataBindingComponent} to register bindings and
     * 		retrieve status from.
     * @param root The root of the layout associated with this binding. It is
     * 		also used to find the DataBindingComponent for this binding.
     * @param localFieldCount the number of fields
     * @param emptyView The BindingAdapter-assigned view View
     * @param title The BindingAdapter-assigned view CustomFontTextView
     * @param retryButton The BindingAdapter-assigned view CustomFontButton
     * @param container The BindingAdapter-assigned view RelativeLayout
     * @param subtitle The BindingAdapter-assigned view CustomFontTextView
     * @param statefulLayout The BindingAdapter-assigned view SimpleStatefulLayout
     */
    protected NotificationsBinding(@NonNull Object bindingComponent,
                                   @NonNull View root,
                                   int localFieldCount,
                                   @NonNull View emptyView,
                                   @NonNull CustomFontTextView title,
                                   @NonNull CustomFontButton retryButton,
                                   @NonNull RelativeLayout container,
                                   @NonNull CustomFontTextView subtitle,
                                   @NonNull SimpleStatefulLayout statefulLayout) {
        // localFieldCount sizes the observable slots that the subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.title = title;
        this.retryButton = retryButton;
        this.container = container;
        this.subtitle = subtitle;
        this.statefulLayout = statefulLayout;
    }

    @NonNull
    public final View emptyView;
    @NonNull
    public final CustomFontTextView title;
    @NonNull
    public final CustomFontButton retryButton;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final CustomFontTextView subtitle;
    @NonNull
    public final SimpleStatefulLayout statefulLayout;

    /**
     * Nullable, and nothing in this class sets or checks it; a subclass assigns it.
     */
    @Nullable
    protected NotificationsViewModel mViewModel;

}
