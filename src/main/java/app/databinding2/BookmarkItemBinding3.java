/*
 * Binds a bookmark list row to its item view model: title, thumbnail, duration text, type icons, a
 * saved-offline marker, a last-item view and two click targets. The view model itself is observed
 * in slot 4, alongside its four observables in slots 0 to 3, and each change sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings takes a snapshot of the bits and re-reads
 * only the inputs whose own bit, the view-model bit or the full-invalidate bit is set. It then
 * pushes the results to the matching views. Clicks on the row and the more button are routed
 * through onClick to the current view model.
 */
package app.databinding2;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;

import org.pritetix.generated.callback.ClickListener;

public class BookmarkItemBinding3 extends BookmarkItemBinding2 implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two views are found by resource id rather than by binding tag. They land in slots 13 and 14
     * of the bindings array, and the constructor passes them to the parent as the title layout and
     * the service menu layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(org.pritetix.en.R.id.item_bookmark_title_layout, 13);
        sViewsWithIds.put(org.pritetix.en.R.id.item_bookmark_service_menu_layout, 14);
    }

    /**
     * Bits: 0x1 hasMyNews, 0x2 bookmark, 0x4 saved offline, 0x8 last item, 0x10 view model, 0x20
     * full invalidate. Bits 0x400 and 0x800 are set only on the local copy inside executeBindings,
     * where they record whether the title is non-null or null.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout mboundView0;

    private final RelativeLayout mboundView1;

    private final View mboundView12;

    private final ImageView mboundView3;

    private final ImageView mboundView4;

    private final ImageView mboundView5;

    private final View.OnClickListener mCallback2;

    private final View.OnClickListener mCallback1;

    public BookmarkItemBinding3(DataBindingComponent bindingComponent, View root) {
        // Fifteen views are mapped into slots 0 to 14, including the two views located by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private BookmarkItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields match the observable slots 0 to 4 used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 5, (View) bindings[11], (CustomFontTextView) bindings[6], (ImageView) bindings[2], (ImageButton) bindings[9], (ImageView) bindings[7], (FrameLayout) bindings[14], (CustomFontTextView) bindings[8], (RelativeLayout) bindings[13], (ImageView) bindings[10]);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.thumbnailImage.setTag(null);
        this.bookmarkButton.setTag(null);
        this.bookmarkIcon.setTag(null);
        this.durationText.setTag(null);
        this.playIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 1);
        // mCallback2 carries source id 1 and is attached to the row layout, which calls
        // onBookmarkClick. This one carries id 2 and is attached to the more button, which calls
        // onMoreClick. The ids must match the cases in onClick.
        mCallback1 = new ClickListener(this, 2);
        // Schedules the first pass, which binds every view and attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough because each mask tested in executeBindings includes it.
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
        if (6 == variableId) {
            setViewModel((BookmarkItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(BookmarkItemViewModel ViewModel) {
        // The view model is registered in slot 4 before it is stored. A change notification on it
        // with fieldId 0 then sets bit 0x10, and the next pass re-reads every observable it holds.
        updateRegistration(4, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots: 0 hasMyNews, 1 bookmark, 2 saved offline, 3 last item, 4 the view model. Each
        // handler sets its bit only for fieldId 0 and otherwise returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeHasMyNews((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeBookmark((ObservableField<Bookmark>) object, fieldId);
            case 2 :
                return onChangeIsSavedOffline((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeIsLastItem((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModel((BookmarkItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHasMyNews(ObservableBoolean HasMyNews, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBookmark(ObservableField<Bookmark> Bookmark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSavedOffline(ObservableBoolean IsSavedOffline, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLastItem(ObservableBoolean IsLastItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(BookmarkItemViewModel ViewModel, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared under the lock in one step, so changes raised during this pass set
            // new bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BookmarkItemViewModel viewModel = this.viewModel;
        float titlePadding = 0.0F;
        boolean viewModelHasMyNewsGet0;
        boolean viewModelBookmarkTitleNull;
        boolean viewModelIsSavedOfflineGet;
        boolean viewModelIsLastItemGet;
        boolean viewModelBookmarkIsVideo;
        float subtitlePadding;
        boolean viewModelBookmarkIsPhotoGallery;
        String viewModelBookmarkSubtitle;
        String viewModelBookmarkImage;
        int viewModelBookmarkLogoResGray;
        boolean viewModelBookmarkIsAudio;
        String viewModelBookmarkTitle;

        // 0x3f covers all six input bits; if none is set, every local keeps its default and the
        // view updates below are skipped.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableBoolean viewModelHasMyNews;
                if (viewModel != null) {
                    // read viewModel.hasMyNews
                    viewModelHasMyNews = viewModel.hasMyNews;
                } else {
                    viewModelHasMyNews = null;
                }
                updateRegistration(0, viewModelHasMyNews);
                // read !viewModel.hasMyNews.get()
                viewModelHasMyNewsGet0 = !(viewModelHasMyNews != null ? viewModelHasMyNews.get() : false);
            } else {
                viewModelHasMyNewsGet0 = false;
            }
            // Mask 0x32 means bookmark, view model or full invalidate.
            long bookmarkFlags = dirtyFlags & 0x32L;
            if (bookmarkFlags != 0) {
                ObservableField<Bookmark> viewModelBookmark;
                if (viewModel != null) {
                    // read viewModel.bookmark
                    viewModelBookmark = viewModel.bookmark;
                } else {
                    viewModelBookmark = null;
                }
                updateRegistration(1, viewModelBookmark);
                Bookmark viewModelBookmarkGet;
                if (viewModelBookmark != null) {
                    // read viewModel.bookmark.get()
                    viewModelBookmarkGet = viewModelBookmark.get();
                } else {
                    viewModelBookmarkGet = null;
                }
                // All bookmark properties are read together from the current Bookmark. A null view
                // model, observable or bookmark gives null title, subtitle and image, resource 0
                // and all type flags false.
                if (viewModelBookmarkGet != null) {
                    viewModelBookmarkIsPhotoGallery = viewModelBookmarkGet.isPhotoGallery();
                    viewModelBookmarkSubtitle = viewModelBookmarkGet.getSubtitle();
                    viewModelBookmarkImage = viewModelBookmarkGet.getImage();
                    viewModelBookmarkLogoResGray = viewModelBookmarkGet.getLogoResGray();
                    viewModelBookmarkIsAudio = viewModelBookmarkGet.isAudio();
                    viewModelBookmarkTitle = viewModelBookmarkGet.getTitle();
                    viewModelBookmarkIsVideo = viewModelBookmarkGet.isVideo();
                } else {
                    viewModelBookmarkIsVideo = false;
                    viewModelBookmarkIsPhotoGallery = false;
                    viewModelBookmarkSubtitle = null;
                    viewModelBookmarkImage = null;
                    viewModelBookmarkLogoResGray = 0;
                    viewModelBookmarkIsAudio = false;
                    viewModelBookmarkTitle = null;
                }

                    // read viewModel.bookmark.get().title == null
                    viewModelBookmarkTitleNull = (viewModelBookmarkTitle) == (null);
                if (bookmarkFlags != 0) {
                    if(viewModelBookmarkTitleNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            } else {
                viewModelBookmarkIsVideo = false;
                viewModelBookmarkIsPhotoGallery = false;
                viewModelBookmarkSubtitle = null;
                viewModelBookmarkImage = null;
                viewModelBookmarkLogoResGray = 0;
                viewModelBookmarkIsAudio = false;
                viewModelBookmarkTitle = null;
                viewModelBookmarkTitleNull = false;
            }
            long savedOfflineFlags = dirtyFlags & 0x34L;
            if (savedOfflineFlags != 0) {
                ObservableBoolean viewModelIsSavedOffline;
                if (viewModel != null) {
                    // read viewModel.isSavedOffline
                    viewModelIsSavedOffline = viewModel.isSavedOffline;
                } else {
                    viewModelIsSavedOffline = null;
                }
                updateRegistration(2, viewModelIsSavedOffline);
                if (viewModelIsSavedOffline != null) {
                    // read viewModel.isSavedOffline.get()
                    viewModelIsSavedOfflineGet = viewModelIsSavedOffline.get();
                } else {
                    viewModelIsSavedOfflineGet = false;
                }
                if (savedOfflineFlags != 0) {
                    dirtyFlags |= viewModelIsSavedOfflineGet ? 640L : 320L;
                }

                    // read viewModel.isSavedOffline.get() ? @dimen/global_spacing_m : @dimen/global_spacing_none
                    Resources resources = titleText.getResources();
                    // Both top margins follow the same rule: global_spacing_m when the item is
                    // saved offline, global_spacing_none otherwise, each read through its target
                    // view's resources.
                    titlePadding = viewModelIsSavedOfflineGet ? resources.getDimension(org.pritetix.en.R.dimen.global_spacing_m) : resources.getDimension(org.pritetix.en.R.dimen.global_spacing_none);
                if (viewModelIsSavedOfflineGet) {
                    subtitlePadding = durationText.getResources().getDimension(org.pritetix.en.R.dimen.global_spacing_m);
                } else {
                    subtitlePadding = durationText.getResources().getDimension(org.pritetix.en.R.dimen.global_spacing_none);
                }
            } else {
                subtitlePadding = 0.0F;
                viewModelIsSavedOfflineGet = false;
            }
            // Mask 0x38 means last-item flag, view model or full invalidate.
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableBoolean viewModelIsLastItem;
                if (viewModel != null) {
                    // read viewModel.isLastItem
                    viewModelIsLastItem = viewModel.isLastItem;
                } else {
                    viewModelIsLastItem = null;
                }
                updateRegistration(3, viewModelIsLastItem);
                if (viewModelIsLastItem != null) {
                    // read viewModel.isLastItem.get()
                    viewModelIsLastItemGet = viewModelIsLastItem.get();
                } else {
                    viewModelIsLastItemGet = false;
                }
            } else {
                viewModelIsLastItemGet = false;
            }
        } else {
            titlePadding = 0.0F;
            subtitlePadding = 0.0F;
            viewModelIsLastItemGet = false;
            viewModelHasMyNewsGet0 = false;
            viewModelIsSavedOfflineGet = false;
            viewModelBookmarkTitle = null;
            viewModelBookmarkImage = null;
            viewModelBookmarkSubtitle = null;
            viewModelBookmarkIsVideo = false;
            viewModelBookmarkTitleNull = false;
            viewModelBookmarkIsPhotoGallery = false;
            viewModelBookmarkLogoResGray = 0;
            viewModelBookmarkIsAudio = false;
        }
        // read viewModel.bookmark.get().title.empty
        boolean viewModelBookmarkTitleEmpty = (dirtyFlags & 0x400L) != 0 && viewModelBookmarkTitle != null ? viewModelBookmarkTitle.isEmpty() : false;
        long bookmarkChanged = dirtyFlags & 0x32L;
        if (bookmarkChanged != 0) {
            // A null title also counts as empty, so titleText is made gone for both a null and an
            // empty title. When the bookmark is not dirty the value is forced to false, but then
            // it is not applied below either.
            if(viewModelBookmarkTitleNull) {
                viewModelBookmarkTitleEmpty = true;
            }
        } else {
            viewModelBookmarkTitleEmpty = false;
        }

        // The container and mboundView12 receive the same last-item flag, one through
        // bindInvisible and the other through bindVisible.
        if ((dirtyFlags & 0x38L) != 0) {
            BindingAdapters.bindInvisible(this.container, viewModelIsLastItemGet);
            BindingAdapters.bindVisible(this.mboundView12, viewModelIsLastItemGet);
        }
        // Saved offline drives three views at once: the title margin, the bookmark icon's
        // visibility and the duration margin.
        if ((dirtyFlags & 0x34L) != 0) {
            BindingAdapters.bindTopMargin(this.titleText, titlePadding);
            BindingAdapters.bindVisible(this.bookmarkIcon, viewModelIsSavedOfflineGet);
            BindingAdapters.bindTopMargin(this.durationText, subtitlePadding);
        }
        // All views derived from the bookmark update together under its mask. The type icons
        // mboundView3, mboundView4 and mboundView5 receive isAudio, isVideo and isPhotoGallery in
        // that order.
        if (bookmarkChanged != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelBookmarkTitle);
            BindingAdapters.bindGone(this.titleText, viewModelBookmarkTitleEmpty);
            BindingAdapters.bindResizedImage(this.thumbnailImage, viewModelBookmarkImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, viewModelBookmarkSubtitle);
            BindingAdapters.bindImageResource(this.playIcon, viewModelBookmarkLogoResGray);
            BindingAdapters.bindVisible(this.mboundView3, viewModelBookmarkIsAudio);
            BindingAdapters.bindVisible(this.mboundView4, viewModelBookmarkIsVideo);
            BindingAdapters.bindVisible(this.mboundView5, viewModelBookmarkIsPhotoGallery);
        }
        // Listeners are attached only on a full invalidate. Their targets read viewModel at click
        // time, so replacing the view model needs no rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.bookmarkButton.setOnClickListener(mCallback1);
            this.mboundView1.setOnClickListener(mCallback2);
        }
        // Applies the negated hasMyNews value under the same 0x31 mask that guarded its read.
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.bindGone(this.playIcon, viewModelHasMyNewsGet0);
        }
    }
	@Override
	public final void onClick(int sourceId , android.view.View callbackArg_0) {
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;
		// viewModel
		BookmarkItemViewModel viewModel = this.viewModel;



		// Only case 2 forwards the clicked view to the view model. Both cases drop the click when
		// no view model is set.
		switch(sourceId) {
			case 2: {
				// viewModel != null
				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {


					viewModel.onMoreClick(callbackArg_0);
				}
				break;
			}
			case 1: {
				// viewModel != null
				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {


					viewModel.onBookmarkClick();
				}
				break;
			}
		}
	}

}
