/*
 * Binds an ArticleDetailAdapter.ImageViewHolder to a container that holds an image and a caption.
 * The image gets the holder's previewUrl, and the caption gets its title and is passed to bindGone
 * along with whether that title is empty. A click on the container calls openImage on the holder.
 * Setters and observable callbacks only set bits in dirtyFlags and request a rebind, and
 * executeBindings applies just the parts whose bits are set. The title and previewUrl observables
 * are local fields 0 and 1.
 */
package app.databinding2;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.adapters.ArticleDetailAdapter;
import org.pritetix.generated.callback.ClickListener;

import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class ClickableItemBinding extends ArticleDetailMediaImageBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // 0x1: media.title, 0x2: media.previewUrl, 0x4: media, 0x8: everything
    private long dirtyFlags = -1;


    private final LinearLayout container;

    private final View.OnClickListener callback;


    public ClickableItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ClickableItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 1 is the image, 2 the caption and 0 the container; 2 is the number of observable
        // slots.
        super(bindingComponent, root, 2, (ImageView) bindings[1], (CustomFontTextView) bindings[2]);
        this.image.setTag(null);
        this.caption.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);

        // Built before invalidateAll, so the first full pass (flag 0x8) has a listener to attach
        // to the container; it is given this binding as its callback and source id 1.
        callback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is handled; every other id returns false.
        if (6 == variableId) {
            setMedia((ArticleDetailAdapter.ImageViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMedia(ArticleDetailAdapter.ImageViewHolder Media) {

        this.mMedia = Media;
        synchronized (this) {
            // 0x4 is in both the 0xd and 0xe masks, so a new holder redoes the caption and the
            // image but not the click listener.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                // Slot 1 is the previewUrl observable registered in executeBindings; its handler
                // sets bit 0x2.
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // Only field id 0 marks the title dirty; other ids return false and trigger nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and zeroed under the lock, so changes made during this pass
            // schedule another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String titleGet = null;
        ObservableField<String> media0Title = null;
        ObservableField<String> media1Subtitle = null;
        boolean titleIsEmpty = false;
        String subtitleGet = null;
        ArticleDetailAdapter.ImageViewHolder media = mMedia;



        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (media != null) {
                        // read media.title
                        media0Title = media.title;
                    }
                    updateRegistration(0, media0Title);


                if (media0Title != null) {
                    // read media.title.get()
                    titleGet = media0Title.get();
                }


                // read TextUtils.isEmpty(media.title.get())
                titleIsEmpty = TextUtils.isEmpty(titleGet);
            }
            if ((dirtyFlags & 0xeL) != 0) {


                    if (media != null) {
                        // read media.previewUrl
                        media1Subtitle = media.previewUrl;
                    }
                    updateRegistration(1, media1Subtitle);


                if (media1Subtitle != null) {
                    // read media.previewUrl.get()
                    subtitleGet = media1Subtitle.get();
                }
            }
        }
        // A change to previewUrl alone updates the image but not the caption, because 0x2 & 0xd is
        // 0.
        if ((dirtyFlags & 0xeL) != 0) {

            BindingAdapters.bindImageUrl(this.image, subtitleGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, titleGet);
            org.pritetix.utils.BindingAdapters.bindGone(this.caption, titleIsEmpty);
        }
        // The listener is attached only on full invalidation, since it depends on no bound value.
        if ((dirtyFlags & 0x8L) != 0) {

            this.container.setOnClickListener(callback);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        ArticleDetailAdapter.ImageViewHolder media = mMedia;
        boolean mediaNull = false;



        // mediaNull is true when a holder is present; a click before setMedia, or after media was
        // set to null, does nothing.
        mediaNull = (media) != (null);
        if (mediaNull) {




            media.openImage();
        }
    }
}
