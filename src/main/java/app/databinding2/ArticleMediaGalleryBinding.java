/*
 * Binds a gallery row to a GalleryViewHolder. The holder's title and previewUrl observable fields
 * feed a text view and an image, and a click on the gallery layout calls the holder's openGallery.
 * setItem, or a change to either field, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose bits are set. The click listener is attached only on the pass that follows invalidateAll.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.adapters.ArticleDetailAdapter.GalleryViewHolder;
import org.pritetix.generated.callback.ClickListener;
import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class ArticleMediaGalleryBinding extends ArticleDetailHeaderGalleryBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no included layouts. Only the title header view is looked up by id, landing at
     * index 4 of the five-slot bindings array; the other views are found through the layout's
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.article_detail_media_gallery_title_header, 4);
    }

    /**
     * Bits of pending work: 0x1 title field changed, 0x2 previewUrl field changed, 0x4 item
     * replaced, 0x8 full invalidate. The -1 start value is overwritten by invalidateAll at the end
     * of the constructor.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final RelativeLayout galleryLayout;
    private final View.OnClickListener clickListener;

    public ArticleMediaGalleryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ArticleMediaGalleryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives two observable slots: 0 for title and 1 for previewUrl,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (ImageView) bindings[2]
                , (CustomFontTextView) bindings[3]
                , (CustomFontTextView) bindings[4]
        );
        // Clears the binding tag the layout put on each mapped view once it has been found; the
        // root instead gets the tag from setRootTag.
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.galleryLayout = (RelativeLayout) bindings[1];
        this.galleryLayout.setTag(null);
        setRootTag(root);
        // Source id 1 is passed on to onClick, which ignores it because this layout has only one
        // clickable view.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving while the views are
        // being updated sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GalleryViewHolder item = this.item;
        String titleGet = null;
        ObservableField<String> title = null;
        String previewUrlGet = null;
        ObservableField<String> previewUrl = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd means title changed, item replaced or full invalidate. For example, after
            // setItem alone the flags are 0x4, so both this block and the 0xe block run, but the
            // click listener block (0x8) does not.
            if ((dirtyFlags & 0xdL) != 0) {

                if (item != null) {
                    title = item.title;
                }
                // Re-points slot 0 at the current item's field, so a later set() on it reaches
                // onFieldChange with id 0. With a null item, titleGet stays null and the text is
                // set to null.
                updateRegistration(0, title);


                if (title != null) {
                    titleGet = title.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (item != null) {
                    previewUrl = item.previewUrl;
                }
                updateRegistration(1, previewUrl);


                if (previewUrl != null) {
                    previewUrlGet = previewUrl.get();
                }
            }
        }

        if ((dirtyFlags & 0xeL) != 0) {

            BindingAdapters.bindImageUrl(this.imageView, previewUrlGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.galleryLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x8 alone is enough because every mask in executeBindings
            // includes it, so the next pass binds text, image and the click listener.
            mDirtyFlags = 0x8L;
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
                return onChangeModelTitle((ObservableField) object, fieldId);
            case 1:
                // Slot 1 holds previewUrl, so its change sets 0x2, which drives only the image
                // update.
                return onChangeModelCaption((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelTitle(ObservableField modelTitle, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 is acted on; any other id returns false and leaves the flags
            // unchanged.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeModelCaption(ObservableField modelCaption, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only variable id 6 is accepted. A value that is not a GalleryViewHolder throws
        // ClassCastException on the cast.
        if (6 == variableId) {
            setItem((GalleryViewHolder) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(GalleryViewHolder item) {
        // The holder itself is not registered as an observable; only its two fields are, and that
        // happens during the next executeBindings.
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        // Reads the item at click time, so a click after setItem(null) does nothing.
        GalleryViewHolder item = this.item;

        if (item != null) {
            item.openGallery();
        }
    }
}
