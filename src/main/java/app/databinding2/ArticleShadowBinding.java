/*
 * Binds a main article feed row to a MainArticleViewHolder item. The item supplies an observable
 * article and an observable bookmarked flag, and each is registered as a local field so that its
 * changes set bits in mDirtyFlags. executeBindings copies and clears those bits, reads the title,
 * image and publication time through a null-tolerant chain, and picks the filled or the outlined
 * bookmark icon. Bit 0x1 stands for the article, 0x2 for the bookmarked flag, 0x4 for the item
 * variable and 0x8 for a full invalidation. Clicks on the bookmark button and on the divider view
 * reach the item's handlers through onClick.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import java.util.Date;

import app.adapters.SectionedFeedAdapter;
import org.pritetix.generated.callback.ClickListener;
import org.pritetix.en.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class ArticleShadowBinding extends MainArticleItemBinding  implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 8 hold views found by id; slots 0 to 5 come from binding tags.
        sViewsWithIds.put(R.id.percentRelativeLayout, 6);
        sViewsWithIds.put(R.id.item_article_shadow_bottom_background, 7);
        sViewsWithIds.put(R.id.item_article_shadow_top_background, 8);
    }
    // views
    private final LinearLayout rootLayout;
    // listeners
    private final View.OnClickListener articleClickListener;
    private final View.OnClickListener bookmarkClickListener;

    /**
     * The initial all-ones value is replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ArticleShadowBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots, 0 to 8, supply the views handed to the base class and the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ArticleShadowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 watches item.article and slot 1 watches item.bookmarked.
        super(bindingComponent, root, 2
            , (ImageButton) bindings[5]
            , (ImageView) bindings[1]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (CustomFontTextView) bindings[3]
            , (RelativeTimeTextView) bindings[4]
            , (ConstraintLayout) bindings[6]
            , (View) bindings[2]
            );
        this.bookmarkButton.setTag(null);
        this.thumbnail.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // listeners
        articleClickListener = new ClickListener(this, 1);
        bookmarkClickListener = new ClickListener(this, 2);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is contained in both 0xd and 0xe, and it is the only bit that attaches the
                // listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 maps to the article handler and slot 1 to the bookmarked handler; other ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeArticle((ObservableField) object, fieldId);
            case 1 :
                return onChangeBookmarked((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeArticle(ObservableField Article, int fieldId) {
        // A whole-value change of item.article sets 0x1, which only mask 0xd includes, so only the
        // image, title and time rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBookmarked(ObservableField bookmarked, int fieldId) {
        // Sets 0x2, which lies inside 0xe only, so only the bookmark icon is reloaded.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 carries the item; other ids are not handled and return false.
        if (6 == variableId) {
            setItem((SectionedFeedAdapter.MainArticleViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(SectionedFeedAdapter.MainArticleViewHolder item) {
        // The item is stored before the bit is set so that executeBindings, which reads this.item,
        // sees the new holder; 0x4 lies in both 0xd and 0xe, so all data rebinds.
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null or 0, and those are the values the views receive when the item, its
        // article or the publication date is null.
        SectionedFeedAdapter.MainArticleViewHolder item = this.item;
        String articleImage = null;
        String articleTitle = null;
        long articlePubDateGetTimeAnd = 0;
        Drawable bookmarkedBookmarkBorderDrawableBookmarkDrawable = null;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<Article> article = null;
                Article articleJavaLangObjectNull = null;
                Date articlePubDate = null;

                if (item != null) {
                    // read item.article
                    article = item.article;
                }
                // Registers the current item's article in slot 0 on every pass, so after the item
                // is replaced the new item's field is the one watched.
                updateRegistration(0, article);

                if (article != null) {
                    // read item.article.get()
                    articleJavaLangObjectNull = article.get();
                }

                if (articleJavaLangObjectNull != null) {
                    // read item.article.get().getImage()
                    articleImage = articleJavaLangObjectNull.getImage();
                    // read item.article.get().getTitle()
                    articleTitle = articleJavaLangObjectNull.getTitle();
                    // read item.article.get().getPubDate()
                    articlePubDate = articleJavaLangObjectNull.getPubDate();
                }

                if (articlePubDate != null) {
                    // read item.article.get().getPubDate().getTime()
                    articlePubDateGetTimeAnd = articlePubDate.getTime();
                }
            }
            // For example, setting item.bookmarked to true sets 0x2, so the next pass enters only
            // this branch and loads ic_bookmark_white_24dp while the thumbnail, title and time
            // stay as they are.
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<Boolean> bookmarkedAndroidDataBindingObservableField = null;

                if (item != null) {
                    // read item.bookmarked
                    bookmarkedAndroidDataBindingObservableField = item.bookmarked;
                }
                updateRegistration(1, bookmarkedAndroidDataBindingObservableField);

                // read safeUnbox(item.bookmarked.get())
                boolean bookmarkedItemBookmarkedGetBoolean = safeUnbox(bookmarkedAndroidDataBindingObservableField != null
                        ? bookmarkedAndroidDataBindingObservableField.get()
                        : null);
                // Records the branch taken in the local flags only: 0x20 when bookmarked, 0x10
                // otherwise.
                if((dirtyFlags & 0xeL) != 0) {
                    if(bookmarkedItemBookmarkedGetBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // filled bookmark icon when bookmarked, outlined one otherwise
                bookmarkedBookmarkBorderDrawableBookmarkDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(
                        this.bookmarkButton.getContext(),
                        bookmarkedItemBookmarkedGetBoolean
                                ? R.drawable.ic_bookmark_white_24dp
                                : R.drawable.ic_bookmark_border_white_24dp);
            }
        }
        // Listeners are set only during a full invalidation; the article listener goes on the
        // divider view, not on the root layout.
        if ((dirtyFlags & 0x8L) != 0) {
            this.bookmarkButton.setOnClickListener(bookmarkClickListener);
            this.divider.setOnClickListener(articleClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bookmarkButton, bookmarkedBookmarkBorderDrawableBookmarkDrawable);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.bindResizedImage(this.thumbnail, articleImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, articleTitle);
            // The time is passed as milliseconds, and it is 0 when there is no publication date.
            BindingAdapters.bindReferenceTime(this.timeText, articlePubDateGetTimeAnd);
        }
    }

    @Override
    public final void onClick(int _internalCallbackNum, View callbackArg_0) {
        switch(_internalCallbackNum) {
            case 1: {
                // article click
                SectionedFeedAdapter.MainArticleViewHolder item = this.item;
                if (item != null) {
                    item.onArticleClick();
                }
                break;
            }
            case 2: {
                // bookmark click
                SectionedFeedAdapter.MainArticleViewHolder item = this.item;
                if (item != null) {
                    item.onBookmarkClick();
                }
                break;
            }
        }
    }
}
