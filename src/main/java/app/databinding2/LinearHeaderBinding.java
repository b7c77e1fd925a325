package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;

/**
 * Base binding with no variables. It only exposes the container and title views to the concrete
 * subclass and to callers.
 */
public abstract class LinearHeaderBinding extends ViewDataBinding {


    /**
     * @param bindingComponent a {@link androidx.databinding.DataBindingComponent} to register bindings and
     * 		retrieve status from.
     * @param root The root of the layout associated with this binding. It is
     * 		also used to find the DataBindingComponent for this binding.
     * @param localFieldCount the number of fields
     * @param container The BindingAdapter-assigned view LinearLayout
     * @param title The BindingAdapter-assigned view CustomFontTextView
     */
    protected LinearHeaderBinding(@NonNull Object bindingComponent,
                                  @NonNull View root,
                                  int localFieldCount,
                                  @NonNull LinearLayout container,
                                  @NonNull CustomFontTextView title) {
        // localFieldCount sizes the observable slots that the subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.title = title;
    }

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final CustomFontTextView title;

}
