/*
 * Binds the video show detail screen to a VideoShowDetailViewModel and to an included header
 * binding. The view model's adapter, selectedDate and hasSelectedDate observables each own a
 * registration slot and a dirty bit. executeBindings re-reads only the dirty groups, hands the
 * view model to the included header, and then runs the header's own pending bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner all reach the included binding too, so
 * parent and child stay in step. Two click listeners send date changes and date cancels back to
 * the view model.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import java.util.Date;

import app.adapters.ShowDetailAdapter;
import org.pritetix.generated.callback.ClickListener;
import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.VideoShowDetailViewModel;

public class VideoShowDetailBinding3 extends VideoShowDetailBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 adapter, 0x2 selectedDate, 0x4 included header, 0x8 hasSelectedDate, 0x10 view
     * model replaced, 0x20 full invalidate.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout headerContainer;
    private final ImageButton changeDateButton;
    private final FrameLayout cancelDateContainer;
    private final CustomFontTextView selectedDateText;
    private final View.OnClickListener changeDateListener;
    private final View.OnClickListener cancelDateListener;

    static {
        // Index 1 (headerContainer) includes the item_show_detail_header layout. Its binding is
        // placed at index 7 of the 11-slot bindings array and becomes toolbar.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        includedLayouts.setIncludes(1, new String[]{"item_show_detail_header"}, new int[]{7}, new int[]{R.layout.item_show_detail_header});
        sIncludes = includedLayouts;
        // The scroll view, the relative layout and the episodes container have no expressions, so
        // they are found by id at indices 8, 9 and 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(R.id.relative_layout, 9);
        sViewsWithIds.put(R.id.fragment_video_show_detail_episodes, 10);
    }

    public VideoShowDetailBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private VideoShowDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: 0 adapter, 1 selectedDate, 2 the included header, 3
        // hasSelectedDate, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
                , (ShowDetailHeaderBinding2) bindings[7]
                , (LinearLayout) bindings[10]
                , (RecyclerView) bindings[2]
                , (ImageButton) bindings[6]
                , (RelativeLayout) bindings[9]
                , (ScrollView) bindings[8]
                , (SimpleStatefulLayout) bindings[0]
        );
        // Registers toolbar as a child binding of this one.
        setContainedBinding(this.toolbar);
        this.episodeList.setTag(null);
        this.backButton.setTag(null);
        this.headerContainer = (LinearLayout) bindings[1];
        this.headerContainer.setTag(null);
        this.changeDateButton = (ImageButton) bindings[3];
        this.changeDateButton.setTag(null);
        this.cancelDateContainer = (FrameLayout) bindings[4];
        this.cancelDateContainer.setTag(null);
        this.selectedDateText = (CustomFontTextView) bindings[5];
        this.selectedDateText.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // Source 1 reaches onClick as change-date and source 2 as cancel-date. executeBindings
        // decides which view each one is attached to.
        this.changeDateListener = new ClickListener(this, 1);
        this.cancelDateListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps bits set by a concurrent change for the next
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoShowDetailViewModel viewModel = this.viewModel;
        ObservableField<ShowDetailAdapter> adapter = null;

        Date selectedDateGet = null;
        ShowDetailAdapter adapterGet = null;
        ObservableField<Date> selectedDate = null;
        boolean hasSelectedDateGet = false;
        ObservableBoolean hasSelectedDate = null;

        // Example: selectedDate.set(...) sets 0x2. On the next pass only the 0x32 block re-reads
        // it and only bindDate runs, while the adapter and the visibility stay as they were.
        if ((dirtyFlags & 0x3bL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    adapter = viewModel.adapter;
                }
                // Re-points slot 0 at the current view model's adapter field. With no view model,
                // adapterGet stays null and that null is what bindAdapter receives.
                updateRegistration(0, adapter);


                if (adapter != null) {
                    adapterGet = adapter.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    selectedDate = viewModel.selectedDate;
                }
                updateRegistration(1, selectedDate);


                if (selectedDate != null) {
                    selectedDateGet = selectedDate.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    hasSelectedDate = viewModel.hasSelectedDate;
                }
                updateRegistration(3, hasSelectedDate);


                if (hasSelectedDate != null) {
                    hasSelectedDateGet = hasSelectedDate.get();
                }
            }
        }
        // The header gets the whole view model, and only when the view model was replaced (0x10)
        // or everything was invalidated (0x20).
        if ((dirtyFlags & 0x30L) != 0) {

            this.toolbar.setHeader(viewModel);
        }


        if ((dirtyFlags & 0x31L) != 0) {

            BindingAdapters.bindAdapter(this.episodeList, adapterGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // cancelDateListener (source 2) goes on backButton and changeDateListener (source 1)
            // on changeDateButton. Both are set only on the invalidate pass.
            this.backButton.setOnClickListener(cancelDateListener);
            this.changeDateButton.setOnClickListener(changeDateListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            BindingAdapters.bindVisible(this.cancelDateContainer, hasSelectedDateGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            BindingAdapters.bindDate(this.selectedDateText, selectedDateGet);
        }
        // This runs after this binding's own updates, so the header sees the view model set above
        // in the same pass.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 passes every mask, so the next pass re-reads all observables and attaches the
            // listeners. The included binding is invalidated as well.
            mDirtyFlags = 0x20L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the included header also counts, because executeBindings always
        // finishes by running it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarding keeps the included header observing with the same lifecycle owner as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAdapter((ObservableField) object, fieldId);
            case 1:
                return onChangeSelectedDate((ObservableField) object, fieldId);
            case 2:
                // Slot 2 carries the included header binding itself; a notification from it with
                // fieldId 0 sets 0x4.
                return onChangeHeader((ShowDetailHeaderBinding2) object, fieldId);
            case 3:
                return onChangeHasSelectedDate((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAdapter(ObservableField adapter, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeSelectedDate(ObservableField selectedDate, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeHeader(ShowDetailHeaderBinding2 header, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeHasSelectedDate(ObservableBoolean hasSelectedDate, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false and is not stored.
        if (6 == variableId) {
            setViewModel((VideoShowDetailViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(VideoShowDetailViewModel viewModel) {
        // The view model object is not registered as an observable here; only its three fields
        // are, during the next pass. So 0x10 is set only by this call.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        switch (sourceId) {
            case 1: {
                // Reads the field at click time; with no view model bound, neither action does
                // anything.
                VideoShowDetailViewModel viewModel = this.viewModel;

                if (viewModel != null) {
                    viewModel.onChangeDate();
                }
                break;
            }
            case 2: {
                VideoShowDetailViewModel viewModel1 = this.viewModel;

                if (viewModel1 != null) {
                    viewModel1.onCancelDate();
                }
                break;
            }
        }
    }
}
