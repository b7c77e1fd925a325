/*
 * Ties a VideoViewModel to a swipe-to-refresh list. The model's adapter observable feeds the
 * recycler view, and its isRefreshing observable feeds bindRefreshing for the swipe layout.
 * setModel, invalidateAll and the two observable callbacks only set dirty bits and request a
 * rebind. executeBindings then takes the bits under the lock and rebinds only the affected views.
 * The adapter is rebound when bit 1, 4 or 8 is set, and the refreshing state when bit 2, 4 or 8 is
 * set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.utils.BindingAdapters;
import org.pritetix.viewmodel.MediaViewModel;
import org.pritetix.viewmodel.VideoViewModel;

import app.adapters.BaseCategoriesAdapter;

/**
 * Binds a VideoViewModel to the recyclerView list. Dirty bit 1 follows the adapter, bit 2 the refreshing
 * flag, bit 4 a new model, and bit 8 a full invalidation. No click listener is set.
 */
public class VideoListBinding extends VideoBinding {

    public VideoListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        // sIncludes and sViewsWithIds are declared further down but are static, so they are set
        // before any constructor runs. Both are null, so the three views are found by their
        // binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private VideoListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings)
    {
        // 2 reserves slot 0 for the adapter observable and slot 1 for isRefreshing.
        super(bindingComponent, root, 2
                , (RecyclerView) bindings[2]
                , (SwipeRefreshLayout) bindings[1]
                , (SimpleStatefulLayout) bindings[0]
        );
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        this.statusLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return this.onChangeAdapter((ObservableField<BaseCategoriesAdapter>) object, fieldId);
            case 1 :
                return this.onChangeRefreshing((ObservableField<Boolean>) object, fieldId);
            default :
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Id 6 is the model variable; any other id returns false.
        if (6 == variableId) {
            this.setModel((VideoViewModel) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable VideoViewModel model) {
        this.mViewModel = model;
        synchronized ( this) {
            // Bit 4 is in both masks 13 and 14, so a new model re-reads and re-registers both
            // observables.
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    

    @Override
    public void invalidateAll() {
        synchronized ( this) {
            // This is an assignment, not an OR, because bit 8 alone already selects both bindings.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized ( this) {
            return (this.mDirtyFlags != 0L);
        }
    }

    @Override
    protected void executeBindings() {
        // data
        BaseCategoriesAdapter adapterString;
        boolean refreshingBoolean;
        // bit flags
        long dirtyFlags;
        synchronized ( this) {
            // Clearing under the lock lets changes that arrive during this pass set new bits and
            // schedule another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MediaViewModel itemViewHolder = this.mViewModel;

        // dafault values
        adapterString = null;
        ObservableField<BaseCategoriesAdapter> adapterObservable = null;
        refreshingBoolean = false;
        ObservableField<Boolean> refreshingObservable = null;

        if ((0xfL & dirtyFlags) != 0L) {
            // adapter
            if ((dirtyFlags & 13L) != 0L) {
                adapterObservable = (null != itemViewHolder ? itemViewHolder.adapter : null);
                // Re-pointing slot 0 drops the listener on a previous model's adapter; null just
                // unregisters it.
                this.updateRegistration(0, adapterObservable);
                if (null != adapterObservable) {
                    adapterString = adapterObservable.get();
                }
                else {
                    adapterString = null;
                }
            }

            // refreshing
            if ((dirtyFlags & 14L) != 0L) {
                // Example: isRefreshing.set(true) sets bit 2. 2 & 14 is nonzero but 2 & 13 is
                // zero, so only the swipe layout is rebound.
                refreshingObservable = (null != itemViewHolder ? itemViewHolder.isRefreshing : null);
                Boolean refreshingObservableGet = null;
                this.updateRegistration(1, refreshingObservable);
                if (null != refreshingObservable) {
                    refreshingObservableGet = refreshingObservable.get();
                }

                // safeUnbox turns a null Boolean into false. That covers a missing model, a
                // missing observable or an unset value.
                refreshingBoolean = ViewDataBinding.safeUnbox(refreshingObservableGet);
            }
        }

        // setup adapter
        if ((dirtyFlags & 13L) != 0L) {
            BindingAdapters.bindAdapter(this.recyclerView, adapterString);
        }

        // setup refreshing
        if ((dirtyFlags & 14L) != 0L) {
            BindingAdapters.bindRefreshing(this.swipeRefresh, refreshingBoolean);
        }
    }

    @Nullable
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private final static SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1;

    /**
     * fieldId 0 is the whole-value notification that ObservableField.set sends. Other ids are
     * ignored and report no change.
     */
    private boolean onChangeAdapter(ObservableField<BaseCategoriesAdapter> adapter, int field) {
        switch (field) {
            case 0 :
                synchronized ( this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default :
                return false;
        }
    }

    private boolean onChangeRefreshing(ObservableField<Boolean> refreshing, int field) {
        switch (field) {
            case 0 :
                synchronized ( this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            default :
                return false;
        }
    }

}
