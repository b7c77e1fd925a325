/*
 * Binds one bookmark row to a BookmarkItemViewModel. It shows title, subtitle, thumbnail, source
 * logo and media-type icons, moves text and shows an icon for offline saves, and swaps the row for
 * a spacer on the last item. Observable fields of the model report changes through onFieldChange,
 * which ORs bits into dirtyFlags, and setModel sets the model bit. executeBindings takes and
 * clears those bits under the lock, reads only the parts whose bits are set, re-registers
 * listeners on the current fields and writes the results to the views. Clicks go back to the model
 * through onClick.
 */
package app.databinding2;

import android.content.res.Resources;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;

public class BookmarkItemBinding6 extends BookmarkItemBinding5 implements ClickListener.ClickHandler {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts =
            null;
    /**
     * The two views listed here carry no binding expressions, so mapBindings finds them by id and
     * puts them at slots 13 and 14 of the bindings array.
     */
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(org.pritetix.en.R.id.item_bookmark_title_layout, 13);
        viewsWithIds.put(org.pritetix.en.R.id.item_bookmark_service_menu_layout, 14);
    }

    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mainLayout;
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout contentLayout;
    private final android.view.View.OnClickListener moreClickListener;
    private final android.view.View.OnClickListener bookmarkClickListener;
    @androidx.annotation.NonNull
    private final android.view.View lastItemSpacer;

    /**
     * Bits: 0x1 hasMyNews, 0x2 bookmark, 0x4 saved offline, 0x8 last item, 0x10 model, 0x20 full
     * rebind. Starting at -1 marks everything dirty until the constructor's invalidateAll narrows
     * it to 0x20.
     */
    private long dirtyFlags = -1L;
    @androidx.annotation.NonNull
    private final android.widget.ImageView audioIcon;
    @androidx.annotation.NonNull
    private final android.widget.ImageView videoIcon;
    @androidx.annotation.NonNull
    private final android.widget.ImageView photoGalleryIcon;

    public BookmarkItemBinding6(DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 15 is the number of views mapped, so the bindings array has indexes 0 to 14, one for
        // each cast in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includedLayouts, viewsWithIds));
    }

    private BookmarkItemBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, 0 to 4, matching the cases in onFieldChange and the
        // updateRegistration calls. The cast array entries fill the superclass view fields in the
        // order that constructor declares them.
        super(bindingComponent, root, 5
                , (android.view.View) bindings[11]
                , (org.pritetix.view.CustomFontTextView) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageButton) bindings[9]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.FrameLayout) bindings[14]
                , (org.pritetix.view.CustomFontTextView) bindings[8]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.ImageView) bindings[10]
        );
        // Clears the tag each bound view carried so that mapBindings could locate it.
        this.rootView.setTag(null);
        this.titleText.setTag(null);
        this.thumbnailImage.setTag(null);
        this.bookmarkButton.setTag(null);
        this.bookmarkIcon.setTag(null);
        this.dateText.setTag(null);
        this.imageView2.setTag(null);
        this.mainLayout = (android.widget.LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.lastItemSpacer = (android.view.View) bindings[12];
        this.lastItemSpacer.setTag(null);
        this.audioIcon = (android.widget.ImageView) bindings[3];
        this.audioIcon.setTag(null);
        this.videoIcon = (android.widget.ImageView) bindings[4];
        this.videoIcon.setTag(null);
        this.photoGalleryIcon = (android.widget.ImageView) bindings[5];
        this.photoGalleryIcon.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can look it up from the view
        // later.
        setRootTag(root);
        // listeners
        bookmarkClickListener = new ClickListener(this, 1);
        moreClickListener = new ClickListener(this, 2);
        // This must come after the listeners are created, because the first executeBindings
        // attaches them under bit 0x20.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x20 alone is enough. Every mask tested in executeBindings includes 0x20,
            // so a full rebind re-reads every field and reattaches the listeners.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 hasMyNews, 1 bookmark, 2
        // savedOffline, 3 lastItem, 4 the model. Returning true makes the base class schedule a
        // rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onHasMyNewsChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onBookmarkChanged((androidx.databinding.ObservableField) object, fieldId);
            case 2:
                return onSavedOfflineChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onLastItemChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onModelChanged((org.pritetix.viewmodel.item.BookmarkItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onModelChanged(org.pritetix.viewmodel.item.BookmarkItemViewModel Model, int fieldId) {
        // Only a notification for property id 0 marks the model dirty. Notifications for any other
        // property id return false and change nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onBookmarkChanged(androidx.databinding.ObservableField<org.pritetix.model.entity.Bookmark> Bookmark, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 makes executeBindings re-read the bookmark and rewrite title, subtitle,
                // thumbnail, logo and the three media icons.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onHasMyNewsChanged(androidx.databinding.ObservableBoolean HasMyNews, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 refreshes only whether the logo image is shown.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onLastItemChanged(androidx.databinding.ObservableBoolean LastItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x8 refreshes the visibility of the row and of the trailing spacer.
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onSavedOfflineChanged(androidx.databinding.ObservableBoolean SavedOffline, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x4 refreshes both top margins and the offline bookmark icon.
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the only variable id this binding accepts. For any other id it returns false and
        // stores nothing, and an accepted value of the wrong type throws ClassCastException.
        if (6 == variableId) {
            setModel((org.pritetix.viewmodel.item.BookmarkItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@androidx.annotation.Nullable org.pritetix.viewmodel.item.BookmarkItemViewModel Model) {
        // Moves the slot 4 listener from the previous model to the new one, or clears it when the
        // model is null.
        updateRegistration(4, Model);
        this.viewModel = Model;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding that variable 6 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and reset inside the lock. A change that arrives while binding is
        // running then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BookmarkItemViewModel model = viewModel;
        float titleMarginTop = 0.0F;
        boolean noMyNews;
        boolean titleIsNull;
        boolean savedOffline;
        boolean lastItem;
        boolean video;
        float subtitleMarginTop;
        boolean photoGallery;
        String subtitle;
        String image;
        int logoResInverted;
        boolean audio;
        String title;
        // 0x3f is the union of the six tracked bits. If none is set, every value keeps its default
        // and no view is touched below.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableBoolean hasMyNews;
                if (model != null) {
                    hasMyNews = model.hasMyNews;
                } else {
                    hasMyNews = null;
                }
                // Re-registering on each pass moves the listener to whatever hasMyNews instance
                // the current model holds, or drops it when there is none.
                updateRegistration(0, hasMyNews);
                // A missing model or field counts as false. Example: hasMyNews true gives noMyNews
                // false, so the logo stays visible; a null model gives noMyNews true and the logo
                // is gone.
                noMyNews = !(hasMyNews != null ? hasMyNews.get() : false);
            } else {
                noMyNews = false;
            }
            long bookmarkDirty = dirtyFlags & 0x32L;
            if (bookmarkDirty != 0) {
                ObservableField<Bookmark> bookmarkField;
                if (model != null) {
                    bookmarkField = model.bookmark;
                } else {
                    bookmarkField = null;
                }
                updateRegistration(1, bookmarkField);
                Bookmark bookmark;
                if (bookmarkField != null) {
                    bookmark = bookmarkField.get();
                } else {
                    bookmark = null;
                }
                // Without a bookmark, the texts and image URL are null, the media flags are false
                // and the logo resource is 0, which clears those views below.
                if (bookmark != null) {
                    photoGallery = bookmark.isPhotoGallery();
                    subtitle = bookmark.getSubtitle();
                    image = bookmark.getImage();
                    logoResInverted = bookmark.getLogoResInverted();
                    audio = bookmark.isAudio();
                    title = bookmark.getTitle();
                    video = bookmark.isVideo();
                } else {
                    video = false;
                    photoGallery = false;
                    subtitle = null;
                    image = null;
                    logoResInverted = 0;
                    audio = false;
                    title = null;
                }
                titleIsNull = title == null;
                // Bits 0x800 (title null) and 0x400 (title present) are set only on the local
                // copy. They choose below whether the title is tested for emptiness.
                if (bookmarkDirty != 0) {
                    if (titleIsNull) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                video = false;
                photoGallery = false;
                subtitle = null;
                image = null;
                logoResInverted = 0;
                audio = false;
                title = null;
                titleIsNull = false;
            }
            long savedOfflineDirty = dirtyFlags & 0x34L;
            if (savedOfflineDirty != 0) {
                ObservableBoolean isSavedOffline;
                if (model != null) {
                    isSavedOffline = model.isSavedOffline;
                } else {
                    isSavedOffline = null;
                }
                updateRegistration(2, isSavedOffline);
                if (isSavedOffline != null) {
                    savedOffline = isSavedOffline.get();
                } else {
                    savedOffline = false;
                }
                if (savedOfflineDirty != 0) {
                    dirtyFlags |= savedOffline ? 640L : 320L;
                }
                Resources resources = this.titleText.getResources();
                // Title and date get the same top margin: global_spacing_m when the item is saved
                // offline and global_spacing_none otherwise, both read as pixel values through
                // getDimension.
                titleMarginTop = savedOffline ? resources.getDimension(org.pritetix.en.R.dimen.global_spacing_m)
                        : resources.getDimension(org.pritetix.en.R.dimen.global_spacing_none);
                if (savedOffline) {
                    subtitleMarginTop = this.dateText.getResources().getDimension(org.pritetix.en.R.dimen.global_spacing_m);
                } else {
                    subtitleMarginTop = this.dateText.getResources().getDimension(org.pritetix.en.R.dimen.global_spacing_none);
                }
            } else {
                subtitleMarginTop = 0.0F;
                savedOffline = false;
            }
            // The last-item flag is re-read for bit 0x8, a new model or a full rebind, and a
            // missing field counts as false.
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableBoolean isLastItem;
                if (model != null) {
                    isLastItem = model.isLastItem;
                } else {
                    isLastItem = null;
                }
                updateRegistration(3, isLastItem);
                if (isLastItem != null) {
                    lastItem = isLastItem.get();
                } else {
                    lastItem = false;
                }
            } else {
                lastItem = false;
            }
        } else {
            subtitleMarginTop = 0.0F;
            titleMarginTop = 0.0F;
            lastItem = false;
            noMyNews = false;
            savedOffline = false;
            title = null;
            image = null;
            subtitle = null;
            video = false;
            titleIsNull = false;
            photoGallery = false;
            logoResInverted = 0;
            audio = false;
        }
        // the title is hidden when it is missing or empty
        boolean hideTitle = (0x400L & dirtyFlags) != 0 && title != null ? title.isEmpty() : false;
        // Trace: title "" sets 0x400, so hideTitle is true; title null sets 0x800, starts false
        // and becomes true here; title "News" gives false. Without bookmark bits, the forced false
        // is never applied, because bindGone runs only under the same mask.
        long bookmarkChanged = dirtyFlags & 0x32L;
        if (bookmarkChanged != 0) {
            if (titleIsNull) {
                hideTitle = true;
            }
        } else {
            hideTitle = false;
        }
        // On the last row the rootView is hidden and the trailing spacer is shown instead.
        if ((dirtyFlags & 0x38L) != 0) {
            BindingAdapters.bindInvisible(this.rootView, lastItem);
            BindingAdapters.bindVisible(this.lastItemSpacer, lastItem);
        }
        // Both margins and the offline icon depend only on savedOffline, so they share the 0x34
        // mask.
        if ((dirtyFlags & 0x34L) != 0) {
            BindingAdapters.bindTopMargin(this.titleText, titleMarginTop);
            BindingAdapters.bindVisible(this.bookmarkIcon, savedOffline);
            BindingAdapters.bindTopMargin(this.dateText, subtitleMarginTop);
        }
        // All bookmark-derived views are written together, nulls and 0 included. A binding that
        // goes from a bookmark to none is therefore cleared rather than left showing the old
        // values.
        if (bookmarkChanged != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            BindingAdapters.bindGone(this.titleText, hideTitle);
            BindingAdapters.bindResizedImage(this.thumbnailImage, image);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, subtitle);
            BindingAdapters.bindImageResource(this.imageView2, logoResInverted);
            BindingAdapters.bindVisible(this.audioIcon, audio);
            BindingAdapters.bindVisible(this.videoIcon, video);
            BindingAdapters.bindVisible(this.photoGalleryIcon, photoGallery);
        }
        // Listeners are attached only on a full rebind. They never need replacing, because onClick
        // reads the current model each time.
        if ((dirtyFlags & 0x20L) != 0) {
            this.bookmarkButton.setOnClickListener(moreClickListener);
            this.contentLayout.setOnClickListener(bookmarkClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Hides the logo set above whenever the model lacks the my-news flag, including when
            // there is no model.
            BindingAdapters.bindGone(this.imageView2, noMyNews);
        }
    }

    // 1: bookmark clicked, 2: more button clicked
    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // The model is read at click time, so clicks are dropped while no model is set.
        // onMoreClick also receives the clicked view, and an unknown sourceId does nothing.
        org.pritetix.viewmodel.item.BookmarkItemViewModel Model = viewModel;
        boolean ModelJavaLangObjectNull = false;

        ModelJavaLangObjectNull = (Model) != (null);
        if (ModelJavaLangObjectNull) {
            switch(sourceId) {
                case 2: {
                    Model.onMoreClick(view);
                    break;
                }
                case 1: {
                    Model.onBookmarkClick();
                    break;
                }
            }
        }
    }
}
