/*
 * Binds one related-story row to an ArticleItem whose time, body, image URL, title and four
 * boolean flags are observables. Each observable is registered under a local id from 0 to 7, and a
 * change to one sets the matching dirty bit, from 0x1 up to 0x80. setItem sets 0x100 and
 * invalidateAll sets 0x200. executeBindings takes and clears the bits under the lock, re-reads
 * only the observables whose bits are set, and updates only the views that depend on them. A tap
 * on the header goes through a ClickListener to onClick, which forwards it to the current item.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ArticleItem;

public class ItemArticleDetailRelatedStoryBindingImpl extends ItemArticleDetailRelatedStoryBinding implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because every view is located by its layout tag. The array built in the public
     * constructor has nine slots, 0 to 8.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout layoutContainer;

    private final RelativeLayout headerLayout;

    private final ImageView photoIcon;

    private final ImageView videoIcon;

    private final android.view.View.OnClickListener mItemCallback;

    /**
     * Bits 0x1 to 0x80 track the eight observables, 0x100 a new item and 0x200 a full rebind.
     * Every mask in executeBindings includes 0x300, so a new item or a full rebind refreshes
     * everything.
     */
    private long mDirtyFlags = -1L;

    public ItemArticleDetailRelatedStoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemArticleDetailRelatedStoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 8 matches the eight observables registered in executeBindings
        // under ids 0 to 7.
        super(bindingComponent, root, 8
                , (View) bindings[8]
                , (CustomFontTextView) bindings[5]
                , (ImageView) bindings[2]
                , (CustomFontTextView) bindings[6]
                , (RelativeTimeTextView) bindings[7]
        );
        titleView.setTag(null);

        image.setTag(null);

        subtitleView.setTag(null);

        timeView.setTag(null);

        layoutContainer = (LinearLayout) bindings[0];
        layoutContainer.setTag(null);

        headerLayout = (RelativeLayout) bindings[1];
        headerLayout.setTag(null);

        photoIcon = (ImageView) bindings[3];
        photoIcon.setTag(null);

        videoIcon = (ImageView) bindings[4];
        videoIcon.setTag(null);

        itemView.setTag(null);
        this.setRootTag(root);

        // Flag 1 is passed to ClickListener. onClick ignores the flag, since this binding has a
        // single callback.
        this.mItemCallback = new ClickListener(this, 1);

        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // 512 is 0x200, the full-rebind bit. It is the only bit that attaches the header click
            // listener.
            mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted. Any other id returns false.
        if (6 == variableId) {
            setItem((org.pritetix.viewmodel.item.ArticleItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(ArticleItem Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 256L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        // These local ids follow the updateRegistration calls in executeBindings: 0 time, 1 body,
        // 2 imageUrl, 3 isPhotogallery, 4 title, 5 showCategoryTitle, 6 isLastItem, 7 isVideo. Any
        // other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeItemTime((ObservableField) object, fieldId);
            case 1:
                return onChangeItemBody((ObservableField) object, fieldId);
            case 2:
                return onChangeItemImageUrl((ObservableField) object, fieldId);
            case 3:
                return onChangeItemIsPhotogallery((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeItemTitle((ObservableField) object, fieldId);
            case 5:
                return onChangeItemShowCategoryTitle((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeItemIsLastItem((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeItemIsVideo((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemTime(ObservableField object, int fieldId) {
        // ObservableField and ObservableBoolean report fieldId 0 when their value is set. Any
        // other id is ignored and returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemBody(ObservableField object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemImageUrl(ObservableField object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemIsPhotogallery(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemTitle(ObservableField object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemShowCategoryTitle(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemIsLastItem(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemIsVideo(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int flag, android.view.View view) {
        ArticleItem item = this.mItem;
        if (item != null) {
            item.onArticleClick();
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the bits under the lock means a change that arrives while the views
        // are being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Long itemTimeGet = null;
        java.lang.String itemBodyGet = null;
        java.lang.String itemImageUrlGet = null;
        boolean itemIsPhotogalleryGet = false;
        java.lang.String itemTitleGet = null;
        float bodyTopSpacing = 0f;
        boolean itemShowCategoryTitleGet = false;
        ArticleItem item = this.mItem;
        boolean itemIsLastItemGet = false;
        boolean itemIsVideoGet = false;
        androidx.databinding.ObservableField<java.lang.Long> itemTime = null;
        androidx.databinding.ObservableField<java.lang.String> itemBody = null;
        androidx.databinding.ObservableField<java.lang.String> itemImageUrl = null;
        androidx.databinding.ObservableBoolean itemIsPhotogallery = null;
        androidx.databinding.ObservableField<java.lang.String> itemTitle = null;
        androidx.databinding.ObservableBoolean itemShowCategoryTitle = null;
        android.content.res.Resources bodyResources = null;
        androidx.databinding.ObservableBoolean itemIsLastItem = null;
        androidx.databinding.ObservableBoolean itemIsVideo = null;

        // 0x3ff covers every bit a setter can set, so any pending change enters this block.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Example: after item.time changes, only 0x1 is set. Here 0x301 matches and every
            // other 0x3xx mask fails, so only time is re-read and only timeView is rebound below.
            // After setItem the bits are 0x100, and every block runs.
            if ((dirtyFlags & 0x301L) != 0) {
                    itemTime = item != null ? item.time : null;
                    // Registering again on each pass moves the listener under id 0 to the time
                    // field of whichever item is current. A null item passes null here.
                    updateRegistration(0, itemTime);


                // A null item or a null observable leaves the value null, and that null is passed
                // to bindReferenceTime below.
                if (itemTime != null) {
                    // read item.time.get()
                    itemTimeGet = itemTime.get();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    itemBody = item != null ? item.body : null;
                    updateRegistration(1, itemBody);


                if (itemBody != null) {
                    // read item.body.get()
                    itemBodyGet = itemBody.get();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    itemImageUrl = item != null ? item.imageUrl : null;
                    updateRegistration(2, itemImageUrl);


                if (itemImageUrl != null) {
                    // read item.imageUrl.get()
                    itemImageUrlGet = itemImageUrl.get();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                    itemIsPhotogallery = item != null ? item.isPhotogallery : null;
                    updateRegistration(3, itemIsPhotogallery);


                if (itemIsPhotogallery != null) {
                    // read item.isPhotogallery.get()
                    itemIsPhotogalleryGet = itemIsPhotogallery.get();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    itemTitle = item != null ? item.title : null;
                    updateRegistration(4, itemTitle);


                if (itemTitle != null) {
                    // read item.title.get()
                    itemTitleGet = itemTitle.get();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                    itemShowCategoryTitle = item != null ? item.showCategoryTitle : null;
                    updateRegistration(5, itemShowCategoryTitle);


                if (itemShowCategoryTitle != null) {
                    // read item.showCategoryTitle.get()
                    itemShowCategoryTitleGet = itemShowCategoryTitle.get();
                }
                if ((dirtyFlags & 0x320L) != 0) {
                    if (itemShowCategoryTitleGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // The spacing comes from subtitleView's resources: global_spacing_s when the
                // category title is shown, global_spacing_none when it is not. getDimension
                // returns the value in pixels.
                if ((dirtyFlags & 0x320L) != 0) {
                    if (itemShowCategoryTitleGet) {
                        bodyResources = subtitleView.getResources();
                        bodyTopSpacing = bodyResources.getDimension(org.pritetix.en.R.dimen.global_spacing_s);
                    }
                    else {
                        bodyResources = subtitleView.getResources();
                        bodyTopSpacing = bodyResources.getDimension(org.pritetix.en.R.dimen.global_spacing_none);
                    }
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                    itemIsLastItem = item != null ? item.isLastItem : null;
                    updateRegistration(6, itemIsLastItem);


                if (itemIsLastItem != null) {
                    // read item.isLastItem.get()
                    itemIsLastItemGet = itemIsLastItem.get();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                    itemIsVideo = item != null ? item.isVideo : null;
                    updateRegistration(7, itemIsVideo);


                if (itemIsVideo != null) {
                    // read item.isVideo.get()
                    itemIsVideoGet = itemIsVideo.get();
                }
            }
        }

        if ((dirtyFlags & 0x340L) != 0) {
            BindingAdapters.bindInvisible(this.itemView, itemIsLastItemGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitleGet);
        }
        // Title visibility and the body's top margin both follow showCategoryTitle, so the gap
        // above the body changes together with the title line.
        if ((dirtyFlags & 0x320L) != 0) {
            BindingAdapters.bindVisible(this.titleView, itemShowCategoryTitleGet);
            BindingAdapters.bindTopMargin(this.subtitleView, bodyTopSpacing);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            BindingAdapters.bindResizedImage(this.image, itemImageUrlGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, itemBodyGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            BindingAdapters.bindReferenceTime(this.timeView, itemTimeGet);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // Set once per full rebind. onClick reads this.mItem at click time, so after setItem a
            // click still reaches the current item.
            this.headerLayout.setOnClickListener(mItemCallback);
        }
        // The video icon and the photo-gallery icon each follow their own flag. Nothing here stops
        // both from being visible at once.
        if ((dirtyFlags & 0x380L) != 0) {
            BindingAdapters.bindVisible(this.videoIcon, itemIsVideoGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            BindingAdapters.bindVisible(this.photoIcon, itemIsPhotogalleryGet);
        }
    }
}
