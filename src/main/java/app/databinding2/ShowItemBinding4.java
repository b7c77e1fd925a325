/*
 * Base binding for a show item row that holds its root layout, a title text view and a bindable
 * ShowItem. It only stores references; a subclass supplies the views and the tracked observable
 * count and performs the bindings.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ShowItem;

public abstract class ShowItemBinding4 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CustomFontTextView titleView;

    @Bindable
    protected ShowItem item;

    protected ShowItemBinding4(Object bindingComponent, View root, int localFieldCount
        , @NonNull ConstraintLayout rootLayout
        , @NonNull CustomFontTextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);

        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }
}
