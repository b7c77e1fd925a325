/*
 * Base binding for the settings screen, holding two LinearLayouts and a SettingsViewModel variable
 * that a subclass binds.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import org.pritetix.viewmodel.SettingsViewModel;

public abstract class SettingsBinding extends ViewDataBinding {

    /**
     * Protected so that a concrete subclass can read the view model while binding.
     */
    protected SettingsViewModel mViewModel;
    public final   LinearLayout firstLayout;
    public final   LinearLayout secondLayout;

    protected SettingsBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout firstLayout, LinearLayout secondLayout) {
        super(bindingComponent, root, localFieldCount);
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }
}
