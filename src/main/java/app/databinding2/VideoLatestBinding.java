/*
 * Binds the latest-videos screen to a VideoLatestViewModel. The view model's observable item list
 * and its onItemBind feed a RecyclerView adapter, and its isRefreshing field drives the
 * SwipeRefreshLayout. setViewModel, list changes and refresh changes set bits in mDirtyFlags and
 * request a rebind. executeBindings consumes the bits and reruns the adapter setup or the refresh
 * update only when their masks match; there are no click listeners.
 */
package app.databinding2;

import android.view.View;

public class VideoLatestBinding extends LatestVideosFragmentBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // 0x1: videoLatestItems changed, 0x2: isRefreshing changed, 0x4: view model set, 0x8: full rebind
    private long mDirtyFlags = -1L;

    public VideoLatestBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 3 slots: the stateful layout, the refresh layout and the recycler
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private VideoLatestBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: slot 0 is the item list and slot 1 is isRefreshing.
        super(bindingComponent, root, 2
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]);
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of both masks 0xd and 0xe, so a full rebind rebuilds the adapter and the
            // refresh state.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6: the view model variable
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.VideoLatestViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(org.pritetix.viewmodel.VideoLatestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Listeners on this binding hear about variable 6 before the rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelVideoLatestItems((androidx.databinding.ObservableList) object, fieldId);
            case 1:
                return onChangeViewModelIsRefreshing((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelVideoLatestItems(androidx.databinding.ObservableList ViewModelVideoLatestItems, int fieldId) {
        // A change reported for the list with fieldId 0 marks 0x1, which reruns the adapter setup
        // in executeBindings.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsRefreshing(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsRefreshing, int fieldId) {
        // Only fieldId 0 marks 0x2; other ids schedule nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags under the lock keeps changes made during binding for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ViewModelIsRefreshingBooleanUnbox = false;
        androidx.databinding.ObservableList viewModelVideoLatestItems = null;
        me.tatarka.bindingcollectionadapter2.OnItemBind ViewModelOnItemBind = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsRefreshing = null;
        java.lang.Boolean viewModelIsRefreshingGet = null;
        org.pritetix.viewmodel.VideoLatestViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is list changed (0x1), view model set (0x4) or full rebind (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.videoLatestItems
                    viewModelVideoLatestItems = viewModel.videoLatestItems;
                    // read viewModel.onItemBind
                    ViewModelOnItemBind = viewModel.onItemBind;
                }
                // Slot 0 now follows the current list; with no view model, the null list drops the
                // registration.
                updateRegistration(0, viewModelVideoLatestItems);
            }
            // 0xe is refreshing changed (0x2), view model set (0x4) or full rebind (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isRefreshing
                    viewModelIsRefreshing = viewModel.isRefreshing;
                }
                updateRegistration(1, viewModelIsRefreshing);


                if (viewModelIsRefreshing != null) {
                    // read viewModel.isRefreshing.get()
                    viewModelIsRefreshingGet = viewModelIsRefreshing.get();
                }


                // unbox viewModel.isRefreshing.get(), null counts as false
                ViewModelIsRefreshingBooleanUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRefreshingGet);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // toItemBinding wraps onItemBind for the library's adapter setup, and the four
            // trailing nulls leave its optional arguments unset. With no view model, both the item
            // binding source and the list are null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(ViewModelOnItemBind), viewModelVideoLatestItems, null, null, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The unboxed value is false when there is no view model, no field, or a null Boolean.
            org.pritetix.utils.BindingAdapters.bindRefreshing(this.swipeRefreshLayout, ViewModelIsRefreshingBooleanUnbox);
        }
    }
}
