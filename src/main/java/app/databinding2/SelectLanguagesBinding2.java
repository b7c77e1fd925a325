/*
 * Abstract binding for the language selection layout. It exposes the done button, the container,
 * the language list, a divider and the stateful layout as non-null final fields, and it keeps a
 * SelectLanguagesViewModel slot. A subclass locates these views in the inflated hierarchy and
 * passes them to the constructor, which stores them as given.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import org.pritetix.viewmodel.SelectLanguagesViewModel;

public abstract class SelectLanguagesBinding2 extends ViewDataBinding {
    // variable
    protected SelectLanguagesViewModel viewModel;

    // views
    @androidx.annotation.NonNull
    public final org.pritetix.view.CustomFontButton doneButton;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout languagesLayout;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView languagesList;
    @androidx.annotation.NonNull
    public final android.view.View divider;
    @androidx.annotation.NonNull
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;

    protected SelectLanguagesBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , org.pritetix.view.CustomFontButton doneButton, android.widget.RelativeLayout languagesLayout, androidx.recyclerview.widget.RecyclerView languagesList
            , android.view.View divider, cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout
    ) {
        // The base class is initialised with the root and the observable slot count before any
        // view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.doneButton = doneButton;
        this.languagesLayout = languagesLayout;
        this.languagesList = languagesList;
        this.divider = divider;
        this.statefulLayout = statefulLayout;
    }
}
