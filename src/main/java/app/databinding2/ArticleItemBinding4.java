/*
 * Binds an ArticleItem to one list row: title, body, time and image URL feed text, time and image
 * views, while four flags set the category title's color, clickability and visibility, the
 * bookmark background and the photo and video badges. Each of the nine observable fields owns one
 * dirtyFlags bit from 0x1 to 0x100, the article owns 0x200 and a full invalidation owns 0x400. The
 * on*Changed callbacks and setArticle only raise bits; executeBindings later re-reads and applies
 * just the fields whose own bit, or the article or invalidation bit, is set. Three click listeners
 * report to onClick with a source id, which forwards the click to the current article.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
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

public class ArticleItemBinding4 extends SearchItemBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final FrameLayout container;
    private final ImageView photoIcon;
    private final ImageView videoIcon;
    /**
     * Carries source id 3, which onClick routes to onBookmarkClick; it is attached to shareButton.
     */
    private final View.OnClickListener bookmarkClickListener;
    /**
     * Carries source id 1, routed to onArticleClick and attached to rootLayout.
     */
    private final View.OnClickListener articleClickListener;
    /**
     * Carries source id 2, routed to onCategoryClick and attached to titleText together with that
     * view's clickable state.
     */
    private final View.OnClickListener categoryClickListener;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x400.
     */
    private long dirtyFlags = -1;

    public ArticleItemBinding4(DataBindingComponent bindingComponent, View root) {
        // Nine views are looked up; each bindings[] index is a fixed position that the private
        // constructor casts to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private ArticleItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the count of observable slots, matching localFieldId 0 to 8 in onFieldChange.
        super(bindingComponent, root, 9, null
            , (ImageButton) bindings[8]
            , (CustomFontTextView) bindings[5]
            , (ImageView) bindings[2]
            , (CustomFontTextView) bindings[6]
            , (ConstraintLayout) bindings[1]
            , (RelativeTimeTextView) bindings[7]
        );
        // The tags matched during view mapping are cleared once the references are held.
        this.shareButton.setTag(null);
        this.titleText.setTag(null);
        this.imageView.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout.setTag(null);
        this.timeText.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.photoIcon = (ImageView) bindings[3];
        this.photoIcon.setTag(null);
        this.videoIcon = (ImageView) bindings[4];
        this.videoIcon.setTag(null);
        setRootTag(root);
        // listeners
        bookmarkClickListener = new ClickListener(this, 3);
        articleClickListener = new ClickListener(this, 1);
        categoryClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit, even 0x400 alone, means a bind pass is still owed.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the invalidation bit is kept, but every mask in executeBindings includes 0x400.
            // All fields are therefore re-read and the click listeners, which depend on no field,
            // are attached.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 is the sole variable accepted; other ids return false.
        if (6 == variableId) {
            setArticle((ArticleItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setArticle(ArticleItem article) {
        this.mArticle = article;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        // Observers of this binding learn that variable 6 changed, then requestRebind schedules
        // the pass that reads the new article.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used by updateRegistration in executeBindings, so each case
        // casts to the type registered there. An unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onClickableCategoryTitleChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onTimeChanged((ObservableField<Long>) object, fieldId);
            case 2:
                return onBodyChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onImageUrlChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onPhotogalleryChanged((ObservableBoolean) object, fieldId);
            case 5:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 6:
                return onShowCategoryTitleChanged((ObservableBoolean) object, fieldId);
            case 7:
                return onBookmarkedChanged((ObservableBoolean) object, fieldId);
            case 8:
                return onVideoChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onClickableCategoryTitleChanged(ObservableBoolean clickableCategoryTitle, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a change of the whole observable, raises this field's bit; returning
            // true tells the base class to schedule a rebind.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTimeChanged(ObservableField<Long> time, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onBodyChanged(ObservableField<String> body, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onImageUrlChanged(ObservableField<String> imageUrl, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onPhotogalleryChanged(ObservableBoolean isPhotogallery, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onShowCategoryTitleChanged(ObservableBoolean showCategoryTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onBookmarkedChanged(ObservableBoolean isBookmarked, int fieldId) {
        switch (fieldId) {
            // For example, a bookmark toggle raises 0x80, so the next pass runs only the 0x680
            // blocks and swaps the share button's background.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onVideoChanged(ObservableBoolean isVideo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Each case reads mArticle into a local once, so the null check and the call use the same
        // reference. A click before any article is set, or after it is set to null, does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // article != null
                boolean articleJavaLangObjectNull = false;
                ArticleItem article = this.mArticle;

                articleJavaLangObjectNull = (article) != (null);
                if (articleJavaLangObjectNull) {
                    article.onArticleClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // article != null
                boolean articleJavaLangObjectNull = false;
                ArticleItem article = this.mArticle;

                articleJavaLangObjectNull = (article) != (null);
                if (articleJavaLangObjectNull) {
                    article.onCategoryClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // article != null
                boolean articleJavaLangObjectNull = false;
                ArticleItem article = this.mArticle;

                articleJavaLangObjectNull = (article) != (null);
                if (articleJavaLangObjectNull) {
                    article.onBookmarkClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock in one step, so a change arriving mid-pass
        // raises a fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field article.clickableCategoryTitle
        ObservableBoolean articleClickableCategoryTitle = null;
        // article
        ArticleItem article = this.mArticle;
        // field article.showCategoryTitle
        ObservableBoolean articleShowCategoryTitle = null;
        // field article.time
        ObservableField<Long> articleTime = null;
        // field article.body
        ObservableField<String> articleBody = null;
        // field article.imageUrl
        ObservableField<String> articleImageUrl = null;
        // article.clickableCategoryTitle
        boolean articleClickableCategoryTitle1 = false;
        // field article.isPhotogallery
        ObservableBoolean articleIsPhotogallery = null;
        // field article.title
        ObservableField<String> articleTitle = null;
        // article.showCategoryTitle
        boolean articleShowCategoryTitle1 = false;
        // field article.isBookmarked
        ObservableBoolean articleIsBookmarked = null;
        // field article.isVideo
        ObservableBoolean articleIsVideo = null;
        // article.body
        String articleBodyGet = null;
        // article.time
        Long articleTimeGet = null;
        // article.title
        String articleTitleGet = null;
        // article.isVideo
        boolean articleIsVideoGet = false;
        // article.isBookmarked
        boolean articleIsBookmarkedGet = false;
        // article.imageUrl
        String articleImageUrlGet = null;
        // article.isPhotogallery
        boolean articleIsPhotogalleryGet = false;
        // text color of the category title
        int articleClickableCategoryTitleTextColor = 0;
        // bookmark icon
        Drawable articleIsBookmarkedDrawable = null;
        // top margin of the body text
        float articleShowCategoryTitleTopMargin = 0f;

        // 0x7ff covers all nine field bits plus the article and invalidation bits. Each inner mask
        // is one field bit or'ed with 0x600, for example 0x601 for clickableCategoryTitle.
        if (((dirtyFlags & 0x7ffL) != 0)) {

            if ((dirtyFlags & 0x601L) != 0) {
                if (article != null) {
                    // read article.clickableCategoryTitle
                    articleClickableCategoryTitle = article.clickableCategoryTitle;
                }
                // updateRegistration moves slot 0's observer to the field just read. When the
                // article is null the slot gets null and the value falls back to false.
                updateRegistration(0, articleClickableCategoryTitle);
                articleClickableCategoryTitle1 = articleClickableCategoryTitle != null ? articleClickableCategoryTitle.get() : false;
                if (articleClickableCategoryTitle1) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
                // The color resource is resolved through titleText: true gives
                // articleCategoryTextColor, while false or a missing field gives
                // secondaryTextColor.
                articleClickableCategoryTitleTextColor = ViewDataBinding.getColorFromResource(this.titleText, articleClickableCategoryTitle1 ? R.color.articleCategoryTextColor : R.color.secondaryTextColor);
            }
            if ((dirtyFlags & 0x602L) != 0) {
                if (article != null) {
                    // read article.time
                    articleTime = article.time;
                }
                updateRegistration(1, articleTime);
                // articleTimeGet stays a boxed Long, so a null field or a null value reaches
                // bindReferenceTime as null.
                articleTimeGet = articleTime != null ? articleTime.get() : null;
            }
            if ((dirtyFlags & 0x604L) != 0) {
                if (article != null) {
                    // read article.body
                    articleBody = article.body;
                }
                updateRegistration(2, articleBody);
                articleBodyGet = articleBody != null ? articleBody.get() : null;
            }
            if ((dirtyFlags & 0x608L) != 0) {
                if (article != null) {
                    // read article.imageUrl
                    articleImageUrl = article.imageUrl;
                }
                updateRegistration(3, articleImageUrl);
                articleImageUrlGet = articleImageUrl != null ? articleImageUrl.get() : null;
            }
            if ((dirtyFlags & 0x610L) != 0) {
                if (article != null) {
                    // read article.isPhotogallery
                    articleIsPhotogallery = article.isPhotogallery;
                }
                updateRegistration(4, articleIsPhotogallery);
                articleIsPhotogalleryGet = articleIsPhotogallery != null ? articleIsPhotogallery.get() : false;
            }
            if ((dirtyFlags & 0x620L) != 0) {
                if (article != null) {
                    // read article.title
                    articleTitle = article.title;
                }
                updateRegistration(5, articleTitle);
                // article.title becomes titleText's text, while that view's color, click and
                // visibility come from the two category flags.
                articleTitleGet = articleTitle != null ? articleTitle.get() : null;
            }
            if ((dirtyFlags & 0x640L) != 0) {
                if (article != null) {
                    // read article.showCategoryTitle
                    articleShowCategoryTitle = article.showCategoryTitle;
                }
                updateRegistration(6, articleShowCategoryTitle);
                articleShowCategoryTitle1 = articleShowCategoryTitle != null ? articleShowCategoryTitle.get() : false;
                if (articleShowCategoryTitle1) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
                // read article.showCategoryTitle ? @dimen/global_spacing_s : @dimen/global_spacing_none
                articleShowCategoryTitleTopMargin = subtitleText.getResources().getDimension(articleShowCategoryTitle1 ? R.dimen.global_spacing_s : R.dimen.global_spacing_none);
            }
            if ((dirtyFlags & 0x680L) != 0) {
                if (article != null) {
                    // read article.isBookmarked
                    articleIsBookmarked = article.isBookmarked;
                }
                updateRegistration(7, articleIsBookmarked);
                articleIsBookmarkedGet = ViewDataBinding.safeUnbox(articleIsBookmarked != null ? articleIsBookmarked.get() : false);
                if (articleIsBookmarkedGet) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
                // read article.isBookmarked ? @drawable/ic_bookmark_black_semitransparent_24dp : @drawable/ic_bookmark_border_black_semitransparent_24dp
                articleIsBookmarkedDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(shareButton.getContext(), articleIsBookmarkedGet ? R.drawable.ic_bookmark_black_semitransparent_24dp : R.drawable.ic_bookmark_border_black_semitransparent_24dp);
            }
            if ((dirtyFlags & 0x700L) != 0) {
                if (article != null) {
                    // read article.isVideo
                    articleIsVideo = article.isVideo;
                }
                updateRegistration(8, articleIsVideo);
                articleIsVideoGet = articleIsVideo != null ? articleIsVideo.get() : false;
            }
        }
        // Attached only on a full invalidation, since these listeners are final and depend on no
        // field.
        if ((dirtyFlags & 0x400L) != 0) {
            this.shareButton.setOnClickListener(bookmarkClickListener);
            this.rootLayout.setOnClickListener(articleClickListener);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.shareButton, articleIsBookmarkedDrawable);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, articleTitleGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            this.titleText.setTextColor(articleClickableCategoryTitleTextColor);
            // ViewBindingAdapter.setOnClick sets both the listener and the clickable state, so
            // titleText takes category clicks only while clickableCategoryTitle is true.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.titleText, categoryClickListener, articleClickableCategoryTitle1);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // One flag drives two views: titleText's visibility and subtitleText's top margin, so
            // the body's spacing follows whether the title is shown.
            BindingAdapters.bindVisible(this.titleText, articleShowCategoryTitle1);
            BindingAdapters.bindTopMargin(this.subtitleText, articleShowCategoryTitleTopMargin);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // The URL may be null when the article or the field is null; it is passed to
            // bindResizedImage unchanged.
            BindingAdapters.bindResizedImage(this.imageView, articleImageUrlGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, articleBodyGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            BindingAdapters.bindReferenceTime(this.timeText, articleTimeGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // isVideo alone decides videoIcon, and isPhotogallery alone decides photoIcon.
            BindingAdapters.bindVisible(this.videoIcon, articleIsVideoGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            BindingAdapters.bindVisible(this.photoIcon, articleIsPhotogalleryGet);
        }
    }
}
