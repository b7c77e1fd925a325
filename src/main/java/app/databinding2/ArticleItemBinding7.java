/*
 * Binds one article list row to an ArticleItem. Nine observable fields of the item each get a
 * listener slot and a dirty bit, and executeBindings copies their values into the title, body,
 * time, thumbnail, bookmark and icon views. A new item, a field change or invalidateAll each set
 * bits in mDirtyFlags and request a rebind; executeBindings then takes and clears those bits and
 * updates only the views whose masks they hit. Three ClickListener instances route clicks back
 * through onClick to the matching ArticleItem handler. Bits 0x1 to 0x100 follow local field ids 0
 * to 8, 0x200 marks a new item and 0x400 a full refresh.
 */
package app.databinding2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;


import org.pritetix.generated.callback.ClickListener;


import org.pritetix.en.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ArticleItem;

public class ArticleItemBinding7 extends ArticleItemBinding5 implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * The item_article_image view is found by id rather than by a binding expression; it fills
     * bindings slot 9 and reaches the superclass as a plain View.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.item_article_image, 9);
    }
    /**
     * Holds every pending bit and is guarded by this object's monitor. It starts at -1, but the
     * constructor's invalidateAll replaces that with 0x400 before any pass runs.
     */
    private long mDirtyFlags = -1L;
    // views
    private final FrameLayout rootLayout;
    private final ImageView thumbnailImage;
    private final ImageView videoIcon;
    private final ImageView photoGalleryIcon;
    // listeners
    private final View.OnClickListener categoryClickListener;
    private final View.OnClickListener articleClickListener;
    private final View.OnClickListener bookmarkClickListener;

    public ArticleItemBinding7(DataBindingComponent bindingComponent, View root) {
        // Ten slots cover the root at 0, the bound views at 1 to 8 and the id-mapped image at 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
    }
    private ArticleItemBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the count of observable local fields, matching registration slots 0 to 8 in
        // executeBindings. The first view argument is null because no view in this layout fills
        // it.
        super(bindingComponent, root, 9
            , null
            , (ImageButton) bindings[8]
            , (CustomFontTextView) bindings[5]
            , (View) bindings[9]
            , (CustomFontTextView) bindings[6]
            , (RelativeLayout) bindings[1]
            , (RelativeTimeTextView) bindings[7]
            );
        this.shareButton.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.container.setTag(null);
        this.timeText.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumbnailImage = (ImageView) bindings[2];
        this.thumbnailImage.setTag(null);
        this.videoIcon = (ImageView) bindings[3];
        this.videoIcon.setTag(null);
        this.photoGalleryIcon = (ImageView) bindings[4];
        this.photoGalleryIcon.setTag(null);
        setRootTag(root);
        // listeners
        categoryClickListener = new ClickListener(this, 2);
        articleClickListener = new ClickListener(this, 1);
        bookmarkClickListener = new ClickListener(this, 3);
        // Sets 0x400 so the first pass binds every view and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every section mask in executeBindings includes 0x400, so this bit alone re-reads
                // all nine fields. It is also the only bit that attaches the click listeners.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has been recorded that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * There is one handler per observable field. Each sets its own bit only for field id 0 and
     * returns true so a rebind follows; any other field id returns false and leaves the flags
     * alone.
     */
    private boolean onChangeItemClickableCategoryTitle(ObservableBoolean localFieldId, int fieldId) {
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
    private boolean onChangeItemTime(ObservableField localFieldId, int fieldId) {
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
    private boolean onChangeItemBody(ObservableField localFieldId, int fieldId) {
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
    private boolean onChangeItemImageUrl(ObservableField localFieldId, int fieldId) {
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
    private boolean onChangeItemIsPhotogallery(ObservableBoolean localFieldId, int fieldId) {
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
    private boolean onChangeItemTitle(ObservableField localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemShowCategoryTitle(ObservableBoolean localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemIsBookmarked(ObservableBoolean localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemIsVideo(ObservableBoolean localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, so each cast must match the type
        // registered there: slots 0, 4, 6, 7 and 8 hold ObservableBoolean and the rest hold
        // ObservableField.
        switch (localFieldId) {
            case 0 :
                return onChangeItemClickableCategoryTitle(((ObservableBoolean) observable), fieldId);
            case 1 :
                return onChangeItemTime(((ObservableField) observable), fieldId);
            case 2 :
                return onChangeItemBody(((ObservableField) observable), fieldId);
            case 3 :
                return onChangeItemImageUrl(((ObservableField) observable), fieldId);
            case 4 :
                return onChangeItemIsPhotogallery(((ObservableBoolean) observable), fieldId);
            case 5 :
                return onChangeItemTitle(((ObservableField) observable), fieldId);
            case 6 :
                return onChangeItemShowCategoryTitle(((ObservableBoolean) observable), fieldId);
            case 7 :
                return onChangeItemIsBookmarked(((ObservableBoolean) observable), fieldId);
            case 8 :
                return onChangeItemIsVideo(((ObservableBoolean) observable), fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false and changes nothing.
        if (6 == variableId) {
            bind((ArticleItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void bind(ArticleItem ItemArgs) {
        this.item = ItemArgs;
        synchronized(this) {
            // 0x200 is part of every section mask, so a new item makes every field be re-read and
            // re-registered. The click listeners are keyed on 0x400 alone and are left as they
            // are.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock. A change that arrives while views
            // are being set marks fresh bits and schedules another pass instead of being wiped by
            // this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        ObservableField<String> itemTitle = null;
        ObservableField<Long> itemTime = null;
        ObservableField<String> itemBody = null;
        ObservableField<String> itemImageUrl = null;
        ObservableBoolean itemShowCategoryTitle = null;
        ObservableBoolean itemIsPhotogallery = null;
        ObservableBoolean itemClickableCategoryTitle = null;
        Long value7 = null;
        ObservableBoolean itemIsBookmarked = null;
        boolean itemClickableCategoryTitle2 = false;
        ObservableBoolean itemIsVideo = null;
        // other field declarations
        boolean itemIsBookmarked2 = false;
        boolean itemIsVideo5 = false;
        float value8 = 0;
        Drawable valueDraw = null;
        String value1 = null;
        String value6 = null;
        boolean itemIsPhotogallery4 = false;
        int colorInt = 0;
        String value3 = null;
        boolean itemShowCategoryTitle6 = false;
        // The item is read once so a whole pass works on one item even if bind runs meanwhile.
        ArticleItem item = this.item;

        // 0x7ff spans bits 0x1 through 0x400; with none of them set, no field is read.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Example: if only item.title fires, the flags are 0x20. 0x20 & 0x601 is 0, so this
            // block is skipped, while 0x20 & 0x620 is nonzero, so only the title is re-read and
            // set.
            if ((dirtyFlags & 0x601L) != 0) {
                if (item != null) {
                    // read item.clickableCategoryTitle
                    itemClickableCategoryTitle = item.clickableCategoryTitle;
                }
                // This runs even with a null item, passing null, so slot 0 always follows the
                // observable that the current item holds.
                updateRegistration(0, itemClickableCategoryTitle);

                if (itemClickableCategoryTitle != null) {
                    // read item.clickableCategoryTitle.get()
                    itemClickableCategoryTitle2 = itemClickableCategoryTitle.get();
                }
                if ((dirtyFlags & 0x601L) != 0) {
                    // These high bits record which branch was taken. They lie outside every mask
                    // tested later (for example, 0x1000 & 0x601 is 0), so they change no later
                    // step.
                    dirtyFlags |= itemClickableCategoryTitle2 ? 0x1000L : 0x800L;
                }
                // False, which includes a missing item or field, picks the secondary text colour.
                colorInt = ViewDataBinding.getColorFromResource(this.titleText,
                        itemClickableCategoryTitle2 ? R.color.articleCategoryTextColor : R.color.secondaryTextColor);
            }
            if ((dirtyFlags & 0x602L) != 0) {
                if (item != null) {
                    // read item.time
                    itemTime = item.time;
                }
                updateRegistration(1, itemTime);

                // value7 stays null when the item or its time field is missing, and it is then
                // passed to bindReferenceTime as null.
                if (itemTime != null) {
                    // read item.time.get()
                    value7 = itemTime.get();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                if (item != null) {
                    // read item.body
                    itemBody = item.body;
                }
                updateRegistration(2, itemBody);

                if (itemBody != null) {
                    // read item.body.get()
                    value6 = itemBody.get();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.imageUrl;
                }
                updateRegistration(3, itemImageUrl);

                if (itemImageUrl != null) {
                    // read item.imageUrl.get()
                    value3 = itemImageUrl.get();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                if (item != null) {
                    // read item.isPhotogallery
                    itemIsPhotogallery = item.isPhotogallery;
                }
                updateRegistration(4, itemIsPhotogallery);

                if (itemIsPhotogallery != null) {
                    // read item.isPhotogallery.get()
                    itemIsPhotogallery4 = itemIsPhotogallery.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                }
                updateRegistration(5, itemTitle);

                if (itemTitle != null) {
                    // read item.title.get()
                    value1 = itemTitle.get();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                if (item != null) {
                    // read item.showCategoryTitle
                    itemShowCategoryTitle = item.showCategoryTitle;
                }
                updateRegistration(6, itemShowCategoryTitle);

                if (itemShowCategoryTitle != null) {
                    // read item.showCategoryTitle.get()
                    itemShowCategoryTitle6 = itemShowCategoryTitle.get();
                }
                if ((dirtyFlags & 0x640L) != 0) {
                    // When the category title is shown, dateText gets the small top spacing; when
                    // it is hidden, it gets the none spacing.
                    dirtyFlags |= itemShowCategoryTitle6 ? 0x4000L : 0x2000L;
                }
                // read itemShowCategoryTitle ? @dimen/global_spacing_s : @dimen/global_spacing_none
                value8 = this.dateText.getResources()
                        .getDimension(itemShowCategoryTitle6 ? R.dimen.global_spacing_s : R.dimen.global_spacing_none);
            }
            if ((dirtyFlags & 0x680L) != 0) {
                if (item != null) {
                    // read item.isBookmarked
                    itemIsBookmarked = item.isBookmarked;
                }
                updateRegistration(7, itemIsBookmarked);

                // A missing field counts as not bookmarked.
                itemIsBookmarked2 = ViewDataBinding.safeUnbox(itemIsBookmarked != null ? itemIsBookmarked.get() : false);
                if ((dirtyFlags & 0x680L) != 0) {
                    dirtyFlags |= itemIsBookmarked2 ? 0x10000L : 0x8000L;
                }
                // read itemIsBookmarked ? @drawable/ic_bookmark_black_semitransparent_24dp : @drawable/ic_bookmark_border_black_semitransparent_24dp
                Context context;
                int drawableId;
                // Both branches resolve the drawable against shareButton's context; only the
                // resource id differs.
                if (itemIsBookmarked2) {
                    context = this.shareButton.getContext();
                    drawableId = R.drawable.ic_bookmark_black_semitransparent_24dp;
                } else {
                    context = this.shareButton.getContext();
                    drawableId = R.drawable.ic_bookmark_border_black_semitransparent_24dp;
                }
                valueDraw = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId);
            }
            if ((dirtyFlags & 0x700L) != 0) {
                if (item != null) {
                    // read item.isVideo
                    itemIsVideo = item.isVideo;
                }
                updateRegistration(8, itemIsVideo);

                if (itemIsVideo != null) {
                    // read item.isVideo.get()
                    itemIsVideo5 = itemIsVideo.get();
                }
            }
        }
        // Listeners are attached only on a full refresh, not on every new item, because each
        // ClickListener reaches this binding, and onClick reads this.item at click time.
        if ((dirtyFlags & 0x400L) != 0) {
            this.shareButton.setOnClickListener(bookmarkClickListener);
            this.container.setOnClickListener(articleClickListener);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            // shareButton shows the filled or outline bookmark icon chosen above.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.shareButton, valueDraw);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, value1);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            this.titleText.setTextColor(colorInt);
            // The listener is set and the flag is used as the view's clickable state, so a
            // category tap reaches onClick with source id 2 only while the flag is true.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.titleText, categoryClickListener, itemClickableCategoryTitle2);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // The same flag drives the title's visibility and the date's top margin, so the two
            // always change together.
            BindingAdapters.bindVisible(this.titleText, itemShowCategoryTitle6);
            BindingAdapters.bindTopMargin(this.dateText, value8);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // dateText is filled from item.body, while the time value goes to timeText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, value6);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            BindingAdapters.bindReferenceTime(this.timeText, value7);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // value3 is null when there is no item or no imageUrl field, and is passed on as null.
            BindingAdapters.bindResizedImage(this.thumbnailImage, value3);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            BindingAdapters.bindVisible(this.videoIcon, itemIsVideo5);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            BindingAdapters.bindVisible(this.photoGalleryIcon, itemIsPhotogallery4);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        ArticleItem item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;

        // A click that arrives while no item is bound does nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            // sourceId is the id given to each ClickListener in the constructor: 1 for the
            // container, 2 for the title and 3 for the share button.
            if (sourceId == 1) {
                item.onArticleClick();
            }
            else if (sourceId == 2) {
                item.onCategoryClick();
            }
            else if (sourceId ==3) {
                item.onBookmarkClick();
            }
        }
    }
}
