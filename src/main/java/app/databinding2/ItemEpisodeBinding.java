/*
 * Binds a MediaProgressHolder item to an episode row. The item's media, duration text, progress
 * flag, selection flag and percent are Observable fields. Their changes set bits in one dirty
 * mask, as do setting the item and invalidateAll, and each of these requests a rebind.
 * executeBindings then takes and clears the mask under the lock, reads only the values whose bits
 * are set, re-registers the observables it read and pushes each value to its views. A tap on the
 * episode layout goes through one ClickListener to the item's onPlayClick.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.utils.UiUtils;
import org.pritetix.view.CustomFontTextView;

import app.ui.holder.MediaProgressHolder;
import org.pritetix.generated.callback.ClickListener;

public class ItemEpisodeBinding extends ContinueWatchingAudioBinding implements ClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three view ids to binding slots 11, 12 and 13, so mapBindings finds those views by id
     * instead of by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits 0x1 to 0x10 follow local field changes 0 to 4, 0x20 marks a new item and 0x40 a full
     * rebind. The mask starts with every bit set, and the constructor's invalidateAll narrows it
     * to 0x40.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final RelativeLayout episodeLayout;
    @NonNull
    private final View bookmarkView;
    @NonNull
    private final ImageView videoImage;
    @NonNull
    private final LinearLayout moreButtonLayout;
    @NonNull
    private final CustomFontTextView titleView;
    @NonNull
    private final CustomFontTextView subtitleView;
    /**
     * The only listener, with source id 1. It is attached to episodeLayout on a full rebind and
     * sends taps into onClick.
     */
    @Nullable
    private final View.OnClickListener clickListener;

    static {
        sViewsWithIds.put(R.id.item_video_image, 11);
        sViewsWithIds.put(R.id.item_bookmark_offline, 12);
        sViewsWithIds.put(R.id.item_episode_more_button, 13);
    }

    public ItemEpisodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 14 slots, indices 0 to 13, which the private constructor
        // casts into typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ItemEpisodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 5 is the local field count, matching the observable ids 0 to 4 used by
        // updateRegistration and onFieldChange. Slots 11 to 13 are the views located through
        // sViewsWithIds.
        super(bindingComponent, root, 5, (ImageView) bindings[12], (ImageButton) bindings[13], (CustomFontTextView) bindings[5], (CustomFontTextView) bindings[3], (CustomFontTextView) bindings[4], (ConstraintLayout) bindings[11], (SeekBar) bindings[7]);
        // Clears the tag that marked each view for binding once the view has been captured in a
        // field.
        this.durationText.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.episodeLayout = (RelativeLayout) bindings[1];
        this.episodeLayout.setTag(null);
        this.bookmarkView = (View) bindings[10];
        this.bookmarkView.setTag(null);
        this.videoImage = (ImageView) bindings[2];
        this.videoImage.setTag(null);
        this.moreButtonLayout = (LinearLayout) bindings[6];
        this.moreButtonLayout.setTag(null);
        this.titleView = (CustomFontTextView) bindings[8];
        this.titleView.setTag(null);
        this.subtitleView = (CustomFontTextView) bindings[9];
        this.subtitleView.setTag(null);
        this.seekBar.setTag(null);
        // Tags the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        // mark all bindings dirty
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including one from a field change not yet applied. Only
        // executeBindings clears the mask back to 0.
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
            // Assigns rather than ORs. 0x40 alone passes every gate in executeBindings, because
            // each mask tested there contains 0x40.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Only fieldId 0, the whole-value change signal, sets a bit and reports the change as handled.
     * Any other id returns false, so no rebind follows from it.
     */
    private boolean onChangeViewModelMediaField(ObservableField ViewModelMediaField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as above; sets bit 0x8 for local field 3.
     */
    private boolean onChangeViewModelOfflineFlag(ObservableBoolean ViewModelOfflineFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule; sets bit 0x2 for local field 1.
     */
    private boolean onChangeViewModelBookmarkFlag(ObservableBoolean ViewModelBookmarkFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule; sets bit 0x1 for local field 0.
     */
    private boolean onChangeViewModelImageField(ObservableField ViewModelImageField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule; sets bit 0x10 for local field 4.
     */
    private boolean onChangeViewModelProgressField(ObservableField ViewModelProgressField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings: 0 media (bit 0x1), 1
        // hasProgress (0x2), 2 durationText (0x4), 3 selected (0x8) and 4 percent (0x10).
        switch (localFieldId) {
            case 0:
                return onChangeViewModelImageField((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelBookmarkFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelMediaField((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelOfflineFlag((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelProgressField((ObservableField) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 6 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        // 6 is the id of the bound item variable
        if (6 == variableId) {
            // Null is accepted. A non-null value of another type makes this cast throw
            // ClassCastException.
            setItem((MediaProgressHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable MediaProgressHolder Item) {
        // The field is written outside the lock. Bit 0x20 then makes every item-dependent block in
        // executeBindings re-read and re-register that item's observables.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that variable 6 changed before the rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {

        // mItem is read once into a local, so the null check and the call see the same item. With
        // no item, the tap does nothing. sourceId is not checked because only source 1 exists.
        MediaProgressHolder ViewModel = mItem;
        // localize variables for thread safety
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;

        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {


            ViewModel.onPlayClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the mask in one locked step means a field change that arrives
            // while the rest of this method runs sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MediaProgressHolder ViewModel = mItem;
        long rebindAllFlag = dirtyFlags & 0x40L;
        int textAlignment;
        if (rebindAllFlag != 0L) {
            boolean rtlLayout = UiUtils.isRtlLayout();
            if (rebindAllFlag != 0L) {
                // Records the chosen direction in the local copy of the mask: 0x100 for
                // right-to-left, otherwise 0x80.
                dirtyFlags |= rtlLayout ? 0x100L : 0x80L;
            }
            // read UiUtils.isRtlLayout() ? View.TEXT_ALIGNMENT_TEXT_END : View.TEXT_ALIGNMENT_TEXT_START
            textAlignment = rtlLayout ? View.TEXT_ALIGNMENT_TEXT_END : View.TEXT_ALIGNMENT_TEXT_START;
        } else {
            // Stays 0 when no full rebind is pending. The alignment is applied only under the same
            // 0x40 gate below.
            textAlignment = 0;
        }
        String introduction;
        String showTitle;
        String durationCaption;
        String progressCaption;
        String title;
        int percent;
        boolean hasProgress;
        boolean selected;
        String image;
        // 0x7f covers bits 0x1 to 0x40, so any pending change enters. Each inner mask is the
        // block's own field bit plus 0x20 (new item) and 0x40 (full rebind).
        if ((dirtyFlags & 0x7fL) != 0L) {
            // 0x65 covers media, durationText, a new item or a full rebind, and both fields are
            // read because progressCaption needs both. Example: if only durationText changed
            // (0x4), this block runs but the 0x61 test fails. Title, subtitle and image then stay
            // null and are not applied either.
            if ((dirtyFlags & 0x65L) != 0L) {
                ObservableField ViewModelMedia = ViewModel != null ? ViewModel.media : null;
                ObservableField ViewModelDurationText = ViewModel != null ? ViewModel.durationText : null;

                // Registering under ids 0 and 2 routes later changes of these objects into
                // onFieldChange. Registering a different object under the same id replaces the
                // listener on the previous one.
                updateRegistration(0, ViewModelMedia);
                updateRegistration(2, ViewModelDurationText);

                Media ViewModelMedia1 = ViewModelMedia != null ? (Media) ViewModelMedia.get() : null;
                String durationText = ViewModelDurationText != null ? (String) ViewModelDurationText.get() : null;

                // With no media, these four values stay null, and the views bound to them are
                // cleared when 0x61 is set.
                if ((dirtyFlags & 0x61L) != 0L && ViewModelMedia1 != null) {
                    // read ViewModel.media.introduction
                    introduction = ViewModelMedia1.getIntroduction();
                    // read ViewModel.media.showTitle
                    showTitle = ViewModelMedia1.getShowTitle();
                    // read ViewModel.media.title
                    title = ViewModelMedia1.getTitle();
                    // read ViewModel.media.image
                    image = ViewModelMedia1.getImage();
                } else {
                    introduction = null;
                    showTitle = null;
                    title = null;
                    image = null;
                }
                // read " (" + ViewModel.media.formattedProgress
                progressCaption = " (" + (ViewModelMedia1 != null ? ViewModelMedia1.getFormattedProgress() : null);
                // read " (" + ViewModel.media.formattedProgress + " / "
                progressCaption = progressCaption + " / ";
                // read " (" + ViewModel.media.formattedProgress + " / " + ViewModel.durationText
                progressCaption = progressCaption + durationText;
                // read " (" + ViewModel.media.formattedProgress + " / " + ViewModel.durationText + ") "
                progressCaption = progressCaption + ") ";
                // 0x64 covers durationText, a new item or a full rebind. Example: durationText
                // 45:00 gives (45:00), and a null value gives (null).
                if ((dirtyFlags & 0x64L) != 0L) {
                    // read "(" + ViewModel.durationText + ")"
                    durationCaption = "(" + durationText;
                    durationCaption = durationCaption + ")";
                } else {
                    durationCaption = null;
                }
            } else {
                // When media, durationText, the item and a full rebind are all clean, these values
                // are neither read nor applied. Their apply gates below, 0x61, 0x64 and 0x65, all
                // fall within 0x65.
                durationCaption = null;
                progressCaption = null;
                introduction = null;
                showTitle = null;
                title = null;
                image = null;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                ObservableBoolean ViewModelHasProgress = ViewModel != null ? ViewModel.hasProgress : null;

                updateRegistration(1, ViewModelHasProgress);

                // A missing item or field reads as false.
                hasProgress = ViewModelHasProgress != null ? ViewModelHasProgress.get() : false;
            } else {
                hasProgress = false;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                ObservableBoolean ViewModelSelected = ViewModel != null ? ViewModel.selected : null;

                updateRegistration(3, ViewModelSelected);

                selected = ViewModelSelected != null ? ViewModelSelected.get() : false;
            } else {
                selected = false;
            }
            if ((dirtyFlags & 0x70L) != 0L) {
                ObservableField ViewModelPercent = ViewModel != null ? ViewModel.percent : null;

                updateRegistration(4, ViewModelPercent);

                // safeUnbox turns a null Integer into 0, so the seek bar goes to 0 when the item,
                // the field or its value is missing.
                percent = ViewDataBinding.safeUnbox(ViewModelPercent != null ? (Integer) ViewModelPercent.get() : null);
            } else {
                percent = 0;
            }
        } else {
            // No bit is set, so every value keeps its default and every apply step below is
            // skipped.
            title = null;
            introduction = null;
            image = null;
            showTitle = null;
            progressCaption = null;
            durationCaption = null;
            hasProgress = false;
            percent = 0;
            selected = false;
        }

        if ((dirtyFlags & 0x61L) != 0L) {
            // durationText shows the media introduction, subtitleText the show title, titleText
            // the title, and videoImage loads the image address.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, introduction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, showTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            BindingAdapters.bindResizedImage(this.videoImage, image);
        }
        if ((dirtyFlags & 0x40L) != 0L) {
            // The tablet check, the click listener and the alignment do not depend on the item, so
            // they are set only on a full rebind.
            BindingAdapters.bindVisible(this.durationText, UiUtils.isTablet());
            this.episodeLayout.setOnClickListener(clickListener);
            // setTextAlignment exists from API 17, so builds below that skip the alignment.
            if (ViewDataBinding.getBuildSdkInt() >= 17) {
                this.titleView.setTextAlignment(textAlignment);
                this.subtitleView.setTextAlignment(textAlignment);
            }
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            BindingAdapters.bindVisible(this.bookmarkView, selected);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            // One flag drives two views: moreButtonLayout through bindVisible and subtitleView
            // through bindGone.
            BindingAdapters.bindVisible(this.moreButtonLayout, hasProgress);
            BindingAdapters.bindGone(this.subtitleView, hasProgress);
        }
        if ((dirtyFlags & 0x65L) != 0L) {
            // titleView shows the progress caption and subtitleView the duration caption, not the
            // media title or subtitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, progressCaption);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, durationCaption);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            // Runs when percent, the item or a full rebind is dirty.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, percent);
        }
    }
}
