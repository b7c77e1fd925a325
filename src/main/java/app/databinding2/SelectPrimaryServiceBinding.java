/*
 * Binds a SelectPrimaryRegionViewModel onto a selection screen: title and description texts, a
 * flag image, a RecyclerView of services and a confirm button. executeBindings registers five
 * observables in local field slots 0 to 4 (selectionChanged, isServiceSelected, services,
 * isOnboardingCompleted, isUpdate) and recomputes only what the dirty bits ask for. The confirm
 * button is enabled only when a service is selected and selectionChanged is true. Its text, like
 * both texts, switches between update and first-run strings. Its click goes through onClick to
 * onNextClicked.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;

import org.pritetix.utils.BindingAdapters;

public class SelectPrimaryServiceBinding extends SelectRegionBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Id-only views take slots 6 to 8 of the nine-slot array from mapBindings, after the
        // tagged views at 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.pritetix.en.R.id.stateful_layout, 6);
        sViewsWithIds.put(org.pritetix.en.R.id.shadow_bottom, 7);
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_select_primary_service_next_wrapper, 8);
    }
    // views
    @NonNull
    private final FrameLayout mRoot;
    /**
     * Created with source id 1 and attached to confirmButton on a full refresh. onClick ignores
     * the id because this is the only listener.
     */
    private final View.OnClickListener mNextClickListener;
    /**
     * Bits 0x1 to 0x10 follow the observable slots, 0x20 is the view model and 0x40 is a full
     * refresh. executeBindings also adds 0x2000 or 0x4000 to its local copy to record the
     * isServiceSelected branch.
     */
    private long mDirtyFlags = -1L;

    public SelectPrimaryServiceBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SelectPrimaryServiceBinding(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 5 observable slots, matching ids 0 to 4 in updateRegistration and onFieldChange.
        super(bindingComponent, root, 5
                , (org.pritetix.view.CustomFontTextView) bindings[3]
                , (org.pritetix.view.CustomFontButton) bindings[5]
                , (android.widget.RelativeLayout) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (org.pritetix.view.CustomFontTextView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.view.View) bindings[7]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[6]
        );
        this.titleText.setTag(null);
        this.confirmButton.setTag(null);
        this.regionList.setTag(null);
        this.descriptionText.setTag(null);
        this.flagImage.setTag(null);
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // listeners
        mNextClickListener = new ClickListener(this, 1);
        invalidateAll();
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
            // 64 is 0x40 alone. Every mask in executeBindings contains it, so a full refresh runs
            // every block, including the one that attaches the click listener.
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 6 is declared, the same id setViewModel passes to notifyPropertyChanged. Other
        // ids return false.
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.SelectPrimaryRegionViewModel) variable);
        } else variableSet = false;

        return variableSet;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.SelectPrimaryRegionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x20 is in every read mask but is not 0x40. A new view model therefore re-reads and
            // re-registers its observables without reattaching the click listener. onClick reads
            // mViewModel at click time, so clicks still reach the new model.
            mDirtyFlags |= 32;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the observable type registered in that slot by updateRegistration. An
        // unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0:
                return onChangeSelectionChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeIsServiceSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeServices((androidx.databinding.ObservableList) object, fieldId);
            case 3:
                return onChangeIsOnboardingCompleted((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onChangeIsUpdate((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSelectionChanged(androidx.databinding.ObservableBoolean ViewModelSelectionChanged, int fieldId) {
        // fieldId 0 is the whole-object change an observable reports, and for the services list
        // any list change arrives as 0. Returning true schedules a rebind; the other four handlers
        // follow the same rule with their own bits.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsServiceSelected(androidx.databinding.ObservableBoolean ViewModelIsServiceSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeServices(androidx.databinding.ObservableList ViewModelServices, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsOnboardingCompleted(androidx.databinding.ObservableBoolean ViewModelIsOnboardingCompleted, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsUpdate(androidx.databinding.ObservableBoolean ViewModelIsUpdate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot then zero under the lock, so changes made during this pass set fresh bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.pritetix.viewmodel.SelectPrimaryRegionViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemView = null;
        androidx.databinding.ObservableBoolean viewModelSelectionChanged = null;
        boolean viewModelSelectionChanged2 = false;
        androidx.databinding.ObservableList viewModelServices = null;
        androidx.databinding.ObservableBoolean viewModelIsServiceSelected = null;
        boolean viewModelIsServiceSelected2 = false;
        java.lang.String viewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceTitleUpdateViewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceTitleViewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceDescriptionUpdateViewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceDescription = null;
        androidx.databinding.ObservableBoolean viewModelIsOnboardingCompletedField = null;
        boolean viewModelIsOnboardingCompleted = false;
        androidx.databinding.ObservableBoolean viewModelIsUpdate = null;
        boolean viewModelIsUpdate1 = false;
        java.lang.String viewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceTitleUpdateViewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceTitleViewModel2 = null;
        java.lang.String viewModelTitleTextGetResourcesGetStringButtonUpdateViewModelTitleTextGetResourcesGetStringButtonNext = null;
        
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x63 joins isServiceSelected (0x2) with selectionChanged (0x1), so a change to
                // either re-evaluates the selected state before selectionChanged is consulted.
                if ((dirtyFlags & 0x63L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isServiceSelected
                        viewModelIsServiceSelected = viewModel.isServiceSelected;
                    }
                    updateRegistration(1, viewModelIsServiceSelected);

                    if (viewModelIsServiceSelected != null) {
                        // read viewModel.isServiceSelected.get()
                        viewModelIsServiceSelected2 = viewModelIsServiceSelected.get();
                    }
                    // For example, isServiceSelected true adds 0x4000, so the block below reads
                    // selectionChanged and registers it in slot 0. False adds 0x2000 instead, and
                    // the read is skipped.
                    if((dirtyFlags & 0x63L) != 0) {
                        if(viewModelIsServiceSelected2) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.itemView
                        viewModelItemView = viewModel.itemView;
                        // read viewModel.services
                        viewModelServices = viewModel.services;
                    }
                    // Only the services list is registered. itemView is a plain field read, so it
                    // is picked up only when a services change, a new view model or invalidateAll
                    // reruns this block.
                    updateRegistration(2, viewModelServices);
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isOnboardingCompleted
                        viewModelIsOnboardingCompletedField = viewModel.isOnboardingCompleted;
                    }
                    updateRegistration(3, viewModelIsOnboardingCompletedField);

                    // A null observable leaves false, which selects the first-run strings. Both
                    // strings are looked up through view resources, so they follow that view's
                    // configuration.
                    if (viewModelIsOnboardingCompletedField != null) {
                        // read viewModel.isOnboardingCompleted.get()
                        viewModelIsOnboardingCompleted = viewModelIsOnboardingCompletedField.get();
                    }
                    if((dirtyFlags & 0x68L) != 0) {
                        if(viewModelIsOnboardingCompleted) {
                                dirtyFlags |= 0x500L;
                        }
                        else {
                                dirtyFlags |= 0x280L;
                        }
                    }

                        // read viewModelIsOnboardingCompleted ? @string/select_primary_service_title_update : @string/select_primary_service_title
                        viewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceTitleUpdateViewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceTitleViewModel2 = ((viewModelIsOnboardingCompleted) ? (descriptionText.getResources().getString(org.pritetix.en.R.string.select_primary_service_title_update)) : (descriptionText.getResources().getString(org.pritetix.en.R.string.select_primary_service_title)));
                        // read viewModelIsOnboardingCompleted ? @string/select_primary_service_description_update : @string/select_primary_service_description
                        viewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceTitleUpdateViewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceTitleViewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceDescriptionUpdateViewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceDescription = ((viewModelIsOnboardingCompleted) ? (titleText.getResources().getString(org.pritetix.en.R.string.select_primary_service_description_update)) : (titleText.getResources().getString(org.pritetix.en.R.string.select_primary_service_description)));
                }
                if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isUpdate
                        viewModelIsUpdate = viewModel.isUpdate;
                    }
                    updateRegistration(4, viewModelIsUpdate);

                    // A null isUpdate leaves false, which selects button_next.
                    if (viewModelIsUpdate != null) {
                        // read viewModel.isUpdate.get()
                        viewModelIsUpdate1 = viewModelIsUpdate.get();
                    }
                    if((dirtyFlags & 0x70L) != 0) {
                        if(viewModelIsUpdate1) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                        // read viewModelIsUpdate ? @string/button_update : @string/button_next
                        viewModelTitleTextGetResourcesGetStringButtonUpdateViewModelTitleTextGetResourcesGetStringButtonNext = ((viewModelIsUpdate1) ? (confirmButton.getResources().getString(org.pritetix.en.R.string.button_update)) : (confirmButton.getResources().getString(org.pritetix.en.R.string.button_next)));
                }
        }

            // selectionChanged is only observed while a service is selected
            if ((dirtyFlags & 0x4000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.selectionChanged
                        viewModelSelectionChanged = viewModel.selectionChanged;
                    }
                    updateRegistration(0, viewModelSelectionChanged);

                    if (viewModelSelectionChanged != null) {
                        // read viewModel.selectionChanged.get()
                        viewModelSelectionChanged2 = viewModelSelectionChanged.get();
                    }
            }
            // When no service is selected, any selectionChanged value is discarded and the button
            // ends up disabled.
            if (((dirtyFlags & 0x63L) == 0) || !viewModelIsServiceSelected2) {
                        viewModelSelectionChanged2 = false;
            }
        if ((dirtyFlags & 0x68L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceTitleUpdateViewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceTitleViewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceDescriptionUpdateViewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceDescription);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceTitleUpdateViewModelConfirmButtonGetResourcesGetStringSelectPrimaryServiceTitleViewModel2);
                // The flag image's visibility follows isOnboardingCompleted through the bindGone
                // helper.
                BindingAdapters.bindGone(this.flagImage, viewModelIsOnboardingCompleted);
        }
        if ((dirtyFlags & 0x63L) != 0) {

            // For example, selected with selectionChanged false gives setEnabled(false); both true
            // gives setEnabled(true).
            this.confirmButton.setEnabled(viewModelSelectionChanged2);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            this.confirmButton.setOnClickListener(mNextClickListener);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, viewModelTitleTextGetResourcesGetStringButtonUpdateViewModelTitleTextGetResourcesGetStringButtonNext);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Hands itemView and services to the collection adapter helper and passes null for its
            // remaining optional arguments.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.regionList, viewModelItemView, viewModelServices, null, null, null, null);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        org.pritetix.viewmodel.SelectPrimaryRegionViewModel viewModel = mViewModel;


        boolean viewModelJavaLangObjectNull = false;



        // With a null view model the click does nothing. The model is read at click time, so the
        // latest one set receives the click.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onNextClicked();
        }
    }

}
