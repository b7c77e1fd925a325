/*
 * Binds one live-feed blog media row to a LiveFeedBlogItem: it shows the item's title and image
 * URL, both ObservableFields, and forwards clicks on the clickable layout to the item. Changes are
 * recorded as bits in dirtyFlags: 0x1 image URL, 0x2 title, 0x4 item replaced, 0x8 full
 * invalidation. executeBindings applies them on the next rebind pass and re-registers observers on
 * the current item's fields as it reads them.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

import org.pritetix.generated.callback.ClickListener;
import dalrovel.LiveFeedBlogItem;

public class ItemMediaBinding2 extends LiveFeedBlogItemBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only this id gets a fixed slot, 4, which holds the ConstraintLayout handed to the
        // superclass.
        viewsWithIds.put(R.id.item_media_image, 4);
    }

    // views
    @NonNull
    private final FrameLayout container;

    @NonNull
    private final RelativeLayout clickableLayout;

    @NonNull
    private final ImageView mediaImage;

    // listeners
    @NonNull
    private final View.OnClickListener clickCallback;

    private long dirtyFlags = -1;

    public ItemMediaBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills slots 0 to 4; the casts in the private constructor must match the view
        // types the layout has in those slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ItemMediaBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 covers the two watched observables, imageUrl in slot 0 and title in
        // slot 1; the item object itself is not observed.
        super(bindingComponent, root, 2,
                (ConstraintLayout) bindings[4],
                (CustomFontTextView) bindings[3]
        );
        this.title.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.clickableLayout = (RelativeLayout) bindings[1];
        this.clickableLayout.setTag(null);
        this.mediaImage = (ImageView) bindings[2];
        this.mediaImage.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of both the image mask 0xd and the title mask 0xe, so the first pass
            // fills both views and attaches the listener.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0:
            // The fields are cast without a type argument; their values are cast to String only in
            // executeBindings, where a non-String value would throw.
            return onChangeImageUrl((ObservableField) object, fieldId);
        case 1:
            return onChangeTitle((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeImageUrl(ObservableField ImageUrl, int fieldId) {
        // Only fieldId 0 marks the image URL dirty; other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setItem((LiveFeedBlogItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable LiveFeedBlogItem Item) {
        // No observer is registered on the item itself, so only replacing the item or changing one
        // of its two fields triggers a rebind.
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id, View viewClicked) {
        LiveFeedBlogItem item = this.item;
        // Reads the field at click time, so a click with no item set is ignored.
        if (item != null) {
            item.onItemClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears under the lock, so changes that arrive during binding are kept for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveFeedBlogItem item = this.item;
        java.lang.String itemImageUrlGet = null;
        java.lang.String itemTitleGet = null;
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd selects image URL, item or full invalidation. Example: a title-only change gives
            // flags 0x2, so this block is skipped, slot 0 keeps its observer and the image is not
            // reloaded.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField itemImageUrl = null;
                if (item != null) {
                    itemImageUrl = item.imageUrl;
                }
                // Receives null when the item or its imageUrl field is missing, which removes the
                // slot-0 observer.
                updateRegistration(0, itemImageUrl);
                if (itemImageUrl != null) {
                    itemImageUrlGet = (String) itemImageUrl.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField itemTitle = null;
                if (item != null) {
                    itemTitle = item.title;
                }
                updateRegistration(1, itemTitle);
                if (itemTitle != null) {
                    // A missing item or field leaves itemTitleGet null, and null is what the title
                    // view receives.
                    itemTitleGet = (String) itemTitle.get();
                }
            }
        }
        // Uses the same 0xe mask as the read above, so itemTitleGet here is always the freshly
        // read value.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.title, itemTitleGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on full invalidation, since the callback object never changes.
            this.clickableLayout.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.bindImageUrl(this.mediaImage, itemImageUrlGet);
        }
    }

}
