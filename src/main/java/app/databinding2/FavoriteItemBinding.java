/*
 * Binds a favourites row to a holder: the icon URL goes into a resized image, the name into the
 * title, and a checked flag picks a filled or outlined heart drawable. Setters and
 * observable-field callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * then reads and clears those bits and updates just the views whose masks match. Clicks on the row
 * and on the heart go through two ClickListener objects back into onClick, which forwards them to
 * the current holder.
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
import app.ui.holder.AudioCategoryHolder;
import app.ui.holder.CategoryHolder;
import org.pritetix.utils.BindingAdapters;

public class FavoriteItemBinding extends ShowPagerAudioBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the view id item_media_image to slot 5 of the six-slot array built by mapBindings; the
     * private constructor passes that slot to the superclass as its ConstraintLayout.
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
    private final RelativeLayout clickableLayout;
    @NonNull
    private final ImageView imageView;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    private final android.view.View.OnClickListener mCallback28;

    public FavoriteItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private FavoriteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots this binding registers, matching localFieldId
        // values 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (org.pritetix.view.CustomFontTextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        // Each mapped view has its tag cleared once its reference is held, and setRootTag then
        // ties the root view to this binding.
        this.title.setTag(null);
        this.mediaLayout = (android.widget.FrameLayout) bindings[0];
        this.mediaLayout.setTag(null);
        this.clickableLayout = (android.widget.RelativeLayout) bindings[1];
        this.clickableLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView.setTag(null);
        this.image.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new ClickListener(this, 1);
        mCallback28 = new ClickListener(this, 2);
        // Starts with only the full-refresh bit, so the first executeBindings reads every field
        // and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x10 alone passes every mask in executeBindings, so any
                // field bits it drops are still covered.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including one set by a field change that has not been
            // bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((AudioCategoryHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AudioCategoryHolder ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of the 0x19, 0x1a and 0x1c masks, so a new holder makes
            // executeBindings re-read and re-register all three of its fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 for icon, 1
        // for name, 2 for checked. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelFavorite((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImageUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelImageUrl, int fieldId) {
        // fieldId 0 marks a change of the field's whole value; any other property id returns
        // false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFavorite(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelFavorite, int fieldId) {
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
        // Id 1 (the card) calls onShowClick and id 2 (the heart) calls onCheckClick. A null holder
        // makes both no-ops.
        switch(sourceId) {
            case 1: {
                // viewModel
                CategoryHolder viewModel = this.viewModel;
                if ((viewModel) != (null)) {
                    viewModel.onShowClick();
                }
                break;
            }
            case 2: {
                // viewModel
                CategoryHolder viewModel = this.viewModel;
                if ((viewModel) != (null)) {
                    viewModel.onCheckClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the same lock the setters use. A change arriving while
        // views are being updated therefore sets fresh bits for the next pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryHolder viewModel = this.viewModel;
        String viewModelIconGet;
        Drawable imageDrawable;
        String viewModelNameGet;
        // 0x1f is the union of the five stored bits. When none is set, every value stays null and
        // no view is touched below.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 combines the icon bit, the holder bit and the full-refresh bit. Example: a
            // change only to icon sets 0x1, so this branch runs while the 0x1a and 0x1c branches
            // are skipped and the title and heart stay as they are.
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField viewModelIcon;
                if (viewModel != null) {
                    viewModelIcon = viewModel.icon;
                } else {
                    viewModelIcon = null;
                }
                // Registering slot 0 on the current icon field, or on null when there is no
                // holder, makes later changes to that field arrive in onFieldChange with
                // localFieldId 0.
                updateRegistration(0, viewModelIcon);
                if (viewModelIcon != null) {
                    viewModelIconGet = (String) viewModelIcon.get();
                } else {
                    viewModelIconGet = null;
                }
            } else {
                viewModelIconGet = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField viewModelName;
                if (viewModel != null) {
                    viewModelName = viewModel.name;
                } else {
                    viewModelName = null;
                }
                updateRegistration(1, viewModelName);
                if (viewModelName != null) {
                    viewModelNameGet = (String) viewModelName.get();
                } else {
                    viewModelNameGet = null;
                }
            } else {
                viewModelNameGet = null;
            }
            long checkedDirtyFlags = dirtyFlags & 0x1cL;
            if (checkedDirtyFlags != 0) {
                ObservableField viewModelChecked;
                if (viewModel != null) {
                    viewModelChecked = viewModel.checked;
                } else {
                    viewModelChecked = null;
                }
                updateRegistration(2, viewModelChecked);
                // safeUnbox turns a null holder, a null field or a null value into false, so the
                // outlined heart is shown in those cases.
                boolean viewModelCheckedGet = ViewDataBinding.safeUnbox(viewModelChecked != null ? (Boolean) viewModelChecked.get() : null);
                if (checkedDirtyFlags != 0) {
                    dirtyFlags |= viewModelCheckedGet ? 0x40L : 0x20L;
                }
                Context context;
                int drawableId;
                if (viewModelCheckedGet) {
                    context = this.image.getContext();
                    drawableId = org.pritetix.en.R.drawable.ic_favorite_white_24px;
                } else {
                    context = this.image.getContext();
                    drawableId = org.pritetix.en.R.drawable.ic_favorite_border_white_24px;
                }
                // The drawable is resolved through AppCompatResources using the heart image's own
                // context.
                imageDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId);
            } else {
                imageDrawable = null;
            }
        } else {
            imageDrawable = null;
            viewModelIconGet = null;
            viewModelNameGet = null;
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelNameGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners are attached only on a full refresh. They read viewModel when clicked.
            this.clickableLayout.setOnClickListener(mCallback27);
            this.image.setOnClickListener(mCallback28);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.bindResizedImage(this.imageView, viewModelIconGet);
        }
        // This uses the same 0x1c mask as the branch that built the drawable, so the null default
        // from the skipped branch is never applied.
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.image, imageDrawable);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.icon
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel.checked
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): all bindings
        flag 5 (0x20L): viewModel.checked.get() ? ic_favorite_white_24px : ic_favorite_border_white_24px
        flag 6 (0x40L): viewModel.checked.get() ? ic_favorite_white_24px : ic_favorite_border_white_24px
    flag mapping end*/
}
