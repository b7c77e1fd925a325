/*
 * Binds a ShowItem to a card layout. The item's check flag, image address, audio flag and title
 * are Observable fields whose changes set bits in a dirty mask, with further bits for a new item
 * and a full rebind. executeBindings takes and clears the mask under the lock and re-reads and
 * re-registers only the selected fields. It picks the favorite and media-type drawables from the
 * two flags and applies the image, title and drawables to the views. Three ClickListener
 * instances, source ids 1 to 3, share one onClick that switches on the id.
 */
package app.databinding2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ShowItem;

import org.pritetix.generated.callback.ClickListener;

public class ItemShowBinding extends ShowItemBinding3 implements ClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits 0x1 to 0x8 are local fields 0 to 3 (check, image, audio, title), 0x10 a new item and
     * 0x20 a full rebind. 0x40 to 0x200 record drawable choices in the local copy only.
     */
    private long mDirtyFlags = -1L;
    /**
     * Source id 1, set on card; onClick routes it to onShowClick.
     */
    @Nullable
    private final android.view.View.OnClickListener watchClickListener;
    /**
     * Source id 2, set on cover; onClick routes it to toggleAbout.
     */
    @Nullable
    private final android.view.View.OnClickListener aboutClickListener;
    /**
     * Source id 3, set on actionIcon; onClick routes it to toggleWatching.
     */
    @Nullable
    private final android.view.View.OnClickListener showClickListener;

    static {
        // view2 is located by id and placed in slot 6 of the seven-slot binding array.
        sViewsWithIds.put(R.id.view2, 6);
    }

    public ItemShowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemShowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 4 matches the observable ids 0 to 3 registered in executeBindings.
        super(bindingComponent, root, 4, (ImageView) bindings[4], (ImageView) bindings[1], (CardView) bindings[0], (CustomFontTextView) bindings[3], (ImageView) bindings[2], (View) bindings[6], (ImageView) bindings[5]);
        this.cover.setTag(null);
        this.playIcon.setTag(null);
        this.card.setTag(null);
        this.titleView.setTag(null);
        this.overlay.setTag(null);
        this.actionIcon.setTag(null);
        setRootTag(root);
        // listeners
        this.watchClickListener = new ClickListener(this, 1);
        this.aboutClickListener = new ClickListener(this, 2);
        this.showClickListener = new ClickListener(this, 3);
        // mark all bindings dirty
        invalidateAll();
    }

    private boolean onChangeItemImageField(ObservableField<String> ItemImageField, int fieldId) {
        // Only fieldId 0, the whole-value change signal, sets a bit. Other ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemAudioField(ObservableBoolean ItemAudioField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemCheckField(ObservableBoolean ItemCheckField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemTitleField(ObservableField<String> ItemTitleField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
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
        synchronized (this) {
            // 0x20 alone passes every gate in executeBindings, because each mask tested there
            // contains it.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registrations in executeBindings: 0 isCheckActive (bit 0x1), 1
        // imageUrl (0x2), 2 isAudio (0x4) and 3 title (0x8).
        switch (localFieldId) {
            case 0:
                return onChangeItemCheckField((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeItemImageField((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeItemAudioField((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeItemTitleField((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 6 is accepted. Other ids return false, and a non-null value of the
        // wrong type makes the cast throw.
        boolean variableSet = true;
        // 6 is the id of the bound item variable
        if (6 == variableId) {
            setItem((ShowItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ShowItem Item) {
        // The field is written outside the lock. Bit 0x10 makes all four fields of the new item be
        // re-read and re-registered.
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Each case reads item once into a local and skips the call when it is null. An unknown
        // source id does nothing.
        switch(sourceId) {
            case 3: {

                ShowItem Item = item;
                // localize variables for thread safety
                // Item != null
                boolean ItemJavaLangObjectNull = false;

                ItemJavaLangObjectNull = (Item) != (null);
                if (ItemJavaLangObjectNull) {


                    Item.toggleWatching();
                }
                break;
            }
            case 2: {

                ShowItem Item = item;
                // localize variables for thread safety
                // Item != null
                boolean ItemJavaLangObjectNull = false;

                ItemJavaLangObjectNull = (Item) != (null);
                if (ItemJavaLangObjectNull) {


                    Item.toggleAbout();
                }
                break;
            }
            case 1: {

                ShowItem Item = item;
                // localize variables for thread safety
                // Item != null
                boolean ItemJavaLangObjectNull = false;

                ItemJavaLangObjectNull = (Item) != (null);
                if (ItemJavaLangObjectNull) {


                    Item.onShowClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ShowItem Item = item;
        Drawable favoriteDrawable;
        Drawable typeDrawable;
        String ItemTitle1;
        String ItemImageUrl1;
        // 0x3f covers bits 0x1 to 0x20. Each inner mask is the block's own field bit plus 0x10
        // (new item) and 0x20 (full rebind).
        if ((dirtyFlags & 0x3fL) != 0L) {
            long checkFlags = dirtyFlags & 0x31L;
            if (checkFlags != 0L) {
                ObservableBoolean ItemCheckField = Item != null ? Item.isCheckActive : null;

                updateRegistration(0, ItemCheckField);

                // With no item or field, the value unboxes to false, which selects the border
                // favorite icon.
                boolean itemCheckFlag = ViewDataBinding.safeUnbox(ItemCheckField != null ? ItemCheckField.get() : null);
                if (checkFlags != 0L) {
                    // Records the chosen branch in the local mask: 0x200 when checked, 0x100
                    // otherwise.
                    dirtyFlags |= itemCheckFlag ? 0x200L : 0x100L;
                }
                // read item.isCheckActive ? ic_favorite_white_24px : ic_favorite_border_white_24px
                favoriteDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.actionIcon.getContext(),
                        itemCheckFlag ? R.drawable.ic_favorite_white_24px
                        : R.drawable.ic_favorite_border_white_24px);
            } else {
                favoriteDrawable = null;
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                ObservableField<String> ItemImage = Item != null ? Item.imageUrl : null;

                updateRegistration(1, ItemImage);

                ItemImageUrl1 = ItemImage != null ? ItemImage.get() : null;
            } else {
                ItemImageUrl1 = null;
            }
            long audioFlags = dirtyFlags & 0x34L;
            if (audioFlags != 0L) {
                ObservableBoolean ItemAudioField = Item != null ? Item.isAudio : null;

                updateRegistration(2, ItemAudioField);

                // A missing item or field reads as false, which selects the video icon.
                boolean ItemIsAudio = ViewDataBinding.safeUnbox(ItemAudioField != null ? ItemAudioField.get() : null);
                if (audioFlags != 0L) {
                    dirtyFlags |= ItemIsAudio ? 0x80L : 0x40L;
                }
                // read item.isAudio ? ic_audio_white_24dp : ic_video_white_24dp
                Context context;
                int drawableId;
                if (ItemIsAudio) {
                    context = this.overlay.getContext();
                    drawableId = R.drawable.ic_audio_white_24dp;
                } else {
                    context = this.overlay.getContext();
                    drawableId = R.drawable.ic_video_white_24dp;
                }
                // Both branches use the overlay's context; only the drawable id differs.
                typeDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId);
            } else {
                typeDrawable = null;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                ObservableField<String> ItemTitle = Item != null ? Item.title : null;

                updateRegistration(3, ItemTitle);

                ItemTitle1 = ItemTitle != null ? ItemTitle.get() : null;
            } else {
                ItemTitle1 = null;
            }
        } else {
            ItemTitle1 = null;
            favoriteDrawable = null;
            typeDrawable = null;
            ItemImageUrl1 = null;
        }
        if ((dirtyFlags & 0x20L) != 0L) {
            // The listeners and the fixed info icon on cover do not depend on the item, so they
            // are set only on a full rebind.
            this.cover.setOnClickListener(aboutClickListener);
            ImageView infoView = this.cover;
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(infoView, androidx.appcompat.content.res.AppCompatResources.getDrawable(infoView.getContext(), R.drawable.ic_info_black_unfilled_24dp));
            this.card.setOnClickListener(watchClickListener);
            this.actionIcon.setOnClickListener(showClickListener);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            // playIcon loads the image address from the item's imageUrl field.
            BindingAdapters.bindResizedImage(this.playIcon, ItemImageUrl1);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, ItemTitle1);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            // overlay gets the audio or video icon whenever isAudio, the item or a full rebind is
            // dirty.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.overlay, typeDrawable);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            // actionIcon gets the filled or border favorite icon chosen from isCheckActive.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.actionIcon, favoriteDrawable);
        }
    }
}
