/*
 * Keeps a row's image, title and seek bar in step with a LiveVideoHolder item whose three
 * observable fields are registered in slots 0 to 2. A change to one of those fields reaches
 * onFieldChange and marks only that field's bit. setItem stores the item and marks its bit, and
 * invalidateAll marks the full-rebind bit. executeBindings takes and clears the flags under the
 * instance lock, re-registers and reads each field whose mask is hit, then writes the views. A
 * click on the RelativeLayout plays the item's current media.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;
import app.model.state.MediaViewHolder;
import dalrovel.LiveVideoHolder;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

/**
 * Binding for a media progress row. 0x1 is slot 0 (item.image, handled by onChangeFieldTitle),
 * 0x2 is slot 1 (item.media) and 0x4 is slot 2 (item.title). 0x8 means the item was set and
 * 0x10 means a full rebind.
 */
public class ItemMediaProgressBinding extends LiveFeedVideoItemBinding implements ClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The ConstraintLayout at index 5 has only an id, so mapBindings locates it through this
        // table.
        sViewsWithIds.put(org.pritetix.en.R.id.item_media_image, 5);
    }

    // views
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final RelativeLayout relativeLayout;
    @NonNull
    private final View.OnClickListener mCallback103;
    private long mDirtyFlags;

    public ItemMediaProgressBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Six view slots are filled from the layout's tags and the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, ItemMediaProgressBinding.sViewsWithIds));
    }

    private ItemMediaProgressBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Three observable slots go to the base, with indexes 5, 4 and 3 as its layout, title text
        // and seek bar.
        super(bindingComponent, root, 3, (ConstraintLayout) bindings[5], (CustomFontTextView) bindings[4], (AutoUpdateSeekBar) bindings[3]);
        // Overwritten with 0x10 by the invalidateAll call at the end of this constructor.
        this.mDirtyFlags = -1L;
        ((LiveFeedVideoItemBinding) this).titleText.setTag(null);
        (this.frameLayout = (FrameLayout) bindings[0]).setTag(null);
        (this.relativeLayout = (RelativeLayout) bindings[1]).setTag(null);
        (this.imageView = (ImageView) bindings[2]).setTag(null);
        ((LiveFeedVideoItemBinding) this).seekBar.setTag(null);
        this.setRootTag(root);
        // Source id 1 is the only click source; onClick ignores the id and acts on whatever item
        // is current.
        this.mCallback103 = new ClickListener((ClickListener.ClickCallback) this, 1);
        this.invalidateAll();
    }

    /**
     * Only fieldId 0 marks work; its 0x1 bit selects the 0x19 block that re-reads the image
     * string.
     */
    private boolean onChangeFieldTitle(final ObservableField<String> FieldTitle, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Only fieldId 0 marks work; its 0x2 bit selects the 0x1A block that re-reads the Media and
     * updates the seek bar.
     */
    private boolean onChangeFieldImage(final ObservableField<Media> FieldImage, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Only fieldId 0 marks work; its 0x4 bit selects the 0x1C block that re-reads and sets the
     * title.
     */
    private boolean onChangeFieldProgress(final ObservableField<String> FieldProgress, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 lies in every block mask (0x19, 0x1A, 0x1C) and is the only bit that attaches
            // the click listener, so the first pass does all the work.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings, and each cast must
        // agree with the field registered in that slot.
        switch (localFieldId) {
            case 0: {
                return this.onChangeFieldTitle((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return this.onChangeFieldImage((ObservableField<Media>) object, fieldId);
            }
            case 2: {
                return this.onChangeFieldProgress((ObservableField<String>) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted; any other id returns false.
        if (6 == variableId) {
            this.setItem((LiveVideoHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable final LiveVideoHolder Item) {
        // Stored before bit 0x8 is set. That bit lies in all three field masks, so the next pass
        // re-registers each slot against the new item's fields.
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, final View view) {
        // Read once into a local so the null check and the call use the same reference even if
        // setItem runs meanwhile.
        final MediaViewHolder mItem = this.mItem; // 	mItem!=null
        if (mItem != null) {
            mItem.playCurrentMedia();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Swapped under the lock so a field change during the pass marks work for the next
            // one.
            this.mDirtyFlags = 0L;
        }
        final MediaViewHolder item = this.mItem;
        String title = null;
        String image;
        long progressTimestamp;
        int duration;
        boolean flagMediaProgressDurationLong0;
        // 0x1f covers every bit; with none set, all values keep their defaults and no view block
        // below runs.
        if ((dirtyFlags & 0x1fL) != 0x0L) {
            if ((dirtyFlags & 0x19L) != 0x0L) {
                ObservableField progress;
                if (item != null) {
                    progress = item.image;
                } else {
                    progress = null;
                }
                // Registers whatever item.image holds in slot 0, replacing the previous
                // registration. A null item leaves nothing registered there.
                this.updateRegistration(0, progress);
                if (progress != null) {
                    // The string from item.image is kept as image and later bound to imageView.
                    image = (String) progress.get();
                } else {
                    image = null;
                }
            } else {
                image = null;
            }
            if ((dirtyFlags & 0x1AL) != 0x0L) {
                ObservableField mediaField;
                if (item != null) {
                    mediaField = item.media;
                } else {
                    mediaField = null;
                }
                // Registering slot 1 against the current item's media field means a later
                // replacement of that Media reruns this block through onFieldChange.
                this.updateRegistration(1, mediaField);
                Media media;
                if (mediaField != null) {
                    media = (Media) mediaField.get();
                } else {
                    media = null;
                }
                if (media != null) {
                    duration = media.getDuration();
                    progressTimestamp = media.getPubDateTimestamp();
                } else {
                    progressTimestamp = 0L;
                    duration = 0;
                }
                // A duration below 1 hides the seek bar: a missing media or one of length 0 gives
                // true, while a duration of 120 gives false and leaves the bar shown.
                flagMediaProgressDurationLong0 = (duration < 1);
            } else {
                progressTimestamp = 0L;
                duration = 0;
                flagMediaProgressDurationLong0 = false;
            }
            if ((dirtyFlags & 0x1CL) != 0x0L) {
                ObservableField progressField;
                if (item != null) {
                    progressField = item.title;
                } else {
                    progressField = null;
                }
                this.updateRegistration(2, progressField);
                if (progressField != null) {
                    title = (String) progressField.get();
                }
            }
        } else {
            progressTimestamp = 0L;
            image = null;
            flagMediaProgressDurationLong0 = false;
            duration = 0;
        }
        // Guarded by the same 0x1C mask as the read above, so the null default title never
        // overwrites the text when only other fields changed.
        if ((dirtyFlags & 0x1CL) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(((LiveFeedVideoItemBinding) this).titleText, title);
        }
        if ((dirtyFlags & 0x10L) != 0x0L) {
            // Attached only on a full rebind, because the callback object stays the same for the
            // binding's whole life.
            this.relativeLayout.setOnClickListener(this.mCallback103);
        }
        if ((0x19L & dirtyFlags) != 0x0L) {
            BindingAdapters.bindResizedImage(this.imageView, image);
        }
        if ((dirtyFlags & 0x1AL) != 0x0L) {
            // Duration, visibility and published timestamp all come from the same Media read, so
            // the three seek bar updates always match one another.
            BindingAdapters.bindDuration(((LiveFeedVideoItemBinding) this).seekBar, duration);
            BindingAdapters.bindGone(((LiveFeedVideoItemBinding) this).seekBar, flagMediaProgressDurationLong0);
            BindingAdapters.bindPublishedTimestamp(((LiveFeedVideoItemBinding) this).seekBar, progressTimestamp);
        }
    }
}
