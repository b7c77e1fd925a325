/*
 * Binds one bookmark list row to a BookmarkItemViewModel. Four observables on the view model
 * (hasMyNews, bookmark, isSavedOffline, isLastItem), plus the view model itself, each own a
 * registration slot and a dirty bit. executeBindings reads only the groups whose bits are set,
 * then pushes the values through BindingAdapters. The bookmark entity supplies the text,
 * thumbnail, logo and media-type icons; isSavedOffline sets the spacing and the offline icon;
 * isLastItem drives the container and divider; hasMyNews drives the logo's gone state. Clicks on
 * the row and on its menu button go through onClick back to the view model.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;
import org.pritetix.generated.callback.ClickListener;

public class BookmarkItemBinding4 extends BookmarkItemBinding2 implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without binding expressions are found by id: the title layout lands at index 13 and
     * the service menu layout at index 14 of the 15-slot bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_bookmark_title_layout, 13);
        sViewsWithIds.put(R.id.item_bookmark_service_menu_layout, 14);
    }

    /**
     * Bits: 0x1 hasMyNews, 0x2 bookmark, 0x4 isSavedOffline, 0x8 isLastItem, 0x10 view model
     * replaced or changed, 0x20 full invalidate. Bits from 0x40 upward appear only in the local
     * copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout containerLayout;
    private final ConstraintLayout rootLayout;
    private final View divider;
    private final ImageView audioIcon;
    private final ImageView videoIcon;
    private final ImageView photoGalleryIcon;
    private final View.OnClickListener moreClickListener;
    private final View.OnClickListener bookmarkClickListener;

    public BookmarkItemBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private BookmarkItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots, 0 to 4, matching the cases in onFieldChange. Slot 4 is the view
        // model itself, registered in setViewModel.
        super(bindingComponent, root, 5
                , (View) bindings[11]
                , (CustomFontTextView) bindings[6]
                , (ImageView) bindings[2]
                , (ImageButton) bindings[9]
                , (ImageView) bindings[7]
                , (FrameLayout) bindings[14]
                , (CustomFontTextView) bindings[8]
                , (RelativeLayout) bindings[13]
                , (ImageView) bindings[10]
        );
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.thumbnailImage.setTag(null);
        this.bookmarkButton.setTag(null);
        this.bookmarkIcon.setTag(null);
        this.durationText.setTag(null);
        this.playIcon.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.divider = (View) bindings[12];
        this.divider.setTag(null);
        this.audioIcon = (ImageView) bindings[3];
        this.audioIcon.setTag(null);
        this.videoIcon = (ImageView) bindings[4];
        this.videoIcon.setTag(null);
        this.photoGalleryIcon = (ImageView) bindings[5];
        this.photoGalleryIcon.setTag(null);
        setRootTag(root);
        // Id 2 reaches onClick as the menu action and id 1 as the row click. executeBindings
        // attaches them to bookmarkButton and rootLayout respectively.
        this.moreClickListener = new ClickListener(this, 2);
        this.bookmarkClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps bits set by a concurrent change for the next
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean logoGone = false;
        String titleStr = null;
        int logoResGrayViewModelBookmarkInt = 0;
        String subtitleViewModelBookmarkStr = null;
        String wideImageViewModelBookmarkStr = null;
        boolean isLastItemInt = false;
        float rightInt = 0;
        float subtitleSpacing = 0;
        boolean isSavedOfflineGetBooleanViewModelIsSavedOffline = false;
        boolean isAudioViewModelBookmarkBoolean = false;
        boolean isPhotoGalleryViewModelBookmarkBoolean = false;

        BookmarkItemViewModel viewModel = this.viewModel;
        ObservableBoolean isLastItem = null;
        Bookmark bookmarkGet = null;
        ObservableField<Bookmark> bookmark = null;
        boolean isVideoViewModelBookmarkBoolean = false;
        ObservableBoolean isSavedOffline = null;
        ObservableBoolean hasMyNews = null;

        boolean hasMyNewsGetInt0 = false;

        boolean viewModelBookmarkTitleIsNull = false;

        // 0x3f covers every external bit. Each inner block re-reads one observable when its own
        // bit, the view model bit 0x10 or the invalidate bit 0x20 is set. For example, a hasMyNews
        // change alone (0x1) passes only the 0x31 block.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    hasMyNews = viewModel.hasMyNews;
                }
                // Re-pointing slot 0 at the current view model's field keeps change notifications
                // coming from the field that is actually shown.
                updateRegistration(0, hasMyNews);


                if (hasMyNews != null) {
                    hasMyNewsGetInt0 = hasMyNews.get();
                }
                // With no view model or a null field, hasMyNewsGetInt0 stays false, so logoGone
                // becomes true.
                logoGone = !hasMyNewsGetInt0;
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    bookmark = viewModel.bookmark;
                }
                updateRegistration(1, bookmark);


                if (bookmark != null) {
                    bookmarkGet = bookmark.get();
                }


                if ((dirtyFlags & 0x32L) != 0) {

                    // A null bookmark leaves every derived value at its default: null strings,
                    // resource 0 and all media-type flags false.
                    if (bookmarkGet != null) {
                        subtitleViewModelBookmarkStr = bookmarkGet.getSubtitle();
                        logoResGrayViewModelBookmarkInt = bookmarkGet.getLogoResGray();
                        wideImageViewModelBookmarkStr = bookmarkGet.getWideImage();
                        isAudioViewModelBookmarkBoolean = bookmarkGet.isAudio();
                        titleStr = bookmarkGet.getTitle();
                        isVideoViewModelBookmarkBoolean = bookmarkGet.isVideo();
                        isPhotoGalleryViewModelBookmarkBoolean = bookmarkGet.isPhotoGallery();
                    }
                }
                // Records in local bits whether the title was null (0x800) or not (0x400). The
                // empty check after this block relies on the 0x400 bit.
                viewModelBookmarkTitleIsNull = titleStr == null;
                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModelBookmarkTitleIsNull) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    isSavedOffline = viewModel.isSavedOffline;
                }
                updateRegistration(2, isSavedOffline);


                if (isSavedOffline != null) {
                    isSavedOfflineGetBooleanViewModelIsSavedOffline = isSavedOffline.get();
                }
                // One flag picks both top margins: global_spacing_m when saved offline,
                // global_spacing_none otherwise, each read from its own view's resources.
                rightInt = isSavedOfflineGetBooleanViewModelIsSavedOffline
                        ? titleText.getResources().getDimension(R.dimen.global_spacing_m)
                        : titleText.getResources().getDimension(R.dimen.global_spacing_none);
                subtitleSpacing = isSavedOfflineGetBooleanViewModelIsSavedOffline
                        ? durationText.getResources().getDimension(R.dimen.global_spacing_m)
                        : durationText.getResources().getDimension(R.dimen.global_spacing_none);
                if ((dirtyFlags & 0x34L) != 0) {
                    if (isSavedOfflineGetBooleanViewModelIsSavedOffline) {
                        dirtyFlags |= 0x280L;
                    } else {
                        dirtyFlags |= 0x140L;
                    }
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    isLastItem = viewModel.isLastItem;
                }
                // isLastItemInt is a boolean despite its name, and it stays false when there is no
                // view model.
                updateRegistration(3, isLastItem);


                if (isLastItem != null) {
                    isLastItemInt = isLastItem.get();
                }
            }
        }

        // the title is hidden when it is null or empty
        boolean viewModelBookmarkTitleIsEmpty = (dirtyFlags & 0x400L) != 0 && titleStr != null ? titleStr.isEmpty() : false;
        // Trace: a title of "" gives 0x400 and isEmpty true. A null title gives 0x800, so the
        // expression above yields false and this block forces true. "Abc" gives false. When the
        // bookmark bits are clear the value becomes false, but the only bindGone that reads it
        // sits under the same 0x32 mask.
        if ((dirtyFlags & 0x32L) != 0) {
            if (viewModelBookmarkTitleIsNull) {
                viewModelBookmarkTitleIsEmpty = true;
            }
        } else {
            viewModelBookmarkTitleIsEmpty = false;
        }

        if ((dirtyFlags & 0x38L) != 0) {

            // One isLastItem value drives both the container and the divider, so the two are
            // always updated in the same pass.
            BindingAdapters.bindInvisible(this.container, isLastItemInt);
            BindingAdapters.bindVisible(this.divider, isLastItemInt);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Despite its name, rightInt is applied as a top margin to the title.
            BindingAdapters.bindTopMargin(this.titleText, rightInt);
            BindingAdapters.bindVisible(this.bookmarkIcon, isSavedOfflineGetBooleanViewModelIsSavedOffline);
            BindingAdapters.bindTopMargin(this.durationText, subtitleSpacing);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The title, its gone state, the thumbnail, the subtitle, the logo resource and the
            // three media icons all come from the single bookmark snapshot taken in this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleStr);
            BindingAdapters.bindGone(this.titleText, viewModelBookmarkTitleIsEmpty);
            BindingAdapters.bindImageUrl(this.thumbnailImage, wideImageViewModelBookmarkStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, subtitleViewModelBookmarkStr);
            BindingAdapters.bindImageResource(this.playIcon, logoResGrayViewModelBookmarkInt);
            BindingAdapters.bindVisible(this.audioIcon, isAudioViewModelBookmarkBoolean);
            BindingAdapters.bindVisible(this.videoIcon, isVideoViewModelBookmarkBoolean);
            BindingAdapters.bindVisible(this.photoGalleryIcon, isPhotoGalleryViewModelBookmarkBoolean);
        }
        // The listeners are fixed objects, so they are attached only on the invalidate pass, not
        // on every data change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.bookmarkButton.setOnClickListener(moreClickListener);
            this.rootLayout.setOnClickListener(bookmarkClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // This runs after the 0x32 block sets the image resource, so when both groups are
            // dirty the logo gets its drawable first and then its gone state.
            BindingAdapters.bindGone(this.playIcon, logoGone);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone passes every mask in executeBindings, so the next pass rebinds everything
            // and attaches the listeners.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHasMyNews((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeBookmark((ObservableField) object, fieldId);
            case 2:
                return onChangeIsSavedOffline((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeIsLastItem((ObservableBoolean) object, fieldId);
            case 4:
                // Slot 4 is the view model object. A notification from it with fieldId 0 sets
                // 0x10, which makes every observable group re-read its field.
                return onChangeViewModel((BookmarkItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHasMyNews(ObservableBoolean hasMyNews, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeBookmark(ObservableField bookmark, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeIsSavedOffline(ObservableBoolean isSavedOffline, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeIsLastItem(ObservableBoolean isLastItem, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModel(BookmarkItemViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false and is not stored.
        if (6 == variableId) {
            setViewModel((BookmarkItemViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(BookmarkItemViewModel viewModel) {
        // Registering before assigning means the new view model's notifications set 0x10 from now
        // on. The 0x10 bit makes the next pass re-read all four observables.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        switch (sourceId) {
            case 1: {
                // Reads the field at click time; with no view model bound, the click is ignored.
                BookmarkItemViewModel viewModel = this.viewModel;

                if (viewModel != null) {
                    viewModel.onBookmarkClick();
                }
                break;
            }
            case 2: {
                BookmarkItemViewModel viewModel1 = this.viewModel;

                if (viewModel1 != null) {
                    // Only the menu action receives the clicked view.
                    viewModel1.onMoreClick(callbackArg0);
                }
                break;
            }
        }
    }
}
