/*
 * Binds a media list item to a holder whose observable image, media and title fields drive a
 * thumbnail, an AutoUpdateSeekBar and a title text. Field changes and setItem set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the flags under the lock,
 * re-reads only the dirty fields and updates only their views. A tap on the row container calls
 * playCurrentMedia on whatever holder is current.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.model.entity.base.Media;
import org.pritetix.view.CustomFontTextView;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.utils.BindingAdapters;
import dalrovel.MediaPlayerHolder;
import app.model.state.MediaViewHolder;

public class MediaItemBinding8 extends LiveFeedAudioItemBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Looks up slot 5 of the bindings array by the item_media_image id; it becomes the base
        // class's ConstraintLayout.
        sViewsWithIds.put(org.pritetix.en.R.id.item_media_image, 5);
    }

    private final FrameLayout frameLayout;
    private final RelativeLayout relativeContainer;
    private final ImageView thumbnail;

    // Bits 0-2: observed fields, bit 3: item, bit 4: listener and full rebind
    private long mDirtyFlags = -1L;

    public MediaItemBinding8(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MediaItemBinding8(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares three observable slots (image, media and title). Bindings slots 4 and 3 become
        // the base class's title text and seek bar.
        super(bindingComponent, root, 3, (ConstraintLayout) bindings[5], (CustomFontTextView) bindings[4], (AutoUpdateSeekBar) bindings[3]);

        titleText.setTag(null);

        frameLayout = (FrameLayout) bindings[0];
        frameLayout.setTag(null);

        relativeContainer = (RelativeLayout) bindings[1];
        relativeContainer.setTag(null);

        thumbnail = (ImageView) bindings[2];
        thumbnail.setTag(null);

        seekBar.setTag(null);

        setRootTag(root);

        // Id 1 is the only listener. onClick ignores sourceId for that reason.
        itemClickListener = new ClickListener(this, 1);

        // The full-rebind bit set here is what attaches the click listener on the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 is the image, 1 the media and 2 the
        // title. Returning true schedules a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeImageField((ObservableField) object, fieldId);
            case 1:
                return onChangeMediaField((ObservableField) object, fieldId);
            case 2:
                return onChangeTitleField((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeImageField(ObservableField observableField, int fieldId) {
        // Only fieldId 0, the whole-value change an ObservableField sends from set, marks the
        // field dirty.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMediaField(ObservableField observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleField(ObservableField observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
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
        // Bit 4 is part of every mask used in executeBindings, so this one bit forces a complete
        // pass.
        synchronized (this) {
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        boolean set;
        // Only variable id 6 is handled. A non-null obj of another type fails the cast, and other
        // ids return false.
        if (6 == i) {
            setItem((MediaPlayerHolder) obj);
            set = true;
        } else {
            set = false;
        }
        return set;
    }

    @Override
    public void setItem(MediaPlayerHolder item) {
        this.item = item;
        synchronized (this) {
            // Bit 3 is in masks 25, 26 and 28, so all three fields are re-read and re-registered
            // on the new item.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Reads item at click time, so the listener attached once in executeBindings acts on
        // whichever holder is current when tapped. A null item ignores the tap.
        MediaViewHolder mediaPlayerHolder = item;
        if (mediaPlayerHolder != null) {
            mediaPlayerHolder.playCurrentMedia();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean mediaDurationInvalid;
        long mediaTimestamp;
        String image;
        // Starts as null because the 28 branch is its only assignment. It is used only under that
        // same mask.
        CharSequence title = null;
        int mediaDuration;

        synchronized (this) {
            // Copying and clearing under one lock means a change that arrives mid-pass leaves new
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final MediaViewHolder mediaPlayerHolder = item;

        if ((dirtyFlags & 31) != 0) {
            if ((dirtyFlags & 25) != 0) {
                final ObservableField<String> imageObservableField = mediaPlayerHolder != null ? mediaPlayerHolder.image : null;

                // Moves slot 0's listener onto the holder's current image field; passing null
                // unregisters it.
                updateRegistration(0, imageObservableField);

                image = imageObservableField != null ? imageObservableField.get() : null;
            } else {
                image = null;
            }

            if ((dirtyFlags & 26) != 0) {
                final ObservableField<Media> mediaObservableField = mediaPlayerHolder != null ? mediaPlayerHolder.media : null;

                updateRegistration(1, mediaObservableField);

                final Media media = mediaObservableField != null ? mediaObservableField.get() : null;

                // Without a media object, the duration and the timestamp both fall back to 0.
                if (media != null) {
                    mediaDuration = media.getDuration();
                    mediaTimestamp = media.getPubDateTimestamp();
                } else {
                    mediaDuration = 0;
                    mediaTimestamp = 0;
                }

                // Any duration below 1 counts as invalid. For example, with null media the
                // duration is 0, the timestamp is 0 and the flag is true, and these three values
                // go to the seek bar adapters below.
                mediaDurationInvalid = mediaDuration < 1;
            } else {
                mediaTimestamp = 0;
                mediaDurationInvalid = false;
                mediaDuration = 0;
            }

            if ((dirtyFlags & 28) != 0) {
                final ObservableField<CharSequence> titleObservableField = mediaPlayerHolder != null ? mediaPlayerHolder.title : null;

                updateRegistration(2, titleObservableField);

                title = titleObservableField != null ? titleObservableField.get() : null;
            }
        } else {
            image = null;
            mediaDurationInvalid = false;
            mediaTimestamp = 0;
            mediaDuration = 0;
        }

        // Only a title change, a new item or a full rebind sets the text. With flags 1 alone (an
        // image change), the title is left untouched.
        if ((dirtyFlags & 28) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, title);
        }

        // The listener is attached only on a full rebind. It reads item itself, so a new item does
        // not need it reattached.
        if ((dirtyFlags & 16) != 0) {
            relativeContainer.setOnClickListener(itemClickListener);
        }

        if ((dirtyFlags & 25) != 0) {
            BindingAdapters.bindResizedImage(thumbnail, image);
        }

        // The duration, the gone flag and the timestamp all come from the media field, so they are
        // applied together under mask 26.
        if ((dirtyFlags & 26) != 0) {
            BindingAdapters.bindDuration(seekBar, mediaDuration);
            BindingAdapters.bindGone(seekBar, mediaDurationInvalid);
            BindingAdapters.bindPublishedTimestamp(seekBar, mediaTimestamp);
        }
    }

    private final View.OnClickListener itemClickListener;
}
