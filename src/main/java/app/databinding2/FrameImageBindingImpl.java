/*
 * Concrete binding for a frame layout wrapping a RecyclerView pager, driven by a LiveFeedItem.
 * setFeed stores the item, marks it dirty and requests a rebind. executeBindings reads the item's
 * observable data field, subscribes to it and passes its current adapter value to bindAdapter for
 * the pager. Later changes to that observable come back through onFieldChange and schedule another
 * pass.
 */
package app.databinding2;

import android.view.View;

public class FrameImageBindingImpl extends ItemLiveFeedPagerBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id lookups, only views carrying binding tags are mapped into the two slots: the
     * frame root at 0 and the pager at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.FrameLayout mboundView0;

    public FrameImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FrameImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.pager.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidateAll bit; assigning rather than OR-ing replaces the all-ones
                // initial value, and the bit still matches the 0x7 mask, so the first pass binds
                // the pager.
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
            setFeed((dalrovel.LiveFeedItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeed(dalrovel.LiveFeedItem Feed) {
        // The item goes into the inherited viewModel field, which executeBindings reads back.
        this.viewModel = Feed;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((androidx.databinding.ObservableField<app.adapters.BaseItemAdapter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(androidx.databinding.ObservableField<app.adapters.BaseItemAdapter> ViewModelData, int fieldId) {
        // A notification for field id 0 sets bit 0x1; other ids are ignored and return false, so
        // no rebind is requested.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.adapters.BaseItemAdapter viewModelDataGet = null;
        dalrovel.LiveFeedItem viewModel = this.viewModel;
        androidx.databinding.ObservableField<app.adapters.BaseItemAdapter> viewModelData = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.data;
                }
                // Slot 0 is re-pointed to the current observable on every pass; its notifications
                // reach onChangeData through onFieldChange case 0.
                updateRegistration(0, viewModelData);

                if (viewModelData != null) {
                    // read viewModel.data.get()
                    viewModelDataGet = viewModelData.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null item or null observable leaves the adapter value null, and that null is
            // passed to bindAdapter unchanged.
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
