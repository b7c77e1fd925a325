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
import org.pritetix.viewmodel.item.MyNewsSectionHeaderItemViewModel;

/**
 * Base for the my-news section header layout. A concrete subclass does the binding and implements
 * setViewModel.
 */
public abstract class MyNewsSectionHeaderBinding extends ViewDataBinding {


    /**
     * @param bindingComponent a {@link androidx.databinding.DataBindingComponent} to register bindings and
     * 		retrieve status from.
     * @param root The root of the layout associated with this binding. It is
     * 		also used to find the DataBindingComponent for this binding.
     * @param localFieldCount the number of fields
     * @param headerImage The BindingAdapter-assigned view ImageView
     */
    protected MyNewsSectionHeaderBinding(@NonNull Object bindingComponent,
                                         @NonNull View root,
                                         int localFieldCount,
                                         @NonNull ImageView headerImage) {
        // localFieldCount sizes the observable slots that the subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.headerImage = headerImage;
    }

    @NonNull
    public final ImageView headerImage;

    @Nullable
    protected MyNewsSectionHeaderItemViewModel mViewModel;

    public abstract void setViewModel(@Nullable MyNewsSectionHeaderItemViewModel viewModel);



    /**
     * Inflates and returns a new MyNewsSectionHeaderBinding from given inflater and parent container
     */
    @NonNull
    public static MyNewsSectionHeaderBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the default component on to the four-argument overload.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates and returns a new MyNewsSectionHeaderBinding from given inflater and parent container
     */
    @NonNull
    public static MyNewsSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent
            , boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding created for
        // item_my_news_section_header is not a subclass of this type.
        return (MyNewsSectionHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_my_news_section_header, parent, attachToParent, bindingComponent);
    }
}
