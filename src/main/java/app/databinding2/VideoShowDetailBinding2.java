/*
 * Binds a VideoShowDetailViewModel to a show detail screen with an episode list, a date container
 * and two buttons. setViewModel, and changes to the model's adapter, selectedDate and
 * hasSelectedDate observables, each set a dirty bit. executeBindings snapshots and clears the
 * bits, rereads the matching observables, re-registers on them, and passes their values to
 * BindingAdapters. The two ClickListener callbacks built in the constructor lead to onClick, which
 * calls onChangeDate or onCancelDate on the current view model.
 */
package app.databinding2;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ShowDetailAdapter;
import org.pritetix.generated.callback.ClickListener;
import cz.kinst.jakub.view.SimpleStatefulLayout;

import java.util.Date;

import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.VideoShowDetailViewModel;

public class VideoShowDetailBinding2 extends VideoShowDetailBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The view with id fragment_video_show_detail_episodes is found by its id and placed at index
     * 6 of the mapped array. It is the one mapped view not given setTag(null) below.
     */
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout dateContainer;
    private final CustomFontTextView dateView;
    private final View.OnClickListener onClickCancelDate;
    private final View.OnClickListener onClickChangeDate;
    private final ImageButton cancelButton;
    /**
     * Bits: 0x1 adapter, 0x2 selectedDate, 0x4 set by onChangeEpisodeList, 0x8 hasSelectedDate,
     * 0x10 new view model, 0x20 full rebind. The value is -1 until the constructor's invalidateAll
     * sets 0x20.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_video_show_detail_episodes, 6);
    }

    public VideoShowDetailBinding2(DataBindingComponent bindingComponent, View root) {
        // 7 views are mapped, indexed 0 to 6 in the array the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                7,
                sIncludes,
                sViewsWithIds));
    }

    private VideoShowDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots; three base-class parameters receive null.
        super(bindingComponent, root,
                4,
                null,
                (LinearLayout) bindings[6],
                (RecyclerView) bindings[1],
                (ImageButton) bindings[5],
                null,
                null,
                (SimpleStatefulLayout) bindings[0]);
        this.episodeList.setTag(null);
        this.backButton.setTag(null);
        this.cancelButton = (ImageButton) bindings[2];
        this.cancelButton.setTag(null);
        this.dateContainer = (FrameLayout) bindings[3];
        this.dateContainer.setTag(null);
        this.dateView = (CustomFontTextView) bindings[4];
        this.dateView.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // onClick maps id 1 to onChangeDate and id 2 to onCancelDate, and these two listeners are
        // built with 1 and 2.
        this.onClickChangeDate = new ClickListener(this, 1);
        this.onClickCancelDate = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 lies inside every mask executeBindings tests, including the click-listener
            // block that only a full rebind enters.
            dirtyFlags = 32;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
      if (6 == variableId) {
            // Only id 6, the id setViewModel notifies, is accepted; other ids return false. A
            // value of the wrong type fails the cast.
            setViewModel((VideoShowDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0, 1 and 3 match the slots passed to updateRegistration in executeBindings().
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdapter((ObservableField<ShowDetailAdapter>) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedDate((ObservableField<Date>) object, fieldId);
            case 2 :
                return onChangeEpisodeList((ShowDetailHeaderBinding2) object, fieldId);
            case 3 :
                return onChangeViewModelHasSelectedDate((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Raises bit 0x1 only for fieldId 0, the whole-value change ObservableField reports when set;
     * other ids return false.
     */
    private boolean onChangeViewModelAdapter(ObservableField<ShowDetailAdapter> ViewModelAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule, raising bit 0x2 so only the date text is refreshed.
     */
    private boolean onChangeViewModelSelectedDate(ObservableField<Date> ViewModelSelectedDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEpisodeList(ShowDetailHeaderBinding2 EpisodeList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule, raising bit 0x8 so only the date container's visibility is refreshed.
     */
    private boolean onChangeViewModelHasSelectedDate(ObservableBoolean ViewModelHasSelectedDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot, then clear under the lock, so changes during this pass are kept for the next
        // one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ShowDetailAdapter viewModelAdapterGet = null;
        boolean viewModelHasSelectedDateGet = false;
        Date viewModelSelectedDateGet = null;
        VideoShowDetailViewModel viewModel = this.viewModel;
        ObservableField<ShowDetailAdapter> ViewModelAdapter = null;
        ObservableField<Date> ViewModelSelectedDate = null;
        ObservableBoolean ViewModelHasSelectedDate = null;

        if ((dirtyFlags & 0x3bL) != 0) {


                // 0x31 = full rebind, new model or adapter change. Example: a date is chosen and
                // both selectedDate and hasSelectedDate are set, so flags = 0x2 + 0x8 = 0xa. 0xa &
                // 0x31 = 0 leaves the episode adapter alone, while 0x32 and 0x38 both match and
                // update the date text and container.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.adapter
                            ViewModelAdapter = viewModel.adapter;
                        }
                        // Slot 0 now follows the current model's adapter field, or null when there
                        // is no model.
                        updateRegistration(0, ViewModelAdapter);

                        if (ViewModelAdapter != null) {
                            // read viewModel.adapter.get()
                            viewModelAdapterGet = ViewModelAdapter.get();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.selectedDate
                            ViewModelSelectedDate = viewModel.selectedDate;
                        }
                        updateRegistration(1, ViewModelSelectedDate);

                        if (ViewModelSelectedDate != null) {
                            // read viewModel.selectedDate.get()
                            viewModelSelectedDateGet = ViewModelSelectedDate.get();
                        }
                }
                if ((dirtyFlags & 0x38L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.hasSelectedDate
                            ViewModelHasSelectedDate = viewModel.hasSelectedDate;
                        }
                        updateRegistration(3, ViewModelHasSelectedDate);

                        if (ViewModelHasSelectedDate != null) {
                            // read viewModel.hasSelectedDate.get()
                            viewModelHasSelectedDateGet = ViewModelHasSelectedDate.get();
                        }
                }
        }
        // Same mask as the adapter read above, so episodeList gets an adapter only in a pass that
        // reread it.
        if ((dirtyFlags & 0x31L) != 0) {

            BindingAdapters.bindAdapter(this.episodeList, viewModelAdapterGet);
        }
        // Listeners go on only during a full rebind. They read this.viewModel when clicked, so a
        // new view model needs no new listener.
        if ((dirtyFlags & 0x20L) != 0) {

            this.backButton.setOnClickListener(this.onClickCancelDate);
            this.cancelButton.setOnClickListener(this.onClickChangeDate);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // With no view model or no hasSelectedDate field, bindVisible receives false.
            BindingAdapters.bindVisible(this.dateContainer, viewModelHasSelectedDateGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // With no view model or no date set, bindDate receives null.
            BindingAdapters.bindDate(this.dateView, viewModelSelectedDateGet);
        }
    }

    @Override
    public final void onClick(int id, View view) {
        switch(id) {
            case 1: {
                if (null != this.viewModel) {
                    this.viewModel.onChangeDate();
                }
                break;
            }
            case 2: {
                if (null != this.viewModel) {
                    this.viewModel.onCancelDate();
                }
                break;
            }
        }
    }

    /**
     * 0x10 is in all three read masks, so the next pass rereads adapter, selectedDate and
     * hasSelectedDate from the new model and moves their registrations to it.
     */
    public void setViewModel(VideoShowDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
}
