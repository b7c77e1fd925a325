/*
 * Binds a LiveFeedViewModel's LiveFeedAdapter2 and refreshing flag to the RecyclerView and
 * SwipeRefreshLayout held by the LiveFeedFragmentBinding parent. setModel and the two observable
 * callbacks only OR bits into mDirtyFlags and request a rebind; executeBindings later reads and
 * resets the bits and rebinds just the views whose inputs changed. Bits 0x1 and 0x2 follow the
 * adapter and refreshing observables, 0x4 a replaced model and 0x8 a full invalidation.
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

import app.adapters.LiveFeedAdapter2;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.viewmodel.LiveFeedViewModel;

public class LiveFeedBinding extends LiveFeedFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The all-ones start value is overwritten with 0x8 by invalidateAll inside the constructor.
     */
    private long mDirtyFlags = -1L;


    public LiveFeedBinding(DataBindingComponent bindingComponent, View root) {
        // Three views are gathered from the layout's binding tags, since there are no includes and
        // no id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LiveFeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable slots, one per updateRegistration id used below.
        super(bindingComponent, root, 2
                , (RecyclerView) bindings[2]
                , (SwipeRefreshLayout) bindings[1]
                , (SimpleStatefulLayout) bindings[0]
        );

        // Drops the binding tags mapBindings used to find these views, which are now reachable
        // through the parent's fields.
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);

        // Queues the initial pass so the views are bound even if setModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted; for any other id nothing changes and false is
        // returned.
        if (6 == variableId) {
            setModel((LiveFeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(LiveFeedViewModel Model) {
        this.viewModel = Model;
        synchronized(this) {
            // 0x4 makes the next pass re-read both the adapter and the refreshing observables from
            // the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelAdapter((ObservableField) object, fieldId);
            case 1 :
                return onChangeModelIsRefreshing((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelAdapter(ObservableField ModelAdapter, int fieldId) {
        // ObservableField.set reports field id 0; other ids leave the flags alone and return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeModelIsRefreshing(ObservableField ModelIsRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so bits set by a change during this pass
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveFeedViewModel Model = viewModel;
        ObservableField<LiveFeedAdapter2> ModelAdapterget = null;
        LiveFeedAdapter2 ModelAdapter = null;
        ObservableField<Boolean> ModelIsRefreshingget = null;
        boolean ModelIsRefreshing = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8|0x4|0x1: an adapter change, a new model or an invalidation rebinds the
            // RecyclerView, but an isRefreshing change (0x2) does not.
            if ((dirtyFlags & 0xdL) != 0) {
                    ModelAdapterget = (Model != null) ? Model.adapter : null;
                    // Moves slot 0's listener onto the current model's adapter observable, or
                    // clears it when the model is null.
                    updateRegistration(0, ModelAdapterget);


                    if (ModelAdapterget != null) {
                        // The observable is typed, so no cast is needed; a null observable leaves
                        // ModelAdapter null and bindAdapter receives null.
                        ModelAdapter = ModelAdapterget.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    ModelIsRefreshingget = (Model != null) ? Model.isRefreshing : null;
                    updateRegistration(1, ModelIsRefreshingget);


                    // A null model, observable or value unboxes to false.
                    ModelIsRefreshing = ViewDataBinding.safeUnbox(ModelIsRefreshingget != null ? ModelIsRefreshingget.get() : null);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.bindAdapter(this.recyclerView, ModelAdapter);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.bindRefreshing(this.swipeRefresh, ModelIsRefreshing);
        }
    }
}
