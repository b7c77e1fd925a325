/*
 * Binds one continue-watching row to a ContinueWatchingItemViewModel. It observes the view model
 * and four of its fields (media, isLastItem, isBookmarked, mediaProgress) and records each change
 * as a bit in dirtyFlags: 0x1 media, 0x2 isLastItem, 0x4 isBookmarked, 0x8 mediaProgress, 0x10 the
 * view model, 0x20 full invalidation. On the next rebind pass, executeBindings re-reads and pushes
 * only the groups whose bits are set. Clicks on three views go through ClickListener objects
 * tagged 1 to 3 and return to onClick, which forwards them to the view model.
 */
package app.databinding2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.en.R;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;

import org.pritetix.generated.callback.ClickListener;

/**
 * Implements ClickCallback so the ClickListener objects built in the constructor can call onClick
 * with their numeric id.
 */
public class ItemContinueWatchingBinding extends ContinueWatchingItemBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts includes = null;

    /**
     * Gives the two listed ids fixed slots 12 and 13 in the array mapBindings fills; those views
     * become the RelativeLayout and FrameLayout arguments passed to the superclass.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.item_bookmark_title_layout, 12);
        viewsWithIds.put(R.id.item_bookmark_service_menu_layout, 13);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final ConstraintLayout contentLayout;

    @NonNull
    private final View dividerView;

    @NonNull
    private final ImageView thumbnailImage;

    @NonNull
    private final ImageView mediaTypeIcon;

    // listeners
    @NonNull
    private final View.OnClickListener bookmarkCallback;

    @NonNull
    private final View.OnClickListener moreCallback;

    @NonNull
    private final View.OnClickListener itemCallback;

    /**
     * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll sets it to
     * 0x20; every read and write of it here is done under synchronized(this).
     */
    private long dirtyFlags = -1;

    public ItemContinueWatchingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 14-slot array indexed 0 to 13. The private constructor casts each
        // slot to a fixed view type, so a layout that puts a different view type in a slot fails
        // here with ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }

    private ItemContinueWatchingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the local field count, one slot per observable registered in executeBindings
        // and setViewModel (ids 0 to 4, matching the onFieldChange switch).
        super(bindingComponent, root, 5,
                (ImageButton) bindings[6],
                (View) bindings[10],
                (ImageView) bindings[2],
                (ImageButton) bindings[9],
                (FrameLayout) bindings[13],
                (CustomFontTextView) bindings[7],
                (RelativeLayout) bindings[12],
                (SeekBar) bindings[8],
                (CustomFontTextView) bindings[5]
        );
        // Clears the tag mapBindings used to locate each bound view, both the inherited and the
        // private ones.
        this.playButton.setTag(null);
        this.shadowView.setTag(null);
        this.thumbnail.setTag(null);
        this.closeButton.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.dividerView = (View) bindings[11];
        this.dividerView.setTag(null);
        this.thumbnailImage = (ImageView) bindings[3];
        this.thumbnailImage.setTag(null);
        this.mediaTypeIcon = (ImageView) bindings[4];
        this.mediaTypeIcon.setTag(null);
        this.progressBar.setTag(null);
        this.durationText.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // listeners
        this.bookmarkCallback = new ClickListener(this, 2);
        this.moreCallback = new ClickListener(this, 3);
        this.itemCallback = new ClickListener(this, 1);
        // Sets only 0x20. That bit is part of every group mask in executeBindings, so the first
        // pass fills all views and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after any change not yet pushed to the views, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because 0x20 alone selects every group in
            // executeBindings.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. The casts rely on each slot
        // holding the same observable type every time, so registering another type in a slot would
        // throw here.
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
            return onChangeViewModel((ContinueWatchingItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMedia(ObservableField<MediaProgressWrapper> Media, int fieldId) {
        // Only fieldId 0 marks the slot dirty; a change reported with any other id returns false
        // and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsLastItem(ObservableBoolean IsLastItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsBookmarked(ObservableBoolean IsBookmarked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMediaProgress(ObservableField<Integer> MediaProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 is the view model itself. Its bit 0x10 is in every group mask, so a change re-reads
     * all row content from it.
     */
    private boolean onChangeViewModel(ContinueWatchingItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is handled; any other id returns false so the caller can tell the
        // variable was not applied.
        if (6 == variableId) {
            setViewModel((ContinueWatchingItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ContinueWatchingItemViewModel ViewModel) {
        // Moves the slot-4 observation to the new view model, which may be null, before the field
        // is replaced.
        updateRegistration(4, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        // Notifies listeners of this binding for id 6, then schedules executeBindings instead of
        // binding immediately.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id, View viewClicked) {
        switch (id) {
        case 1: {
            // Each case reads the field at click time. A click with no view model set does
            // nothing, and a later setViewModel takes effect without re-attaching listeners.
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
                viewModel.onMoreClick(viewClicked);
            }
            break;
        }
        }
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContinueWatchingItemViewModel viewModel = this.viewModel;
        boolean mediaIsVideo;
        boolean showTitleIsNull;
        boolean isLastItemValue;
        int mediaProgressValue;
        Drawable bookmarkDrawable;
        String mediaImage;
        boolean mediaIsAudio;
        String mediaShowTitle;
        String mediaTitle;
        // 0x3f covers the six tracked bits; when none is set, the final else branch gives every
        // local a neutral default.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 selects media, view model or full invalidation. Example: a lone isBookmarked
            // change leaves flags at 0x4, so this branch and the isLastItem and progress branches
            // are skipped and only the bookmark drawable is recomputed.
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableField<MediaProgressWrapper> media = null;
                if (viewModel != null) {
                    media = viewModel.media;
                }
                // Re-registering on each pass keeps slot 0 on the media field of the current view
                // model; with a null view model, null is registered.
                updateRegistration(0, media);
                MediaProgressWrapper mediaWrapper = null;
                if (media != null) {
                    mediaWrapper = media.get();
                }
                Media mediaEntity = null;
                if (mediaWrapper != null) {
                    mediaEntity = mediaWrapper.getMedia();
                }
                if (mediaEntity != null) {
                    mediaImage = mediaEntity.getImage();
                    mediaIsAudio = mediaEntity.isAudio();
                    mediaShowTitle = mediaEntity.getShowTitle();
                    mediaTitle = mediaEntity.getTitle();
                    mediaIsVideo = mediaEntity.isVideo();
                } else {
                    // With no media entity, every media-derived value falls back to false or null,
                    // and those are the values the views receive below.
                    mediaIsVideo = false;
                    mediaIsAudio = false;
                    mediaImage = null;
                    mediaShowTitle = null;
                    mediaTitle = null;
                }
                // A null show title already makes showTitleMissing true, so only a non-null title
                // needs the emptiness test.
                showTitleIsNull = mediaShowTitle == null;
                // 0x40 marks that the show title's emptiness still has to be checked
                if (showTitleIsNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            } else {
                mediaIsVideo = false;
                mediaIsAudio = false;
                showTitleIsNull = false;
                mediaImage = null;
                mediaShowTitle = null;
                mediaTitle = null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableBoolean isLastItem = null;
                if (viewModel != null) {
                    isLastItem = viewModel.isLastItem;
                }
                updateRegistration(1, isLastItem);
                if (isLastItem != null) {
                    isLastItemValue = isLastItem.get();
                } else {
                    isLastItemValue = false;
                }
            } else {
                isLastItemValue = false;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableBoolean isBookmarked = null;
                if (viewModel != null) {
                    isBookmarked = viewModel.isBookmarked;
                }
                updateRegistration(2, isBookmarked);
                // A missing isBookmarked field counts as not bookmarked.
                boolean bookmarked = safeUnbox(isBookmarked != null ? isBookmarked.get() : false);
                dirtyFlags |= bookmarked ? 0x200L : 0x100L;
                // The drawable is resolved with playButton's context because playButton is the
                // view that displays the bookmark state.
                Context context = this.playButton.getContext();
                int drawableId;
                if (bookmarked) {
                    drawableId = R.drawable.ic_bookmark_white_24dp;
                } else {
                    drawableId = R.drawable.ic_bookmark_border_white_24dp;
                }
                bookmarkDrawable = AppCompatResources.getDrawable(context, drawableId);
            } else {
                bookmarkDrawable = null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<Integer> mediaProgress = null;
                if (viewModel != null) {
                    mediaProgress = viewModel.mediaProgress;
                }
                updateRegistration(3, mediaProgress);
                // safeUnbox turns a missing field or a null value into 0, so the progress bar is
                // reset to 0 rather than left unchanged.
                mediaProgressValue = safeUnbox(mediaProgress != null ? mediaProgress.get() : null);
            } else {
                mediaProgressValue = 0;
            }
        } else {
            // Reached only when no tracked bit is set. Every update block below is then skipped
            // too, so these defaults never reach a view.
            mediaShowTitle = null;
            bookmarkDrawable = null;
            mediaImage = null;
            mediaTitle = null;
            mediaProgressValue = 0;
            isLastItemValue = false;
            mediaIsVideo = false;
            showTitleIsNull = false;
            mediaIsAudio = false;
        }
        // 0x40 is set above exactly when the show title was re-read and found non-null, so isEmpty
        // runs only on a fresh non-null value.
        boolean showTitleIsEmpty = (dirtyFlags & 0x40L) != 0 && mediaShowTitle != null ? mediaShowTitle.isEmpty() : false;
        long mediaDirty = dirtyFlags & 0x31L;
        // Example: a null show title gives true; "" is not null but is empty, so true; "Weekly"
        // gives false. When media was not re-read this pass, the result is false and is not
        // applied anyway.
        boolean showTitleMissing = mediaDirty != 0 ? showTitleIsNull ? true : showTitleIsEmpty : false;

        // Listeners are attached only on full invalidation, since the callback objects never
        // change: playButton gets the bookmark callback (id 2), closeButton the more callback (id
        // 3), contentLayout the row callback (id 1).
        if ((dirtyFlags & 0x20L) != 0) {
            this.playButton.setOnClickListener(bookmarkCallback);
            this.closeButton.setOnClickListener(moreCallback);
            this.contentLayout.setOnClickListener(itemCallback);
        }
        // Uses the same 0x34 mask as the computation above, so bookmarkDrawable is freshly
        // computed whenever it is applied.
        if ((dirtyFlags & 0x34L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.playButton, bookmarkDrawable);
        }
        // shadowView and dividerView receive the same flag through opposite adapters,
        // bindInvisible and bindVisible.
        if ((dirtyFlags & 0x32L) != 0) {
            BindingAdapters.bindInvisible(this.shadowView, isLastItemValue);
            BindingAdapters.bindVisible(this.dividerView, isLastItemValue);
        }
        // All six media-derived updates share one mask because they all come from the single media
        // entity read above.
        if (mediaDirty != 0) {
            BindingAdapters.bindImageUrl(this.thumbnail, mediaImage);
            TextViewBindingAdapter.setText(this.titleText, mediaTitle);
            BindingAdapters.bindVisible(this.thumbnailImage, mediaIsAudio);
            BindingAdapters.bindVisible(this.mediaTypeIcon, mediaIsVideo);
            TextViewBindingAdapter.setText(this.durationText, mediaShowTitle);
            // durationText shows the show title and receives showTitleMissing, which is true for a
            // null or empty title.
            BindingAdapters.bindGone(this.durationText, showTitleMissing);
        }
        // Progress is applied through SeekBarBindingAdapter because progressBar is a SeekBar.
        if ((dirtyFlags & 0x38L) != 0) {
            SeekBarBindingAdapter.setProgress(this.progressBar, mediaProgressValue);
        }
    }
}
