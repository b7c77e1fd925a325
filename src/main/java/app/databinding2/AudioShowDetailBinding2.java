/*
 * Binds an AudioShowDetailViewModel to the audio show detail layout. The episodes RecyclerView
 * gets the view model's adapter. The date panel's visibility comes from hasSelectedDate and its
 * text from selectedDate. The change-date and back buttons forward clicks to the view model. Each
 * observable source owns one bit of mDirtyFlags: field-change callbacks and setViewModel set bits
 * and request a rebind, then executeBindings takes and clears the bits under the object lock and
 * re-reads and re-registers only the observables whose masks match.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ShowDetailAdapter;
import org.pritetix.generated.callback.ClickListener;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import java.util.Date;

import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.AudioShowDetailViewModel;

public class AudioShowDetailBinding2 extends AudioShowDetailBinding implements ClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the episodes layout id to slot 6, so mapBindings finds that view by id and stores it at
     * the index the private constructor casts to LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fragment_audio_show_detail_episodes, 6);
    }
    // listeners
    private final View.OnClickListener cancelClickListener;
    /**
     * Both are ClickListener callbacks built with a source id (2 for cancel, 1 for change date)
     * that route back into onClick below.
     */
    private final View.OnClickListener changeDateClickListener;

    // used to invalidate view
    private long mDirtyFlags = -1;


    private final ImageButton changeDateButton;

    private final FrameLayout dateLayout;

    private final CustomFontTextView dateText;


    public AudioShowDetailBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills 7 slots: 0 the stateful root layout, 1 the episodes
        // list, 2 the change-date button, 3 the date frame, 4 the date text, 5 the back button, 6
        // the id-mapped episodes layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AudioShowDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observable local fields, matching ids 0 to 3 in onFieldChange; slots 2
        // to 4 are not passed up and are kept in this class's own fields below.
        super(bindingComponent, root, 4, (LinearLayout) bindings[6], (RecyclerView) bindings[1], null, (ImageButton) bindings[5], null, null, (SimpleStatefulLayout) bindings[0]);

        // init view fields
        episodesList.setTag(null);
        // Clearing the tags removes the markers mapBindings used to locate these views.
        backButton.setTag(null);
        this.changeDateButton = (ImageButton) bindings[2];
        changeDateButton.setTag(null);
        this.dateLayout = (FrameLayout) bindings[3];
        dateLayout.setTag(null);
        this.dateText = (CustomFontTextView) bindings[4];
        dateText.setTag(null);

        // Stores this binding on the root view so the library can return it for that view later.
        setRootTag(root);
        // init listeners
        cancelClickListener = new ClickListener(this, 2);
        changeDateClickListener = new ClickListener(this, 1);

        // rebind dirty views
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {
        // Any set dirty bit counts as pending work; the flags are read under the same lock the
        // setters use.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Invalidate data elements
        synchronized (this) {
            // Only bit 0x20 is set, and every mask in executeBindings includes it, so the next
            // pass reloads all values and also attaches the click listeners; the other bits are
            // 0x1 adapter, 0x2 selectedDate, 0x4 episodes, 0x8 hasSelectedDate, 0x10 viewModel.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int internalFieldId) {
        // localFieldId is the id given when the observable was registered, as in the
        // updateRegistration calls in executeBindings; returning true makes the base class
        // schedule a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0: {
                return onAdapterChanged((ObservableField<ShowDetailAdapter>) object, internalFieldId);
            }
            case 1: {
                return onSelectedDateChanged((ObservableField<Date>) object, internalFieldId);
            }
            case 2: {
                return onEpisodesChanged((ShowDetailHeaderAudioBinding) object, internalFieldId);
            }
            case 3: {
                return onHasSelectedDateChanged((ObservableBoolean) object, internalFieldId);
            }
        }
        return false;
    }

    private boolean onAdapterChanged(ObservableField<ShowDetailAdapter> ObservableField, int internalFieldId)
        {
            switch (internalFieldId)
            {
            // Only internalFieldId 0 marks the bit dirty; any other id returns false and causes no
            // rebind.
            case 0:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                }
            return false;
        }

    private boolean onSelectedDateChanged(ObservableField<Date> ObservableField, int internalFieldId)
        {
            switch (internalFieldId)
            {
            case 0:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                }
            return false;
        }

    private boolean onEpisodesChanged(ShowDetailHeaderAudioBinding ShowDetailHeaderAudioBinding, int internalFieldId)
        {
            switch (internalFieldId)
            {
            case 0:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                }
            return false;
        }

    private boolean onHasSelectedDateChanged(ObservableBoolean ObservableBoolean, int internalFieldId)
        {
            switch (internalFieldId)
            {
            case 0:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                }
            return false;
        }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is handled, by setViewModel; any other id leaves state unchanged and
        // returns false, so the caller can tell it was not set.
        if (6 == variableId) {
            setViewModel((AudioShowDetailViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(AudioShowDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x10 is in every value mask of executeBindings, so a new view model makes all
            // three observables be re-read and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        // Source ids match the ClickListener instances built in the constructor: 1 is the
        // change-date button, 2 the back button. The view model is copied to a local before the
        // null check, so a later setViewModel cannot null it between check and call; with no view
        // model the click is dropped.
        switch (sourceId) {
            case 1: {
                // when viewModel is not null
                AudioShowDetailViewModel viewModel = this.viewModel;
                if ((viewModel) != null) {
                    viewModel.onChangeDate();
                }
                break;
            }
            case 2: {
                // when viewModel is not null
                AudioShowDetailViewModel viewModel = this.viewModel;
                if ((viewModel) != null) {
                    viewModel.onCancelDate();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Bits are taken and reset under the lock, so changes arriving while this pass runs
            // set fresh bits and lead to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final AudioShowDetailViewModel viewModel = this.viewModel;
        java.util.Date viewModelSelectedDateGet = null;
        ShowDetailAdapter viewModelAdapterGet = null;
        ObservableField<ShowDetailAdapter> viewModelAdapter = null;
        ObservableField<Date> viewModelSelectedDate = null;
        boolean viewModelHasSelectedDateGet = false;
        ObservableBoolean viewModelHasSelectedDate = null;

        // Example: if only selectedDate fired, dirtyFlags is 0x2; 0x3b & 0x2 passes, 0x31 & 0x2 is
        // 0, 0x32 & 0x2 passes and 0x38 & 0x2 is 0, so only the date is read and only bindDate
        // runs below.
        if ((dirtyFlags & 0x3bL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                viewModelAdapter = ((viewModel) != null) ? viewModel.adapter : null;
                // updateRegistration moves listener id 0 onto the current adapter field and drops
                // any earlier one; a null field leaves it unregistered.
                updateRegistration(0, viewModelAdapter);
                viewModelAdapterGet = ((viewModelAdapter) != null) ? viewModelAdapter.get() : null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                viewModelSelectedDate = ((viewModel) != null) ? viewModel.selectedDate : null;
                updateRegistration(1, viewModelSelectedDate);
                viewModelSelectedDateGet = ((viewModelSelectedDate) != null) ? viewModelSelectedDate.get() : null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                viewModelHasSelectedDate = ((viewModel) != null) ? viewModel.hasSelectedDate : null;
                updateRegistration(3, viewModelHasSelectedDate);
                // A missing view model or field yields false, so bindVisible receives false for
                // the date panel.
                viewModelHasSelectedDateGet = ((viewModelHasSelectedDate) != null) ? viewModelHasSelectedDate.get() : false;
            }
        }

        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.bindAdapter(this.episodesList, viewModelAdapterGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Listeners are set only on the 0x20 full-invalidate pass; onClick reads
            // this.viewModel at click time, so a new view model needs no reattachment.
            this.backButton.setOnClickListener(this.cancelClickListener);
            this.changeDateButton.setOnClickListener(this.changeDateClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            BindingAdapters.bindVisible(this.dateLayout, viewModelHasSelectedDateGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            BindingAdapters.bindDate(this.dateText, viewModelSelectedDateGet);
        }
    }

}
