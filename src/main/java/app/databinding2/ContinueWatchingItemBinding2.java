/*
 * Keeps one continue-watching row in step with its view model and sends the row's taps back to it.
 * A change from a registered observable reaches onFieldChange, which sets a bit and lets the base
 * class schedule a pass. executeBindings then takes the bits under the same lock as every setter,
 * reads the affected values and pushes them into the views. Taps go through three ClickListener
 * instances, and onClick maps their ids to the item, bookmark and more actions. Until setViewModel
 * supplies a view model, a pass fills the views with nulls, false and zero.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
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

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.en.R;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.utils.UiUtils;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;

/**
 * Binds a ContinueWatchingItemViewModel to the continue-watching row. Each observable has its own
 * dirty bit, so executeBindings() re-reads and re-sets only the views that depend on what changed.
 */
public class ContinueWatchingItemBinding2 extends ContinueWatchingItemBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // mapBindings finds the view with this id and stores it in slot 12 of the bindings array;
        // that slot is the ConstraintLayout handed to the superclass.
        sViewsWithIds.put(R.id.item_video_image, 12);
    }
    @NonNull
    private final LinearLayout mediaContainer;
    @NonNull
    private final RelativeLayout itemRow;
    @NonNull
    private final View divider;
    @NonNull
    private final ImageView thumbnail;
    @NonNull
    private final LinearLayout progressRow;
    /**
     * Shadows the superclass field of the same name. This one, slot 9, shows the built progress
     * and duration text, while super.durationText, slot 5, receives the media title.
     */
    @NonNull
    private final CustomFontTextView durationText;
    @Nullable
    private final View.OnClickListener itemClickListener;
    @Nullable
    private final View.OnClickListener bookmarkClickListener;
    @Nullable
    private final View.OnClickListener moreClickListener;
    /**
     * Starts with every bit set, and the constructor's invalidateAll() call replaces it with 0x80. The bits
     * are 0x1 media, 0x2 isLastItem, 0x4 isBookmarked, 0x8 mediaProgress, 0x10 isPlayed, 0x20
     * currentDuration, 0x40 view model and 0x80 full rebind.
     */
    private long dirtyFlags = -1L;

    /**
     * The layout has 13 binding slots, indices 0 to 12, which the private constructor casts to
     * their view types.
     */
    public ContinueWatchingItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ContinueWatchingItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local observable ids, 0 to 6, matching the cases in
        // onFieldChange. Slots 3, 10, 6, 4, 5, 12 and 8 become the superclass's public view
        // fields.
        super(bindingComponent, root, 7, (ImageButton) bindings[3], (ImageButton) bindings[10], (CustomFontTextView) bindings[6], (CustomFontTextView) bindings[4], (CustomFontTextView) bindings[5], (ConstraintLayout) bindings[12], (SeekBar) bindings[8]);
        // Clears the binding tags that mapBindings matched each view by; slot 12 was found by id,
        // and its tag is left as it is.
        leftButton.setTag(null);
        rightButton.setTag(null);
        titleText.setTag(null);
        timeText.setTag(null);
        super.durationText.setTag(null);
        mediaContainer = (LinearLayout) bindings[0];
        mediaContainer.setTag(null);
        itemRow = (RelativeLayout) bindings[1];
        itemRow.setTag(null);
        divider = (View) bindings[11];
        divider.setTag(null);
        thumbnail = (ImageView) bindings[2];
        thumbnail.setTag(null);
        progressRow = (LinearLayout) bindings[7];
        progressRow.setTag(null);
        durationText = (CustomFontTextView) bindings[9];
        durationText.setTag(null);
        progressBar.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The ids 1 to 3 are the sourceId values onClick() switches on. The listeners are assigned
        // before invalidateAll() marks the 0x80 bit that makes executeBindings() attach them to views.
        itemClickListener = new ClickListener(this, 1);
        bookmarkClickListener = new ClickListener(this, 2);
        moreClickListener = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pending update; the read uses the same lock as the setters and
            // executeBindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing. 0x80 is in every mask executeBindings() tests, so one full pass
            // covers whatever was pending.
            dirtyFlags = 0x80L;
        }
        // Schedules a pass through the base class instead of binding right away.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the first argument of the S(...) calls in executeBindings(). An unknown id returns false
        // and sets no bit.
        switch (localFieldId) {
            case 0:
                return onChangeMedia((ObservableField<MediaProgressWrapper>) object, fieldId);
            case 1:
                return onChangeIsLastItem((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeIsBookmarked((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeMediaProgress((ObservableField<Integer>) object, fieldId);
            case 4:
                return onChangeIsPlayed((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeCurrentDuration((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModel((ContinueWatchingItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMedia(ObservableField<MediaProgressWrapper> media, int fieldId) {
        // fieldId 0 is the whole-value notification an ObservableField or ObservableBoolean sends
        // from set(). Any other property id is reported as unhandled and sets no bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            // Returning true tells the base class the change matters, so it requests a rebind.
            return true;
        }
        return false;
    }

    private boolean onChangeIsPlayed(ObservableBoolean isPlayed, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsBookmarked(ObservableBoolean isBookmarked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMediaProgress(ObservableField<Integer> mediaProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsLastItem(ObservableBoolean isLastItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCurrentDuration(ObservableField<String> currentDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ContinueWatchingItemViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the viewModel variable id; any other id returns false so the caller knows this
        // layout does not take it.
        if (6 == variableId) {
            setViewModel((ContinueWatchingItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // Reads the field once so the null check and the call use the same view model;
                // with none set, the tap does nothing.
                ContinueWatchingItemViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onItemClicked();
                }
                break;
            }
            case 2: {
                ContinueWatchingItemViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onBookmarkClick();
                }
                break;
            }
            case 3: {
                ContinueWatchingItemViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Only the more action receives the tapped view, which here is rightButton.
                    viewModel.onMoreClick(view);
                }
                break;
            }
        }
    }

    public void setViewModel(@Nullable ContinueWatchingItemViewModel viewModel) {
        // Moves observation from the previous view model to this one, so its own whole-object
        // changes arrive as local field 6; passing null only drops the old observer.
        updateRegistration(6, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is in every mask executeBindings() tests except the 0x80-only one, so a new view model
            // re-reads all of its observables.
            dirtyFlags |= 0x40L;
        }
        // Tells listeners of this binding that variable 6 changed, then schedules a pass.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits in one locked step, so a change that arrives while views are
        // being set marks a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // One read of the field keeps every read below on the same view model.
        ContinueWatchingItemViewModel viewModel = this.viewModel;
        int textAlignment = 0;
        if ((dirtyFlags & 0x80L) != 0) {
            // Text direction is checked only on a full rebind, so the alignment stays until the
            // next invalidateAll().
            boolean alignToEnd = UiUtils.isRtlLayout();
            if ((dirtyFlags & 0x80L) != 0) {
                dirtyFlags |= alignToEnd ? 0x800L : 0x400L;
            }
            // View.TEXT_ALIGNMENT_TEXT_END or View.TEXT_ALIGNMENT_TEXT_START
            textAlignment = alignToEnd ? 3 : 2;
        }
        String mediaItemDurationText = null;
        ObservableField<MediaProgressWrapper> media = null;
        String titleTextTitle = null;
        String itemTitle = null;
        String mediaItemImageUrl = null;
        ObservableBoolean isLastItem = null;
        boolean isLastItemVisible = false;
        String itemDuration = null;
        Media mediaItem = null;
        ObservableField<String> currentDuration = null;
        Drawable itemBookmark = null;
        ObservableBoolean isBookmarked = null;
        ObservableField<Integer> mediaProgress = null;
        String mediaItemSubtitle = null;
        ObservableBoolean isPlayed = null;
        int progress = 0;
        boolean isPlayedVisible = false;
        MediaProgressWrapper mediaWrapper = null;

        // 0xff spans all eight bits, and every view step below also needs one of them, so a pass
        // with none set reads nothing and changes no view.
        if ((dirtyFlags & 0xffL) != 0) {

            // 0xe1 is full rebind, view model, currentDuration or media. The duration text needs
            // both observables, so both are registered and read together.
            if ((dirtyFlags & 0xe1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.media
                    media = viewModel.media;
                    // read viewModel.currentDuration
                    currentDuration = viewModel.currentDuration;
                }
                // Registering even a null value ties local ids 0 and 5 to whatever the view model
                // now holds and drops the old observer.
                updateRegistration(0, media);
                updateRegistration(5, currentDuration);

                if (media != null) {
                    // read viewModel.media.get()
                    mediaWrapper = media.get();
                }
                if (currentDuration != null) {
                    // read viewModel.currentDuration.get()
                    itemDuration = currentDuration.get();
                }

                // A null wrapper or media leaves mediaItem null, so the three texts, the image URL
                // and the formatted progress stay null.
                if (mediaWrapper != null) {
                    // read viewModel.media.get().getMedia()
                    mediaItem = mediaWrapper.getMedia();
                }

                // 0xc1 leaves out the currentDuration bit, so a duration change alone does not
                // reset the title texts or reload the thumbnail.
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (mediaItem != null) {
                        // read viewModel.media.get().getMedia().getIntroduction()
                        titleTextTitle = mediaItem.getIntroduction();
                        // read viewModel.media.get().getMedia().getShowTitle()
                        itemTitle = mediaItem.getShowTitle();
                        // read viewModel.media.get().getMedia().getImage()
                        mediaItemImageUrl = mediaItem.getImage();
                        // read viewModel.media.get().getMedia().getTitle()
                        mediaItemSubtitle = mediaItem.getTitle();
                    }
                }

                // The formatted progress is read whenever the duration text is rebuilt, because
                // that text joins both values.
                if (mediaItem != null) {
                    // read viewModel.media.get().getMedia().getFormattedProgress()
                    mediaItemDurationText = mediaItem.getFormattedProgress();
                }

                // builds " (<progress> / <duration>) "
                String progressStart = (" (" + mediaItemDurationText);
                // With a formatted progress of 12:30 and a current duration of 45:00, the result
                // is " (12:30 / 45:00) ". A null part is appended as the word null.
                String progressWithSlash = (progressStart + " / ");
                String progressWithDuration = (progressWithSlash + itemDuration);
                mediaItemDurationText = (progressWithDuration + ") ");
            }

            // 0xc2 is full rebind, view model or isLastItem. A missing observable leaves the flag
            // false, and the flag goes straight to bindVisible for the divider.
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLastItem
                    isLastItem = viewModel.isLastItem;
                }
                updateRegistration(1, isLastItem);

                if (isLastItem != null) {
                    // read viewModel.isLastItem.get()
                    isLastItemVisible = isLastItem.get();
                }
            }

            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isBookmarked
                    isBookmarked = viewModel.isBookmarked;
                }
                updateRegistration(2, isBookmarked);

                // read viewModel.isBookmarked.get()
                boolean bookmarked = ViewDataBinding.safeUnbox(isBookmarked != null ? isBookmarked.get() : false);
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (bookmarked) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }

                // A null observable counts as not bookmarked and gives the outlined icon. The
                // drawable is loaded with the context of leftButton, the view that shows it.
                itemBookmark = bookmarked ?
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(leftButton.getContext(), R.drawable.ic_bookmark_white_24dp) :
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(leftButton.getContext(), R.drawable.ic_bookmark_border_white_24dp);
            }

            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mediaProgress
                    mediaProgress = viewModel.mediaProgress;
                }
                updateRegistration(3, mediaProgress);

                // read viewModel.mediaProgress.get()
                progress = ViewDataBinding.safeUnbox(mediaProgress != null ? mediaProgress.get() : null);
            }

            // 0xd0 is full rebind, view model or isPlayed; the flag is passed to bindVisible for
            // the progress row.
            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isPlayed
                    isPlayed = viewModel.isPlayed;
                }
                updateRegistration(4, isPlayed);

                if (isPlayed != null) {
                    // read viewModel.isPlayed.get()
                    isPlayedVisible = isPlayed.get();
                }
            }
        }

        // This step runs only after invalidateAll(): the click listeners and the tablet check do
        // not depend on the view model, so setViewModel does not repeat them.
        if ((dirtyFlags & 0x80L) != 0) {
            leftButton.setOnClickListener(bookmarkClickListener);
            rightButton.setOnClickListener(moreClickListener);
            // Whether the introduction text is shown depends only on the device being a tablet,
            // not on the data.
            BindingAdapters.bindVisible(titleText, UiUtils.isTablet());
            itemRow.setOnClickListener(itemClickListener);
            // text alignment needs API 17
            if (ViewDataBinding.getBuildSdkInt() >= 17) {
                // Uses the alignment computed at the top of this pass under the same 0x80 bit, so
                // it never gets the 0 default.
                durationText.setTextAlignment(textAlignment);
            }
        }
        // Each view update is guarded by the same mask as the read that produced its value, so a
        // skipped read never puts a default value on a view.
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(leftButton, itemBookmark);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, titleTextTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(timeText, itemTitle);
            // super.durationText, slot 5, gets the media title, not a duration.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(super.durationText, mediaItemSubtitle);
            BindingAdapters.bindResizedImage(thumbnail, mediaItemImageUrl);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            BindingAdapters.bindVisible(divider, isLastItemVisible);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            BindingAdapters.bindVisible(progressRow, isPlayedVisible);
        }
        if ((dirtyFlags & 0xe1L) != 0) {
            // The private durationText, slot 9, gets the built progress string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(durationText, mediaItemDurationText);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Sets the SeekBar to the unboxed progress, which is 0 when no value is present.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(progressBar, progress);
        }
    }
}
