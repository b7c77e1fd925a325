/*
 * Binds one bookmark list row to a BookmarkItemViewModel. setModel, and changes in the model's
 * four observable fields, each set one bit in dirtyFlags and request a rebind. executeBindings
 * takes those bits, reads only the fields whose bits are set and pushes the values through
 * BindingAdapters into the row's views. Click listeners are attached once, on the first full
 * binding. Their clicks come back through onClick, which forwards them to the current model.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.en.R;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;

public class ItemBookmarkBinding2 extends BookmarkItemBinding5 implements ClickListener.ClickHandler {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views that have ids but no binding expressions. Slot 13 is the title layout and slot 14 the
   * service-menu layout; both go to the superclass as-is.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.item_bookmark_title_layout, 13);
    sViewsWithIds.put(R.id.item_bookmark_service_menu_layout, 14);
  }
  // views
  private final LinearLayout rootLayout;
  private final ConstraintLayout constraintLayout;
  private final View divider;
  private final ImageView audioIcon;
  private final ImageView videoIcon;
  private final ImageView photoGalleryIcon;
  // listeners
  private final View.OnClickListener mMoreClickListener;
  private final View.OnClickListener mBookmarkClickListener;

  public ItemBookmarkBinding2(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a 15-slot array (indices 0 to 14) that the private constructor unpacks by
    // index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ItemBookmarkBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Five local observable fields are declared, matching localFieldId 0 to 4 in onFieldChange.
    // The casts must follow the parameter order of the superclass constructor.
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
    // Binding tags are only needed to locate views during mapBindings; each mapped view has its
    // tag reset to null afterwards.
    this.rootView.setTag(null);
    this.titleText.setTag(null);
    this.thumbnailImage.setTag(null);
    this.bookmarkButton.setTag(null);
    this.bookmarkIcon.setTag(null);
    this.dateText.setTag(null);
    this.imageView2.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.constraintLayout = (ConstraintLayout) bindings[1];
    this.constraintLayout.setTag(null);
    this.divider = (View) bindings[12];
    this.divider.setTag(null);
    this.audioIcon = (ImageView) bindings[3];
    this.audioIcon.setTag(null);
    this.videoIcon = (ImageView) bindings[4];
    this.videoIcon.setTag(null);
    this.photoGalleryIcon = (ImageView) bindings[5];
    this.photoGalleryIcon.setTag(null);
    // Attaches this binding to the root view so it can be found again from that view.
    setRootTag(root);
    // listeners
    mMoreClickListener = new ClickListener(this, 2);
    // Source id 1 (the row click) and source id 2 (the more button, created above) select the
    // branch taken in onClick.
    mBookmarkClickListener = new ClickListener(this, 1);
    // Ensures the first executeBindings runs every section, including attaching the listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x20 means rebind everything. It appears in every mask that executeBindings tests,
        // so this replaces any partial bits rather than adding to them.
        dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, from a model change or a field change, counts as a pending binding.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Variable id 6 is the only one this row accepts; any other id returns false so the caller
    // knows it was not applied.
    if (6 == variableId) {
        setModel((BookmarkItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  public void setModel(BookmarkItemViewModel model) {
    // Observes the model itself as local field 4, so a whole-model change reaches onChangeModel.
    // The old model's registration is replaced.
    updateRegistration(4, model);
    this.viewModel = model;
    synchronized(this) {
      // Bit 0x10 lies in all four field masks (0x31, 0x32, 0x34, 0x38) but not in the listener
      // mask 0x20. Swapping the model therefore re-reads every field without re-attaching
      // listeners.
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Maps each registered observable to its dirty bit: hasMyNews 0x1, bookmark 0x2,
    // isSavedOffline 0x4, isLastItem 0x8, model 0x10. An unknown id returns false and triggers no
    // rebind.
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
        return onChangeModel((BookmarkItemViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHasMyNews(ObservableBoolean HasMyNews, int fieldId) {
    // Field id 0 is the whole-object change reported when an ObservableBoolean or ObservableField
    // is set; other ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
                dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBookmark(ObservableField<Bookmark> bookmark, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
                dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIsSavedOffline(ObservableBoolean IsSavedOffline, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
                dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIsLastItem(ObservableBoolean IsLastItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
                dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModel(BookmarkItemViewModel model, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
                dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the bits under the lock. A change that arrives during binding therefore
    // sets fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    BookmarkItemViewModel model = this.viewModel;
    float titleTextPadding = 0.0F;
    boolean model0HasMyNewsnot;
    boolean bookmarkTitleNull;
    boolean isSavedOffline;
    boolean isLastItem;
    boolean bookmarkIsVideo;
    float dateTextPadding;
    boolean bookmarkIsPhotoGallery;
    String bookmarkSubtitle;
    String bookmarkImage;
    int bookmarkLogoResInverted;
    boolean bookmarkIsAudio;
    String bookmarkTitle;

    // Each section runs when its own bit, the model bit 0x10 or the full bit 0x20 is set. For
    // example, a bookmark change alone (0x2) enters only the 0x32 block. The other locals keep
    // their defaults, and the view updates guarded by those masks are skipped.
    if ((dirtyFlags & 0x3fL) != 0L) {
        if ((dirtyFlags & 0x31L) != 0L) {
            ObservableBoolean hasMyNews = null;
            if (model != null) {
                hasMyNews = model.hasMyNews;
            }
            // Re-registering on every pass moves the observer to the current model's field, or
            // drops it when the field is null.
            updateRegistration(0, hasMyNews);
            // A null model or field reads as false. imageView2 is therefore hidden unless
            // hasMyNews is true.
            model0HasMyNewsnot = !(hasMyNews != null ? hasMyNews.get() : false);
        } else {
            model0HasMyNewsnot = false;
        }

        if ((dirtyFlags & 0x32L) != 0L) {
            ObservableField<Bookmark> bookmarkField = null;
            if (model != null) {
                bookmarkField = model.bookmark;
            }
            updateRegistration(1, bookmarkField);
            Bookmark bookmark = null;
            if (bookmarkField != null) {
                bookmark = bookmarkField.get();
            }
            // With no bookmark, the texts and image become null, the logo resource becomes 0 and
            // every media-type icon is hidden.
            if (bookmark != null) {
                bookmarkIsPhotoGallery = bookmark.isPhotoGallery();
                bookmarkSubtitle = bookmark.getSubtitle();
                bookmarkImage = bookmark.getImage();
                bookmarkLogoResInverted = bookmark.getLogoResInverted();
                bookmarkIsAudio = bookmark.isAudio();
                bookmarkTitle = bookmark.getTitle();
                bookmarkIsVideo = bookmark.isVideo();
            } else {
                bookmarkIsVideo = false;
                bookmarkIsPhotoGallery = false;
                bookmarkSubtitle = null;
                bookmarkImage = null;
                bookmarkLogoResInverted = 0;
                bookmarkIsAudio = false;
                bookmarkTitle = null;
            }
            // The 0x400 and 0x800 bits are set only in this local copy, so they steer the title
            // check below without reaching the stored flags.
            bookmarkTitleNull = bookmarkTitle == null;
            // 0x800 marks a missing title, 0x400 a present one
            if (bookmarkTitleNull) {
                dirtyFlags |= 0x800L;
            } else {
                dirtyFlags |= 0x400L;
            }
        } else {
            bookmarkIsVideo = false;
            bookmarkIsPhotoGallery = false;
            bookmarkSubtitle = null;
            bookmarkImage = null;
            bookmarkLogoResInverted = 0;
            bookmarkIsAudio = false;
            bookmarkTitle = null;
            bookmarkTitleNull = false;
        }

        if ((dirtyFlags & 0x34L) != 0L) {
            ObservableBoolean model1IsSavedOffline = null;
            if (model != null) {
                model1IsSavedOffline = model.isSavedOffline;
            }
            updateRegistration(2, model1IsSavedOffline);
            if (model1IsSavedOffline != null) {
                isSavedOffline = model1IsSavedOffline.get();
            } else {
                isSavedOffline = false;
            }
            dirtyFlags |= isSavedOffline ? 0x280L : 0x140L;
            Resources titleTextResources = this.titleText.getResources();
            // A saved-offline row gets global_spacing_m top padding on both the title and the
            // date; otherwise both get global_spacing_none.
            titleTextPadding = isSavedOffline ? titleTextResources.getDimension(R.dimen.global_spacing_m)
                    : titleTextResources.getDimension(R.dimen.global_spacing_none);
            if (isSavedOffline) {
                dateTextPadding = this.dateText.getResources().getDimension(R.dimen.global_spacing_m);
            } else {
                dateTextPadding = this.dateText.getResources().getDimension(R.dimen.global_spacing_none);
            }
        } else {
            dateTextPadding = 0.0F;
            isSavedOffline = false;
        }

        if ((dirtyFlags & 0x38L) != 0L) {
            ObservableBoolean model1IsLastItem = null;
            if (model != null) {
                model1IsLastItem = model.isLastItem;
            }
            // A missing isLastItem field is treated as not last.
            updateRegistration(3, model1IsLastItem);
            if (model1IsLastItem != null) {
                isLastItem = model1IsLastItem.get();
            } else {
                isLastItem = false;
            }
        } else {
            isLastItem = false;
        }
    } else {
        dateTextPadding = 0.0F;
        titleTextPadding = 0.0F;
        isLastItem = false;
        model0HasMyNewsnot = false;
        isSavedOffline = false;
        bookmarkTitle = null;
        bookmarkImage = null;
        bookmarkSubtitle = null;
        bookmarkIsVideo = false;
        bookmarkTitleNull = false;
        bookmarkIsPhotoGallery = false;
        bookmarkLogoResInverted = 0;
        bookmarkIsAudio = false;
    }
    // the title is hidden when it is missing or empty
    boolean titleGone = (dirtyFlags & 0x400L) != 0L && bookmarkTitle != null ? bookmarkTitle.isEmpty() : false;
    // Worked cases: the title "" sets 0x400 and isEmpty gives true, so it is gone. A null title
    // sets 0x800, the first test gives false and this branch makes it true. The title "News" stays
    // visible. Outside the bookmark mask the value is false, but it is not applied there.
    if ((dirtyFlags & 0x32L) != 0L) {
        if (bookmarkTitleNull) {
            titleGone = true;
        }
    } else {
        titleGone = false;
    }
    // On the last row the root view is made invisible and the divider visible; on every other row
    // the reverse applies.
    if ((dirtyFlags & 0x38L) != 0) {
        BindingAdapters.bindInvisible(this.rootView, isLastItem);
        BindingAdapters.bindVisible(this.divider, isLastItem);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.titleText, titleTextPadding);
        BindingAdapters.bindVisible(this.bookmarkIcon, isSavedOffline);
        androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.dateText, dateTextPadding);
    }
    if ((dirtyFlags & 0x32L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, bookmarkTitle);
        BindingAdapters.bindGone(this.titleText, titleGone);
        BindingAdapters.bindResizedImage(this.thumbnailImage, bookmarkImage);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, bookmarkSubtitle);
        BindingAdapters.bindImageResource(this.imageView2, bookmarkLogoResInverted);
        BindingAdapters.bindVisible(this.audioIcon, bookmarkIsAudio);
        BindingAdapters.bindVisible(this.videoIcon, bookmarkIsVideo);
        BindingAdapters.bindVisible(this.photoGalleryIcon, bookmarkIsPhotoGallery);
    }
    // Only the full-rebind bit attaches the listeners. They dispatch through onClick to whatever
    // model is current, so a model swap needs no new listeners.
    if ((dirtyFlags & 0x20L) != 0) {
        this.bookmarkButton.setOnClickListener(mMoreClickListener);
        this.constraintLayout.setOnClickListener(mBookmarkClickListener);
    }
    // Runs for hasMyNews changes, model swaps and full rebinds, as mask 0x31 covers.
    if ((dirtyFlags & 0x31L) != 0) {
        BindingAdapters.bindGone(this.imageView2, model0HasMyNewsnot);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Reads viewModel at click time. Clicks made before a model is set, or after it is cleared to
    // null, do nothing.
    switch(sourceId) {
      case 1: {
        BookmarkItemViewModel model = viewModel;
        if (model != null) {
          model.onBookmarkClick();
        }
        break;
      }
      case 2: {
        BookmarkItemViewModel model = viewModel;
        if (model != null) {
          model.onMoreClick(callbackArg_0);
        }
        break;
      }
    }
  }

  // dirty flag
  private  long dirtyFlags = -1L;

}
