/*
 * Keeps a media list row's nine views in step with a set of dirty-flag bits: one bit for each of
 * nine observable slots, one for a newly set view model and one for a full rebind. Observable
 * changes arrive in onFieldChange, which routes by slot number to a handler that sets that slot's
 * bit. setViewModel and invalidateAll set their own bits and request a rebind. executeBindings
 * later takes and clears the bits, then updates only the views whose mask intersects them. Every
 * flag read and write synchronizes on the binding itself, so a handler can mark work while a pass
 * is running.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.adapters.DefaultArticleItem;
import org.pritetix.generated.callback.ClickListener;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.utils.UiUtils;
import org.pritetix.view.CustomFontTextView;

/**
 * Implements ClickCallback so the three ClickListener instances built in the constructor report
 * through onClick with source ids 1, 2 and 3.
 */
public class ItemMediaBinding extends MediaItemBaseBinding implements ClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ImageView bookmarkView;
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final ImageView imageView;
    /**
     * Built once in the constructor and attached on a full rebind: source id 1 goes on itemLayout,
     * 2 on titleText and 3 on actionButton.
     */
    @NonNull
    private final View.OnClickListener mCallback133;
    @NonNull
    private final View.OnClickListener mCallback131;
    @NonNull
    private final View.OnClickListener mCallback132;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces that with 0x400
     * before any pass runs. Bits 0x1 to 0x100 belong to slots 0 to 8, 0x200 marks a new view model
     * and 0x400 marks a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ItemMediaBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Nine is the number of view slots that mapBindings fills from the layout's binding tags.
        // With no includes and no id-only views, every one of them is found by tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemMediaBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The base class receives nine observable slots and the six shared views at array indexes
        // 5, 2, 6, 1, 8 and 7. The root, image and bookmark views at indexes 0, 3 and 4 are kept
        // here.
        super(bindingComponent, root, 9
                , (CustomFontTextView) bindings[5]
                , (ImageView) bindings[2]
                , (CustomFontTextView) bindings[6]
                , (ConstraintLayout) bindings[1]
                , (ImageButton) bindings[8]
                , (RelativeTimeTextView) bindings[7]
        );
        // Clearing the tags that mapBindings read leaves the views without binding markers.
        // setRootTag below then ties this binding to the root view.
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.subtitleText.setTag(null);
        this.itemLayout.setTag(null);
        this.actionButton.setTag(null);
        this.timeText.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.imageView = (ImageView) bindings[3];
        this.imageView.setTag(null);
        this.bookmarkView = (ImageView) bindings[4];
        this.bookmarkView.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback133 = new ClickListener(this, 3);
        this.mCallback131 = new ClickListener(this, 1);
        this.mCallback132 = new ClickListener(this, 2);
        // Marks a full rebind and schedules the first executeBindings pass, which is the pass that
        // attaches the listeners and the tablet-dependent visibility.
        invalidateAll();
    }

    /**
     * Only fieldId 0 marks work, setting bit 0x4 so the next pass rebinds subtitleText's text; any
     * other property id returns false and leaves the flags alone.
     */
    private boolean onChangeFieldTitle(ObservableField<String> FieldTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x1, which selects the 0x601 block that applies titleText's color and click
     * listener.
     */
    private boolean onChangeBookmarkState(ObservableBoolean bookmarkState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x8, which selects the 0x608 block that rebinds iconView's image.
     */
    private boolean onChangeFieldDate(ObservableField<String> FieldDate, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x80, which selects the 0x680 blocks that pick and apply actionButton's drawable.
     */
    private boolean onChangeFlagLive(ObservableBoolean flagLive, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x10, which selects the 0x610 block for bookmarkView's visibility.
     */
    private boolean onChangeFlagPlaying(ObservableBoolean flagPlaying, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x100, which selects the 0x700 block for imageView's visibility.
     */
    private boolean onChangeFlagDownloaded(ObservableBoolean flagDownloaded, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x40, which selects the 0x640 blocks for titleText's visibility and subtitleText's
     * top margin.
     */
    private boolean onChangeFlagAudio(ObservableBoolean flagAudio, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x2, which selects the 0x602 block that rebinds timeText's reference time.
     */
    private boolean onChangeFieldDescription(ObservableField<String> FieldDescription, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x20, which selects the 0x620 block that rebinds titleText's text.
     */
    private boolean onChangeFieldDuration(ObservableField<String> FieldDuration, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true while any bit remains, including the full-rebind bit set before the first
        // pass.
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
            // Assigning instead of OR-ing drops any pending slot bits. Nothing is lost, because
            // every view block's mask includes 0x400.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot index given to updateRegistration, and slots 0 to 8 each map to one
     * handler and one bit. The cast must match the type registered in that slot, and an unknown
     * slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBookmarkState((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeFieldDescription((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeFieldTitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeFieldDate((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeFlagPlaying((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeFieldDuration((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeFlagAudio((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeFlagLive((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeFlagDownloaded((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted; returning false for any other id tells the
        // caller the variable was not handled.
        if (6 == variableId) {
            setViewModel((DefaultArticleItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable final DefaultArticleItem ViewModel) {
        synchronized (this) {
            // Bit 0x200 appears in every 0x6xx mask in executeBindings, so a new view model reruns
            // all slot-driven blocks. It does not rerun the listener block, which only 0x400
            // selects.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step means a change arriving mid-pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        float subtitleSpacing = 0.0F;
        Drawable bookmarkDrawable;
        int titleTextColor;
        // 0x7ff covers bits 0x1 through 0x400; when none of them is set, the three computed values
        // take their defaults in the else branch.
        if ((dirtyFlags & 0x7ffL) != 0L) {
            // Each mask below pairs one slot bit with 0x200 and 0x400, so a block reruns when its
            // own observable changed, the view model was replaced or everything was invalidated.
            // For example, a FlagAudio change alone gives 0x40: only the 0x640 blocks run and
            // subtitleSpacing is read. titleTextColor stays 0, but the 0x601 block that would
            // apply it is skipped.
            long bookmarkDirty = dirtyFlags & 0x601L;
            if (bookmarkDirty != 0L) {
                updateRegistration(0, (Observable) null);
                if (bookmarkDirty != 0L) {
                    // Branch bits such as 0x800, 0x2000, 0x8000 and 0x10000 are OR'd into the
                    // local copy only and never reach mDirtyFlags.
                    dirtyFlags |= 0x800L;
                }
                // The color resource is resolved against titleText, so it follows that view's
                // context.
                titleTextColor = getColorFromResource(this.titleText, org.pritetix.en.R.color.secondaryTextColor);
            } else {
                titleTextColor = 0;
            }
            if ((dirtyFlags & 0x602L) != 0L) {
                updateRegistration(1, (Observable) null);
            }
            if ((dirtyFlags & 0x604L) != 0L) {
                updateRegistration(2, (Observable) null);
            }
            if ((dirtyFlags & 0x608L) != 0L) {
                updateRegistration(3, (Observable) null);
            }
            if ((dirtyFlags & 0x610L) != 0L) {
                updateRegistration(4, (Observable) null);
            }
            if ((dirtyFlags & 0x620L) != 0L) {
                updateRegistration(5, (Observable) null);
            }
            long audioDirty = dirtyFlags & 0x640L;
            if (audioDirty != 0L) {
                updateRegistration(6, (Observable) null);
                if (audioDirty != 0L) {
                    dirtyFlags |= 0x2000L;
                }
                // Read in pixels from subtitleText's resources and handed to bindTopMargin further
                // down.
                subtitleSpacing = this.subtitleText.getResources().getDimension(org.pritetix.en.R.dimen.global_spacing_none);
            }
            long liveDirty = dirtyFlags & 0x680L;
            if (liveDirty != 0L) {
                updateRegistration(7, (Observable) null);
                boolean bookmarked = safeUnbox(false);
                if (liveDirty != 0L) {
                    dirtyFlags |= bookmarked ? 65536L : 32768L;
                }
                // AppCompatResources loads the icon with the action button's context; bookmarked
                // chooses between the filled and the border drawable.
                bookmarkDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.actionButton.getContext(),
                        bookmarked ? org.pritetix.en.R.drawable.ic_bookmark_black_semitransparent_24dp
                        : org.pritetix.en.R.drawable.ic_bookmark_border_black_semitransparent_24dp);
            } else {
                bookmarkDrawable = null;
            }
            if ((dirtyFlags & 0x700L) != 0L) {
                updateRegistration(8, (Observable) null);
            }
        } else {
            bookmarkDrawable = null;
            subtitleSpacing = 0.0F;
            titleTextColor = 0;
        }
        // From here on, a view is written only when its mask meets the taken flags, so defaults
        // left above for uncovered slots are never applied.
        if ((dirtyFlags & 0x620L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, null);
        }
        if ((dirtyFlags & 0x601L) != 0L) {
            this.titleText.setTextColor(titleTextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.titleText, this.mCallback132, false);
        }
        if ((dirtyFlags & 0x640L) != 0L) {
            BindingAdapters.bindVisible(this.titleText, false);
            BindingAdapters.bindTopMargin(this.subtitleText, subtitleSpacing);
        }
        if ((dirtyFlags & 0x608L) != 0L) {
            BindingAdapters.bindResizedImage(this.iconView, null);
        }
        if ((dirtyFlags & 0x604L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, null);
        }
        // listeners and tablet visibility are bound once after invalidateAll()
        if ((dirtyFlags & 0x400L) != 0L) {
            this.itemLayout.setOnClickListener(this.mCallback131);
            this.actionButton.setOnClickListener(this.mCallback133);
            // isTablet is read only on a full rebind, so timeText's visibility does not follow
            // later changes until invalidateAll runs again.
            BindingAdapters.bindVisible(this.timeText, UiUtils.isTablet());
        }
        if ((dirtyFlags & 0x680L) != 0L) {
            // Guarded by the same 0x680 mask that computed bookmarkDrawable, so the null default
            // from the else branch is never written here.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.actionButton, bookmarkDrawable);
        }
        if ((dirtyFlags & 0x602L) != 0L) {
            BindingAdapters.bindReferenceTime(this.timeText, null);
        }
        if ((dirtyFlags & 0x700L) != 0L) {
            BindingAdapters.bindVisible(this.imageView, false);
        }
        if ((dirtyFlags & 0x610L) != 0L) {
            BindingAdapters.bindVisible(this.bookmarkView, false);
        }
    }
}
