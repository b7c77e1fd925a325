/*
 * Keeps one article row's views in step with an ArticleItem whose fields are observable. setItem
 * or setVariable stores the item and asks for a rebind. Each observable field that changes later
 * reports through onFieldChange, which sets that field's own dirty bit. executeBindings snapshots
 * those bits, rereads only the fields whose masks match, moves its listener registrations onto the
 * current observables, and pushes the values into the views through BindingAdapters. A click on
 * the base class's root layout is forwarded to the current item through onClick.
 */
package app.databinding2;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingComponent;

import org.pritetix.generated.callback.ClickListener;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ArticleItem;

/**
 * Binds an ArticleItem to a row of views. Each change callback sets one bit in dirtyFlags. executeBindings()
 * reads and clears those bits and refreshes only the views whose bits are set. Bit 0x80 marks a
 * new item and 0x100 a full rebind.
 */
public class ArticleItemBinding2 extends ArticleItemBinding implements ClickListener.ClickCallback {

    /**
     * Both are null: the layout has no included layouts and no views looked up by id, so
     * mapBindings finds every view through its normal lookup.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Outer FrameLayout at index 0 of the mapped views. It has the same name as the
     * ConstraintLayout field in the base class. The constructor reaches that one as
     * super.rootLayout, and it is the view that gets the click listener.
     */
    private final FrameLayout rootLayout;
    /**
     * Index 4 of the mapped views; its visibility follows item.isPhotogallery.
     */
    private final ImageView secondImageView;
    /**
     * Index 3 of the mapped views; its visibility follows item.isVideo.
     */
    private final ImageView imageView2;
    /**
     * Built once in the constructor with this binding as its callback. It is attached only during
     * a full rebind, and onClick below does not read the id it is given.
     */
    private final View.OnClickListener callback;
    /**
     * Starts with every bit set. The constructor's call to invalidateAll() then narrows it to 0x100, which is
     * inside every mask executeBindings() tests.
     */
    private long dirtyFlags = -1L;

    /**
     * 8 is the number of views mapBindings collects, so the private constructor can index the
     * array from 0 to 7.
     */
    public ArticleItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                8,
                sIncludes,
                sViewsWithIds));
    }

    private ArticleItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, 0 to 6. It must cover every slot used by
        // updateRegistration and by the cases in onFieldChange.
        super(bindingComponent, root,
                7,
                null,
                (CustomFontTextView) bindings[5],
                (ImageView) bindings[2],
                (CustomFontTextView) bindings[6],
                (ConstraintLayout) bindings[1],
                (RelativeTimeTextView) bindings[7]);
        // Every mapped view, including those passed to the base class, has its tag set to null
        // once it has been found.
        this.titleView.setTag(null);
        this.imageView.setTag(null);
        this.subtitleView.setTag(null);
        super.rootLayout.setTag(null);
        this.timeView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView2 = (ImageView) bindings[3];
        this.imageView2.setTag(null);
        this.secondImageView = (ImageView) bindings[4];
        this.secondImageView.setTag(null);
        // Stores this binding on the root view so the data-binding library can look it up again
        // from that view.
        setRootTag(root);
        this.callback = new ClickListener(this, 1);
        // Marks the whole binding dirty, so the first pass of executeBindings() sets every view, including the
        // click listener gated on 0x100.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags instead of OR-ing into them. Pending field bits can be dropped
        // because 0x100 alone already matches every mask in executeBindings.
        synchronized (this) {
            dirtyFlags = 256;
        }
        // Asks the base class to schedule executeBindings instead of running it here.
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
        // Only variable id 6 is handled, the same id setItem reports through
        // notifyPropertyChanged. Any other id returns false to tell the caller this binding has no
        // such variable. A value that is not an ArticleItem throws ClassCastException. Null passes
        // the cast and leaves the row bound to no item.
        boolean variableSet = true;
      if (6 == variableId) {
            setItem((ArticleItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings(): 0 time, 1 body, 2 imageUrl, 3
        // isPhotogallery, 4 title, 5 showCategoryTitle, 6 isVideo. A slot number must change in
        // both places together.
        switch (localFieldId) {
            case 0 :
                return onChangeItemTime((ObservableField<Long>) object, fieldId);
            case 1 :
                return onChangeItemBody((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeItemImageUrl((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeItemPhotogallery((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeItemTitle((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeItemShowCategoryTitle((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeItemVideo((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is what ObservableField and ObservableBoolean report when their whole value is
     * set, and only then is the bit raised. Returning true tells the base class to request a
     * rebind; false drops the event.
     */
    private boolean onChangeItemTime(ObservableField<Long> ItemTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as onChangeItemTime, raising bit 0x2 for the body text.
     */
    private boolean onChangeItemBody(ObservableField<String> ItemBody, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule, raising bit 0x4 so only the image is reloaded.
     */
    private boolean onChangeItemImageUrl(ObservableField<String> ItemImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule, raising bit 0x8 for the photogallery marker.
     */
    private boolean onChangeItemPhotogallery(ObservableBoolean ItemPhotogallery, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule, raising bit 0x10 for the title text.
     */
    private boolean onChangeItemTitle(ObservableField<String> ItemTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule, raising bit 0x20, which updates both the title visibility and the subtitle
     * margin.
     */
    private boolean onChangeItemShowCategoryTitle(ObservableBoolean ItemShowCategoryTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule, raising bit 0x40 for the video marker.
     */
    private boolean onChangeItemVideo(ObservableBoolean ItemVideo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the shared flags under the lock. A change that arrives during this
        // pass then sets new bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults reach the views when the item or one of its fields is null: null text,
        // null image URL and time, and false flags.
        String itemBodyGet = null;
        int showCategoryTitleViewAndroidDimenGlobalSpacingSGlobalSpacingNone = 0;
        float subtitleViewAndroidDimenGlobalSpacingSGlobalSpacingNoneSubtitleViewResourcesGetDimensionShowCategoryTitle = 0;
        Long itemTimeGet = null;
        ArticleItem item = this.item;
        boolean itemIsPhotogalleryGet = false;
        boolean itemVideoGet = false;
        boolean showCategoryTitle = false;
        String itemImageUrlGet = null;
        String itemTitleGet = null;
        ObservableField<Long> itemTime = null;
        ObservableField<String> itemBody = null;
        ObservableField<String> itemImageUrl = null;
        ObservableBoolean itemIsPhotogallery = null;
        ObservableField<String> itemTitle = null;
        ObservableBoolean itemShowCategoryTitle = null;
        ObservableBoolean itemIsVideo = null;

        // 0x1ff is the union of every bit a callback, setItem or invalidateAll can set, so any
        // pending change enters this block.
        if ((dirtyFlags & 0x1ffL) != 0) {


                // 0x181 = full rebind 0x100 + new item 0x80 + time 0x1. Example: only the title
                // changes, so flags = 0x10; 0x10 & 0x181 = 0, so time is neither reread nor
                // re-registered and timeView keeps its value.
                if ((dirtyFlags & 0x181L) != 0) {
                        if (item != null) {
                            // read item.time
                            itemTime = item.time;
                        }
                        // Points slot 0 at the time field now in use, or at null when there is no
                        // item. Later changes to that field come back through onFieldChange case
                        // 0.
                        updateRegistration(0, itemTime);


                        if (itemTime != null) {
                            // read item.time.get()
                            itemTimeGet = itemTime.get();
                        }
                }
                // 0x182 = full rebind, new item or body change.
                if ((dirtyFlags & 0x182L) != 0) {
                        if (item != null) {
                            // read item.body
                            itemBody = item.body;
                        }
                        updateRegistration(1, itemBody);

                        if (itemBody != null) {
                            // read item.body.get()
                            itemBodyGet = itemBody.get();
                        }
                }
                // 0x184 = full rebind, new item or image URL change. This keeps the image from
                // reloading when only text changes.
                if ((dirtyFlags & 0x184L) != 0) {
                        if (item != null) {
                            // read item.imageUrl
                            itemImageUrl = item.imageUrl;
                        }
                        updateRegistration(2, itemImageUrl);

                        if (itemImageUrl != null) {
                            // read item.imageUrl.get()
                            itemImageUrlGet = itemImageUrl.get();
                        }
                }
                if ((dirtyFlags & 0x188L) != 0) {
                        if (item != null) {
                            // read item.isPhotogallery
                            itemIsPhotogallery = item.isPhotogallery;
                        }
                        updateRegistration(3, itemIsPhotogallery);

                        if (itemIsPhotogallery != null) {
                            // read item.isPhotogallery.get()
                            itemIsPhotogalleryGet = itemIsPhotogallery.get();
                        }
                }
                if ((dirtyFlags & 0x190L) != 0) {
                        if (item != null) {
                            // read item.title
                            itemTitle = item.title;
                        }
                        updateRegistration(4, itemTitle);

                        if (itemTitle != null) {
                            // read item.title.get()
                            itemTitleGet = itemTitle.get();
                        }
                }
                // showCategoryTitle drives both the title view's visibility and the subtitle's top
                // margin, so both are refreshed under the same mask 0x1a0 below.
                if ((dirtyFlags & 0x1a0L) != 0) {
                        if (item != null) {
                            // read item.showCategoryTitle
                            itemShowCategoryTitle = item.showCategoryTitle;
                        }
                        updateRegistration(5, itemShowCategoryTitle);

                        if (itemShowCategoryTitle != null) {
                            // read item.showCategoryTitle.get()
                            showCategoryTitle = itemShowCategoryTitle.get();
                        }
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(showCategoryTitle) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                        // Chooses the spacing resource by the flag: global_spacing_s when the
                        // category title shows, global_spacing_none when it is hidden.
                        // getDimension then turns the chosen resource into a pixel float for
                        // bindTopMargin.
                        if (showCategoryTitle) {
                            showCategoryTitleViewAndroidDimenGlobalSpacingSGlobalSpacingNone = org.pritetix.en.R.dimen.global_spacing_s;
                        }
                        else {
                            showCategoryTitleViewAndroidDimenGlobalSpacingSGlobalSpacingNone = org.pritetix.en.R.dimen.global_spacing_none;
                        }
                        subtitleViewAndroidDimenGlobalSpacingSGlobalSpacingNoneSubtitleViewResourcesGetDimensionShowCategoryTitle = subtitleView.getResources().getDimension(showCategoryTitleViewAndroidDimenGlobalSpacingSGlobalSpacingNone);
                }
                // 0x1c0 = full rebind, new item or isVideo change.
                if ((dirtyFlags & 0x1c0L) != 0) {
                        if (item != null) {
                            // read item.isVideo
                            itemIsVideo = item.isVideo;
                        }
                        updateRegistration(6, itemIsVideo);

                        if (itemIsVideo != null) {
                            // read item.isVideo.get()
                            itemVideoGet = itemIsVideo.get();
                        }
                }
        }
        // Each view update below uses the same mask as the read that feeds it. A view is therefore
        // touched only when its value was reread in this pass, and never with a stale default.
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitleGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // The title's visibility follows showCategoryTitle, not the title text, while its text
            // is set under mask 0x190 above.
            BindingAdapters.bindVisible(this.titleView, showCategoryTitle);
            BindingAdapters.bindTopMargin(this.subtitleView, subtitleViewAndroidDimenGlobalSpacingSGlobalSpacingNoneSubtitleViewResourcesGetDimensionShowCategoryTitle);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            BindingAdapters.bindResizedImage(this.imageView, itemImageUrlGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, itemBodyGet);
        }
        // Only a full rebind attaches the listener. Because onClick reads this.item at click time,
        // a new item needs no new listener.
        if ((dirtyFlags & 0x100L) != 0) {

            super.rootLayout.setOnClickListener(this.callback);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // With no item or no time value, bindReferenceTime receives null.
            BindingAdapters.bindReferenceTime(this.timeView, itemTimeGet);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            BindingAdapters.bindVisible(this.imageView2, itemVideoGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            BindingAdapters.bindVisible(this.secondImageView, itemIsPhotogalleryGet);
        }
    }

    @Override
    public final void onClick(int id, View view) {
        if (null != this.item) {
            this.item.onArticleClick();
        }
    }

    public void setItem(ArticleItem Item) {
        this.item = Item;
        synchronized (this) {
            // 0x80 is in every item-derived mask in executeBindings(), so all item fields are reread for the new
            // item.
            dirtyFlags |= 0x80L;
        }
        // Notifies listeners of variable 6 first. requestRebind then schedules the pass that reads
        // the new item's fields.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
}
