/*
 * Binds one continue-watching row to a ContinueWatchingItemViewModel. It observes the model and
 * four of its observable fields, and records each change as a bit in mDirtyFlags. executeBindings
 * then redraws only the views those bits touch. Setting a model through model() or setVariable
 * registers it and schedules a rebind, and ClickListener objects route bookmark, more and row
 * clicks back through onClick to the model current at click time. Bit 0x20, set by invalidateAll,
 * is part of every mask, so a full invalidation rewrites every view and attaches the listeners.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;

import org.pritetix.generated.callback.ClickListener;

public class ContinueWatchingItemBinding3 extends ContinueWatchingItemBaseBinding implements ClickListener.ClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no included layouts; the two ids below are views found by id rather than by a
     * binding tag, stored at slots 12 and 13 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_bookmark_title_layout, 12);
        sViewsWithIds.put(R.id.item_bookmark_service_menu_layout, 13);
    }

    /**
     * Views held only by this class; the other views go to the base constructor.
     */
    private final LinearLayout container2;
    private final android.widget.RelativeLayout titleLayout;
    private final android.view.View divider;
    private final android.widget.ImageView audioIcon;
    private final android.widget.ImageView videoIcon;
    /**
     * Each ClickListener calls back into onClick with the source id it was built with.
     */
    private final android.view.View.OnClickListener bookmarkClickListener;
    private final android.view.View.OnClickListener moreClickListener;
    private final android.view.View.OnClickListener itemClickListener;
    // bit set of the bindings that still have to be executed
    private long mDirtyFlags;

    public ContinueWatchingItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree and fills a 14-slot array, indices 0 to 13, which the
        // private constructor casts to concrete view types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ContinueWatchingItemBinding3(androidx.databinding.DataBindingComponent bindingComponent,
                                         View root,
                                         Object[] bindings) {
        // The 5 is the number of observable slots, 0 to 4, matching the updateRegistration calls:
        // media, isLastItem, isBookmarked, mediaProgress and the model itself.
        super(bindingComponent, root, 5, ((ImageButton) bindings[6]),
            ((View) bindings[10]), ((ImageView) bindings[2]), ((ImageButton) bindings[9]),
            ((FrameLayout) bindings[13]), ((CustomFontTextView) bindings[7]), ((RelativeLayout) bindings[12]), ((SeekBar) bindings[8]),
            ((CustomFontTextView) bindings[5]));
        // The -1 is overwritten by invalidateAll at the end of the constructor, so the first pass
        // sees only bit 0x20.
        this.mDirtyFlags = -1;
        // Clearing each tag removes the marker mapBindings used to locate the view.
        this.playPauseButton.setTag(null);
        this.overlay.setTag(null);
        this.thumbnail.setTag(null);
        this.removeButton.setTag(null);
        this.titleText.setTag(null);
        this.container2 = ((LinearLayout) bindings[0]);
        this.container2.setTag(null);
        this.titleLayout = ((RelativeLayout) bindings[1]);
        this.titleLayout.setTag(null);
        this.divider = ((View) bindings[11]);
        this.divider.setTag(null);
        this.audioIcon = ((ImageView) bindings[3]);
        this.audioIcon.setTag(null);
        this.videoIcon = ((ImageView) bindings[4]);
        this.videoIcon.setTag(null);
        this.seekBar.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // These source ids select the branch in onClick: 1 item, 2 bookmark, 3 more.
        this.bookmarkClickListener = new ClickListener(this, 2);
        this.moreClickListener = new ClickListener(this, 3);
        this.itemClickListener = new ClickListener(this, 1);
        // Runs after the listeners are built, because the first binding pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 0x20 alone matches every mask in executeBindings, so no
            // earlier pending bit is lost.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a recorded change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false, and a value of the wrong
        // type fails at the cast.
        if (6 == variableId) {
            model((org.pritetix.viewmodel.item.ContinueWatchingItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void model(@androidx.annotation.Nullable org.pritetix.viewmodel.item.ContinueWatchingItemViewModel model) {
        // Slot 4 listens to the model object itself; passing null removes the listener from the
        // previous model, and the next pass reads every field as null or false.
        updateRegistration(4, model);
        this.viewModel = model;
        synchronized (this) {
            // 0x10 refreshes every model-derived view but not the click listeners, which read
            // this.viewModel at click time.
            mDirtyFlags |= 0x10L;
        }
        // Observers of this binding hear that variable 6 changed before the rebind is queued.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; returning true tells the
        // base class the change was recorded and a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onMediaChanged((androidx.databinding.ObservableField<org.pritetix.model.entity.MediaProgressWrapper>) object, fieldId);
            case 1:
                return onIsLastItemChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onIsBookmarkedChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onMediaProgressChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4:
                return onModelChanged((org.pritetix.viewmodel.item.ContinueWatchingItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onMediaChanged(androidx.databinding.ObservableField<org.pritetix.model.entity.MediaProgressWrapper> MediaObservableField, int fieldId) {
        // Only fieldId 0 sets the bit; a change reported with any other id returns false and
        // leaves the views alone. The handlers below follow the same rule with bits 0x2, 0x4, 0x8
        // and 0x10.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onIsLastItemChanged(ObservableBoolean IsLastItemObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onIsBookmarkedChanged(ObservableBoolean IsBookmarkedObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onMediaProgressChanged(androidx.databinding.ObservableField<java.lang.Integer> MediaProgressObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 is part of every field mask, so a notification from the model makes the next pass
     * re-read all four of its fields.
     */
    private boolean onModelChanged(org.pritetix.viewmodel.item.ContinueWatchingItemViewModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // The model is read when the click happens, so a click after model(null) does nothing and
        // a click after a model swap goes to the new model.
        final org.pritetix.viewmodel.item.ContinueWatchingItemViewModel model4 = this.viewModel;
        if (model4 != null) {
            switch (sourceId) {
                case 2: {
                    model4.onBookmarkClick();
                    break;
                }
                case 3: {
                    // Only the more action receives the clicked view, passed as callbackArg.
                    model4.onMoreClick(callbackArg);
                    break;
                }
                case 1: {
                    model4.onItemClicked();
                    break;
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int mediaProgressValue0 = 0;
        boolean isBookmarkedValue1 = false;
        boolean showTitleNull = false;
        boolean showTitleEmpty = false;
        boolean timeTextGone = false;
        String mediaImage = null;
        String mediaTitle = null;
        String mediaShowTitle = null;
        boolean mediaIsAudio = false;
        boolean mediaIsVideo = false;
        Integer mediaProgressGet = null;
        Media media = null;
        ObservableBoolean isLastItemObservableBoolean = null;
        ObservableBoolean isBookmarkedObservableBoolean = null;
        boolean isLastItemValue = false;
        Drawable isBookmarkedPlayPauseButtonGetContextGetDrawableIcBookmarkBlackSemitranspar = null;
        ObservableField<MediaProgressWrapper> MediaObservableField = null;
        ObservableField<Integer> MediaProgressObservableField = null;
        MediaProgressWrapper mediaGet = null;
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and gets its own later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContinueWatchingItemViewModel model3 = this.viewModel;
        // Each block below runs when its own field bit, bit 0x10 or bit 0x20 is set. For example,
        // a lone isBookmarked change gives 0x4, which matches only 0x34, so only the bookmark
        // drawable is rebuilt and applied.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                MediaObservableField = model3 != null ? model3.media : null;
                // Re-registering slot 0 moves the listener to the field the current model holds,
                // or removes it when the model is null.
                updateRegistration(0, MediaObservableField);
                mediaGet = MediaObservableField != null ? MediaObservableField.get() : null;
                // A null model, field value or media leaves the image and both titles null and
                // both type flags false.
                media = mediaGet != null ? mediaGet.getMedia() : null;
                if (media != null) {
                    mediaImage = media.getImage();
                    mediaIsAudio = media.isAudio();
                    mediaShowTitle = media.getShowTitle();
                    mediaTitle = media.getTitle();
                    mediaIsVideo = media.isVideo();
                }
                showTitleNull = mediaShowTitle == null;
                if ((dirtyFlags & 0x31L) != 0) {
                    // Bits 0x80 and 0x40 exist only in this local copy and record whether the show
                    // title is null; 0x40 later gates the isEmpty call so it never runs on null.
                    if (showTitleNull) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                isLastItemObservableBoolean = model3 != null ? model3.isLastItem : null;
                updateRegistration(1, isLastItemObservableBoolean);
                isLastItemValue = isLastItemObservableBoolean != null ? isLastItemObservableBoolean.get() : false;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                isBookmarkedObservableBoolean = model3 != null ? model3.isBookmarked : null;
                updateRegistration(2, isBookmarkedObservableBoolean);
                // safeUnbox turns a missing value into false.
                isBookmarkedValue1 = ViewDataBinding.safeUnbox(isBookmarkedObservableBoolean != null ? isBookmarkedObservableBoolean.get() : false);
                if ((dirtyFlags & 0x34L) != 0) {
                    if (isBookmarkedValue1) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // The drawable is resolved with the play/pause button's own context: the filled
                // icon when bookmarked, the border icon otherwise.
                isBookmarkedPlayPauseButtonGetContextGetDrawableIcBookmarkBlackSemitranspar = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.playPauseButton.getContext(), isBookmarkedValue1 ? R.drawable.ic_bookmark_black_semitransparent_24dp :
                    R.drawable.ic_bookmark_border_black_semitransparent_24dp);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                MediaProgressObservableField = model3 != null ? model3.mediaProgress : null;
                updateRegistration(3, MediaProgressObservableField);
                mediaProgressGet = MediaProgressObservableField != null ? MediaProgressObservableField.get() : null;
                // safeUnbox maps a null progress to 0, so the seek bar gets 0 when the model or
                // its value is missing.
                mediaProgressValue0 = ViewDataBinding.safeUnbox(mediaProgressGet);
            }
        }
        // Example: a show title of Season 2 is non-null, so 0x40 is set, isEmpty is false and
        // timeTextGone ends false; a null title sets 0x80, skips this step and is gone from the
        // null check.
        if ((dirtyFlags & 0x40L) != 0 && mediaShowTitle != null) {
            showTitleEmpty = mediaShowTitle.isEmpty();
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // the show title is hidden when it is missing or empty
            timeTextGone = showTitleNull ? true : showTitleEmpty;
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Listeners are attached only on passes that include bit 0x20, which only
            // invalidateAll sets.
            this.playPauseButton.setOnClickListener(this.bookmarkClickListener);
            this.removeButton.setOnClickListener(this.moreClickListener);
            this.titleLayout.setOnClickListener(this.itemClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.playPauseButton, isBookmarkedPlayPauseButtonGetContextGetDrawableIcBookmarkBlackSemitranspar);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The same isLastItem value drives both views, the overlay through bindInvisible and
            // the divider through bindVisible.
            BindingAdapters.bindInvisible(this.overlay, isLastItemValue);
            BindingAdapters.bindVisible(this.divider, isLastItemValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.bindResizedImage(this.thumbnail, mediaImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, mediaTitle);
            BindingAdapters.bindVisible(this.audioIcon, mediaIsAudio);
            BindingAdapters.bindVisible(this.videoIcon, mediaIsVideo);
            // timeText shows the show title, and its visibility comes from timeTextGone computed
            // above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, mediaShowTitle);
            BindingAdapters.bindGone(this.timeText, timeTextGone);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, mediaProgressValue0);
        }
    }
}
