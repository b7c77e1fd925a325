/*
 * Concrete binding for a frame layout showing an image and a button, driven by an audio-show view
 * holder. Setting the holder marks a dirty bit and requests a rebind. executeBindings then reads
 * the holder's observable category, listens to it and loads the category icon into the image view.
 * Later changes to that observable return through onFieldChange and trigger the same pass, and
 * clicks go through onClick to the current holder.
 */
package app.databinding2;

import android.view.View;

public class CategoryItemBindingImpl extends AudioShowInfoBinding implements org.pritetix.generated.callback.ClickListener.ClickHandler {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 3 comes from this id lookup; slots 1 and 2 are the image view and button, whose
        // tags are cleared below, and slot 0 is the frame root.
        sViewsWithIds.put(org.pritetix.en.R.id.txt_show_detail_title, 3);
    }
    private final android.widget.FrameLayout mboundView0;
    private final org.pritetix.view.CustomFontButton mboundView2;
    private final View.OnClickListener mCallback1;

    public CategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, matching the single updateRegistration slot used in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (org.pritetix.view.CustomFontTextView) bindings[3]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (org.pritetix.view.CustomFontButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // This is the only click source, so onClick ignores sourceId.
        mCallback1 = new org.pritetix.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setViewModel((app.adapters.MediaPlayerAdapter.AudioShowInfoViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(app.adapters.MediaPlayerAdapter.AudioShowInfoViewHolder ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the holder itself as changed, so the next pass re-reads its observable
            // and re-registers on it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the observable category registered in executeBindings; no other
                // index is registered.
                return onChangeData((androidx.databinding.ObservableField<org.pritetix.model.entity.Category>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(androidx.databinding.ObservableField<org.pritetix.model.entity.Category> ViewModelData, int fieldId) {
        // Only field id 0 marks the value dirty; any other id returns false and requests no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // The holder is read at click time, so a later setViewModel takes effect without
        // reattaching the listener, and a null holder turns the click into a no-op.
        app.adapters.MediaPlayerAdapter.AudioShowInfoViewHolder viewModel = mViewModel;

        if (viewModel != null) {
            viewModel.onDetailsClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while the
            // views are updated sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDataAndroidDatabindingCollectionsDynamicUtilGetFieldInDynamicUtilGetContextViewModelDataCategoryIcon = null;
        org.pritetix.model.entity.Category androidDatabindingCollectionsDynamicUtilGetFieldInDynamicUtilGetContextViewModelDataCategory = null;
        app.adapters.MediaPlayerAdapter.AudioShowInfoViewHolder viewModel = mViewModel;
        androidx.databinding.ObservableField<org.pritetix.model.entity.Category> viewModelData = null;

        // 0x7 covers all three bits: a category change (0x1), a new holder (0x2) or invalidateAll
        // (0x4) each reload the icon.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.category;
                }
                // Registering slot 0 on each pass moves the listener to the current observable, so
                // replacing the holder stops updates from the old one.
                updateRegistration(0, viewModelData);

                if (viewModelData != null) {
                    // read viewModel.data.get()
                    androidDatabindingCollectionsDynamicUtilGetFieldInDynamicUtilGetContextViewModelDataCategory = viewModelData.get();
                }

                if (androidDatabindingCollectionsDynamicUtilGetFieldInDynamicUtilGetContextViewModelDataCategory != null) {
                    // read viewModel.data.category.icon
                    viewModelDataAndroidDatabindingCollectionsDynamicUtilGetFieldInDynamicUtilGetContextViewModelDataCategoryIcon = androidDatabindingCollectionsDynamicUtilGetFieldInDynamicUtilGetContextViewModelDataCategory.getIcon();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // When the holder, its observable or the category is null, the icon stays null and
            // that null is passed on to the adapter.
            org.pritetix.utils.BindingAdapters.bindResizedImage(this.imageView, viewModelDataAndroidDatabindingCollectionsDynamicUtilGetFieldInDynamicUtilGetContextViewModelDataCategoryIcon);
        }
        // Only the invalidateAll bit attaches the listener, so a new holder alone (0x2 & 0x4 = 0)
        // leaves the existing listener in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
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
