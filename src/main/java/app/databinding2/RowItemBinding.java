/*
 * Holds the four views of a row layout, passed in by a concrete binding: left and right
 * containers, an icon and a label. It declares no bindable variables and no inflate method.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;

public abstract class RowItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout leftLayout;
    public final RelativeLayout rightLayout;
    @NonNull
    public final ImageView icon;
    public final CustomFontTextView label;

    protected RowItemBinding(Object _bindingComponent, View _root,
                             int _localFieldCount, LinearLayout leftLayout, RelativeLayout rightLayout, ImageView icon, CustomFontTextView label
    ) {
        // Views are stored as received, so subclasses must pass leftLayout, rightLayout, icon and
        // label in that order.
        super(_bindingComponent, _root, _localFieldCount);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.icon = icon;
        this.label = label;
    }


}
