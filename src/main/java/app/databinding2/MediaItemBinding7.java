/*
 * Shows one ShowItem as a tile with an image, a title and a favorite toggle, and sends taps back
 * to the item. Changes to its imageUrl, title and isCheckActive observables set bits 0x1, 0x2 and
 * 0x4 through onFieldChange, setItem sets 0x8, and invalidateAll sets 0x10. executeBindings takes
 * and clears the bits under the lock, then re-reads and updates only the matching views. Taps on
 * the row and on the favorite button reach onClick as ids 1 and 2. The ShowItem itself is not
 * registered, so after setItem only its three observables trigger updates.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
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
import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ShowItem;

public class MediaItemBinding7 extends ShowItemBinding4 implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // mapBindings finds the item_media_image view by id and puts it in slot 5, the
        // ConstraintLayout passed to the superclass; the constructor does not clear its tag.
        sViewsWithIds.put(R.id.item_media_image, 5);
    }
    @NonNull
    private final FrameLayout imageContainer;
    @NonNull
    private final RelativeLayout itemLayout;
    @NonNull
    private final ImageView image;
    @NonNull
    private final ImageView favoriteButton;
    @Nullable
    private final View.OnClickListener favoriteClickHandler;
    @Nullable
    private final View.OnClickListener itemClickHandler;
    private long dirtyFlags = -1L;

    public MediaItemBinding7(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has six binding slots, 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MediaItemBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable ids, 0 to 2, matching onFieldChange; slot 4 is
        // the view the superclass keeps as titleView.
        super(bindingComponent, root, 3, (ConstraintLayout) bindings[5], (CustomFontTextView) bindings[4]);
        titleView.setTag(null);
        imageContainer = (FrameLayout) bindings[0];
        imageContainer.setTag(null);
        itemLayout = (RelativeLayout) bindings[1];
        itemLayout.setTag(null);
        image = (ImageView) bindings[2];
        image.setTag(null);
        favoriteButton = (ImageView) bindings[3];
        favoriteButton.setTag(null);
        setRootTag(root);
        // Ids 2 and 1 are the sourceId values onClick switches on: 2 toggles watching and 1 opens
        // the show. Both exist before invalidateAll(), so the first full pass can attach them.
        favoriteClickHandler = new ClickListener(this, 2);
        itemClickHandler = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits because 0x10 is in every mask executeBindings() tests.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeImageUrl((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeIsCheckActive((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeImageUrl(ObservableField<String> imageUrl, int fieldId) {
        // Only fieldId 0, the whole-value notification sent by set(), counts; returning true lets
        // the base class schedule a pass.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsCheckActive(androidx.databinding.ObservableBoolean isCheckActive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the item variable id; any other id returns false.
        if (6 == variableId) {
            setItem((ShowItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // Reads the field once; with no item set, the tap is ignored.
                ShowItem item = this.item;
                if (item != null) {
                    item.onShowClick();
                }
                break;
            }
            case 2: {
                ShowItem item = this.item;
                if (item != null) {
                    item.toggleWatching();
                }
                break;
            }
        }
    }

    /**
     * Stores the item without observing it and marks 0x8. That bit is in every data mask, so all
     * three observables are registered again on the next pass.
     */
    public void setItem(@Nullable ShowItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits in one locked step, so changes made during the pass set bits
        // for another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ShowItem item = this.item;
        ObservableField<String> imageUrl = null;
        ObservableField<String> title = null;
        androidx.databinding.ObservableBoolean isCheckActive = null;
        String itemTitle = null;
        Boolean isFavorite = null;
        String mediaItemImageImageUrl = null;
        Drawable favoriteButtonFavoriteButton = null;

        // 0x1f spans the five bits, and every view step below is guarded by one of these masks.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is full rebind, new item or imageUrl change. A missing item or observable
            // registers null, which drops the old observer, and binds a null URL.
            if ((dirtyFlags & 0x19L) != 0) {
                if (item != null) {
                    // read item.imageUrl
                    imageUrl = item.imageUrl;
                }
                updateRegistration(0, imageUrl);

                if (imageUrl != null) {
                    // read item.imageUrl.get()
                    mediaItemImageImageUrl = imageUrl.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (item != null) {
                    // read item.title
                    title = item.title;
                }
                updateRegistration(1, title);

                if (title != null) {
                    // read item.title.get()
                    itemTitle = title.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (item != null) {
                    // read item.isCheckActive
                    isCheckActive = item.isCheckActive;
                }
                updateRegistration(2, isCheckActive);

                if (isCheckActive != null) {
                    // read item.isCheckActive.get()
                    isFavorite = isCheckActive.get();
                }

                // safeUnbox maps a null Boolean, as with no item or no isCheckActive, to false,
                // which selects the outlined favorite icon.
                boolean favorite = ViewDataBinding.safeUnbox(isFavorite);
                if ((dirtyFlags & 0x1cL) != 0) {
                    dirtyFlags |= favorite ? 0x40L : 0x20L;
                }
                // The filled icon is used when favorite is true and the outlined one when false;
                // both are loaded with the favorite button's own context.
                favoriteButtonFavoriteButton = favorite ?
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(favoriteButton.getContext(), R.drawable.ic_favorite_white_24px) :
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(favoriteButton.getContext(), R.drawable.ic_favorite_border_white_24px);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, itemTitle);
        }
        // The click handlers never change, so they are attached only on a full rebind, not on
        // every setItem.
        if ((dirtyFlags & 0x10L) != 0) {
            this.itemLayout.setOnClickListener(itemClickHandler);
            this.favoriteButton.setOnClickListener(favoriteClickHandler);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Runs under the same 0x19 mask as the URL read, so a title or favorite change does
            // not reload the image.
            BindingAdapters.bindResizedImage(image, mediaItemImageImageUrl);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Uses the 0x1c mask that chose the drawable, so the icon changes only with
            // isCheckActive, a new item or a full rebind.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(favoriteButton, favoriteButtonFavoriteButton);
        }
    }
}
