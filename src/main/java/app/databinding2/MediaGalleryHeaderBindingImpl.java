/*
 * Binds a gallery view holder from ArticleDetailAdapter onto a header row. The holder's title and
 * previewUrl observables fill a caption and a thumbnail, and a click on the root layout calls the
 * holder's openGallery. The two observables are registered as local fields 0 and 1 inside
 * executeBindings, so a change in their values sets bit 0x1 or 0x2 and rebinds only the matching
 * view. setMedia sets 0x4 without observing the holder itself, and invalidateAll sets 0x8, the
 * only bit that attaches the click listener.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.adapters.ArticleDetailAdapter;
import org.pritetix.generated.callback.ClickListener;

import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class MediaGalleryHeaderBindingImpl extends MediaGalleryBinding implements ClickListener.ClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The title header has an id but no binding expression, so it is mapped by id to slot 3. The
    // base class receives it as its third text view, but no value is bound to it here.
    sViewsWithIds.put(org.pritetix.en.R.id.article_detail_media_gallery_title_header, 3);
  }

  private long mDirtyFlags = -1L;
  private final ConstraintLayout rootLayout;
  private final View.OnClickListener mOnClickListener;

  public MediaGalleryHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private MediaGalleryHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observed local fields, matching the two cases in onFieldChange.
    super(bindingComponent, root, 2
        , (ImageView) bindings[1]
        , (CustomFontTextView) bindings[2]
        , (CustomFontTextView) bindings[3]
        );
    this.thumbnail.setTag(null);
    this.captionText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Created once with source id 1. onClick ignores the source id, since this is the only click
    // source.
    mOnClickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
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
      setMedia((ArticleDetailAdapter.GalleryViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMedia(ArticleDetailAdapter.GalleryViewHolder Media) {
    this.mMedia = Media;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModelTitle((ObservableField) object, fieldId);
      case 1 :
        return onChangeModelImageUrl((ObservableField) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelTitle(ObservableField ModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
          return true;
      }
    }
    return false;
  }
  private boolean onChangeModelImageUrl(ObservableField ModelImageUrl, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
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
    ArticleDetailAdapter.GalleryViewHolder Media = mMedia;
    String ModelImageUrlGet = null;
    String ModelTitleGet;

    if ((dirtyFlags & 0xfL) != 0) {

        // 0xd is title 0x1, holder 0x4 and full refresh 0x8. A new holder must re-register its own
        // title field before reading it.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField ModelTitle;
            if (Media != null) {
                // read Media.title
                ModelTitle = Media.title;
            } else {
                ModelTitle = null;
            }
            updateRegistration(0, ModelTitle);
            if (ModelTitle != null) {
                // read Media.title.get()
                ModelTitleGet = (String) ModelTitle.get();
            } else {
                ModelTitleGet = null;
            }
        } else {
            ModelTitleGet = null;
        }
        // 0xe is previewUrl 0x2, holder 0x4 and full refresh 0x8.
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField ModelImageUrl;
            if (Media != null) {
                // read Media.previewUrl
                ModelImageUrl = Media.previewUrl;
            } else {
                ModelImageUrl = null;
            }
            updateRegistration(1, ModelImageUrl);
            // A null holder or null field leaves the URL null, and that null is still passed to
            // bindImageUrl below.
            if (ModelImageUrl != null) {
                // read Media.previewUrl.get()
                ModelImageUrlGet = (String) ModelImageUrl.get();
            }
        }
    } else {
        ModelTitleGet = null;
    }

    if ((dirtyFlags & 0xeL) != 0) {
        BindingAdapters.bindImageUrl(this.thumbnail, ModelImageUrlGet);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionText, ModelTitleGet);
    }
    if ((dirtyFlags & 0x8L) != 0) {
        // Attached only on a full refresh. The click reads mMedia when it happens, so a new holder
        // needs no new listener.
        this.rootLayout.setOnClickListener(mOnClickListener);
    }
  }

  @Override
  public final void onClick(int sourceId , View callbackArg_0) {
    boolean mediaJavaLangObjectNull = false;
    // With no holder set, the click is dropped.
    ArticleDetailAdapter.GalleryViewHolder media = mMedia;

    mediaJavaLangObjectNull = (media) != (null);
    if (mediaJavaLangObjectNull) {
      media.openGallery();
    }
  }
}
