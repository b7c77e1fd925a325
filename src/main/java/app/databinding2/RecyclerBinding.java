/*
 * Binds a DalroVelHolder to a layout holding a RecyclerView and a divider. The holder's observable
 * adapter field is watched in slot 0. When that field changes, or a new holder is set,
 * executeBindings reads the current adapter and hands it to the RecyclerView through
 * BindingAdapters.bindAdapter. On a full rebind the divider is shown only when UiUtils.isTablet
 * returns false. Dirty bits: 0x1 adapter field, 0x2 holder, 0x4 full rebind.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import dalrovel.DalroVelAdapter;
import dalrovel.DalroVelHolder;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.utils.UiUtils;

public class RecyclerBinding extends DalroVelBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts =
            null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray viewsWithIds = null;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @androidx.annotation.NonNull
    private final android.view.View dividerView;

    private long dirtyFlags = -1L;

    public RecyclerBinding(DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Three views are mapped: the root layout at 0, the recycler at 1 and the divider at 2.
        // None of them is found by id alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private RecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the adapter field; the recycler goes to the superclass
        // field.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.recyclerView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dividerView = (android.view.View) bindings[2];
        this.dividerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The 0x7 adapter mask includes this bit, so a full rebind reattaches the adapter as
            // well as setting the divider.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(androidx.databinding.ObservableField<DalroVelAdapter> Item, int fieldId) {
        // Only a notification for property id 0 marks the adapter dirty; any other id returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            // The cast throws ClassCastException if variable 6 carries anything other than a
            // DalroVelHolder.
            setViewModel((DalroVelHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable DalroVelHolder ViewModel) {
        // The holder itself is not registered for change events; only its adapter field is, in
        // executeBindings.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and resetting inside the lock keeps bits set during binding for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DalroVelHolder viewModel = this.viewModel;
        long itemDirty = dirtyFlags & 0x7L;
        DalroVelAdapter itemAdapter = null;

        if (itemDirty != 0) {
            ObservableField ItemViewModel;
            if (viewModel != null) {
                // read viewModel.adapter
                ItemViewModel = viewModel.adapter;
            } else {
                ItemViewModel = null;
            }
            // Moves the slot 0 listener to the current holder's adapter field, or clears it when
            // the holder is null.
            updateRegistration(0, ItemViewModel);

            if (ItemViewModel != null) {
                // read viewModel.adapter.get()
                itemAdapter = (DalroVelAdapter) ItemViewModel.get();
            }
        }
        if (itemDirty != 0) {
            // If the holder or its field is missing, or the field holds nothing, itemAdapter stays
            // null and null is passed to bindAdapter.
            BindingAdapters.bindAdapter(this.recyclerView, itemAdapter);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a full rebind, so the device check happens once per invalidateAll and
            // not on each holder change.
            BindingAdapters.bindVisible(this.dividerView, !UiUtils.isTablet());
        }
    }
}
