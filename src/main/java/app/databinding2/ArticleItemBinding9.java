/*
 * Binds an article list item layout to its views. The views are looked up once through
 * mapBindings. A long bitmask in mDirtyFlags records which of nine observable local fields, the
 * view-model variable or a full invalidation has changed. Field-change handlers and the setter
 * only set bits and ask for a rebind; executeBindings later copies and clears the mask under the
 * object lock and applies each view update whose mask overlaps that copy. Click listeners built in
 * the constructor are attached on a full pass and report back through onClick with callback
 * numbers 1 and 2.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.adapters.SimpleArticleItem;
import org.pritetix.generated.callback.ClickListener;
import org.pritetix.en.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class ArticleItemBinding9 extends ArticleItemBindingBase implements ClickListener.ClickHandler {

    /**
     * No included layouts are used, so null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids that carry no binding tag to their slots in the bindings array: the image
        // goes to slot 9 and the text layout to slot 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_article_image, 9);
        sViewsWithIds.put(R.id.item_article_text_layout, 10);
    }
    // views
    private final ImageView articleImage;
    private final ImageView bottomShadow;
    private final ImageView topShadow;
    // listeners
    private final View.OnClickListener articleClickListener;
    private final View.OnClickListener bookmarkClickListener;

    /**
     * One bit per change source: 0x1 to 0x100 stand for local fields 0 to 8 in onFieldChange
     * order, 0x200 for the view-model variable and 0x400 for a full invalidation. It starts as all
     * ones, but the constructor's invalidateAll overwrites it with 0x400.
     */
    private long mDirtyFlags = -1L;

    public ArticleItemBinding9(DataBindingComponent bindingComponent, View root) {
        // Resolves the root's views into an 11-slot array, slots 0 to 10, which the private
        // constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ArticleItemBinding9(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 9 as the local field count, matching the nine cases in onFieldChange, and hands
        // slots 4 to 10 and slot 0 to the base class by type.
        super(bindingComponent, root, 9
            , (ImageButton) bindings[4]
            , (ConstraintLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (CustomFontTextView) bindings[5]
            , (RelativeLayout) bindings[0]
            , (CustomFontTextView) bindings[6]
            , (RelativeTimeTextView) bindings[7]
            , (View) bindings[8]
            );
        // Clears each view's tag now that mapBindings has resolved it into a field.
        this.bookmarkButton.setTag(null);
        this.titleView.setTag(null);
        this.bottomLayout.setTag(null);
        this.dateView.setTag(null);
        this.timeView.setTag(null);
        this.shadowView.setTag(null);
        this.articleImage = (ImageView) bindings[1];
        this.articleImage.setTag(null);
        this.bottomShadow = (ImageView) bindings[2];
        this.bottomShadow.setTag(null);
        this.topShadow = (ImageView) bindings[3];
        this.topShadow.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // listeners
        articleClickListener = new ClickListener(this, 1);
        bookmarkClickListener = new ClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings pass fills every view and attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // Any set bit, including the one from invalidateAll, means executeBindings still
                // has work to do.
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than ORing into it; 0x400 alone is enough because every
                // mask tested in executeBindings contains it.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id selects the handler and the cast; ids outside 0 to 8 are ignored and
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeBookmarkVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeArticle((ObservableField) object, fieldId);
            case 2 :
                return onChangeDate((ObservableField) object, fieldId);
            case 3 :
                return onChangeImage((ObservableField) object, fieldId);
            case 4 :
                return onChangeTextVisible((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeTitle((ObservableField) object, fieldId);
            case 6 :
                return onChangeImageVisible((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeShadowVisible((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeFooterVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBookmarkVisible(ObservableBoolean BookmarkVisible, int fieldId) {
        // Only field id 0, a change of the whole observable, sets a bit, and returning true tells
        // the framework a rebind is needed. Bit 0x1 is tested by masks 0x641 and 0x601, which
        // cover bottomLayout padding, shadowView and the slot 6 registration.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeArticle(ObservableField Article, int fieldId) {
        // Sets 0x2, which only mask 0x602 tests, so only timeView rebinds.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDate(ObservableField Date, int fieldId) {
        // Sets 0x4, tested by mask 0x604, which rebinds the text of titleView.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImage(ObservableField Image, int fieldId) {
        // Sets 0x8, tested by mask 0x608, which rebinds articleImage.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextVisible(ObservableBoolean TextVisible, int fieldId) {
        // Sets 0x10, tested by mask 0x610, which rebinds topShadow.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField Title, int fieldId) {
        // Sets 0x20, tested by mask 0x620, which rebinds both the text and the visibility of
        // dateView.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageVisible(ObservableBoolean ImageVisible, int fieldId) {
        // Sets 0x40, which lies in mask 0x641, so shadowView rebinds and, through the local 0x2000
        // bit, slot 6 is registered again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShadowVisible(ObservableBoolean ShadowVisible, int fieldId) {
        // Sets 0x80, which lies in mask 0x680, so the bookmark drawable is reloaded and applied.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterVisible(ObservableBoolean FooterVisible, int fieldId) {
        // Sets 0x100, tested by mask 0x700, which rebinds bottomShadow.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the only one this layout takes; any other id returns false, so the
        // caller knows it was not applied.
        if (6 == variableId) {
            setArticleViewModel((SimpleArticleItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setArticleViewModel(SimpleArticleItem articleViewModel) {
        synchronized(this) {
            // Bit 0x200 is in every mask in executeBindings except the 0x400 listener check, so a
            // new view model rebinds every view but does not reattach the listeners.
            mDirtyFlags |= 0x200L;
        }
        // Reports the change of variable 6 to callbacks observing this binding before a rebind is
        // requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears under the lock, so a change that arrives during the pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All three locals are assigned on both branches of the 0x7ff test; the float stays 0f
        // unless a 0x601 bit is set.
        float timeViewResourcesDimensionGlobalSpacingTopBottomAndGlobalSpacingTopBottomAsFloat = 0f;
        Drawable bookmarkButtonDrawableDrawableBookmarkDrawableBookmarkButtonDrawableDrawableBookmarkBorderDrawableBookmark;
        boolean articleDateIsEmptyArticleDateIsEmptyJavaLangBooleanFalse;

        // 0x7ff covers bits 0x1 through 0x400, every source that can set mDirtyFlags.
        if ((dirtyFlags & 0x7ffL) != 0) {

            if ((dirtyFlags & 0x641L) != 0) {
                updateRegistration(0, (ObservableBoolean) null);
                if ((dirtyFlags & 0x601L) != 0) {
                    // Bits 0x800 and 0x2000 exist only in this local copy; 0x2000 drives the slot
                    // 6 registration step after this block.
                    dirtyFlags |= 0x800L;
                }
                if ((dirtyFlags & 0x641L) != 0) {
                    dirtyFlags |= 0x2000L;
                }
                if ((dirtyFlags & 0x601L) != 0) {
                    // read @dimen/global_spacing_m
                    timeViewResourcesDimensionGlobalSpacingTopBottomAndGlobalSpacingTopBottomAsFloat = this.bottomLayout.getResources().getDimension(R.dimen.global_spacing_m);
                }
            }
            // Starts true and stays true only when a 0x620 bit is set, which is also the only case
            // in which dateView reads it. For example, a title change sets 0x20, so dateView gets
            // bindGone with true.
            articleDateIsEmptyArticleDateIsEmptyJavaLangBooleanFalse = true;
            if ((dirtyFlags & 0x602L) != 0) {
                updateRegistration(1, (ObservableField) null);
            }
            if ((dirtyFlags & 0x604L) != 0) {
                updateRegistration(2, (ObservableField) null);
            }
            if ((dirtyFlags & 0x608L) != 0) {
                updateRegistration(3, (ObservableField) null);
            }
            if ((dirtyFlags & 0x610L) != 0) {
                updateRegistration(4, (ObservableBoolean) null);
            }
            if ((dirtyFlags & 0x620L) != 0) {
                updateRegistration(5, (ObservableField) null);
            } else {
                articleDateIsEmptyArticleDateIsEmptyJavaLangBooleanFalse = false;
            }
            // Mask 0x680 means a full invalidation, a view-model change or local field 7; only
            // then is the outlined bookmark drawable loaded, otherwise it stays null and is not
            // applied.
            long bookmarkDirtyFlags = dirtyFlags & 0x680L;
            if (bookmarkDirtyFlags != 0) {
                updateRegistration(7, (ObservableBoolean) null);
                if (bookmarkDirtyFlags != 0) {
                    dirtyFlags |= 0x8000L;
                }
                bookmarkButtonDrawableDrawableBookmarkDrawableBookmarkButtonDrawableDrawableBookmarkBorderDrawableBookmark =
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(this.bookmarkButton.getContext(), R.drawable.ic_bookmark_border_white_24dp);
            } else {
                bookmarkButtonDrawableDrawableBookmarkDrawableBookmarkButtonDrawableDrawableBookmarkBorderDrawableBookmark = null;
            }
            if ((dirtyFlags & 0x700L) != 0) {
                updateRegistration(8, (ObservableBoolean) null);
            }
        } else {
            // With no relevant bit set, these defaults only satisfy definite assignment, because
            // none of the guarded view updates below run in that case.
            bookmarkButtonDrawableDrawableBookmarkDrawableBookmarkButtonDrawableDrawableBookmarkBorderDrawableBookmark = null;
            timeViewResourcesDimensionGlobalSpacingTopBottomAndGlobalSpacingTopBottomAsFloat = 0f;
            articleDateIsEmptyArticleDateIsEmptyJavaLangBooleanFalse = false;
        }
        // 0x2000 was added to the local copy whenever a 0x641 bit was set, so local field 6 is
        // registered again together with slot 0.
        if ((dirtyFlags & 0x2000L) != 0) {
            updateRegistration(6, (ObservableBoolean) null);
        }
        long shadowDirtyFlags = dirtyFlags & 0x641L;
        // Listeners are attached only on a full invalidation, which the constructor performs; the
        // bookmark listener goes on bookmarkButton and the article listener on bottomLayout.
        if ((dirtyFlags & 0x400L) != 0) {
            this.bookmarkButton.setOnClickListener(bookmarkClickListener);
            this.bottomLayout.setOnClickListener(articleClickListener);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bookmarkButton, bookmarkButtonDrawableDrawableBookmarkDrawableBookmarkButtonDrawableDrawableBookmarkBorderDrawableBookmark);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, null);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.bottomLayout, timeViewResourcesDimensionGlobalSpacingTopBottomAndGlobalSpacingTopBottomAsFloat);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.bottomLayout, timeViewResourcesDimensionGlobalSpacingTopBottomAndGlobalSpacingTopBottomAsFloat);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, null);
            BindingAdapters.bindGone(this.dateView, articleDateIsEmptyArticleDateIsEmptyJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            BindingAdapters.bindReferenceTime(this.timeView, null);
        }
        // shadowDirtyFlags holds the same 0x641 mask, so shadowView rebinds when local field 0 or
        // 6, the view model or a full invalidation changes.
        if (shadowDirtyFlags != 0) {
            BindingAdapters.bindGone(this.shadowView, false);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            BindingAdapters.bindResizedImage(this.articleImage, null);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            BindingAdapters.bindVisible(this.bottomShadow, false);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            BindingAdapters.bindVisible(this.topShadow, false);
        }
    }

    /**
     * Receives callback number 1 from articleClickListener and number 2 from
     * bookmarkClickListener.
     */
    @Override
    public final void onClick(int _internalCallbackNum, View callbackArg_0) {
    }
}
