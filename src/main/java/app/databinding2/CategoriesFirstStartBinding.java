/*
 * Abstract base for the first-start category selection layout. It holds the views that subclasses
 * pass in, plus a protected view model field for those subclasses.
 */
package app.databinding2;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.view.CustomFontButton;
import org.pritetix.viewmodel.CategoriesSelectFirstStartViewModel;

public abstract class CategoriesFirstStartBinding extends ViewDataBinding {

    protected CategoriesSelectFirstStartViewModel viewModel;

    protected CategoriesFirstStartBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView categoriesList, CustomFontButton buttonBack
            , RelativeLayout contentLayout, CustomFontButton retry
            , View emptyView, SimpleStatefulLayout statefulLayout) {
        // The local field count goes straight to ViewDataBinding, which sizes its observable
        // registrations from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = categoriesList;
        this.backButton = buttonBack;
        this.contentLayout = contentLayout;
        this.retryButton = retry;
        this.emptyView = emptyView;
        this.statefulLayout = statefulLayout;
        // headerLayout is not passed in but looked up on the root by the shadow_top id, so it is
        // null when the root's view tree has no view with that id.
        this.headerLayout = _root.findViewById(org.pritetix.en.R.id.shadow_top);
    }

    public final RecyclerView recyclerView;
    public final CustomFontButton backButton;
    public final RelativeLayout contentLayout;
    public final CustomFontButton retryButton;
    public final View emptyView;
    public final SimpleStatefulLayout statefulLayout;
    public final View headerLayout;
}
