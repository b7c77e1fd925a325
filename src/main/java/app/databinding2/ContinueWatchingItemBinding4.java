/*
 * Binds a continue-watching list item to a ContinueWatchingItemViewModel: thumbnail, title,
 * show-title text, audio and video icons, a seek bar for progress, the last-item overlay and
 * divider, and a bookmark drawable. Each of the four observable fields of the view model owns one
 * bit in mDirtyFlags (0x1 to 0x8), the view model itself owns 0x10, and 0x20 means full
 * invalidation. Change callbacks and setViewModel set bits; executeBindings takes a snapshot,
 * clears the field and re-reads only the groups whose masks hit. The three click listeners call
 * back into onClick, which dispatches by source id to the view model's handlers.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import org.pritetix.generated.callback.ClickListener;


import org.pritetix.utils.BindingAdapters;

public class ContinueWatchingItemBinding4 extends ContinueWatchingItemBaseBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 12 and 13 hold views reached by id only; the constructor requests 14 slots so
        // indexes 0 to 13 are all valid.
        sViewsWithIds.put(org.pritetix.en.R.id.item_bookmark_title_layout, 12);
        sViewsWithIds.put(org.pritetix.en.R.id.item_bookmark_service_menu_layout, 13);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ConstraintLayout titleLayout;
    @NonNull
    private final View dividerView;
    @NonNull
    private final ImageView audioIcon;
    @NonNull
    private final ImageView videoIcon;

    // listeners
    private final View.OnClickListener moreClickListener;
    private final View.OnClickListener itemClickListener;
    private final View.OnClickListener bookmarkClickListener;

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll replaces it with the single
     * full-invalidation bit 0x20.
     */
    private long mDirtyFlags = -1L;

    public ContinueWatchingItemBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ContinueWatchingItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (android.widget.ImageButton) bindings[6]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.FrameLayout) bindings[13]
            , (org.pritetix.view.CustomFontTextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.SeekBar) bindings[8]
            , (org.pritetix.view.CustomFontTextView) bindings[5]
        );
        this.playPauseButton.setTag(null);
        this.overlay.setTag(null);
        this.thumbnail.setTag(null);
        this.removeButton.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleLayout = (ConstraintLayout) bindings[1];
        this.titleLayout.setTag(null);
        this.dividerView = (View) bindings[11];
        this.dividerView.setTag(null);
        this.audioIcon = (ImageView) bindings[3];
        this.audioIcon.setTag(null);
        this.videoIcon = (ImageView) bindings[4];
        this.videoIcon.setTag(null);
        this.seekBar.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // listeners
        moreClickListener = new ClickListener(this, 3);
        itemClickListener = new ClickListener(this, 1);
        bookmarkClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every group mask in executeBindings (0x31, 0x32, 0x34, 0x38), so
                // a full invalidation re-reads all groups and also attaches the click listeners.
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 sets the view model; every other id returns false.
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.item.ContinueWatchingItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.item.ContinueWatchingItemViewModel ViewModel) {
        // Local field slot 4 observes the view model object itself, so its change notifications
        // reach onChangeViewModel and set 0x10.
        updateRegistration(4, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in all four group masks, so a new view model re-reads every observable field
            // and re-registers slots 0 to 3 on its fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration; each case sets its own
        // dirty bit and returns true so that a rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMedia((androidx.databinding.ObservableField<org.pritetix.model.entity.MediaProgressWrapper>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLastItem((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsBookmarked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelMediaProgress((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModel((org.pritetix.viewmodel.item.ContinueWatchingItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMedia(androidx.databinding.ObservableField<org.pritetix.model.entity.MediaProgressWrapper> mboundField, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField and ObservableBoolean send when
        // set; any other id leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLastItem(androidx.databinding.ObservableBoolean mboundField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsBookmarked(androidx.databinding.ObservableBoolean mboundField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMediaProgress(androidx.databinding.ObservableField<java.lang.Integer> mboundField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Covers change notifications raised on the view model object; only fieldId 0 counts, so
     * notifications naming a specific property are ignored.
     */
    private boolean onChangeViewModel(org.pritetix.viewmodel.item.ContinueWatchingItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change arriving while binding sets fresh
        // bits and triggers a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelMediaProgressGet = null;
        android.graphics.drawable.Drawable viewModelIsBookmarkedViewPlayPauseButtonContextGetDrawableViewBookmarkBlackSemitransparent24dpViewPlayPauseButtonContextGetDrawableViewBookmarkBorderBlackSemitransparent24dp = null;
        java.lang.String viewModelMediaGetMediaShowTitle = null;
        org.pritetix.model.entity.MediaProgressWrapper viewModelMediaGet = null;
        org.pritetix.viewmodel.item.ContinueWatchingItemViewModel viewModel = this.viewModel;
        org.pritetix.model.entity.base.Media viewModelMediaGetMedia = null;
        androidx.databinding.ObservableBoolean viewModelIsLastItem = null;
        androidx.databinding.ObservableBoolean viewModelIsBookmarked = null;
        boolean viewModelMediaGetMediaIsAudio = false;
        boolean viewModelIsLastItemGet = false;
        androidx.databinding.ObservableField<org.pritetix.model.entity.MediaProgressWrapper> viewModelMedia = null;
        boolean viewModelMediaGetMediaShowTitleJavaLangObjectNull = false;
        boolean viewModelMediaGetMediaShowTitleEmpty = false;
        boolean viewModelMediaGetMediaShowTitleJavaLangObjectNullViewModelMediaGetMediaShowTitleEmpty = false;
        boolean viewModelIsBookmarkedGet = false;
        int viewModelMediaProgressSafeUnboxViewModelMediaProgressGet = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelMediaProgress = null;
        java.lang.String viewModelMediaGetMediaImage = null;
        boolean viewModelMediaGetMediaIsVideo = false;
        java.lang.String viewModelMediaGetMediaTitle = null;

        // 0x3f is the union of bits 0x1 to 0x20; if none of them is set, nothing is read and no
        // view is touched.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is media (0x1), view model (0x10) and full (0x20); this group feeds the
            // thumbnail, title, icons and show-title text.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.media
                        viewModelMedia = viewModel.media;
                    }
                    // Moves registration slot 0 onto the current media field, so a previous view
                    // model's field stops triggering this binding.
                    updateRegistration(0, viewModelMedia);


                    if (viewModelMedia != null) {
                        // read viewModel.media.get()
                        viewModelMediaGet = viewModelMedia.get();
                    }


                    if (viewModelMediaGet != null) {
                        // read viewModel.media.get().media
                        viewModelMediaGetMedia = viewModelMediaGet.getMedia();
                    }


                    // If any link in the viewModel, media, get(), getMedia() chain is null, image
                    // and titles stay null and both type flags stay false, and those defaults are
                    // what the views receive.
                    if (viewModelMediaGetMedia != null) {
                        // read viewModel.media.get().media.image
                        viewModelMediaGetMediaImage = viewModelMediaGetMedia.getImage();
                        // read viewModel.media.get().media.isAudio
                        viewModelMediaGetMediaIsAudio = viewModelMediaGetMedia.isAudio();
                        // read viewModel.media.get().media.showTitle
                        viewModelMediaGetMediaShowTitle = viewModelMediaGetMedia.getShowTitle();
                        // read viewModel.media.get().media.title
                        viewModelMediaGetMediaTitle = viewModelMediaGetMedia.getTitle();
                        // read viewModel.media.get().media.isVideo
                        viewModelMediaGetMediaIsVideo = viewModelMediaGetMedia.isVideo();
                    }


                    // read viewModel.media.get().media.showTitle == null
                    viewModelMediaGetMediaShowTitleJavaLangObjectNull = (viewModelMediaGetMediaShowTitle) == (null);
                // Records the branch in the local flags: 0x80 for a null show title, 0x40
                // otherwise, and only 0x40 leads to the isEmpty check further down.
                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelMediaGetMediaShowTitleJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            // 0x32 is isLastItem (0x2), view model and full; it drives the overlay and divider
            // only.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLastItem
                        viewModelIsLastItem = viewModel.isLastItem;
                    }
                    updateRegistration(1, viewModelIsLastItem);


                    if (viewModelIsLastItem != null) {
                        // read viewModel.isLastItem.get()
                        viewModelIsLastItemGet = viewModelIsLastItem.get();
                    }
            }
            // 0x34 is isBookmarked (0x4), view model and full; it only selects the bookmark
            // drawable.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isBookmarked
                        viewModelIsBookmarked = viewModel.isBookmarked;
                    }
                    updateRegistration(2, viewModelIsBookmarked);


                    // read safeUnbox(viewModel.isBookmarked.get())
                    viewModelIsBookmarkedGet = ViewDataBinding.safeUnbox(viewModelIsBookmarked != null ? viewModelIsBookmarked.get() : false);
                // A missing isBookmarked field has already been read as false, so the border
                // drawable is chosen. Both drawables load through AppCompatResources with the
                // play/pause button's context: filled when true, border when false.
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelIsBookmarkedGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.isBookmarked.get() ? @drawable/ic_bookmark_black_semitransparent_24dp : @drawable/ic_bookmark_border_black_semitransparent_24dp
                    viewModelIsBookmarkedViewPlayPauseButtonContextGetDrawableViewBookmarkBlackSemitransparent24dpViewPlayPauseButtonContextGetDrawableViewBookmarkBorderBlackSemitransparent24dp = viewModelIsBookmarkedGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(playPauseButton.getContext(), org.pritetix.en.R.drawable.ic_bookmark_black_semitransparent_24dp) : androidx.appcompat.content.res.AppCompatResources.getDrawable(playPauseButton.getContext(), org.pritetix.en.R.drawable.ic_bookmark_border_black_semitransparent_24dp);
            }
            // 0x38 is mediaProgress (0x8), view model and full; it only sets the seek bar.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mediaProgress
                        viewModelMediaProgress = viewModel.mediaProgress;
                    }
                    updateRegistration(3, viewModelMediaProgress);


                    // A missing field or value leaves null here, and safeUnbox below turns that
                    // null into 0, so the seek bar is set to 0.
                    if (viewModelMediaProgress != null) {
                        // read viewModel.mediaProgress.get()
                        viewModelMediaProgressGet = viewModelMediaProgress.get();
                    }
                    // read safeUnbox(viewModel.mediaProgress.get())
                    viewModelMediaProgressSafeUnboxViewModelMediaProgressGet = ViewDataBinding.safeUnbox(viewModelMediaProgressGet);
            }
        }
        // 0x40 can only come from the branch above, when the show title is non-null in this pass.
        // For example, a show title of "" gives empty = true, and timeText is then passed true for
        // hiding.
        if ((dirtyFlags & 0x40L) != 0) {

            if (viewModelMediaGetMediaShowTitle != null) {
                // read viewModel.media.get().media.showTitle.isEmpty()
                viewModelMediaGetMediaShowTitleEmpty = viewModelMediaGetMediaShowTitle.isEmpty();
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // the show title is hidden when it is null or empty
            viewModelMediaGetMediaShowTitleJavaLangObjectNullViewModelMediaGetMediaShowTitleEmpty = viewModelMediaGetMediaShowTitleJavaLangObjectNull ? true : viewModelMediaGetMediaShowTitleEmpty;
        }
        // The listeners are final and read viewModel only at click time. They are attached once
        // on full invalidation and not again when the view model changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.playPauseButton.setOnClickListener(bookmarkClickListener);
            this.removeButton.setOnClickListener(moreClickListener);
            this.titleLayout.setOnClickListener(itemClickListener);
        }
        // Runs for the 0x34 group only, so toggling the bookmark swaps the drawable without
        // rebinding the other views.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playPauseButton, viewModelIsBookmarkedViewPlayPauseButtonContextGetDrawableViewBookmarkBlackSemitransparent24dpViewPlayPauseButtonContextGetDrawableViewBookmarkBorderBlackSemitransparent24dp);
        }
        // The same isLastItem value goes to the overlay through bindInvisible and to the divider
        // through bindVisible; a missing field passes false to both.
        if ((dirtyFlags & 0x32L) != 0) {

            BindingAdapters.bindInvisible(this.overlay, viewModelIsLastItemGet);
            BindingAdapters.bindVisible(this.dividerView, viewModelIsLastItemGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // All six media-derived updates share the 0x31 mask, so a new media value refreshes
            // the thumbnail, texts and icons together.
            BindingAdapters.bindResizedImage(this.thumbnail, viewModelMediaGetMediaImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelMediaGetMediaTitle);
            BindingAdapters.bindVisible(this.audioIcon, viewModelMediaGetMediaIsAudio);
            BindingAdapters.bindVisible(this.videoIcon, viewModelMediaGetMediaIsVideo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, viewModelMediaGetMediaShowTitle);
            // Receives true when the show title is null or empty, combining the null branch with
            // the isEmpty result computed above.
            BindingAdapters.bindGone(this.timeText, viewModelMediaGetMediaShowTitleJavaLangObjectNullViewModelMediaGetMediaShowTitleEmpty);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Progress comes only from the mediaProgress field, not from the media wrapper, so the
            // two can change independently.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, viewModelMediaProgressSafeUnboxViewModelMediaProgressGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // sourceId is the id each ClickListener was built with: 1 for the title layout, 2 for the
        // play/pause button, 3 for the remove button.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                org.pritetix.viewmodel.item.ContinueWatchingItemViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Reading viewModel into a local first means the null check and the call use the
                // same reference, even if setViewModel runs in between.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // A click before any view model is set, or after it is set to null, does
                    // nothing.
                    viewModel.onItemClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                org.pritetix.viewmodel.item.ContinueWatchingItemViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onBookmarkClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                org.pritetix.viewmodel.item.ContinueWatchingItemViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Only this action receives the clicked view, which is the remove button.
                    viewModel.onMoreClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
