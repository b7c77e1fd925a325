/*
 * Abstract data-binding base for a photo gallery screen, holding final references to two
 * expandable texts, a scroll view, a swipe-refresh layout, a RecyclerView and a stateful layout,
 * plus a protected PhotoGalleryViewModel slot. A concrete subclass passes the views it located to
 * the protected constructor, which stores each one in its final field.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import org.pritetix.viewmodel.PhotoGalleryViewModel;

public abstract class PhotoGalleryBinding extends ViewDataBinding {
    public final org.pritetix.misc.ExpandableTextView descriptionView;
    public final android.widget.ScrollView scrollView;
    public final org.pritetix.misc.ExpandableTextView captionView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout;
    /**
     * Left null by this class; only subclass code can assign it.
     */
    protected PhotoGalleryViewModel viewModel;

    protected PhotoGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , org.pritetix.misc.ExpandableTextView descriptionView
        , android.widget.ScrollView scrollView
        , org.pritetix.misc.ExpandableTextView captionView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , cz.kinst.jakub.view.SimpleStatefulLayout statefulLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionView = descriptionView;
        this.scrollView = scrollView;
        this.captionView = captionView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.statefulLayout = statefulLayout;
    }
}
