/*
 * Binds one article list row to an ArticleItem with eight observable fields: time, body, image
 * URL, photo-gallery flag, title, category-title flag, last-item flag and video flag. They drive
 * text, images, visibility and a margin. Each field change arrives through onFieldChange, which
 * maps its local id to one dirty bit; setItem marks the whole item dirty, and invalidateAll forces
 * a full rebind. executeBindings takes and clears the bits under the lock, re-registers and reads
 * only the fields whose bits are set, and updates only the views that depend on them. Clicks on
 * the banner layout go to the current item.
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

import org.pritetix.en.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ArticleItem;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.generated.callback.ClickListener.ClickHandler;

public class ArticleItemViewBinding extends ArticleItemBinding implements ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings;
     * the constructor's invalidateAll then narrows it to the full-rebind bit 0x200.
     */
    private long dirtyFlags = -1L;

    /**
     * Views held only by this class, from slots 0, 1, 3, 4 and 9 of the mapped array.
     */
    private final LinearLayout container;

    private final RelativeLayout bannerLayout;

    private final ImageView thumbnailView;

    private final ImageView iconView;

    private final View divider;

    /**
     * A single listener created with source id 1; each full rebind attaches it to the banner
     * layout.
     */
    private final View.OnClickListener clickListener;

    public ArticleItemViewBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a ten-slot array from the layout's binding tags; no view is looked up
        // by id because sViewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ArticleItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // Passes 8 as the local field count, one listener slot per observable field of the item;
        // the fifth view argument is null.
        super(bindingComponent, root, 8, (View)views[8], (CustomFontTextView)views[5], (ImageView)views[2], (CustomFontTextView)views[6], null, (RelativeTimeTextView)views[7]);
        // Each setTag(null) clears the binding tag that mapBindings used to locate that view.
        this.dividerView.setTag(null);
        this.titleView.setTag(null);
        this.imageView.setTag(null);
        this.subtitleView.setTag(null);
        this.timeView.setTag(null);
        this.container = (LinearLayout)views[0];
        this.container.setTag(null);
        this.bannerLayout = (RelativeLayout)views[1];
        this.bannerLayout.setTag(null);
        this.thumbnailView = (ImageView)views[3];
        this.thumbnailView.setTag(null);
        this.iconView = (ImageView)views[4];
        this.iconView.setTag(null);
        this.divider = (View)views[9];
        this.divider.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the listener exists when the first executeBindings
        // attaches it.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Only fieldId 0, the whole-value notification sent when the field is set, marks the body bit
     * 0x2. Any other id is ignored and returns false, so no rebind is requested; the handlers
     * below follow the same rule with their own bits.
     */
    private boolean onChangeItemBody(ObservableField<String> field, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }

    private boolean onChangeItemImageUrl(ObservableField<String> field, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
            return true;
        }
    }

    private boolean onChangeItemIsLastItem(ObservableBoolean field, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
            return true;
        }
    }

    private boolean onChangeItemIsPhotogallery(ObservableBoolean field, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
            return true;
        }
    }

    private boolean onChangeItemIsVideo(ObservableBoolean field, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
            return true;
        }
    }

    /**
     * Bit 0x20 drives both the title view's visibility and the subtitle's top margin.
     */
    private boolean onChangeItemShowCategoryTitle(ObservableBoolean field, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
            return true;
        }
    }

    private boolean onChangeItemTime(ObservableField<Long> field, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    private boolean onChangeItemTitle(ObservableField<String> field, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
            return true;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (this.dirtyFlags != 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is the full-rebind bit; every mask in executeBindings includes it, so all
            // fields are re-read and all views rewritten.
            this.dirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots passed to updateRegistration in executeBindings. Ids 0 to
        // 7 each reach one handler, and any other id returns false.
        switch (localFieldId) {
            default:
                return false;
            case 7:
                return onChangeItemIsVideo((ObservableBoolean)object, fieldId);
            case 6:
                return onChangeItemIsLastItem((ObservableBoolean)object, fieldId);
            case 5:
                return onChangeItemShowCategoryTitle((ObservableBoolean)object, fieldId);
            case 4:
                return onChangeItemTitle((ObservableField)object, fieldId);
            case 3:
                return onChangeItemIsPhotogallery((ObservableBoolean)object, fieldId);
            case 2:
                return onChangeItemImageUrl((ObservableField<String>)object, fieldId);
            case 1:
                return onChangeItemBody((ObservableField<String>)object, fieldId);
            case 0:
                break;
        }
        // Reached only for id 0, which breaks out of the switch into the time handler.
        return onChangeItemTime((ObservableField<Long>)object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // 6 is the variable id this binding accepts for the item; any other id is reported as not
        // handled.
        if (6 == variableId) {
            setItem((ArticleItem)value);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Reads the item at click time, so a later setItem takes effect without re-attaching the
        // listener. With no item the click does nothing, and the source id is ignored because only
        // one listener exists.
        ArticleItem articleItem = this.item;
        if (articleItem != null)
            articleItem.onArticleClick();
    }

    public void setItem(ArticleItem item) {
        this.item = item;
        synchronized (this) {
            // Bit 0x100 makes every field block in executeBindings read from the new item and
            // register listeners on its fields.
            this.dirtyFlags |= 0x100L;
        }
        // Notifies listeners of this binding under the same id 6, then schedules executeBindings.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    // Bits 0x1-0x80 track the item's observable fields, 0x100 the item itself and 0x200 a full rebind.
    @Override
    protected void executeBindings() {
        long flags;
        ObservableField titleField;
        ObservableField imageUrlField;
        ObservableField bodyField;
        ObservableBoolean stateField;
        boolean isPhotogallery;
        ObservableBoolean showCategoryTitleField;
        String imageUrl;
        ObservableBoolean photogalleryField;
        String body;
        Long time;
        boolean isLastItem;
        boolean showCategoryTitle;
        ObservableField timeField;
        ArticleItem articleItem;
        String title = null;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a field change that arrives while
            // views are written sets new bits for the next pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        articleItem = this.item;
        // Defaults used when the item or a field is null: text null, booleans false, margin 0.
        time = null;
        boolean isVideo = false;
        body = null;
        isLastItem = false;
        showCategoryTitle = false;
        imageUrl = null;
        isPhotogallery = false;
        float marginBottom = 0.0F;
        // 0x3FF covers bits 0x1 through 0x200; when none is set, nothing is read.
        if ((0x3FFL & flags) != 0L) {
            // Each mask is the field's own bit plus 0x100 and 0x200. For example, a change to the
            // body alone leaves flags 0x2, so only the 0x302 block runs, and later only the
            // subtitle text is set.
            if ((flags & 0x301L) != 0L) {
                if (articleItem != null) {
                    timeField = articleItem.time;
                } else {
                    timeField = null;
                }
                // Registering slot 0 with the current field, or null, routes later changes of this
                // field to onFieldChange id 0, which onChangeItemTime maps back to 0x1.
                updateRegistration(0, timeField);
                if (timeField != null)
                    time = (Long)timeField.get();
            }
            if ((flags & 0x302L) != 0L) {
                if (articleItem != null) {
                    bodyField = articleItem.body;
                } else {
                    bodyField = null;
                }
                updateRegistration(1, bodyField);
                if (bodyField != null) {
                    body = (String)bodyField.get();
                } else {
                    body = null;
                }
            }
            if ((flags & 0x304L) != 0L) {
                if (articleItem != null) {
                    imageUrlField = articleItem.imageUrl;
                } else {
                    imageUrlField = null;
                }
                updateRegistration(2, imageUrlField);
                if (imageUrlField != null) {
                    imageUrl = (String)imageUrlField.get();
                } else {
                    imageUrl = null;
                }
            }
            if ((flags & 0x308L) != 0L) {
                if (articleItem != null) {
                    photogalleryField = articleItem.isPhotogallery;
                } else {
                    photogalleryField = null;
                }
                updateRegistration(3, photogalleryField);
                if (photogalleryField != null) {
                    isPhotogallery = photogalleryField.get();
                } else {
                    isPhotogallery = false;
                }
            }
            if ((flags & 0x310L) != 0L) {
                if (articleItem != null) {
                    titleField = articleItem.title;
                } else {
                    titleField = null;
                }
                updateRegistration(4, titleField);
                if (titleField != null)
                    title = (String)titleField.get();
            }
            if ((flags & 0x320L) != 0L) {
                if (articleItem != null) {
                    showCategoryTitleField = articleItem.showCategoryTitle;
                } else {
                    showCategoryTitleField = null;
                }
                updateRegistration(5, showCategoryTitleField);
                if (showCategoryTitleField != null)
                    showCategoryTitle = showCategoryTitleField.get();
                if ((flags & 0x320L) != 0L)
                    if (showCategoryTitle) {
                        flags |= 0x800L;
                    } else {
                        flags |= 0x400L;
                    }
                // The global_spacing_s dimension when the category title shows,
                // global_spacing_none otherwise, read in pixels from the subtitle's resources and
                // applied below as its top margin.
                marginBottom = this.subtitleView.getResources().getDimension(showCategoryTitle ? R.dimen.global_spacing_s : R.dimen.global_spacing_none);
            }
            if ((flags & 0x340L) != 0L) {
                if (articleItem != null) {
                    // The same local variable holds the last-item field here and the video field
                    // in the next block; each goes to its own slot, 6 and 7.
                    stateField = articleItem.isLastItem;
                } else {
                    stateField = null;
                }
                updateRegistration(6, stateField);
                if (stateField != null)
                    isLastItem = stateField.get();
            }
            if ((flags & 0x380L) != 0L) {
                if (articleItem != null) {
                    stateField = articleItem.isVideo;
                } else {
                    stateField = null;
                }
                updateRegistration(7, stateField);
                if (stateField != null)
                    isVideo = stateField.get();
            }
        }
        // View updates run only for bits set in this pass. A block's values stay at their defaults
        // when its bit was not set, so each update repeats its read block's mask.
        if ((flags & 0x340L) != 0L) {
            // Both dividers take the same isLastItem flag, one through bindInvisible and the other
            // through bindVisible.
            BindingAdapters.bindInvisible(this.dividerView, isLastItem);
            BindingAdapters.bindVisible(this.divider, isLastItem);
        }
        if ((flags & 0x310L) != 0L)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        if ((flags & 0x320L) != 0L) {
            BindingAdapters.bindVisible(this.titleView, showCategoryTitle);
            BindingAdapters.bindTopMargin(this.subtitleView, marginBottom);
        }
        if ((flags & 0x304L) != 0L)
            BindingAdapters.bindResizedImage(this.imageView, imageUrl);
        if ((flags & 0x302L) != 0L)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, body);
        if ((flags & 0x301L) != 0L)
            BindingAdapters.bindReferenceTime(this.timeView, time);
        // Only a full rebind attaches the listener; item changes need no re-attach because onClick
        // reads the item when clicked.
        if ((flags & 0x200L) != 0L)
            this.bannerLayout.setOnClickListener(this.clickListener);
        if ((flags & 0x380L) != 0L)
            BindingAdapters.bindVisible(this.thumbnailView, isVideo);
        if ((flags & 0x308L) != 0L)
            BindingAdapters.bindVisible(this.iconView, isPhotogallery);
    }
}
