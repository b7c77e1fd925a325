/*
 * Binds a favorite-category row to a VideoCategoryHolder, whose observable icon, name and checked
 * fields drive an image, a title text and the favorite or favorite-border icon on the thumbnail
 * view. Field changes and setViewModel each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the flags under the lock and updates only the views whose
 * bits are set. Clicks on the row container and on the thumbnail come back through onClick with
 * ids 1 and 2, which call the holder's onShowClick and onCheckClick.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;

import org.pritetix.generated.callback.ClickListener;
import app.ui.holder.CategoryHolder;
import app.ui.holder.VideoCategoryHolder;
import org.pritetix.utils.BindingAdapters;

public class FavoriteItemBinding2 extends ShowPagerVideoBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the item_media_image view into slot 5 of the bindings array that mapBindings fills. The
     * constructor hands that slot to the base class as its ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(org.pritetix.en.R.id.item_media_image, 5);
    }

    private final FrameLayout frameLayout;
    private final ImageView imageView;
    private final RelativeLayout relativeContainer;

    // Bits 0-2: observed fields, bit 3: view model, bit 4: listeners and full rebind
    private long mDirtyFlags = -1L;

    public FavoriteItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FavoriteItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares three local observable slots. Bindings slots 5, 4 and 3 become the base class's
        // constraint layout, title view and thumbnail view.
        super(bindingComponent, root, 3, (ConstraintLayout) bindings[5], (CustomFontTextView) bindings[4], (ImageView) bindings[3]);

        titleView.setTag(null);

        frameLayout = (FrameLayout) bindings[0];
        frameLayout.setTag(null);

        relativeContainer = (RelativeLayout) bindings[1];
        relativeContainer.setTag(null);

        imageView = (ImageView) bindings[2];
        imageView.setTag(null);

        thumbnailView.setTag(null);

        // Tags the root with this binding so that DataBindingUtil can look it up from the view
        // later.
        setRootTag(root);

        // The ids 2 and 1 are the sourceId values that onClick switches on. They must stay in
        // step with that switch.
        favoriteClickListener = new ClickListener(this, 2);
        itemClickListener = new ClickListener(this, 1);

        // Sets only the full-rebind bit, replacing the initial -1. The first executeBindings then
        // registers all three fields and attaches both listeners.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 is the icon,
        // 1 the name and 2 the checked field. Returning true tells the base class to schedule a
        // rebind.
        switch (localFieldId) {
            case 0:
                return onChangeIconField((ObservableField) object, fieldId);
            case 1:
                return onChangeNameField((ObservableField) object, fieldId);
            case 2:
                return onChangeCheckedField((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIconField(ObservableField observableField, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableField reports from set. Any other id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNameField(ObservableField observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCheckedField(ObservableField observableField, int fieldId) {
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
            // Stays true from construction until executeBindings clears the flags, and becomes
            // true again after any field change or view model set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough here: bit 4 alone makes executeBindings take every
            // branch, because each mask (25, 26 and 28) includes 16.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        boolean set;
        // Only variable id 6 is accepted. A non-null obj of another type fails the cast with
        // ClassCastException, and any other id returns false so the caller knows nothing was set.
        if (6 == i) {
            setViewModel((VideoCategoryHolder) obj);
            set = true;
        } else {
            set = false;
        }
        return set;
    }

    @Override
    public void setViewModel(VideoCategoryHolder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 3 is in masks 25, 26 and 28, so all three fields are re-read and re-registered
            // on the new holder.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Drawable favoriteDrawable;
        String image;
        String itemTitle;
        CategoryHolder categoryHolder;

        synchronized (this) {
            // The flags are copied and cleared together under the lock, so a change arriving
            // during this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        categoryHolder = viewModel;

        // Each mask is 16 + 8 + one field bit: 25 for the icon, 26 for the name and 28 for
        // checked. For example, if only the name changes (flags 2), only the 26 branch runs and
        // only the title text is set; the image and icon keep their current values.
        if ((dirtyFlags & 31) != 0) {
            if ((dirtyFlags & 25) != 0) {
                final ObservableField<String> iconObservableField = categoryHolder != null ? categoryHolder.icon : null;

                // Registering slot 0 on the holder's current field moves the listener there, so
                // after a holder is replaced, the old holder's field no longer triggers rebinds.
                // Passing null unregisters the slot.
                updateRegistration(0, iconObservableField);

                image = iconObservableField != null ? iconObservableField.get() : null;
            } else {
                image = null;
            }

            if ((dirtyFlags & 26) != 0) {
                final ObservableField<String> titleObservableField = categoryHolder != null ? categoryHolder.name : null;

                updateRegistration(1, titleObservableField);

                itemTitle = titleObservableField != null ? titleObservableField.get() : null;
            } else {
                itemTitle = null;
            }

            if ((dirtyFlags & 28) != 0) {
                final ObservableField<Boolean> favoriteObservableField = categoryHolder != null ? categoryHolder.checked : null;

                updateRegistration(2, favoriteObservableField);

                final Boolean isChecked = favoriteObservableField != null ? favoriteObservableField.get() : null;
                // A null holder, null field or null value all unbox to false, so the
                // favorite-border icon is chosen.
                final boolean favorite = safeUnbox(isChecked);

                if ((dirtyFlags & 28) != 0) {
                    if (favorite) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }

                if (favorite) {
                    // The drawable is loaded with the thumbnail view's context, and the same view
                    // receives it below.
                    favoriteDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(thumbnailView.getContext(), org.pritetix.en.R.drawable.ic_favorite_white_24px);
                } else {
                    favoriteDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(thumbnailView.getContext(), org.pritetix.en.R.drawable.ic_favorite_border_white_24px);
                }
            } else {
                favoriteDrawable = null;
            }
        } else {
            image = null;
            itemTitle = null;
            favoriteDrawable = null;
        }

        if ((dirtyFlags & 26) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, itemTitle);
        }

        // Listeners are attached only on a full rebind. They read viewModel at click time, so they
        // need no reattaching when the holder changes.
        if ((dirtyFlags & 16) != 0) {
            relativeContainer.setOnClickListener(itemClickListener);
            thumbnailView.setOnClickListener(favoriteClickListener);
        }

        if ((dirtyFlags & 25) != 0) {
            BindingAdapters.bindResizedImage(imageView, image);
        }

        if ((dirtyFlags & 28) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(thumbnailView, favoriteDrawable);
        }
    }

    private final View.OnClickListener favoriteClickListener;

    private final View.OnClickListener itemClickListener;

    @Override
    public final void onClick(int sourceId, View view) {
        // With a null holder, a click does nothing. Id 1 arrives from the row container and id 2
        // from the thumbnail, as wired in executeBindings.
        switch (sourceId) {
            case 1: {
                CategoryHolder categoryHolder = viewModel;
                if (categoryHolder != null) {
                    categoryHolder.onShowClick();
                }
                break;
            }
            case 2: {
                CategoryHolder categoryHolder = viewModel;
                if (categoryHolder != null) {
                    categoryHolder.onCheckClick();
                }
                break;
            }
        }
    }
}
