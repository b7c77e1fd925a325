/*
 * Binds an IShowDetailHeader to the show header layout. The bound views are the cover image, the
 * title, a seek bar driven by duration and current time, and a time label that is hidden for live
 * content and given the publication timestamp. Six header observables each own one bit of
 * mDirtyFlags (0x1 to 0x20), with 0x40 for a new header and 0x80 for a full invalidate. Change
 * callbacks and setHeader set bits and request a rebind, then executeBindings clears the bits
 * under the lock, re-reads and re-registers only the observables whose masks match, and updates
 * the matching views. Clicks on the cover, play button and duration label all call
 * header.onListenClick().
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

public class ShowDetailHeaderBinding3 extends ShowDetailHeaderBinding2 implements ClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 7 and 8 are found by view id, the aspect-ratio ConstraintLayout and the
        // description LinearLayout, and both are handed to the superclass.
        sViewsWithIds.put(R.id.fragment_media_player_aspect_layout, 7);
        sViewsWithIds.put(R.id.item_media_player_header_description, 8);
    }
    // views
    private final RelativeLayout rootLayout4;
    // listeners
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    /**
     * The three listeners carry source ids 2, 3 and 1, and onClick treats all three the same way.
     */
    private final View.OnClickListener thirdClickListener;

    // used to invalidate view
    private long mDirtyFlags = -1;


    private final ImageButton playButton;

    private final CustomFontTextView titleText;

    private final RelativeTimeTextView currentTimeText;

    private final RelativeTimeTextView durationText;


    public ShowDetailHeaderBinding3(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 the root RelativeLayout, 1 the cover image, 2 the play button, 3 the seek
        // bar, 4 the title, 5 the current-time text, 6 the duration text, 7 and 8 the id-mapped
        // layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ShowDetailHeaderBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the count of observable local fields, matching ids 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6, (ConstraintLayout) bindings[7], (SeekBar) bindings[3], (LinearLayout) bindings[8], (ImageView) bindings[1]);

        // init view fields
        seekBar.setTag(null);
        coverImage.setTag(null);
        this.rootLayout4 = (RelativeLayout) bindings[0];
        rootLayout4.setTag(null);
        this.playButton = (ImageButton) bindings[2];
        playButton.setTag(null);
        this.titleText = (CustomFontTextView) bindings[4];
        titleText.setTag(null);
        this.currentTimeText = (RelativeTimeTextView) bindings[5];
        currentTimeText.setTag(null);
        this.durationText = (RelativeTimeTextView) bindings[6];
        durationText.setTag(null);

        setRootTag(root);
        // init listeners
        firstClickListener = new ClickListener(this, 2);
        secondClickListener = new ClickListener(this, 3);
        // executeBindings puts firstClickListener on the play button, secondClickListener on the
        // duration text and thirdClickListener on the cover image.
        thirdClickListener = new ClickListener(this, 1);

        // rebind dirty views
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
        // Invalidate data elements
        synchronized (this) {
            // Full invalidate sets only bit 0x80; every mask tested in executeBindings includes
            // it, so all views are refreshed and the listeners are attached.
            mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int internalFieldId) {
        // Ids match the updateRegistration calls: 0 live, 1 latest episode image, 2 current time,
        // 3 duration, 4 title, 5 publication timestamp. Each handler sets its own bit from 0x1 to
        // 0x20 and returns true only for internalFieldId 0, which makes the base class schedule a
        // rebind; other ids return false.
        switch (localFieldId) {
            case 0: {
                return onLiveChanged((ObservableBoolean) object, internalFieldId);
            }
            case 1: {
                return onLatestEpisodeImageChanged((ObservableField<String>) object, internalFieldId);
            }
            case 2: {
                return onCurrentTimeChanged((ObservableField<Integer>) object, internalFieldId);
            }
            case 3: {
                return onDurationChanged((ObservableField<Integer>) object, internalFieldId);
            }
            case 4: {
                return onTitleChanged((ObservableField<String>) object, internalFieldId);
            }
            case 5: {
                return onPubDateTimestampChanged((ObservableLong) object, internalFieldId);
            }
        }
        return false;
    }

    private boolean onLiveChanged(ObservableBoolean ObservableBoolean, int internalFieldId)
        {
            switch (internalFieldId)
            {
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

    private boolean onLatestEpisodeImageChanged(ObservableField<String> ObservableField, int internalFieldId)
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

    private boolean onCurrentTimeChanged(ObservableField<Integer> ObservableField, int internalFieldId)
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

    private boolean onDurationChanged(ObservableField<Integer> ObservableField, int internalFieldId)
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

    private boolean onTitleChanged(ObservableField<String> ObservableField, int internalFieldId)
        {
            switch (internalFieldId)
            {
            case 0:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
                }
            return false;
        }

    private boolean onPubDateTimestampChanged(ObservableLong ObservableLong, int internalFieldId)
        {
            switch (internalFieldId)
            {
            case 0:
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
                }
            return false;
        }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted and handed to setHeader; other ids return false.
        if (6 == variableId) {
            setHeader((IShowDetailHeader) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setHeader(IShowDetailHeader header) {
        super.header = header;
        synchronized(this) {
            // The header lives in the superclass field read by executeBindings and onClick; bit
            // 0x40 is in every value mask, so a new header re-reads and re-registers all six
            // observables.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        // All three source ids call onListenClick, so the cover, play button and duration label
        // act alike. The header is copied to a local before the null check, and a click with no
        // header does nothing.
        switch (sourceId) {
            case 1: {
                // when header is not null
                IShowDetailHeader header = this.header;
                if ((header) != null) {
                    header.onListenClick();
                }
                break;
            }
            case 2: {
                // when header is not null
                IShowDetailHeader header = this.header;
                if ((header) != null) {
                    header.onListenClick();
                }
                break;
            }
            case 3: {
                // when header is not null
                IShowDetailHeader header = this.header;
                if ((header) != null) {
                    header.onListenClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Bits are read and reset under the lock, so a change arriving during this pass sets
            // new bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final IShowDetailHeader header = this.header;
        boolean headerIsLive = false;
        java.lang.Integer headerGetCurrentTimeGet = null;
        int headerCurrentTimeUnboxed = 0;
        int headerGetDurationGetDurationUnboxed = 0;
        long headerPubDateTimestampPubDateTimestampLongValue = 0L;
        ObservableBoolean headerLive = null;
        ObservableField<String> headerLatestEpisodeImage = null;
        java.lang.String headerLatestEpisodeImageGet_0 = null;
        ObservableField<Integer> headerCurrentTime = null;
        ObservableField<Integer> headerDuration = null;
        java.lang.Integer headerDurationGet = null;
        ObservableField<String> headerTitle = null;
        java.lang.String headerTitleGet = null;
        ObservableLong headerPubDateTimestamp = null;

        // 0xff covers every bit, and each inner mask is one source bit plus 0x40 and 0x80, so a
        // new header or a full invalidate reloads everything while a single change reloads one
        // value. Example: a duration change gives 0x08, which matches only 0xc8, so only
        // seekBar.setMax runs below.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                headerLive = ((header) != null) ? header.isLive() : null;
                updateRegistration(0, headerLive);
                // With no header or no live field, isLive is false, so bindGone receives false for
                // the current-time text.
                headerIsLive = ((headerLive) != null) ? headerLive.get() : false;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                headerLatestEpisodeImage = ((header) != null) ? header.getLatestEpisodeImage() : null;
                updateRegistration(1, headerLatestEpisodeImage);
                headerLatestEpisodeImageGet_0 = ((headerLatestEpisodeImage) != null) ? headerLatestEpisodeImage.get() : null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                headerCurrentTime = ((header) != null) ? header.getCurrentTime() : null;
                updateRegistration(2, headerCurrentTime);
                headerGetCurrentTimeGet = ((headerCurrentTime) != null) ? headerCurrentTime.get() : null;
                // safeUnbox turns a null Integer into 0, so a missing current time gives progress
                // 0 instead of throwing.
                headerCurrentTimeUnboxed = ViewDataBinding.safeUnbox(headerGetCurrentTimeGet);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                headerDuration = ((header) != null) ? header.getDuration() : null;
                updateRegistration(3, headerDuration);
                headerDurationGet = ((headerDuration) != null) ? headerDuration.get() : null;
                // A null duration likewise becomes 0, which gives the seek bar a max of 0.
                headerGetDurationGetDurationUnboxed = ViewDataBinding.safeUnbox(headerDurationGet);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                headerTitle = ((header) != null) ? header.getTitle() : null;
                updateRegistration(4, headerTitle);
                headerTitleGet = ((headerTitle) != null) ? headerTitle.get() : null;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                headerPubDateTimestamp = ((header) != null) ? header.getPubDateTimestamp() : null;
                updateRegistration(5, headerPubDateTimestamp);
                // A missing header or field gives a timestamp of 0L for bindReferenceTime.
                headerPubDateTimestampPubDateTimestampLongValue = ((headerPubDateTimestamp) != null) ? headerPubDateTimestamp.get() : 0L;
            }
        }

        if ((dirtyFlags & 0xc8L) != 0) {
            // Max is applied before progress in the same pass; ProgressBar clamps progress to its
            // max, so when both change together a new progress above the old max is kept.
            this.seekBar.setMax(headerGetDurationGetDurationUnboxed);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, headerCurrentTimeUnboxed);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Listeners are attached only on the 0x80 full-invalidate pass; onClick reads
            // this.header at click time, so a new header needs no reattachment.
            this.coverImage.setOnClickListener(this.thirdClickListener);
            this.playButton.setOnClickListener(this.firstClickListener);
            this.durationText.setOnClickListener(this.secondClickListener);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            BindingAdapters.bindCroppedImage(this.coverImage, headerLatestEpisodeImageGet_0);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, headerTitleGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // currentTimeText gets two bindings: its visibility follows isLive here, and its
            // reference time follows the publication timestamp below, each run only when its own
            // bit, 0x40 or 0x80 is set.
            BindingAdapters.bindGone(this.currentTimeText, headerIsLive);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            BindingAdapters.bindReferenceTime(this.currentTimeText, headerPubDateTimestampPubDateTimestampLongValue);
        }
    }

}
