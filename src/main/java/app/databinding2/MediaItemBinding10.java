/*
 * Binds a ScheduledVideoHolder to a scheduled-media list row. Five observables on the holder drive
 * the icon image, two text views, a reminder check icon and the visibility of the section title,
 * and a click on the row container asks the holder for its context menu. Each observable owns one
 * local slot and one dirty bit: slot 0 imageUrl bit 1, slot 1 timeRange bit 2, slot 2 reminderSet
 * bit 4, slot 3 title bit 8, slot 4 firstInSection bit 16. setItem sets bit 32 and invalidateAll
 * sets bit 64. executeBindings tests each view against its own bit plus 32 and 64, so a single
 * observable change updates only its view.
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

import org.pritetix.generated.callback.ClickListener;
import dalrovel.ScheduledMediaHolder;
import dalrovel.ScheduledVideoHolder;

public class MediaItemBinding10 extends ScheduledVideoItemBinding implements ClickListener.ClickCallback {

    @Nullable
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private final static SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the image container has an id and gets slot 7; slots 0 to 6 come from the binding
        // tags on the other views.
        sViewsWithIds.put(org.pritetix.en.R.id.item_media_image, 7);
    }

    // views
    @NonNull
    private final RelativeLayout mClickContainer;
    @NonNull
    private final ImageView mCheckIcon;
    @NonNull
    private final ImageView mIconImage;
    @NonNull
    private final FrameLayout mRoot;

    // listeners
    @NonNull
    private final View.OnClickListener mClickListener;

    // ========================================================================
    // Constructor
    // ========================================================================

    public MediaItemBinding10(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        // 8 is the number of view slots, indices 0 to 7, that the constructor below reads from
        // bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MediaItemBinding10(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings)
    {
        // The 5 reserves the five observable slots dispatched in onFieldChange.
        super(bindingComponent, root, 5
                , (CustomFontTextView) bindings[2]
                , (ConstraintLayout) bindings[7]
                , (CustomFontTextView) bindings[5]
                , (CustomFontTextView) bindings[4]
        );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.footerView.setTag(null);
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mClickContainer = (RelativeLayout) bindings[1];
        this.mClickContainer.setTag(null);
        this.mIconImage = (ImageView) bindings[3];
        this.mIconImage.setTag(null);
        this.mCheckIcon = (ImageView) bindings[6];
        this.mCheckIcon.setTag(null);
        this.setRootTag(root);
        // Source id 1 is the only click source, so onClick does not look at sourceId.
        this.mClickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }

    // ========================================================================
    // ViewDataBinding
    // ========================================================================

    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        // Slot 0 carries the item's imageUrl and slot 3 its title, as the registrations in
        // executeBindings show, whatever the handler names suggest.
        switch (localFieldId) {
            case 0 :
                return this.onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return this.onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 2 :
                return this.onChangeChecked((ObservableBoolean) object, fieldId);
            case 3 :
                return this.onChangeLabel((ObservableField<String>) object, fieldId);
            case 4 :
                return this.onChangeEnabled((ObservableBoolean) object, fieldId);
            default :
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (6 == variableId) {
            this.setItem((ScheduledVideoHolder) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ScheduledVideoHolder item) {
        this.item = item;
        synchronized ( this) {
            // Bit 32 is part of every mask from 97 to 112, so a new item re-reads and re-registers
            // all five observables.
            this.mDirtyFlags |= 32L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, @NonNull View view) {
        // The item is read once into a local so a concurrent setItem cannot null it between the
        // check and the call. A click with no item does nothing.
        ScheduledMediaHolder itemViewHolder = this.item;
        if (null != itemViewHolder) {
            itemViewHolder.showContextMenu();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized ( this) {
            // Bit 64 alone matches every mask, including the listener-only mask 64, so earlier
            // bits need not be kept.
            this.mDirtyFlags = 64L;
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
        // data
        boolean checkedBoolean;
        String subtitleString = null;
        boolean enabledBoolean;
        String imageString;
        // bit flags
        long dirtyFlags;
        String labelString;
        synchronized ( this) {
            // Swapping the flags to zero under the lock lets changes that land during this pass
            // set new bits and schedule another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ScheduledMediaHolder itemViewHolder = this.item;

        // dafault values
        checkedBoolean = false;
        ObservableField<String> subtitleObservable = null;
        int setGone = 0;
        labelString = null;
        enabledBoolean = false;
        ObservableBoolean checkedObservable = null;
        imageString = null;

        // 0x7f covers bits 1 to 64. With no dirty bit the whole read phase is skipped and every
        // value keeps its default above.
        if ((0x7fL & dirtyFlags) != 0L) {
            // image
            if ((dirtyFlags & 97L) != 0L) {
                // Example: imageUrl.set(...) sets bit 1. 1 & 97 is nonzero while 1 & 98, 100, 104
                // and 112 are zero, so only the icon is reloaded.
                ObservableField<String> imageObservable = (null != itemViewHolder ? itemViewHolder.imageUrl : null);
                // Re-pointing slot 0 stops updates from a previous item's observable; a null item
                // just unregisters it.
                this.updateRegistration(0, imageObservable);
                if (null != imageObservable) {
                    imageString = imageObservable.get();
                }
            }

            // subtitle
            if ((dirtyFlags & 98L) != 0L) {
                subtitleObservable = (null != itemViewHolder ? itemViewHolder.timeRange : null);
                this.updateRegistration(1, subtitleObservable);
                if (null != subtitleObservable) {
                    subtitleString = subtitleObservable.get();
                }
                else {
                    subtitleString = null;
                }
            }
            else {
                subtitleString = null;
            }

            // checked
            if ((dirtyFlags & 100L) != 0L) {
                // A null item or reminderSet leaves checkedBoolean false, so bindVisible receives
                // false for the check icon.
                checkedObservable = (null != itemViewHolder ? itemViewHolder.reminderSet : null);
                this.updateRegistration(2, checkedObservable);
                if (null != checkedObservable) {
                    checkedBoolean = checkedObservable.get();
                }
            }

            // label
            if ((dirtyFlags & 104L) != 0L) {
                ObservableField<String> labelObservable = (null != itemViewHolder ? itemViewHolder.title : null);
                this.updateRegistration(3, labelObservable);
                if (null != labelObservable) {
                    labelString = labelObservable.get();
                }
            }

            // first in section
            if ((dirtyFlags & 112L) != 0L) {
                // A missing observable counts as false, so without an item the section title is
                // made invisible.
                ObservableBoolean enabledObservable2 = (null != itemViewHolder ? itemViewHolder.firstInSection : null);
                this.updateRegistration(4, enabledObservable2);
                if (null != enabledObservable2) {
                    enabledBoolean = enabledObservable2.get();
                }
                else {
                    enabledBoolean = false;
                }

                if ((dirtyFlags & 112L) != 0L) {
                    if (enabledBoolean) {
                        dirtyFlags |= 256L;
                    }
                    else {
                        dirtyFlags |= 128L;
                    }
                }

                // 4 == View.INVISIBLE
                setGone = enabledBoolean ? 0 : 4;
            }
        }

        // set up section header visibility
        if ((dirtyFlags & 112L) != 0L) {
            // Example: firstInSection true gives 0 (VISIBLE) and false gives 4. An invisible title
            // still keeps its space in the row, unlike GONE.
            this.titleView.setVisibility(setGone);
        }

        // setup subtitle
        if ((dirtyFlags & 98L) != 0L) {
            // A missing item or timeRange passes null here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitleString);
        }

        // setup title
        if ((dirtyFlags & 104L) != 0L) {
            // The item's title goes to footerView; titleView only gets its visibility from
            // firstInSection.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerView, labelString);
        }

        // setup click container
        if ((dirtyFlags & 64L) != 0L) {
            // Only a full invalidation attaches the listener. onClick reads item at click time, so
            // a new item needs no new listener.
            this.mClickContainer.setOnClickListener(this.mClickListener);
        }

        // setup icon
        if ((dirtyFlags & 97L) != 0L) {
            // Without an item, imageString stays null and bindResizedImage gets null.
            BindingAdapters.bindResizedImage(this.mIconImage, imageString);
        }

        // setup reminder check
        if ((dirtyFlags & 100L) != 0L) {
            BindingAdapters.bindVisible(this.mCheckIcon, checkedBoolean);
        }
    }

    // ========================================================================
    // Fields
    // ========================================================================

    private long mDirtyFlags = -1;

    /**
     * fieldId 0 is the whole-value notification that ObservableField and ObservableBoolean send
     * from set. Returning true requests a rebind, and any other id is ignored.
     */
    private boolean onChangeTitle(ObservableField<String> title, int field) {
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

    private boolean onChangeSubtitle(ObservableField<String> subtitle, int field) {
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

    private boolean onChangeChecked(ObservableBoolean checked, int field) {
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

    private boolean onChangeLabel(ObservableField<String> label, int field) {
        switch (field) {
            case 0 :
                synchronized ( this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
            default :
                return false;
        }
    }

    private boolean onChangeEnabled(ObservableBoolean enabled, int field) {
        switch (field) {
            case 0 :
                synchronized ( this) {
                    this.mDirtyFlags |= 16L;
                }
                return true;
            default :
                return false;
        }
    }
}
