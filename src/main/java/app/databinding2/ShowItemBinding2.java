/*
 * Binds a show row to a ShowItem: the image URL goes to a resized image, the title text to the
 * title view, and an active flag picks a filled or outlined heart icon. setItem and the
 * observable-field callbacks set bits in mDirtyFlags and request a rebind, and executeBindings
 * reads and clears them to update only the affected views. Row clicks open the show and heart
 * clicks toggle watching, both through onClick acting on the item that is current at click time.
 */
package app.databinding2;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.viewmodel.item.ShowItem;

public class ShowItemBinding2 extends ShowItemBinding  implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 5 of the six-slot array from mapBindings is the view with id item_media_image, passed
     * to the superclass as its ConstraintLayout.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(org.pritetix.en.R.id.item_media_image, 5);
    }
    // views
    @NonNull
    private final FrameLayout mediaLayout;
    @NonNull
    private final RelativeLayout itemLayout;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final ImageView favoriteIcon;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public ShowItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private ShowItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 3 observable slots: 0 for imageUrl, 1 for title and 2 for isCheckActive, as
        // registered in executeBindings.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (org.pritetix.view.CustomFontTextView) bindings[4]
            );
        this.title.setTag(null);
        this.mediaLayout = (android.widget.FrameLayout) bindings[0];
        this.mediaLayout.setTag(null);
        this.itemLayout = (android.widget.RelativeLayout) bindings[1];
        this.itemLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView.setTag(null);
        this.favoriteIcon = (android.widget.ImageView) bindings[3];
        this.favoriteIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit is set, and it passes every mask in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the only accepted variable id. Others return false and leave this.item unchanged.
        if (6 == variableId) {
            setItem((org.pritetix.viewmodel.item.ShowItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Reached from setVariable for id 6. Bit 0x8 is in every field mask, so all three fields are
     * re-read and re-registered from the new item.
     */
    public void setItem(@Nullable org.pritetix.viewmodel.item.ShowItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeItemCheckActive((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemImageUrl(androidx.databinding.ObservableField<java.lang.String> ItemImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTitle(androidx.databinding.ObservableField<java.lang.String> ItemTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemCheckActive(androidx.databinding.ObservableBoolean ItemCheckActive, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the bit; other ids return false and
        // request no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Source 1 opens the show and source 2 toggles watching. With no item set, both do
        // nothing.
        switch(sourceId) {
            case 1: {
                // item
                org.pritetix.viewmodel.item.ShowItem item = this.item;
                if ((item) != (null)) {
                    item.onShowClick();
                }
                break;
            }
            case 2: {
                // item
                org.pritetix.viewmodel.item.ShowItem item = this.item;
                if ((item) != (null)) {
                    item.toggleWatching();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the setters' lock, so a change made during this
            // pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShowItem item = this.item;
        String itemImageUrlGet;
        Drawable favoriteIconDrawable;
        String itemTitleGet;
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is the imageUrl bit with the item and full-refresh bits. Example: toggling
            // isCheckActive sets only 0x4, so this branch and the title branch are skipped and
            // only the heart icon is replaced.
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<String> itemImageUrl;
                if (item != null) {
                    itemImageUrl = item.imageUrl;
                } else {
                    itemImageUrl = null;
                }
                // Registering slot 0 on the current imageUrl field, or on null without an item,
                // routes its later changes to onFieldChange with localFieldId 0.
                updateRegistration(0, itemImageUrl);
                if (itemImageUrl != null) {
                    itemImageUrlGet = itemImageUrl.get();
                } else {
                    itemImageUrlGet = null;
                }
            } else {
                itemImageUrlGet = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<String> itemTitle;
                if (item != null) {
                    itemTitle = item.title;
                } else {
                    itemTitle = null;
                }
                updateRegistration(1, itemTitle);
                if (itemTitle != null) {
                    itemTitleGet = itemTitle.get();
                } else {
                    itemTitleGet = null;
                }
            } else {
                itemTitleGet = null;
            }
            long checkActiveDirtyFlags = dirtyFlags & 0x1cL;
            if (checkActiveDirtyFlags != 0) {
                androidx.databinding.ObservableBoolean itemIsCheckActive;
                if (item != null) {
                    itemIsCheckActive = item.isCheckActive;
                } else {
                    itemIsCheckActive = null;
                }
                updateRegistration(2, itemIsCheckActive);
                // The ObservableBoolean's value is boxed, or is null when there is no item, and
                // safeUnbox maps null to false so the outlined heart is used.
                boolean itemIsCheckActiveGet = ViewDataBinding.safeUnbox(itemIsCheckActive != null ? itemIsCheckActive.get() : null);
                if (checkActiveDirtyFlags != 0) {
                    dirtyFlags |= itemIsCheckActiveGet ? 0x40L : 0x20L;
                }
                Context context;
                int drawableId;
                // Both branches use the favorite icon's context; only the drawable id differs.
                if (itemIsCheckActiveGet) {
                    context = this.favoriteIcon.getContext();
                    drawableId = org.pritetix.en.R.drawable.ic_favorite_white_24px;
                } else {
                    context = this.favoriteIcon.getContext();
                    drawableId = org.pritetix.en.R.drawable.ic_favorite_border_white_24px;
                }
                favoriteIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId);
            } else {
                favoriteIconDrawable = null;
            }
        } else {
            favoriteIconDrawable = null;
            itemImageUrlGet = null;
            itemTitleGet = null;
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitleGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners are attached only on a full refresh. They read this.item at click time.
            this.itemLayout.setOnClickListener(mCallback1);
            this.favoriteIcon.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.bindResizedImage(this.imageView, itemImageUrlGet);
        }
        // This uses the same 0x1c mask as the branch that built the drawable, so the null default
        // is never applied.
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.favoriteIcon, favoriteIconDrawable);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.imageUrl
        flag 1 (0x2L): item.title
        flag 2 (0x4L): item.isCheckActive
        flag 3 (0x8L): item
        flag 4 (0x10L): all bindings
        flag 5 (0x20L): item.isCheckActive.get() ? ic_favorite_white_24px : ic_favorite_border_white_24px
        flag 6 (0x40L): item.isCheckActive.get() ? ic_favorite_white_24px : ic_favorite_border_white_24px
    flag mapping end*/
}
