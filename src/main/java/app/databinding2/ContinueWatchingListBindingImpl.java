/*
 * Binds the continue-watching list screen. The view model's observable item list feeds a
 * RecyclerView adapter built from its onItemBind, and its isRefreshing field drives the
 * swipe-refresh spinner. Local field 0 observes the list and field 1 the refreshing flag. Their
 * changes, a new view model and invalidateAll only set bits in dirtyFlags, and executeBindings
 * replays only the affected parts. The stateful layout has its tag cleared but gets no binding.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import org.pritetix.utils.BindingAdapters;
import org.pritetix.viewmodel.ContinueWatchingListViewModel;

/**
 * Binding for fragment_continue_watching_list: the view model's items in the list (laid out by its
 * onItemBind) and its refreshing state. Bit 0x1 is items, 0x2 isRefreshing, 0x4 a new view model
 * and 0x8 a full rebind.
 */
public class ContinueWatchingListBindingImpl extends ContinueWatchingListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags = -1L;

    public ContinueWatchingListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 3 views: index 0 is the stateful layout, 1 the refresh layout and 2
        // the list, as the cast order shows.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ContinueWatchingListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observables tracked: the item list and the refreshing flag.
        super(bindingComponent, root, 2, (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1], (SimpleStatefulLayout) bindings[0]);
        recyclerView.setTag(null);
        swipeRefreshLayout.setTag(null);
        statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A new view model sets bit 0x4, which both masks in executeBindings contain, so the list
        // and the spinner are rebound together.
        if (6 == variableId) {
            viewModel = (ContinueWatchingListViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(6);
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0, the list, counts for any fieldId, while field 1 counts only for property 0; 1L
        // << localFieldId maps field 0 to bit 0x1 and field 1 to 0x2.
        if (localFieldId == 0 || (localFieldId == 1 && fieldId == 0)) {
            synchronized (this) {
                dirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContinueWatchingListViewModel viewModel = this.viewModel;
        // 0xd means the list changed, a new view model or a full rebind; a change in the
        // refreshing flag (0x2) alone leaves the adapter alone.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableList items = viewModel != null ? viewModel.items : null;
            OnItemBind onItemBind = viewModel != null ? viewModel.onItemBind : null;
            // Points observation at the current list, so the previous view model's list no longer
            // triggers rebinds.
            updateRegistration(0, items);
            // The trailing nulls give no custom adapter, item ids, holder factory or diff config;
            // a null view model passes null items and binding.
            BindingRecyclerViewAdapters.setAdapter(recyclerView, BindingCollectionAdapters.toItemBinding(onItemBind), items, null, null, null, null);
        }
        // 0xe means the refreshing flag changed, a new view model or a full rebind.
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField<Boolean> isRefreshing = viewModel != null ? viewModel.isRefreshing : null;
            updateRegistration(1, isRefreshing);
            // safeUnbox turns a null Boolean, or a missing field, into false, so the spinner
            // stops.
            BindingAdapters.bindRefreshing(swipeRefreshLayout, safeUnbox(isRefreshing != null ? isRefreshing.get() : null));
        }
    }
}
