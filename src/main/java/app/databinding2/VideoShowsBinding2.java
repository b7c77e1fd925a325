/*
 * Binds a list of video shows to a RecyclerView and a refreshing flag to a SwipeRefreshLayout.
 * setViewModel marks bit 0x4, and edits to the observable videoShows list and changes to the
 * isRefreshing field come back through onFieldChange as bits 0x1 and 0x2. executeBindings takes
 * and clears the bits under the lock and re-reads what they cover. It then rebuilds the adapter
 * from the view model's onItemBind and list, or updates the refresh state.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import cz.kinst.jakub.view.SimpleStatefulLayout;

public class VideoShowsBinding2 extends VideoShowsBinding   {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // dirty flag
    private  long dirtyFlags = -1L;

    public VideoShowsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 the stateful layout root, 1 the swipe layout, 2 the recycler view.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VideoShowsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two tracked observables: registration id 0 is the videoShows list and id 1 is
        // isRefreshing.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            , (SimpleStatefulLayout) bindings[0]
            );
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets just the all-dirty bit 0x8, which both masks 0xd and 0xe contain, so the
                // first pass binds the list and the refresh state.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.VideoShowsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(org.pritetix.viewmodel.VideoShowsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Because the list is registered as field 0, its changes arrive here like field
                // changes; fieldId 0 sets the list bit, and returning true schedules a rebind.
                return onVideoShowsChanged((androidx.databinding.ObservableList) object, fieldId);
            case 1 :
                return onRefreshingChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onVideoShowsChanged(androidx.databinding.ObservableList ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onRefreshingChanged(ObservableField<Boolean> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        me.tatarka.bindingcollectionadapter2.OnItemBind viewModelOnItemBind = null;
        androidx.databinding.ObservableList viewModelVideoShows = null;
        androidx.databinding.ObservableField<Boolean> viewModelRefreshing = null;
        org.pritetix.viewmodel.VideoShowsViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelRefreshingGet = null;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                // onItemBind is read together with the list under the same mask but is not
                // registered, so it is picked up again only on a new view model, a list change or
                // a full invalidation.
                if (viewModel != null) {
                    // read viewModel.onItemBind
                    viewModelOnItemBind = viewModel.onItemBind;
                    // read viewModel.videoShows
                    viewModelVideoShows = viewModel.videoShows;
                }
                // Also called with null to drop any observer left on a previous view model's list.
                updateRegistration(0, viewModelVideoShows);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isRefreshing
                    viewModelRefreshing = viewModel.isRefreshing;
                }
                updateRegistration(1, viewModelRefreshing);

                if (viewModelRefreshing != null) {
                    // read viewModel.isRefreshing.get()
                    viewModelRefreshingGet = viewModelRefreshing.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no view model, both the item binding source and the list passed here are null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelOnItemBind), viewModelVideoShows, null, null, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // isRefreshing holds a boxed Boolean; safeUnbox turns a null value, or a missing
            // field, into false.
            org.pritetix.utils.BindingAdapters.bindRefreshing(this.swipeRefreshLayout, androidx.databinding.ViewDataBinding.safeUnbox(viewModelRefreshingGet));
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.videoShows
        flag 1 (0x2L): viewModel.isRefreshing
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
