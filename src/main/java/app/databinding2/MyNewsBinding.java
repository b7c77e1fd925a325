/*
 * Abstract base binding that holds a MyNewsViewModel variable and the pager and stateful layout
 * views passed in by a subclass.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.MyNewsViewModel;

public abstract class MyNewsBinding
        extends ViewDataBinding {

    /**
     * Declared for subclasses; this class neither sets nor reads it.
     */
    protected MyNewsViewModel viewModel;


    public final ViewPager2 pager;

    public final SimpleStatefulLayout statefulLayout;

    protected MyNewsBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager2 pager, SimpleStatefulLayout statefulLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.statefulLayout = statefulLayout;
    }
}
