/*
 * Concrete binding whose root view is itself a RecyclerView pager, fed by an
 * AudioEpisodeListHolder. setViewModel stores the holder, marks it dirty and requests a rebind.
 * executeBindings reads the holder's observable episodes field, listens to it and passes its
 * ContinueWatchingAdapter value to bindAdapter for the pager. Changes to that observable return
 * through onFieldChange to set another dirty bit.
 */
package app.databinding2;

import android.view.View;

public class RecyclerImageBindingImpl extends ItemContinueWatchingPagerBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public RecyclerImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot is enough because the RecyclerView is the root: slot 0 is both the root view
        // and the pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RecyclerImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        this.pager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 at construction makes the first executeBindings pass the 0x7 mask
                // and bind the pager even before any holder is set, giving it a null adapter.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((app.ui.holder.AudioEpisodeListHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(app.ui.holder.AudioEpisodeListHolder ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks a new holder; the next pass re-reads episodes and moves the registration
            // to that holder's observable.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((androidx.databinding.ObservableField<app.adapters.ContinueWatchingAdapter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(androidx.databinding.ObservableField<app.adapters.ContinueWatchingAdapter> ViewModelData, int fieldId) {
        // Only field id 0 sets bit 0x1 and asks for a rebind; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are snapshotted and zeroed under the lock, so a change during the pass sets
            // new bits and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.adapters.ContinueWatchingAdapter viewModelDataGet = null;
        app.ui.holder.AudioEpisodeListHolder viewModel = this.viewModel;
        androidx.databinding.ObservableField<app.adapters.ContinueWatchingAdapter> viewModelData = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.episodes;
                }
                updateRegistration(0, viewModelData);

                if (viewModelData != null) {
                    // read viewModel.data.get()
                    viewModelDataGet = viewModelData.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a replaced holder (0x2) gives 0x2 & 0x7 = 0x2, so bindAdapter runs with the
            // new holder's adapter, or with null if the holder or its observable is null.
            org.pritetix.utils.BindingAdapters.bindAdapter(this.pager, viewModelDataGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.data
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
