/*
 * Holds fixed references to the photo detail screen's pager, stateful container, scroll view and
 * expandable title, together with the PhotoDetailViewModel they show. The subclass that inflates
 * the layout passes these views into the constructor. It also implements setViewModel, the only
 * place mViewModel should be changed, so that its bindings are marked dirty.
 */
package app.databinding2;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import org.pritetix.misc.ExpandableTextView;
import org.pritetix.misc.InterceptingViewPager;
import org.pritetix.viewmodel.PhotoDetailViewModel;

import cz.kinst.jakub.view.SimpleStatefulLayout;

/**
 * Binding for fragment_photo_detail: the photo pager, the stateful root, the text scroll view and
 * the expandable title, bound to a PhotoDetailViewModel.
 */
public abstract class PhotoDetailBindingBase extends ViewDataBinding {

    @NonNull
    public final InterceptingViewPager photosPager;

    @NonNull
    public final SimpleStatefulLayout statefulLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ExpandableTextView titleView;

    @Bindable
    protected PhotoDetailViewModel mViewModel;

    protected PhotoDetailBindingBase(Object bindingComponent, View root, int localFieldCount
        , InterceptingViewPager photosPager, SimpleStatefulLayout statefulLayout, ScrollView scrollView
        , ExpandableTextView titleView
    ) {
        // localFieldCount tells the base class how many observables the subclass will track.
        super(bindingComponent, root, localFieldCount);
        this.photosPager = photosPager;
        this.statefulLayout = statefulLayout;
        this.scrollView = scrollView;
        this.titleView = titleView;
    }

    public abstract void setViewModel(PhotoDetailViewModel viewModel);
}
