/*
 * Binds an AudioViewModel's adapter and refreshing flag to the RecyclerView and SwipeRefreshLayout
 * held by the AudioFragmentBinding parent. Setting the model, or a change on either observable,
 * ORs a bit into mDirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits under the lock and pushes only the affected values through BindingAdapters. The bits are
 * 0x1 adapter, 0x2 isRefreshing, 0x4 model and 0x8 full invalidation, so a new model refreshes
 * both views while a single observable change touches only its own view.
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

import app.adapters.BaseCategoriesAdapter;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.viewmodel.AudioViewModel;
import org.pritetix.viewmodel.MediaViewModel;

public class AudioListBinding extends AudioFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;


    public AudioListBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects three views into the array; with no included layouts and no id
        // table, all three come from the layout's binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AudioListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots this binding tracks, matching the registration
        // ids 0 and 1 used in executeBindings.
        super(bindingComponent, root, 2
                , (RecyclerView) bindings[2]
                , (SwipeRefreshLayout) bindings[1]
                , (SimpleStatefulLayout) bindings[0]
        );

        // Clears the tags that mapBindings matched on, now that the views are held in fields.
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);

        // Schedules the first pass so the views get their initial values even before any model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already selects every update in
                // executeBindings.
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
        // Only variable id 6 is handled; any other id returns false so the caller knows the value
        // was not taken, and a value of the wrong type fails the cast with ClassCastException.
        if (6 == variableId) {
            setModel((AudioViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(AudioViewModel Model) {
        this.viewModel = Model;
        synchronized(this) {
            // Bit 0x4 marks the model itself as replaced, which makes the next pass re-read both
            // observables from the new model.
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
        // A set() on an ObservableField reports field id 0; any other id is ignored and returns
        // false, so no rebind follows.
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
            // Reading and clearing under one lock means a change arriving during this pass sets a
            // fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaViewModel Model = viewModel;
        ObservableField ModelAdapterget = null;
        BaseCategoriesAdapter ModelAdapter = null;
        ObservableField ModelIsRefreshingget = null;
        boolean ModelIsRefreshing = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8|0x4|0x1. Example: an adapter change alone gives 0x1; 0x1 & 0xd is nonzero
            // while 0x1 & 0xe is 0, so only the RecyclerView is rebound.
            if ((dirtyFlags & 0xdL) != 0) {
                    ModelAdapterget = (Model != null) ? Model.adapter : null;
                    // Registers on the current model's observable in slot 0, replacing any earlier
                    // one, so its later changes reach onFieldChange; with a null model, null is
                    // passed and nothing stays registered.
                    updateRegistration(0, ModelAdapterget);


                    if (ModelAdapterget != null) {
                        // The observable's value must be a BaseCategoriesAdapter or this cast
                        // throws.
                        ModelAdapter = (BaseCategoriesAdapter) ModelAdapterget.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    ModelIsRefreshingget = (Model != null) ? Model.isRefreshing : null;
                    updateRegistration(1, ModelIsRefreshingget);


                    // safeUnbox turns a missing model, observable or value into false, so
                    // bindRefreshing receives false in all those cases.
                    ModelIsRefreshing = ViewDataBinding.safeUnbox(ModelIsRefreshingget != null ? (Boolean) ModelIsRefreshingget.get() : null);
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
