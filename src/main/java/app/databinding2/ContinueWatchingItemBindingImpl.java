/*
 * Binds a ContinueWatchingItemViewModel onto a continue-watching card and sends its two clicks
 * back to the model. The model and its media, isBookmarked and mediaProgress observables are
 * registered as local fields 3, 0, 1 and 2. A change in any of them sets its own bit in
 * mDirtyFlags through onFieldChange and triggers a rebind. executeBindings copies and clears those
 * bits, then re-reads and re-registers only the observables whose bit, the model bit 0x8 or the
 * full-refresh bit 0x10 is set, and writes the matching views. The click callbacks are created
 * once and attached only on a full refresh.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.model.entity.MediaProgressWrapper;
import org.pritetix.model.entity.base.Media;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;



import org.pritetix.utils.BindingAdapters;

import org.pritetix.generated.callback.ClickListener;

public class ContinueWatchingItemBindingImpl extends ContinueWatchingBinding implements ClickListener.ClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only top_background is mapped by id, to slot 9, which the base class receives as an
    // ImageView. The other slots come from binding tags in the layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(org.pritetix.en.R.id.top_background, 9);
  }

  /**
   * Bits: 0x1 media, 0x2 isBookmarked, 0x4 mediaProgress, 0x8 model, 0x10 full refresh.
   * executeBindings sets higher bits only on its local copy, to record which way a condition went.
   */
  private long mDirtyFlags = -1L;
  private final CardView cardView;
  private final ImageView audioIcon;
  private final ImageView videoIcon;
  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;

  public ContinueWatchingItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ContinueWatchingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the number of observed local fields, matching ids 0 to 3 in onFieldChange.
    super(bindingComponent, root, 4
        , (ImageButton) bindings[6]
        , (CustomFontTextView) bindings[7]
        , (ImageView) bindings[2]
        , (CustomFontTextView) bindings[8]
        , (ConstraintLayout) bindings[1]
        , (AppCompatSeekBar) bindings[5]
        , (ImageView) bindings[9]
        );
    this.playPauseButton.setTag(null);
    this.titleText.setTag(null);
    this.posterImage.setTag(null);
    this.timeText.setTag(null);
    this.contentLayout.setTag(null);
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
    this.audioIcon = (ImageView) bindings[3];
    this.audioIcon.setTag(null);
    this.videoIcon = (ImageView) bindings[4];
    this.videoIcon.setTag(null);
    this.progressSeekBar.setTag(null);
    setRootTag(root);
    mCallback1 = new ClickListener(this, 1);
    // Source id 1 is the item click and source id 2 the bookmark click in
    // onClick.
    mCallback2 = new ClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (6 == variableId) {
      setModel((ContinueWatchingItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(ContinueWatchingItemViewModel Model) {
    // Registering the model as local field 3 moves the listener from any previous model to this
    // one, or drops it when Model is null. After that, notifications from the old model no longer
    // dirty this binding.
    updateRegistration(3, Model);
    this.mViewModel = Model;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each localFieldId matches the updateRegistration index used for that observable, so the case
    // decides which dirty bit to set. Returning true makes the base class schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeModelMedia((ObservableField) object, fieldId);
      case 1 :
        return onChangeModelIsBookmarked((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeModelMediaProgress((ObservableField) object, fieldId);
      case 3 :
        return onChangeModel((ContinueWatchingItemViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelMedia(ObservableField ModelMedia, int fieldId) {
    // Only fieldId 0, the whole-value change signal of an observable field, marks the media bit.
    // Any other id is ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
          return true;
      }
    }
    return false;
  }
  private boolean onChangeModelIsBookmarked(ObservableBoolean ModelIsBookmarked, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
          return true;
      }
    }
    return false;
  }
  private boolean onChangeModelMediaProgress(ObservableField ModelMediaProgress, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
          return true;
      }
    }
    return false;
  }
  private boolean onChangeModel(ContinueWatchingItemViewModel Model, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
          return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ContinueWatchingItemViewModel Model = this.mViewModel;
    boolean ModelMediaGetMediaShowTitleNull;
    Drawable bookmarkDrawable;
    int androidxDatabindingViewDataBindingSafeUnboxModelMediaProgress;
    boolean ModelMediaGetMediaVideo;
    boolean ModelMediaGetMediaAudio;
    String ModelMediaGetMediaWideImage;
    String ModelMediaGetMediaShowTitle;
    String ModelMediaGetMediaTitle;

    // 0x1f is the union of the five input bits. When none is set, every value keeps the default
    // from the else branch and the view writes below are skipped.
    if ((dirtyFlags & 0x1fL) != 0) {
        // 0x19 is media 0x1, model 0x8 and full refresh 0x10. A new model or a full refresh must
        // re-read media, because Model.media may then be a different ObservableField.
        long mediaFlags = dirtyFlags & 0x19L;
        if (mediaFlags != 0) {
            ObservableField<MediaProgressWrapper> ModelMedia;
            if (Model != null) {
                // read Model.media
                ModelMedia = Model.media;
            } else {
                ModelMedia = null;
            }
            // Re-registering on each pass keeps the listener on the current Model.media field, so
            // changes on a field from an earlier model stop reaching this binding.
            updateRegistration(0, ModelMedia);
            MediaProgressWrapper ModelMediaGet;
            if (ModelMedia != null) {
                // read Model.media.get()
                ModelMediaGet = ModelMedia.get();
            } else {
                ModelMediaGet = null;
            }
            Media ModelMediaGetMedia;
            // Each step of Model.media.get().getMedia() is null-checked. A null anywhere leaves
            // both type flags false and all three strings null.
            if (ModelMediaGet != null) {
                // read Model.media.get().getMedia()
                ModelMediaGetMedia = ModelMediaGet.getMedia();
            } else {
                ModelMediaGetMedia = null;
            }
            if (ModelMediaGetMedia != null) {
                ModelMediaGetMediaAudio = ModelMediaGetMedia.isAudio();
                ModelMediaGetMediaWideImage = ModelMediaGetMedia.getWideImage();
                ModelMediaGetMediaShowTitle = ModelMediaGetMedia.getShowTitle();
                ModelMediaGetMediaTitle = ModelMediaGetMedia.getTitle();
                ModelMediaGetMediaVideo = ModelMediaGetMedia.isVideo();
            } else {
                ModelMediaGetMediaVideo = false;
                ModelMediaGetMediaAudio = false;
                ModelMediaGetMediaWideImage = null;
                ModelMediaGetMediaShowTitle = null;
                ModelMediaGetMediaTitle = null;
            }
            ModelMediaGetMediaShowTitleNull = ModelMediaGetMediaShowTitle == null;
            // Records in the local copy whether the show title was null (0x40) or present (0x20).
            // The isEmpty test below runs only under 0x20, so it never calls isEmpty on null.
            if (mediaFlags != 0) {
                if (ModelMediaGetMediaShowTitleNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            ModelMediaGetMediaVideo = false;
            ModelMediaGetMediaAudio = false;
            ModelMediaGetMediaShowTitleNull = false;
            ModelMediaGetMediaWideImage = null;
            ModelMediaGetMediaShowTitle = null;
            ModelMediaGetMediaTitle = null;
        }
        // 0x1a is isBookmarked 0x2, model 0x8 and full refresh 0x10.
        long bookmarkFlags = dirtyFlags & 0x1aL;
        if (bookmarkFlags != 0) {
            ObservableBoolean ModelIsBookmarked;
            if (Model != null) {
                // read Model.isBookmarked
                ModelIsBookmarked = Model.isBookmarked;
            } else {
                ModelIsBookmarked = null;
            }
            updateRegistration(1, ModelIsBookmarked);
            // A missing observable reads as false, so the item then gets the border bookmark
            // drawable.
            boolean androidxDatabindingViewDataBindingSafeUnboxIsBookmarked = ViewDataBinding.safeUnbox(ModelIsBookmarked != null ? ModelIsBookmarked.get() : false);
            if (bookmarkFlags != 0) {
                dirtyFlags |= androidxDatabindingViewDataBindingSafeUnboxIsBookmarked ? 256L : 128L;
            }
            // The bookmark icon is resolved from the play-pause button's context and set on that
            // same button, whose click goes to the bookmark callback.
            bookmarkDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.playPauseButton.getContext(),
                    androidxDatabindingViewDataBindingSafeUnboxIsBookmarked ? org.pritetix.en.R.drawable.ic_bookmark_white_24dp
                    : org.pritetix.en.R.drawable.ic_bookmark_border_white_24dp);
        } else {
            bookmarkDrawable = null;
        }
        // 0x1c is mediaProgress 0x4, model 0x8 and full refresh 0x10.
        if ((dirtyFlags & 0x1cL) != 0) {
            ObservableField<Integer> ModelMediaProgress;
            if (Model != null) {
                // read Model.mediaProgress
                ModelMediaProgress = Model.mediaProgress;
            } else {
                ModelMediaProgress = null;
            }
            updateRegistration(2, ModelMediaProgress);
            // safeUnbox maps a missing observable or a null Integer to 0, so the seek bar falls
            // back to zero progress.
            androidxDatabindingViewDataBindingSafeUnboxModelMediaProgress = ViewDataBinding.safeUnbox(ModelMediaProgress != null ? ModelMediaProgress.get() : null);
        } else {
            androidxDatabindingViewDataBindingSafeUnboxModelMediaProgress = 0;
        }
    } else {
        androidxDatabindingViewDataBindingSafeUnboxModelMediaProgress = 0;
        bookmarkDrawable = null;
        ModelMediaGetMediaWideImage = null;
        ModelMediaGetMediaShowTitle = null;
        ModelMediaGetMediaTitle = null;
        ModelMediaGetMediaShowTitleNull = false;
        ModelMediaGetMediaVideo = false;
        ModelMediaGetMediaAudio = false;
    }
    boolean ModelMediaGetMediaShowTitleIsEmpty = (dirtyFlags & 0x20L) != 0 && ModelMediaGetMediaShowTitle != null ? ModelMediaGetMediaShowTitle.isEmpty() : false;
    // Example: a show title of "" sets 0x20, isEmpty returns true, and titleText is bound gone. A
    // null title sets 0x40 and hides it without calling isEmpty. With no media-related bit set,
    // hideShowTitle stays false and the media views are not written.
    long mediaFlags = dirtyFlags & 0x19L;
    // the show title is hidden when it is missing or empty
    boolean hideShowTitle = mediaFlags != 0 ? ModelMediaGetMediaShowTitleNull ? true : ModelMediaGetMediaShowTitleIsEmpty : false;

    // The listeners are attached only on a full refresh. Both callbacks read mViewModel at click
    // time, so a later setModel needs no reattachment.
    if ((dirtyFlags & 0x10L) != 0) {
        this.playPauseButton.setOnClickListener(mCallback2);
        this.contentLayout.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playPauseButton, bookmarkDrawable);
    }
    // The whole media group is rewritten together whenever the media, model or full-refresh bit is
    // set. The show title goes to titleText and the media title to timeText.
    if (mediaFlags != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, ModelMediaGetMediaShowTitle);
        BindingAdapters.bindGone(this.titleText, hideShowTitle);
        BindingAdapters.bindImageUrl(this.posterImage, ModelMediaGetMediaWideImage);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, ModelMediaGetMediaTitle);
        BindingAdapters.bindVisible(this.audioIcon, ModelMediaGetMediaAudio);
        BindingAdapters.bindVisible(this.videoIcon, ModelMediaGetMediaVideo);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.progressSeekBar, androidxDatabindingViewDataBindingSafeUnboxModelMediaProgress);
    }
  }

  @Override
  public final void onClick(int sourceId , View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        boolean ModelJavaLangObjectNull = false;
        ContinueWatchingItemViewModel Model = this.mViewModel;

        ModelJavaLangObjectNull = (Model) != (null);
        if (ModelJavaLangObjectNull) {
          Model.onItemClicked();
        }
        break;
      }
      case 2: {
        ContinueWatchingItemViewModel Model = this.mViewModel;
        boolean ModelJavaLangObjectNull = false;

        ModelJavaLangObjectNull = (Model) != (null);
        if (ModelJavaLangObjectNull) {
            Model.onBookmarkClick();
        }
        break;
      }
    }
  }
}
