/*
 * Binds one scheduled media item row to a ScheduledAudioHolder. Five observable fields of the item
 * drive the image, title, time range, play icon and time label, and tapping the row opens the
 * item's context menu. Each observed field owns one dirty bit (0x1 to 0x10), a new item sets 0x20,
 * and a full rebind sets 0x40. Every section mask in executeBindings() is its field bit plus 0x60,
 * so a new item or full rebind refreshes everything, while a single field change touches only its
 * own views. Flags are cleared under the lock before fields are read, so a change arriving
 * mid-pass marks the next pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import org.pritetix.generated.callback.ClickListener;
import dalrovel.ScheduledAudioHolder;
import dalrovel.ScheduledMediaHolder;
import org.pritetix.en.R;

public class MediaItemBinding9 extends DalroVelScheduledAudioItemBinding implements ClickListener.ClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the image container (slot 7) is found by id. Slots 0 to 6 are cast by index in the
        // constructor, with slot 0 the root FrameLayout.
        sViewsWithIds.put(R.id.item_media_image, 7);
    }
    private final ImageView mMediaImage;
    private final ImageView mPlayImage;
    private final RelativeLayout mRelativeLayout;
    private final FrameLayout mFrameLayout;
    /**
     * One listener for the row, created with callback id 1. onClick does not look at the id.
     */
    private final View.OnClickListener mOnClickListener;
    // bits 0-4: observed item fields, bit 5: item, bit 6: full rebind
    private long mDirtyFlags = -1L;

    public MediaItemBinding9(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MediaItemBinding9(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed fields, matching localFieldId 0 to 4 in onFieldChange and the registration
        // slots in executeBindings().
        super(bindingComponent, root, 5
                , (org.pritetix.view.CustomFontTextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (org.pritetix.view.CustomFontTextView) bindings[5]
                , (org.pritetix.view.CustomFontTextView) bindings[4]
        );
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.mFrameLayout = (android.widget.FrameLayout) bindings[0];
        this.mFrameLayout.setTag(null);
        this.mRelativeLayout = (android.widget.RelativeLayout) bindings[1];
        this.mRelativeLayout.setTag(null);
        this.mMediaImage = (android.widget.ImageView) bindings[3];
        this.mMediaImage.setTag(null);
        this.mPlayImage = (android.widget.ImageView) bindings[6];
        this.mPlayImage.setTag(null);
        setRootTag(root);
        mOnClickListener = new ClickListener(this, 1);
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
        synchronized (this) {
            // Assigns rather than ORs. That is enough because 0x40 is part of every section mask
            // in executeBindings(), so all fields are re-read anyway.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number must match the slot passed to updateRegistration in executeBindings(): 0 imageUrl, 1
        // title, 2 reminderSet, 3 timeRange, 4 firstInSection. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeMediaImage((ObservableField) object, fieldId);
            case 1 :
                return onChangeMediaTitle((ObservableField) object, fieldId);
            case 2 :
                return onChangeMediaVideo((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeMediaDate((ObservableField) object, fieldId);
            case 4 :
                return onChangeMediaAudio((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the five handlers ORs in one bit (0x1, 0x2, 0x4, 0x8, 0x10 for slots 0 to 4) and
     * only for fieldId 0. Returning true makes the base class request a rebind.
     */
    private boolean onChangeMediaImage(ObservableField mediaImage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaTitle(ObservableField mediaTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaVideo(ObservableBoolean mediaVideo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaDate(ObservableField mediaDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaAudio(ObservableBoolean mediaAudio, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(ScheduledAudioHolder item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6 is the only id handled. The cast throws ClassCastException if the value is not a
        // ScheduledAudioHolder.
        if (6 == variableId) {
            setItem((ScheduledAudioHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onClick(int callbackId, View sourceView) {
        boolean itemJavaLangObjectNull = false;
        // Reads this.item once, so the null check and the call use the same item. A click with no item
        // does nothing.
        ScheduledMediaHolder item = this.item;

        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            item.showContextMenu();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemMediaAudioGet = false;
        int timeTextVisibility = 0;
        ObservableBoolean itemMediaAudio = null;
        ObservableBoolean itemMediaVideo = null;
        ObservableField itemMediaImage = null;
        boolean itemMediaVideoGet = false;
        java.lang.String itemMediaTitleGet1 = null;
        ObservableField itemMediaTitle = null;
        ObservableField itemMediaDate = null;
        java.lang.String itemMediaDateGet1 = null;
        java.lang.String itemMediaImageGet1 = null;
        ScheduledMediaHolder item = this.item;

        // If none of the bits 0x1 to 0x40 is set, no field is read and every view block below is
        // skipped as well.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Example: imageUrl changes, so dirtyFlags is 0x1. 0x1 & 0x61 is nonzero, so this
            // block runs, but 0x1 masked with 0x62, 0x64, 0x68 and 0x70 is zero each time. Only
            // the URL is re-read, and only bindResizedImage runs below.
            if ((dirtyFlags & 0x61L) != 0) {
                if (item != null) {
                    itemMediaImage = item.imageUrl;
                }
                // Registering even when the item or field is null keeps slot 0 tied to the current
                // field. With null, the old item's field no longer has this binding's listener.
                updateRegistration(0, itemMediaImage);

                if (itemMediaImage != null) {
                    itemMediaImageGet1 = (java.lang.String) itemMediaImage.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (item != null) {
                    itemMediaTitle = item.title;
                }
                updateRegistration(1, itemMediaTitle);

                if (itemMediaTitle != null) {
                    itemMediaTitleGet1 = (java.lang.String) itemMediaTitle.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (item != null) {
                    itemMediaVideo = item.reminderSet;
                }
                updateRegistration(2, itemMediaVideo);

                if (itemMediaVideo != null) {
                    itemMediaVideoGet = itemMediaVideo.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (item != null) {
                    itemMediaDate = item.timeRange;
                }
                updateRegistration(3, itemMediaDate);

                if (itemMediaDate != null) {
                    itemMediaDateGet1 = (java.lang.String) itemMediaDate.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (item != null) {
                    itemMediaAudio = item.firstInSection;
                }
                updateRegistration(4, itemMediaAudio);

                if (itemMediaAudio != null) {
                    itemMediaAudioGet = itemMediaAudio.get();
                }
                if(itemMediaAudioGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                // A null item or field leaves itemMediaAudioGet false. The time label then becomes
                // INVISIBLE, which hides it but keeps its space in the layout.
                timeTextVisibility = itemMediaAudioGet ? View.VISIBLE : View.INVISIBLE;
            }
        }

        // Uses the same mask as the block that computed timeTextVisibility, so the default of 0 is
        // never applied without having been computed in this pass.
        if ((dirtyFlags & 0x70L) != 0) {
            this.timeText.setVisibility(timeTextVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // A null item or title field yields null, which is passed on as the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemMediaTitleGet1);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemMediaDateGet1);
        }
        // Attached only on a full rebind. The handler reads this.item at click time, so a new item
        // needs no new listener.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mRelativeLayout.setOnClickListener(mOnClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Shares the 0x61 mask with the imageUrl read, so the adapter only ever gets a URL
            // read in this pass, which may be null.
            org.pritetix.utils.BindingAdapters.bindResizedImage(this.mMediaImage, itemMediaImageGet1);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // itemMediaVideoGet holds reminderSet's value, and it is false when the item or that
            // field is null.
            org.pritetix.utils.BindingAdapters.bindVisible(this.mPlayImage, itemMediaVideoGet);
        }
    }
}
