/*
 * Concrete binding for a bookmarked media row: it fills the inherited views and its own views from
 * a BookmarkHolder, and it sends the row click and the action-button click back to that holder.
 * setBookmark, changes in the holder's five observables and invalidateAll each set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and reruns
 * only the view updates whose mask they hit. Each observable has a local field id from 0 to 4,
 * which updateRegistration and onFieldChange both use to map a change back to its dirty bit.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.ui.holder.BookmarkHolder;

import org.pritetix.en.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

import org.pritetix.generated.callback.ClickListener;

/**
 * The base binding owns thumbnail, actionButton, timeText, titleText, seekBar and the bookmark
 * field. This class adds the remaining views and all the binding logic, and it handles clicks for
 * both ClickListener instances.
 */
public class ArticleDetailVideoBinding extends ItemBookmarkVideoDarkBinding implements ClickListener.ClickHandler {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * These views have an id but no binding expression. mapBindings puts them at slots 11 and 12 of
   * the 13-slot array, so the constructor can pass them to the superclass.
   */
  private static final SparseIntArray sViewsWithIds;    
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.item_video_image, 11);
        sViewsWithIds.put(R.id.txt_date_divider, 12);
      }
  // views
  private final ImageView coverImage;
    private final RelativeLayout itemLayout;
  private final CustomFontTextView titleText2;
  private final View shadowView;
    private final View selectionOverlay;
  // listeners
  private final View.OnClickListener episodeClickListener;
  private final View.OnClickListener moreClickListener;
  private final LinearLayout rootLayout;
  // dirty bits: 0x1 savedOffline, 0x2 hasProgress, 0x4 media, 0x8 selected, 0x10 progress,
  // 0x20 bookmark, 0x40 listeners
  private long mDirtyFlags = -1L;

  public ArticleDetailVideoBinding(DataBindingComponent component, View root) {
        // mapBindings walks the inflated tree once and returns one view per slot, 13 in all. Slots
        // 0 to 10 hold the views that have bindings, and slots 11 and 12 come from sViewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 13, sIncludes, sViewsWithIds));
      }

    private ArticleDetailVideoBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 5 is the number of observable local fields, ids 0 to 4. The casts must match the view
        // types the layout puts in those slots, or construction fails with ClassCastException.
        super(component, root, 5
        , (ImageView) bindings[4]
            , (ImageButton) bindings[8]
            , (RelativeTimeTextView) bindings[6]
            , (CustomFontTextView) bindings[5]
            , (ConstraintLayout) bindings[11]
            , (SeekBar) bindings[3]
            , (CustomFontTextView) bindings[12]
            );
    // Clearing the tags removes the markers the layout used to locate these views, so no binding
    // marker stays on them.
    this.thumbnail.setTag(null);
    this.actionButton.setTag(null);
    this.timeText.setTag(null);
    this.titleText.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.itemLayout = (RelativeLayout) bindings[1];
    this.itemLayout.setTag(null);
    this.selectionOverlay = (View) bindings[10];
    this.selectionOverlay.setTag(null);
    this.coverImage = (ImageView) bindings[2];
    this.coverImage.setTag(null);
    this.titleText2 = (CustomFontTextView) bindings[7];
    this.titleText2.setTag(null);
    this.shadowView = (View) bindings[9];
    this.shadowView.setTag(null);
    this.seekBar.setTag(null);
    // Tags the root with this binding so the binding library can find the binding again from the
    // view.
    setRootTag(root);
    // listeners
    this.episodeClickListener = new ClickListener(this, 1);
    this.moreClickListener = new ClickListener(this, 2);
    // Sets only 0x40, and every mask in executeBindings includes it, so the first pass fills every
    // view and attaches both listeners.
    invalidateAll();
  }

  /**
   * Each of the five handlers reacts only to fieldId 0, the id an observable field reports when
   * its value changes. It sets its one dirty bit under the lock and returns true so a rebind is
   * scheduled; any other fieldId returns false.
   */
  private boolean onMediaChanged(ObservableField<Media> media, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x4L;
                    }
                return true;
      }
    }
    return false;
        }

  private boolean onPositionChanged(ObservableField<Integer> position, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x10L;
                    }
                return true;
      }
    }
    return false;
        }

  private boolean onVisibleChanged(ObservableBoolean visible, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x8L;
                    }
                return true;
      }
    }
    return false;
        }

  private boolean onLoadingChanged(ObservableBoolean loading, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x2L;
                    }
                return true;
      }
    }
    return false;
        }

  private boolean onSelectedChanged(ObservableBoolean selected, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
                    }
                return true;
      }
    }
    return false;
        }

  /**
   * Maps the local id given at registration to a handler: 0 sets 0x1, 1 sets 0x2, 2 sets 0x4, 3
   * sets 0x8 and 4 sets 0x10. For example, a change to the observable registered as id 3 goes to
   * onVisibleChanged and marks the block that updates selectionOverlay and shadowView. Unknown ids
   * return false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onSelectedChanged((ObservableBoolean) object, fieldId);
      case 1 :
        return onLoadingChanged((ObservableBoolean) object, fieldId);
      case 2 :
        return onMediaChanged((ObservableField<Media>) object, fieldId);
      case 3 :
        return onVisibleChanged((ObservableBoolean) object, fieldId);
      case 4 :
        return onPositionChanged((ObservableField<Integer>) object, fieldId);
        }
    return false;
      }

  @Override
    public boolean hasPendingBindings() {
    synchronized(this) {
            // Any set bit, whether from a variable, an observable or invalidateAll, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
          }
    return false;
        }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Assigns instead of ORing, because 0x40 alone already selects every block and older
            // bits add nothing.
            mDirtyFlags = 0x40L;
                }
    requestRebind();
        }

  @Override
    public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 6 is the variable id for bookmark, and notifyPropertyChanged uses the same id; any other id
    // returns false.
    if (6 == variableId) {
      setBookmark((BookmarkHolder) variable);
    }
    else {
      variableSet = false;
        }
    return variableSet;
  }

  @Override
  public void setBookmark(BookmarkHolder bookmark) {
    // 0x20 is in every mask except the listener one, so a new holder makes each block reread its
    // observable on the next pass. A null holder leaves every value at its default: false, null,
    // 0.
    this.bookmark = bookmark;
    synchronized(this) {
            mDirtyFlags |= 0x20L;
                }
    notifyPropertyChanged(6);
    // Notifies listeners of property 6, then schedules executeBindings instead of running it now.
    super.requestRebind();
      }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // sourceId 1 is the row layout and 2 is the action button. With no bookmark set, the click is
    // dropped, and only the action-button path passes the clicked view on.
    switch (sourceId) {
      case 1: {
        BookmarkHolder bookmark = this.bookmark;

        boolean bookmarkJavaLangObjectNull = false;

        bookmarkJavaLangObjectNull = (bookmark) != (null);
        if (bookmarkJavaLangObjectNull) {
          bookmark.onEpisodeClick();
        }
        break;
      }
      case 2: {
        BookmarkHolder bookmark = this.bookmark;

        boolean bookmarkJavaLangObjectNull = false;

        bookmarkJavaLangObjectNull = (bookmark) != (null);
        if (bookmarkJavaLangObjectNull) {
          bookmark.onMoreClick(callbackArg_0);
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags under the lock means a change that arrives during this pass
    // sets fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
                    }
        // Reading the field once into a local means every block in this pass works from the same
        // holder.
        BookmarkHolder bookmark = this.bookmark;
        // holder.savedOffline
        ObservableBoolean bookmarkSavedOffline = null;
        boolean bookmarkSavedOfflineUnboxed = false;
        // holder.hasProgress
        ObservableBoolean bookmarkHasProgress = null;
        boolean bookmarkHasProgressUnboxed = false;
        // holder.selected
        ObservableBoolean bookmarkSelected = null;
        boolean bookmarkSelectedUnboxed = false;
        // holder.media
        ObservableField<Media> bookmarkMedia = null;
        Media bookmarkMediaGet = null;
        String mediaImageJavaLangString = null;
        String mediaTitleJavaLangString = null;
        String mediaFormattedDuration = null;
        long mediaPubDateTimestamp = 0;
        // holder.progress
        ObservableField<Integer> bookmarkProgress = null;
        Integer bookmarkProgressGet = null;
        int bookmarkProgressGetUnboxed = 0;
        String mediaShowTitleJavaLangString = null;
        // media.getFormattedDuration() + ")"
        String mediaFormattedDurationON = null;
        // media.getTitle() + " (" + media.getFormattedDuration() + ")"
        String mediaTitleJavaLangStringW = null;

    // 0x61 reruns this block on a full invalidate (0x40), a new bookmark (0x20) or a change on
    // local field 0 (0x1). The blocks below follow the same pattern, each with its own bit.
    if ((dirtyFlags & 0x61L) != 0) {

    if (bookmark != null) {
      bookmarkSavedOffline = bookmark.savedOffline;
    }
    // Registering the current holder's observable replaces the listener on whatever was registered
    // under id 0 before. With a null bookmark, null is registered and the value stays false.
    updateRegistration(0, bookmarkSavedOffline);


    if (bookmarkSavedOffline != null) {
      bookmarkSavedOfflineUnboxed = bookmarkSavedOffline.get();
    }
  }
  if ((dirtyFlags & 0x62L) != 0) {

    if (bookmark != null) {
      bookmarkHasProgress = bookmark.hasProgress;
    }
    updateRegistration(1, bookmarkHasProgress);


    if (bookmarkHasProgress != null) {
      bookmarkHasProgressUnboxed = bookmarkHasProgress.get();
    }
  }
  if ((dirtyFlags & 0x68L) != 0) {

    if (bookmark != null) {
      bookmarkSelected = bookmark.selected;
    }
    updateRegistration(3, bookmarkSelected);


    if (bookmarkSelected != null) {
      bookmarkSelectedUnboxed = bookmarkSelected.get();
    }
  }
  // One media change refreshes the image, show title, title with duration and time together,
  // because all four come from the same Media object.
  if ((dirtyFlags & 0x64L) != 0) {

    if (bookmark != null) {
      bookmarkMedia = bookmark.media;
    }
    updateRegistration(2, bookmarkMedia);


    if (bookmarkMedia != null) {
      bookmarkMediaGet = bookmarkMedia.get();
    }


    // With no media, every string stays null and the timestamp stays 0, and those are the values
    // the views receive.
    if (bookmarkMediaGet != null) {
      mediaImageJavaLangString = bookmarkMediaGet.getImage();
      mediaShowTitleJavaLangString = bookmarkMediaGet.getShowTitle();
      mediaFormattedDuration = bookmarkMediaGet.getFormattedDuration();
      mediaPubDateTimestamp = bookmarkMediaGet.getPubDateTimestamp();
      mediaTitleJavaLangString = bookmarkMediaGet.getTitle();
    }


    mediaFormattedDurationON = (mediaFormattedDuration) + (")");
    // For example, title Talk with duration 12:30 gives "Talk (12:30)". With no media, Java string
    // concatenation gives "null (null)".
    mediaTitleJavaLangStringW = (mediaTitleJavaLangString + " (") + (mediaFormattedDurationON);
  }
  if ((dirtyFlags & 0x70L) != 0) {

    if (bookmark != null) {
      bookmarkProgress = bookmark.progress;
    }
    updateRegistration(4, bookmarkProgress);


    if (bookmarkProgress != null) {
      bookmarkProgressGet = bookmarkProgress.get();
    }
    // safeUnbox turns a missing Integer into 0, so a null holder, observable or value sets the
    // seek bar to 0.
    bookmarkProgressGetUnboxed = ViewDataBinding.safeUnbox(bookmarkProgressGet);
  }
      if ((dirtyFlags & 0x61L) != 0) {
      BindingAdapters.bindVisible(this.thumbnail, bookmarkSavedOfflineUnboxed);
    }
    // Listeners are attached only on a full invalidate. They read this.bookmark at click time, so
    // a new holder needs no reattach.
    if ((dirtyFlags & 0x40L) != 0) {
      this.actionButton.setOnClickListener(this.moreClickListener);
      this.itemLayout.setOnClickListener(this.episodeClickListener);
    }
    if ((dirtyFlags & 0x64L) != 0) {
      BindingAdapters.bindReferenceTime(this.timeText, mediaPubDateTimestamp);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, mediaTitleJavaLangStringW);
      BindingAdapters.bindResizedImage(this.coverImage, mediaImageJavaLangString);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText2, mediaShowTitleJavaLangString);
    }
    // One boolean drives both views: selectionOverlay through bindVisible and shadowView through
    // bindGone.
    if ((dirtyFlags & 0x68L) != 0) {
      BindingAdapters.bindVisible(this.selectionOverlay, bookmarkSelectedUnboxed);
      BindingAdapters.bindGone(this.shadowView, bookmarkSelectedUnboxed);
    }
    // Progress value and seek bar visibility depend on separate observables and bits (0x10 and
    // 0x2), so either can change without redoing the other.
    if ((dirtyFlags & 0x70L) != 0) {
      androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, bookmarkProgressGetUnboxed);
    }
    if ((dirtyFlags & 0x62L) != 0) {
      BindingAdapters.bindVisible(this.seekBar, bookmarkHasProgressUnboxed);
    }
  }
}
