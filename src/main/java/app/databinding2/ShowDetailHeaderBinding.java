/*
 * Binds a show detail header to an IShowDetailHeader: the episode image, the title, a publication
 * time view whose visibility follows the live flag, and a seek bar whose max and progress follow
 * duration and current time. Six observables obtained through the interface's getters use local
 * field ids 0 to 5 with dirty bits 0x1 to 0x20; 0x40 marks a new header and 0x80 a full
 * invalidation. onFieldChange and setHeader set bits, and executeBindings takes a snapshot of
 * them, clears them and updates only the matching views. Three click listeners, on the image, the
 * play button and the duration view, all call the header's onListenClick.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.en.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.IShowDetailHeader;

public class ShowDetailHeaderBinding extends ShowDetailHeaderAudioBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // These two views are found by resource id instead of by tag and land in slots 7 and 8,
        // which the parent constructor receives.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.fragment_media_player_aspect_layout, 7);
        VIEWS_WITH_IDS.put(R.id.item_media_player_header_description, 8);
    }

    // views
    private final RelativeLayout headerLayout;
    private final ImageButton playButton;
    private final CustomFontTextView titleView;
    private final RelativeTimeTextView pubDateView;
    private final RelativeTimeTextView durationView;
    // listeners
    private final View.OnClickListener playClickListener;
    private final View.OnClickListener imageClickListener;
    private final View.OnClickListener listenClickListener;
    private long mDirtyFlags = -1L;

    public ShowDetailHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 to 6 found by tag, 7 and 8 found by id through VIEWS_WITH_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }

    private ShowDetailHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local field ids that onFieldChange handles.
        super(bindingComponent, root, 6,
                (ConstraintLayout) bindings[7],
                (SeekBar) bindings[3],
                (LinearLayout) bindings[8],
                (ImageView) bindings[1]);

        seekBar.setTag(null);
        image.setTag(null);
        headerLayout = ( RelativeLayout ) bindings[0];
        headerLayout.setTag(null);
        playButton = ( ImageButton ) bindings[2];
        playButton.setTag(null);
        titleView = ( CustomFontTextView ) bindings[4];
        titleView.setTag(null);
        pubDateView = ( RelativeTimeTextView ) bindings[5];
        pubDateView.setTag(null);
        durationView = ( RelativeTimeTextView ) bindings[6];
        durationView.setTag(null);
        setRootTag(root);

        // The ids are 1 for the image, 2 for the play button and 3 for the duration view, matching
        // the case labels in onClick.
        playClickListener = new ClickListener(this, 2);
        imageClickListener = new ClickListener(this, 1);
        listenClickListener = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if ( mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is in every mask in executeBindings and alone gates the listener block.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts must match each getter's type: current time and duration are Integer fields,
        // and the publication timestamp is an ObservableLong.
        switch (localFieldId) {
            case 0 :
                return onChangeIsLive((ObservableBoolean)object, fieldId);
            case 1 :
                return onChangeLatestEpisodeImage((ObservableField)object, fieldId);
            case 2 :
                return onChangeCurrentTime((ObservableField)object, fieldId);
            case 3 :
                return onChangeDuration((ObservableField)object, fieldId);
            case 4 :
                return onChangeTitle((ObservableField)object, fieldId);
            case 5 :
                return onChangePubDateTimestamp((ObservableLong)object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-value change (field id 0) sets a bit; the five handlers below follow the same
     * rule.
     */
    private boolean onChangeIsLive(ObservableBoolean viewModelIsLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLatestEpisodeImage(ObservableField<String> viewModelLatestEpisodeImage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCurrentTime(ObservableField<Integer> viewModelCurrentTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDuration(ObservableField<Integer> viewModelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePubDateTimestamp(ObservableLong viewModelPubDateTimestamp, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false and changes nothing.
        if (6 == variableId) {
            setHeader( ( IShowDetailHeader ) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHeader(IShowDetailHeader viewModel) {
        // Assigned before the 0x40 bit is set, so the scheduled pass reads the new header.
        this.header = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int viewId, View view) {
        // All three ids make the same call and differ only in which view was clicked; with no
        // header the click is dropped.
        switch (viewId) {
            case 1: {
                // showDetailHeader != null
                boolean viewModelNull;

                IShowDetailHeader viewModel = this.header;
                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {




                    viewModel.onListenClick();
                }
                return;
            }
            case 2: {
                // showDetailHeader != null
                boolean viewModelNull;

                IShowDetailHeader viewModel = this.header;
                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {




                    viewModel.onListenClick();
                }
                return;
            }
            case 3: {
                // showDetailHeader != null
                boolean viewModelNull;

                IShowDetailHeader viewModel = this.header;
                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {




                    viewModel.onListenClick();
                }
                return;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // dirty flags
        long dirtyFlags;
        // Copy and clear under one lock, so changes arriving during the pass trigger another one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // from view model
        IShowDetailHeader viewModel = this.header;

        // display field values
        String viewModelLatestEpisodeImage = null;
        String viewModelTitle = null;
        boolean viewModelIsLive = false;
        int viewModelCurrentTime = 0;
        int viewModelDuration = 0;
        // These locals are assigned and read only inside their own masked block.
        ObservableField<Integer> oViewModelCurrentTimeField;
        ObservableField<Integer> oViewModelDurationField;
        ObservableField<String> oViewModelTitleField;
        ObservableBoolean oViewModelIsLiveField;
        long viewModelPubDateTimestamp = 0;
        ObservableField<String> oViewModelLatestEpisodeImageField;
        // 0xff covers all six observable bits plus the new-header and invalidation bits.
        if ((dirtyFlags & 0xffL) != 0) {
            ObservableLong oViewModelPubDateTimestampField = null;


            // 0xc1 is 0x1 (isLive changed), 0x40 (new header) and 0x80 (full refresh); each block
            // below pairs its own bit with the same two.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // The getter is called again on each matching pass, and the registration moves
                    // to whatever observable it returns now; with no header the registration is
                    // dropped.
                    oViewModelIsLiveField = (viewModel) != (null)
                        ? (viewModel.isLive())
                        : (null);

                    updateRegistration(0, oViewModelIsLiveField);


                    viewModelIsLive = ((oViewModelIsLiveField) != null) ? (oViewModelIsLiveField.get()) : (false);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    oViewModelLatestEpisodeImageField = (viewModel) != (null)
                        ? (viewModel.getLatestEpisodeImage())
                        : (null);

                    updateRegistration(1, oViewModelLatestEpisodeImageField);


                    viewModelLatestEpisodeImage = ((oViewModelLatestEpisodeImageField) != null) ? (oViewModelLatestEpisodeImageField.get()) : (null);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    oViewModelCurrentTimeField = (viewModel) != (null)
                        ? (viewModel.getCurrentTime())
                        : (null);

                    updateRegistration(2, oViewModelCurrentTimeField);


                    // safeUnbox turns a null Integer into 0, so a header without a current time
                    // gives progress 0.
                    viewModelCurrentTime = ViewDataBinding.safeUnbox(((oViewModelCurrentTimeField) != null) ? (oViewModelCurrentTimeField.get()) : (null));
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    oViewModelDurationField = (viewModel) != (null)
                        ? (viewModel.getDuration())
                        : (null);

                    updateRegistration(3, oViewModelDurationField);


                    viewModelDuration = ViewDataBinding.safeUnbox(((oViewModelDurationField) != null) ? (oViewModelDurationField.get()) : (null));
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    oViewModelTitleField = (viewModel) != (null)
                        ? (viewModel.getTitle())
                        : (null);

                    updateRegistration(4, oViewModelTitleField);


                    viewModelTitle = ((oViewModelTitleField) != null) ? (oViewModelTitleField.get()) : (null);
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    oViewModelPubDateTimestampField = (viewModel) != (null)
                        ? (viewModel.getPubDateTimestamp())
                        : (null);

                    updateRegistration(5, oViewModelPubDateTimestampField);


                    // A missing header or timestamp reads as 0.
                    viewModelPubDateTimestamp = ((oViewModelPubDateTimestampField) != null) ? (oViewModelPubDateTimestampField.get()) : (0L);
            }
        }
        // The max is set before the progress because a SeekBar clamps progress to its current max.
        // Example: old max 100, new duration 300 and time 250 in one pass; setting progress first
        // would store 100. When only the time changes, the max is left as it is.
        if ((dirtyFlags & 0xc8L) != 0) {

            seekBar.setMax(viewModelDuration);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(seekBar, viewModelCurrentTime);
        }
        // Listeners are attached only on full invalidation; onClick reads the current header on
        // each click.
        if ((dirtyFlags & 0x80L) != 0) {

            image.setOnClickListener(imageClickListener);
            playButton.setOnClickListener(playClickListener);
            durationView.setOnClickListener(listenClickListener);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Receives null when there is no header or no image.
            BindingAdapters.bindCroppedImage(image, viewModelLatestEpisodeImage);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, (viewModelTitle));
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The publication time view's visibility is driven by isLive through bindGone; with no
            // header the flag is false.
            BindingAdapters.bindGone(pubDateView, viewModelIsLive);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The publication time view takes the timestamp as its reference time, 0 when there is
            // no header.
            BindingAdapters.bindReferenceTime(pubDateView, viewModelPubDateTimestamp);
        }
    }
}
