/*
 * Binds the video schedule header and list container to its view model: the selected date text,
 * the tablet-only view's visibility and the refresh indicator follow three observable fields, and
 * tapping the date layout calls onChangeDate. Field changes and setViewModel each set one bit of
 * the dirty mask, and invalidateAll sets 0x10, which every mask in executeBindings includes.
 * executeBindings takes and clears the mask under the lock, re-reads and re-registers each field
 * whose bit is set, then writes only the views those bits cover.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.pritetix.generated.callback.ClickListener;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.VideoScheduleViewModel;

public class VideoScheduleBinding2 extends VideoScheduleBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These four have no binding expression; indices 5 to 8 are found by id and handed to the
        // superclass.
        sViewsWithIds.put(R.id.fragment_video_schedule_header, 5);
        sViewsWithIds.put(R.id.stateful_layout, 6);
        sViewsWithIds.put(R.id.fragment_audio_schedule_recycler, 7);
        sViewsWithIds.put(R.id.fragment_video_schedule_header_shadow, 8);
    }
    // views
    private final RelativeLayout scheduleHeader;
    private final CustomFontTextView dateView;
    private final CustomFontTextView tabletView;
    // one bit per observed field and per variable, plus one for the initial bind
    private long dirtyFlags = -1L;
    // click listeners
    private final View.OnClickListener dateClickListener;

    public VideoScheduleBinding2(DataBindingComponent bindingComponent, View root) {
        // 9 slots, indices 0 to 8, which the private constructor casts by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private VideoScheduleBinding2(final DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching slots 0 to 2 in executeBindings. The casts
        // must match the layout's view types at each index.
        super(bindingComponent, root, 3, (RecyclerView) bindings[7], (LinearLayout) bindings[5], (LinearLayout) bindings[2], (View) bindings[8], (SwipeRefreshLayout) bindings[4], (SimpleStatefulLayout) bindings[6]);
        this.secondLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.scheduleHeader = (RelativeLayout) bindings[0];
        this.scheduleHeader.setTag(null);
        this.dateView = (CustomFontTextView) bindings[1];
        this.dateView.setTag(null);
        this.tabletView = (CustomFontTextView) bindings[3];
        this.tabletView.setTag(null);
        // Stores this binding in the root's tag so the data binding library can find it from the
        // view later.
        setRootTag(root);
        // listeners
        this.dateClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask tested in executeBindings(), so this rebinds every view.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings(): 0 for the date, 1 for the tablet flag,
        // 2 for refreshing.
        switch (localFieldId) {
            case 0:
                return onChangeCurrentSelectedDate((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeIsTablet((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeIsRefreshing((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCurrentSelectedDate(ObservableField<String> oldValue, int fieldId) {
        // fieldId 0 means the whole observable changed; any other id is ignored. The two handlers
        // below follow the same rule with bits 0x2 and 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsTablet(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsRefreshing(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; other ids return false, and a value of the wrong type
        // throws ClassCastException.
        if (6 == variableId) {
            setViewModel((VideoScheduleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * May be null. executeBindings() then binds a null date, passes false to setVisible for the tablet view, and
     * turns refreshing off.
     */
    public void setViewModel(VideoScheduleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        // Lets observers of this binding know that variable 6 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String viewModelCurrentSelectedDateGet = null;
        // Copied once so the whole pass works on one view model even if setViewModel runs
        // meanwhile.
        VideoScheduleViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelIsRefreshing = null;
        ObservableField<String> viewModelCurrentSelectedDate = null;
        ObservableBoolean viewModelIsTablet = null;
        boolean viewModelIsTabletGet1 = false;
        boolean viewModelIsRefreshingGet1 = false;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change during the pass sets new bits for a
            // later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0x0L;
        }

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is the date bit 0x1 plus the view-model bit 0x8 and the full-rebind bit 0x10.
            // Example: a date change sets 0x1 only, so just this branch runs and only dateView is
            // rewritten.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelCurrentSelectedDate = viewModel.currentSelectedDate;
                }
                // Registering slot 0, even with null, moves the listener to the current view
                // model's field and drops the old one.
                updateRegistration(0, viewModelCurrentSelectedDate);
                if (viewModelCurrentSelectedDate != null) {
                    viewModelCurrentSelectedDateGet = viewModelCurrentSelectedDate.get();
                }
            }
            // 0x1a is the tablet bit 0x2 plus 0x8 and 0x10.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelIsTablet = viewModel.isTablet;
                }
                updateRegistration(1, viewModelIsTablet);
                if (viewModelIsTablet != null) {
                    viewModelIsTabletGet1 = viewModelIsTablet.get();
                }
            }
            // 0x1c is the refreshing bit 0x4 plus 0x8 and 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelIsRefreshing = viewModel.isRefreshing;
                }
                updateRegistration(2, viewModelIsRefreshing);
                // A missing field unboxes to false, which turns refreshing off.
                viewModelIsRefreshingGet1 = ViewDataBinding.safeUnbox(viewModelIsRefreshing != null ? viewModelIsRefreshing.get() : false);
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached on a full rebind only, since the listener does not depend on observed data.
            this.secondLayout.setOnClickListener(dateClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            BindingAdapters.bindRefreshing(this.refreshLayout, viewModelIsRefreshingGet1);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, viewModelCurrentSelectedDateGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Receives false when there is no view model or no tablet field.
            BindingAdapters.bindVisible(this.tabletView, viewModelIsTabletGet1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg0) {
        // Read at click time; with no view model the click does nothing.
        VideoScheduleViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onChangeDate();
        }
    }

}
