/*
 * Binds a schedule screen's date text, tablet label, refresh indicator and empty-state tap to an
 * AudioScheduleViewModel. Three observables, the view-model reference and a full invalidation each
 * own one dirty bit, from 0x1 to 0x10. Change callbacks and setViewModel set bits under the lock
 * and then request a rebind. executeBindings takes and clears the mask, re-reads only the dirty
 * observables and updates their views, and one click listener forwards to onChangeDate.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import org.pritetix.view.CustomFontTextView;

public class AudioScheduleBindingImpl extends AudioScheduleBinding implements org.pritetix.generated.callback.ClickListener.ClickCallback {

    /**
     * No other layouts are included, so mapBindings receives null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sBindingComponent = null;

    /**
     * Views that have ids but no binding expressions: header in slot 5, stateful layout in 6,
     * recycler in 7, header shadow in 8; the constructor casts these slots for the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_audio_schedule_header, 5);
        sViewsWithIds.put(org.pritetix.en.R.id.stateful_layout, 6);
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_audio_schedule_recycler, 7);
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_audio_schedule_header_shadow, 8);
    }

    // views
    private final RelativeLayout rootView;
    /**
     * The date and tablet text views come from slots 1 and 3 and are written only by this class.
     */
    private final CustomFontTextView dateText;
    private final CustomFontTextView tabletLabel;
    // listeners
    private final View.OnClickListener changeDateClickListener;

    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 9-slot array covering slots 0 to 8.
     */
    public AudioScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sBindingComponent, sViewsWithIds));
    }

    private AudioScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots: 0 currentSelectedDate, 1 isTablet, 2 isRefreshing.
        // Each cast must match the view type at its slot.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[6]
            );
        // The tags the layout set only to locate bound views are cleared after mapping.
        this.emptyContainer.setTag(null);
        this.refreshLayout.setTag(null);
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.dateText = (org.pritetix.view.CustomFontTextView) bindings[1];
        this.dateText.setTag(null);
        this.tabletLabel = (org.pritetix.view.CustomFontTextView) bindings[3];
        this.tabletLabel.setTag(null);
        setRootTag(root);
        // listeners
        changeDateClickListener = new org.pritetix.generated.callback.ClickListener(this, 1);
        // Sets only bit 0x10, so the first pass reads every observable and attaches the
        // empty-container listener.
        invalidateAll();
    }

    /**
     * Any set bit means a pass is pending; the mask starts at -1, so a new binding reports pending
     * before its first pass.
     */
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
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than ORing into it; 0x10 is in every group mask, so the
                // next pass rebinds all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration; unknown slots return false and
     * request no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCurrentDateChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onTabletChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onRefreshingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change marks bit 0x1, which the 0x19 group uses for the date text.
     */
    private boolean onCurrentDateChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        switch (fieldId) {
            // 0: the whole observable changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 feeds the 0x1a group that drives the tablet label.
     */
    private boolean onTabletChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 feeds the 0x1c group that drives the refresh indicator.
     */
    private boolean onRefreshingChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only binding id 6 is accepted; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 6: binding id of the viewModel variable
            if (6 == variableId) {
                setViewModel((org.pritetix.viewmodel.AudioScheduleViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Bit 0x8 is in every group mask, so a new or null view model re-reads all three observables
     * and moves their registrations to the new fields.
     */
    public void setViewModel(org.pritetix.viewmodel.AudioScheduleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * The mask is copied and cleared under the lock, so changes during the pass set fresh bits for
     * another pass. Group masks: 0x19 date, 0x1a tablet, 0x1c refreshing, each including the
     * viewModel and invalidateAll bits.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCurrentSelectedDateGet = null;
        org.pritetix.viewmodel.AudioScheduleViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.String> currentSelectedDate = null;
        boolean viewModelIsTabletGet = false;
        boolean viewModelIsRefreshingGet = false;
        androidx.databinding.ObservableBoolean isTablet = null;
        androidx.databinding.ObservableBoolean isRefreshing = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentSelectedDate
                        currentSelectedDate = viewModel.currentSelectedDate;
                    }
                    // Registering the current field, even a null one, drops the listener from any
                    // earlier field in slot 0.
                    updateRegistration(0, currentSelectedDate);


                    if (currentSelectedDate != null) {
                        // read viewModel.currentSelectedDate.get()
                        viewModelCurrentSelectedDateGet = currentSelectedDate.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTablet
                        isTablet = viewModel.isTablet;
                    }
                    updateRegistration(1, isTablet);


                    // A null view model or field leaves the flag false, so the tablet label is
                    // passed false.
                    if (isTablet != null) {
                        // read viewModel.isTablet.get()
                        viewModelIsTabletGet = isTablet.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRefreshing
                        isRefreshing = viewModel.isRefreshing;
                    }
                    updateRegistration(2, isRefreshing);


                    if (isRefreshing != null) {
                        // read viewModel.isRefreshing.get()
                        viewModelIsRefreshingGet = isRefreshing.get();
                    }
                viewModelIsRefreshingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRefreshingGet);
            }
        }
        // The listener is a fixed object, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            this.emptyContainer.setOnClickListener(changeDateClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // bindRefreshing gets false whenever the view model or its isRefreshing field is null.
            org.pritetix.utils.BindingAdapters.bindRefreshing(this.refreshLayout, viewModelIsRefreshingGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, viewModelCurrentSelectedDateGet);
        }
        // The tablet label's visibility follows isTablet through bindVisible.
        if ((dirtyFlags & 0x1aL) != 0) {

            org.pritetix.utils.BindingAdapters.bindVisible(this.tabletLabel, viewModelIsTabletGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        org.pritetix.viewmodel.AudioScheduleViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only one listener exists, so sourceId is not checked. The view model is read once into a
        // local so it cannot change between the null check and the call, and a null view model
        // ignores the tap.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onChangeDate();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.currentSelectedDate
        flag 1 (0x2L): viewModel.isTablet
        flag 2 (0x4L): viewModel.isRefreshing
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
