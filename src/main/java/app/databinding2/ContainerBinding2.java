/*
 * Abstract binding whose only view field is a LinearLayout named container; the constructor
 * forwards the base arguments and stores it.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding2 extends ViewDataBinding {
    public final LinearLayout container;

    protected ContainerBinding2(Object extraBindings, View localFieldCount, int root, LinearLayout container) {
        super(extraBindings, localFieldCount, root);
        this.container = container;
    }
}
