/*
 * Abstract binding exposing a SwipeRefreshLayout, a WebView and a SimpleStatefulLayout as public
 * final fields, with a protected LiveBlogViewModel slot for subclasses. The constructor forwards
 * the base arguments, the View argument being the root, and stores each view under its matching
 * name.
 */
package app.databinding2;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.LiveBlogViewModel;

public abstract class LiveBlogBinding extends ViewDataBinding {
    public final SimpleStatefulLayout statefulLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final WebView webView;
    protected LiveBlogViewModel viewModel;

    protected LiveBlogBinding(Object extraBindings, View localFieldCount, int root, SwipeRefreshLayout swipeRefreshLayout, WebView webView, SimpleStatefulLayout statefulLayout) {
        super(extraBindings, localFieldCount, root);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.webView = webView;
        this.statefulLayout = statefulLayout;
    }
}
