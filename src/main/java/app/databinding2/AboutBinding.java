/*
 * Abstract data-binding base holding final references to a nested scroll view, a web view and a
 * stateful layout. A concrete subclass passes the views it located to the protected constructor,
 * which stores each one once.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import org.pritetix.viewmodel.AboutViewModel;

public abstract class AboutBinding extends ViewDataBinding {
    public final androidx.core.widget.NestedScrollView contentScrollView;
    public final android.webkit.WebView webView;
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;
    /**
     * No setter assigns this here, so it stays null unless a subclass writes it.
     */
    protected AboutViewModel viewModel;

    protected AboutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.core.widget.NestedScrollView contentScrollView
        , android.webkit.WebView webView
        , cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentScrollView = contentScrollView;
        this.webView = webView;
        this.statefulLayout = statefulLayout;
    }

}
