/*
 * Binds a LiveAudioHolder to an audio row. The holder's image, media and title observables fill
 * the image view, the title view and the seek bar's duration, visibility and publish time. A click
 * on the inner container starts playback through the holder. Slot 0 follows image (bit 1), slot 1
 * media (bit 2) and slot 2 title (bit 4). setAudioItem sets bit 8 and invalidateAll sets bit 16.
 * After executeBindings swaps the flags to zero under the lock, each view is refreshed only when
 * its own bit, bit 8 or bit 16 is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

import org.pritetix.generated.callback.ClickListener;
import dalrovel.LiveAudioHolder;
import app.model.state.MediaViewHolder;

public class MediaPlayerItemBinding extends LiveFeedAudioItemBinding2 implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, all five views are found by their binding tags, in slots 0 to 4 as read in
     * the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final RelativeLayout mContainer;
    @NonNull
    private final FrameLayout frameContainer;

    // listeners
    @NonNull
    private final View.OnClickListener mClickListener;


    // ========================================================================
    // Constructor
    // ========================================================================

    public MediaPlayerItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MediaPlayerItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings)
    {
        // 3 reserves the observable slots for image, media and title.
        super(bindingComponent, root, 3
                , (ImageView) bindings[2]
                , (CustomFontTextView) bindings[4]
                , (AutoUpdateSeekBar) bindings[3]
        );
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.frameContainer = (FrameLayout) bindings[0];
        this.frameContainer.setTag(null);
        this.mContainer = (RelativeLayout) bindings[1];
        this.mContainer.setTag(null);
        this.seekBar.setTag(null);
        this.setRootTag(root);
        // Source id 1 is the only click source, so onClick ignores sourceId.
        this.mClickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    // ========================================================================
    // ViewDataBinding
    // ========================================================================

    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        // Slot 0 holds the image observable and slot 2 the title, as the registrations in
        // executeBindings show, whatever the handler names suggest.
        switch (localFieldId) {
            case 0 :
                return this.onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return this.onChangeMedia((ObservableField<Media>) object, fieldId);
            case 2 :
                return this.onChangeSubtitle((ObservableField<String>) object, fieldId);
            default :
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (6 == variableId) {
            this.setAudioItem((LiveAudioHolder) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAudioItem(@Nullable LiveAudioHolder item) {
        this.audioItem = item;
        synchronized ( this) {
            // Bit 8 is part of masks 25, 26 and 28, so a new holder re-reads and re-registers all
            // three observables.
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, @NonNull View view) {
        // The holder is read once so a concurrent setAudioItem cannot clear it between the check
        // and the call. With no holder the click does nothing.
        MediaViewHolder currentAudio = this.audioItem;
        if (null != currentAudio) {
            currentAudio.playCurrentMedia();
        }

    }

    @Override
    public void invalidateAll() {
        synchronized ( this) {
            // Bit 16 alone matches every mask, including the listener mask 16, so older bits can
            // be dropped.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized ( this) {
            return (this.mDirtyFlags != 0L);
        }
    }

    @Override
    protected void executeBindings() {
        int duration;
        boolean isDurationEmpty;
        // bit flags
        long setFlag;
        synchronized ( this) {
            // Changes that arrive while this pass runs set new bits after the swap and trigger
            // another pass.
            setFlag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // data
        MediaViewHolder currentAudioItem = this.audioItem;

        // dafault values
        ObservableField<String> imageObservable = null;
        isDurationEmpty = false;
        duration = 0;

        // data
        String imageString = null;
        long publishedTimestamp = 0L;
        CharSequence titleString = null;
        Media mediaString = null;

        // parse fields
        if ((0x1fL & setFlag) != 0L) {
            // image
            if ((setFlag & 25L) != 0L) {
                imageObservable = (null != currentAudioItem ? currentAudioItem.image : null);
                this.updateRegistration(0, imageObservable);
                if (null != imageObservable) {
                    imageString = imageObservable.get();
                }
            }

            // media
            if ((setFlag & 26L) != 0L) {
                // Example: media.set(...) sets bit 2. 2 & 26 is nonzero but 2 & 25 and 2 & 28 are
                // zero, so only the seek bar is rebound.
                ObservableField<Media> mediaObservable = (null != currentAudioItem ? currentAudioItem.media : null);
                this.updateRegistration(1, mediaObservable);
                if (null != mediaObservable) {
                    mediaString = mediaObservable.get();
                }

                // With no holder, no media observable or a null Media, duration and
                // publishedTimestamp stay 0.
                if (null != mediaString) {
                    duration = mediaString.getDuration();
                    publishedTimestamp = mediaString.getPubDateTimestamp();
                }

                // Example: duration 0 gives true, and a duration of 1 or more gives false. Because
                // the test is < 1, negative durations also count as empty.
                isDurationEmpty = duration < 1;
            }

            // title
            if ((setFlag & 28L) != 0L) {
                ObservableField<CharSequence> titleObservable = (null != currentAudioItem ? currentAudioItem.title : null);
                this.updateRegistration(2, titleObservable);
                if (null != titleObservable) {
                    titleString = titleObservable.get();
                }
            }
        }

        // setup image
        if ((setFlag & 25L) != 0L) {
            BindingAdapters.bindResizedImage(this.imageView, imageString);
        }

        // setup title
        if ((setFlag & 28L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleString);
        }

        // setup click listener
        if ((setFlag & 16L) != 0L) {
            // The listener is set only on full invalidation. onClick reads audioItem at click
            // time, so a new holder needs no new listener.
            this.mContainer.setOnClickListener(this.mClickListener);
        }

        // setup duration and published time
        if ((setFlag & 26L) != 0L) {
            // All three calls share one mask, so the seek bar's duration, visibility flag and
            // timestamp come from the same Media read.
            BindingAdapters.bindDuration(this.seekBar, duration);
            BindingAdapters.bindGone(this.seekBar, isDurationEmpty);
            BindingAdapters.bindPublishedTimestamp(this.seekBar, publishedTimestamp);
        }
    }

    // ========================================================================
    // Fields
    // ========================================================================

    private long mDirtyFlags = -1;

    /**
     * fieldId 0 is the whole-value notification that ObservableField.set sends. Returning true
     * asks the base class to rebind, and any other id is ignored.
     */
    private boolean onChangeTitle(@NonNull ObservableField<String> title, int field) {
        switch (field) {
            case 0 :
                synchronized ( this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default :
                return false;
        }
    }

    private boolean onChangeMedia(@NonNull ObservableField<Media> media, int field) {
        switch (field) {
            case 0 :
                synchronized ( this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            default :
                return false;
        }
    }

    private boolean onChangeSubtitle(@NonNull ObservableField<String> subtitle, int field) {
        switch (field) {
            case 0 :
                synchronized ( this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
            default :
                return false;
        }
    }
}
