/*
 * Holds a show item's root layout and title view, together with the ShowItem variable read by the
 * layout's expressions; a concrete subclass supplies the views.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ShowItem;

public abstract class ShowItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final CustomFontTextView title;
    // variables
    @Bindable
    protected ShowItem item;
    protected ShowItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout root, CustomFontTextView title
    ) {
        // Both views are stored exactly as given, root first and then title.
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.title = title;
    }


}
