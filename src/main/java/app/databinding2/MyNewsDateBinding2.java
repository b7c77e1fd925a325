/*
 * Binds the my-news date screen to a MyNewsDateViewModel, whose observable adapter, isTablet and
 * isRefreshing fields feed a RecyclerView, a SwipeRefreshLayout and the progress layout of a
 * SimpleStatefulLayout. setModel and field changes set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the flags under the lock, re-reads only the dirty fields and
 * calls the matching BindingAdapters method. There are no click listeners, so bit 4 only forces a
 * full pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import app.adapters.MyNewsAdapter;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.viewmodel.MyNewsDateViewModel;

public class MyNewsDateBinding2 extends MyNewsDateBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id; all three slots of the bindings array come from mapBindings
     * walking the layout.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // Bits 0-2: observed fields, bit 3: view model, bit 4: full rebind
    private long mDirtyFlags = -1L;

    public MyNewsDateBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MyNewsDateBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares three observable slots. Bindings slots 2, 1 and 0 are the recycler, the refresh
        // layout and the stateful layout.
        super(bindingComponent, root, 3, (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1], (SimpleStatefulLayout) bindings[0]);

        recyclerView.setTag(null);

        refreshLayout.setTag(null);

        statefulLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow executeBindings: 0 is the adapter, 1 isTablet and 2 isRefreshing. Returning
        // true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeAdapterField((ObservableField) object, fieldId);
            case 1:
                return onChangeIsTabletField((ObservableField) object, fieldId);
            case 2:
                return onChangeIsRefreshingField((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAdapterField(ObservableField observableField, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableField sends from set; other ids leave
        // the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsTabletField(ObservableField observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsRefreshingField(ObservableField observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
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
    public void invalidateAll() {
        synchronized (this) {
            // 16 is in every mask used by executeBindings (25, 26 and 28), so this forces all
            // three views to be rebound.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        boolean set;
        // Only variable id 6 is handled, cast to MyNewsDateViewModel; other ids return false.
        if (6 == i) {
            setModel((MyNewsDateViewModel) obj);
            set = true;
        } else {
            set = false;
        }
        return set;
    }

    public void setModel(MyNewsDateViewModel model) {
        // Bit 3 makes all three fields be re-read from the new model, with each slot's
        // registration moved onto it.
        this.viewModel = model;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int progressViewId;
        boolean isTablet;
        MyNewsAdapter myNewsAdapter;
        boolean refreshing;

        synchronized (this) {
            // Taking and clearing the flags under one lock keeps a change that arrives during the
            // pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final MyNewsDateViewModel myNewsDateViewModel = viewModel;

        if ((dirtyFlags & 31) != 0) {
            if ((dirtyFlags & 25) != 0) {
                final ObservableField<MyNewsAdapter> adapterObservableField = myNewsDateViewModel != null ? myNewsDateViewModel.adapter : null;

                // Moves slot 0 onto the model's current adapter field; with a null model the slot
                // is unregistered.
                updateRegistration(0, adapterObservableField);

                myNewsAdapter = adapterObservableField != null ? adapterObservableField.get() : null;
            } else {
                myNewsAdapter = null;
            }

            if ((dirtyFlags & 26) != 0) {
                final ObservableField<Boolean> isTabletObservableField = myNewsDateViewModel != null ? myNewsDateViewModel.isTablet : null;

                updateRegistration(1, isTabletObservableField);

                final Boolean isTabletBoolean = isTabletObservableField != null ? isTabletObservableField.get() : null;
                // A null model, null field or null value all unbox to false.
                isTablet = safeUnbox(isTabletBoolean);

                if ((dirtyFlags & 26) != 0) {
                    if (isTablet) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }

                // Chooses which progress layout resource the stateful layout uses. For example,
                // isTablet true gives progress_layout, while false or null gives
                // progress_layout_my_news.
                if (isTablet) {
                    progressViewId = org.pritetix.en.R.layout.progress_layout;
                } else {
                    progressViewId = org.pritetix.en.R.layout.progress_layout_my_news;
                }
            } else {
                progressViewId = 0;
            }

            if ((dirtyFlags & 28) != 0) {
                final ObservableField<Boolean> isRefreshingObservableField = myNewsDateViewModel != null ? myNewsDateViewModel.isRefreshing : null;

                updateRegistration(2, isRefreshingObservableField);

                final Boolean refreshingBoolean = isRefreshingObservableField != null ? isRefreshingObservableField.get() : null;

                // A null value counts as not refreshing.
                refreshing = safeUnbox(refreshingBoolean);
            } else {
                refreshing = false;
            }
        } else {
            progressViewId = 0;
            myNewsAdapter = null;
            refreshing = false;
        }

        // Each view is updated only when its own field, the model or a full rebind is dirty. For
        // example, a change to isRefreshing alone (flags 4) touches only the refresh layout.
        if ((dirtyFlags & 25) != 0) {
            BindingAdapters.bindAdapter(recyclerView, myNewsAdapter);
        }

        if ((dirtyFlags & 28) != 0) {
            BindingAdapters.bindRefreshing(refreshLayout, refreshing);
        }

        if ((dirtyFlags & 26) != 0) {
            BindingAdapters.bindProgressView(statefulLayout, progressViewId);
        }
    }
}
