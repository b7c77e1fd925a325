/*
 * Base binding for a bookmark item, holding its remove button and a BookmarkItemViewModel variable
 * filled in by a subclass.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontButton;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;

public abstract class BookmarkItemBinding extends ViewDataBinding {

    protected BookmarkItemViewModel mViewModel;
    /**
     * Final and assigned once in the constructor, so it stays the same view for the binding's
     * whole life.
     */
    public final   CustomFontButton removeButton;

    protected BookmarkItemBinding(Object bindingComponent, View root, int localFieldCount
        , CustomFontButton removeButton) {
        super(bindingComponent, root, localFieldCount);
        this.removeButton = removeButton;
    }
}
