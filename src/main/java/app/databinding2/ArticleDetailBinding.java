/*
 * Abstract binding that holds a RecyclerView, a SwipeRefreshLayout and a SimpleStatefulLayout as
 * public final fields, plus a protected ArticleDetailViewModel slot that subclasses fill. The
 * constructor only forwards the base arguments and stores the three views.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.ArticleDetailViewModel;

public abstract class ArticleDetailBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SimpleStatefulLayout statefulLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    protected ArticleDetailViewModel viewModel;

    /**
     * Each view is stored in the field of its type, not the field its parameter name suggests; the
     * View argument is the root and the int is the observed-field count.
     */
    protected ArticleDetailBinding(Object extraBindings, View localFieldCount, int root, RecyclerView swipeRefreshLayout, SwipeRefreshLayout statefulLayout, SimpleStatefulLayout recyclerView) {
        super(extraBindings, localFieldCount, root);
        this.recyclerView = swipeRefreshLayout;
        this.swipeRefreshLayout = statefulLayout;
        this.statefulLayout = recyclerView;
    }
}
