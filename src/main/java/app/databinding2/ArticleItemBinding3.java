/*
 * Binds one article row to an ArticleItem: ten observable fields of the item drive text, colour,
 * padding, images and icon visibility, and three click sources call back into the item. Observer
 * callbacks and setArticle only OR bits into mDirtyFlags and ask for a rebind. executeBindings
 * later takes and clears those bits under the lock, re-reads and re-registers each field whose bit
 * is set, then updates only the views gated by the same bits. The lock on this guards mDirtyFlags,
 * which observer callbacks and the binding pass both touch.
 */
package app.databinding2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ArticleItemBinding3 extends SearchItemBinding implements ClickListener.ClickCallback {
    /**
     * Both are null: this layout has no included layouts and no views located by id, so
     * mapBindings finds all eleven views through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * One bit per input: 1 clickableCategoryTitle, 2 time, 4 body, 8 imageUrl, 16 isPhotogallery,
     * 32 title, 64 showCategoryTitle, 128 isLastItem, 256 isBookmarked, 512 isVideo, 1024 the
     * article variable, 2048 full invalidation. Every mask in executeBindings is one input bit
     * plus 1024 and 2048, for example 3328 = 2048 + 1024 + 256.
     */
    private long mDirtyFlags;
    private final LinearLayout mContentLayout;
    private final RelativeLayout mItemLayout;
    private final View mSeparator;
    private final ImageView mVideoIcon;
    private final ImageView mPhotoIcon;
    /**
     * The three ClickListener instances carry source ids 1, 2 and 3, which select the branch taken
     * in onClick.
     */
    private final android.view.View.OnClickListener mArticleClickListener;
    private final android.view.View.OnClickListener mCategoryClickListener;
    private final android.view.View.OnClickListener mBookmarkClickListener;

    public ArticleItemBinding3(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an 11-slot array indexed by each view's binding tag number; the
        // private constructor then takes views from fixed slots.
        this(bindingComponent, root, mapBindings(
                bindingComponent
                , root, 11, sIncludes, sViewsWithIds));
    }

    private ArticleItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observed local fields, matching ids 0 to 9 used by
        // updateRegistration and onFieldChange; slots 0, 1, 3, 4 and 10 are kept in this class and
        // the others go to the superclass fields.
        super(bindingComponent, root, 10
                , (View) bindings[9]
                , (ImageButton) bindings[8]
                , (CustomFontTextView) bindings[5]
                , (ImageView) bindings[2]
                , (CustomFontTextView) bindings[6]
                , null
                , (RelativeTimeTextView) bindings[7]
        );
        // -1 sets every bit, but invalidateAll at the end of the constructor replaces it with
        // 2048.
        this.mDirtyFlags = -1L;
        // Each mapped view's tag is cleared once the view has been found through it.
        this.divider.setTag(null);
        this.shareButton.setTag(null);
        this.titleText.setTag(null);
        this.imageView.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.mContentLayout = (LinearLayout) bindings[0];
        this.mContentLayout.setTag(null);
        this.mItemLayout = (RelativeLayout) bindings[1];
        this.mItemLayout.setTag(null);
        this.mSeparator = (View) bindings[10];
        this.mSeparator.setTag(null);
        this.mVideoIcon = (ImageView) bindings[3];
        this.mVideoIcon.setTag(null);
        this.mPhotoIcon = (ImageView) bindings[4];
        this.mPhotoIcon.setTag(null);
        // setRootTag stores this binding on the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        this.mArticleClickListener = new ClickListener(this, 1);
        this.mCategoryClickListener = new ClickListener(this, 2);
        this.mBookmarkClickListener = new ClickListener(this, 3);
        // Schedules the first full bind with only bit 2048 set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 2048 alone is enough because every mask in executeBindings
            // contains it, and it is the only bit that attaches the click listeners.
            mDirtyFlags = 2048L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including those set only by setArticle or invalidateAll, means
            // executeBindings still has work to do.
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object o, int fieldId) {
        // localFieldId is the id passed to updateRegistration for that observable, so cases 0 to 9
        // must stay in step with executeBindings; unknown ids are ignored.
        switch (localFieldId) {
            case 0:
                return this.onChangeItemClickableCategoryTitle((ObservableBoolean) o, fieldId);
            case 1:
                return onChangeItemTime((ObservableField<Long>) o, fieldId);
            case 2:
                return onChangeItemBody((ObservableField<String>) o, fieldId);
            case 3:
                return onChangeItemImageUrl((ObservableField<String>) o, fieldId);
            case 4:
                return onChangeItemIsPhotogallery((ObservableBoolean) o, fieldId);
            case 5:
                return onChangeItemTitle((ObservableField<String>) o, fieldId);
            case 6:
                return onChangeItemShowCategoryTitle((ObservableBoolean) o, fieldId);
            case 7:
                return onChangeItemIsLastItem((ObservableBoolean) o, fieldId);
            case 8:
                return onChangeItemIsBookmarked((ObservableBoolean) o, fieldId);
            case 9:
                return onChangeItemIsVideo((ObservableBoolean) o, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItemBody(ObservableField<String> observableField, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableField and ObservableBoolean report
        // on set; only then is bit 4 marked and true returned so the base class schedules a
        // rebind. The other onChange methods follow the same rule with their own bits.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemIsLastItem(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemIsBookmarked(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemTime(ObservableField<Long> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemTitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemIsPhotogallery(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemImageUrl(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemClickableCategoryTitle(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemShowCategoryTitle(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemIsVideo(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean isSet = false;
        // 6 is the same variable id that setArticle reports to notifyPropertyChanged; any other id
        // leaves the binding untouched and returns false.
        if (6 == variableId) {
            setArticle((ArticleItem) variable);
            isSet = true;
        }
        return isSet;
    }

    @Override
    public void setArticle(ArticleItem article) {
        // Bit 1024 is in every mask, so a new item, or null, makes all ten fields be read and
        // re-registered on the next pass.
        this.mArticle = article;
        synchronized (this) {
            this.mDirtyFlags |= 1024L;
        }
        // notifyPropertyChanged tells observers of this binding that variable 6 changed, and
        // requestRebind schedules executeBindings instead of binding at once.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags = 0L;
        // The flags are copied and zeroed under the lock, so a field change that arrives during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // These defaults apply when the item or a field is null: null text, time and URL, false
        // for every flag, 0 colour and 0 spacing.
        String bodyValue = null;
        boolean isPhotogallery = false;
        boolean clickableCategoryTitle = false;
        boolean showCategoryTitle = false;
        float bodyTopSpacing = 0.0f;
        boolean isLastItem = false;
        Long timeValue = null;
        boolean isVideo = false;
        int categoryTextColor = 0;
        String imageUrlValue = null;
        Drawable bookmarkDrawable = null;
        String titleValue = null;
        // Only the expressions whose dirty bits are set are evaluated again
        if ((4095L & mDirtyFlags) != 0L) {
            // 3073 = 2048 + 1024 + 1. updateRegistration(0, ...) swaps the object observed under
            // local id 0, dropping the previous item's field, so later changes reach
            // onChangeItemClickableCategoryTitle; a null field just stops observing.
            if ((mDirtyFlags & 3073L) != 0L) {
                ObservableBoolean clickableCategoryTitleField = null;
                if (this.mArticle != null) {
                    clickableCategoryTitleField = this.mArticle.clickableCategoryTitle;
                }
                this.updateRegistration(0, clickableCategoryTitleField);
                if (clickableCategoryTitleField != null) {
                    clickableCategoryTitle = clickableCategoryTitleField.get();
                }
                if ((mDirtyFlags & 3073L) != 0L) {
                    mDirtyFlags |= (clickableCategoryTitle ? 8192L : 4096L);
                }
                // Clickable category titles use articleCategoryTextColor and others
                // secondaryTextColor, resolved against titleText.
                categoryTextColor = getColorFromResource(this.titleText, (clickableCategoryTitle ? R.color.articleCategoryTextColor : R.color.secondaryTextColor));
            }
            if ((mDirtyFlags & 3074L) != 0L) {
                ObservableField<Long> timeField = null;
                if (this.mArticle != null) {
                    timeField = this.mArticle.time;
                }
                this.updateRegistration(1, timeField);
                if (timeField != null) {
                    timeValue = timeField.get();
                }
            }
            if ((mDirtyFlags & 3076L) != 0L) {
                ObservableField<String> bodyField = null;
                if (this.mArticle != null) {
                    bodyField = this.mArticle.body;
                }
                this.updateRegistration(2, bodyField);
                if (bodyField != null) {
                    bodyValue = bodyField.get();
                }
            }
            if ((mDirtyFlags & 3080L) != 0L) {
                ObservableField<String> imageUrlField = null;
                if (this.mArticle != null) {
                    imageUrlField = this.mArticle.imageUrl;
                }
                this.updateRegistration(3, imageUrlField);
                if (imageUrlField != null) {
                    imageUrlValue = imageUrlField.get();
                }
            }
            if ((mDirtyFlags & 3088L) != 0L) {
                ObservableBoolean isPhotogalleryField = null;
                if (this.mArticle != null) {
                    isPhotogalleryField = this.mArticle.isPhotogallery;
                }
                this.updateRegistration(4, isPhotogalleryField);
                if (isPhotogalleryField != null) {
                    isPhotogallery = isPhotogalleryField.get();
                }
            }
            if ((3104L & mDirtyFlags) != 0L) {
                ObservableField<String> titleField = null;
                if (this.mArticle != null) {
                    titleField = this.mArticle.title;
                }
                this.updateRegistration(5, titleField);
                if (titleField != null) {
                    titleValue = titleField.get();
                }
            }
            if ((3136L & mDirtyFlags) != 0L) {
                ObservableBoolean showCategoryTitleField = null;
                if (this.mArticle != null) {
                    showCategoryTitleField = this.mArticle.showCategoryTitle;
                }
                this.updateRegistration(6, showCategoryTitleField);
                if (showCategoryTitleField != null) {
                    showCategoryTitle = showCategoryTitleField.get();
                }
                if ((mDirtyFlags & 3136L) != 0L) {
                    mDirtyFlags |= (showCategoryTitle ? 32768L : 16384L);
                }
                // With showCategoryTitle true the body gets global_spacing_s of top padding,
                // otherwise global_spacing_none, so the gap follows the same flag that drives
                // titleText's visibility.
                bodyTopSpacing = this.subtitleText.getResources().getDimension((showCategoryTitle ? R.dimen.global_spacing_s : R.dimen.global_spacing_none));
            }
            if ((mDirtyFlags & 3200L) != 0L) {
                ObservableBoolean isLastItemField = null;
                if (this.mArticle != null) {
                    isLastItemField = this.mArticle.isLastItem;
                }
                this.updateRegistration(7, isLastItemField);
                if (isLastItemField != null) {
                    isLastItem = isLastItemField.get();
                }
            }
            if ((mDirtyFlags & 3328L) != 0L) {
                ObservableBoolean isBookmarkedField = null;
                if (this.mArticle != null) {
                    isBookmarkedField = this.mArticle.isBookmarked;
                }
                this.updateRegistration(8, isBookmarkedField);
                // safeUnbox guards the boolean conversion; with no field the row counts as not
                // bookmarked.
                boolean isBookmarked = safeUnbox(isBookmarkedField != null ? isBookmarkedField.get() : false);
                if ((mDirtyFlags & 3328L) != 0L) {
                    mDirtyFlags |= (isBookmarked ? 131072L : 65536L);
                }
                Context context;
                int drawableRes;
                // Bookmarked rows get the filled bookmark icon and the rest the bordered one, both
                // loaded through AppCompatResources with shareButton's context.
                if (isBookmarked) {
                    context = this.shareButton.getContext();
                    drawableRes = R.drawable.ic_bookmark_black_semitransparent_24dp;
                } else {
                    context = this.shareButton.getContext();
                    drawableRes = R.drawable.ic_bookmark_border_black_semitransparent_24dp;
                }
                bookmarkDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes);
            }
            if ((mDirtyFlags & 3584L) != 0L) {
                ObservableBoolean isVideoField = null;
                if (this.mArticle != null) {
                    isVideoField = this.mArticle.isVideo;
                }
                this.updateRegistration(9, isVideoField);
                if (isVideoField != null) {
                    isVideo = isVideoField.get();
                }
            }
        }
        // Each apply block uses the same mask as its read above, so a change touches only its own
        // views. Example: a change to isBookmarked alone gives flags 256, which matches only 3328,
        // so just the shareButton drawable is replaced.
        if ((mDirtyFlags & 3200L) != 0L) {
            // The same isLastItem value drives divider through bindGone and mSeparator through
            // bindVisible.
            BindingAdapters.bindGone(this.divider, isLastItem);
            BindingAdapters.bindVisible(this.mSeparator, isLastItem);
        }
        // Listeners are attached only when bit 2048 is set, that is after construction or
        // invalidateAll; a new article needs no reattaching because onClick reads mArticle at
        // click time.
        if ((mDirtyFlags & 2048L) != 0L) {
            this.shareButton.setOnClickListener(this.mBookmarkClickListener);
            this.mItemLayout.setOnClickListener(this.mArticleClickListener);
        }
        if ((mDirtyFlags & 3328L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.shareButton, bookmarkDrawable);
        }
        if ((mDirtyFlags & 3104L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        if ((mDirtyFlags & 3073L) != 0L) {
            this.titleText.setTextColor(categoryTextColor);
            // setOnClick attaches the category listener and makes titleText clickable only when
            // clickableCategoryTitle is true.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.titleText, this.mCategoryClickListener, clickableCategoryTitle);
        }
        if ((mDirtyFlags & 3136L) != 0L) {
            BindingAdapters.bindVisible(this.titleText, showCategoryTitle);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.subtitleText, bodyTopSpacing);
        }
        if ((mDirtyFlags & 3080L) != 0L) {
            BindingAdapters.bindImageUrl(this.imageView, imageUrlValue);
        }
        if ((mDirtyFlags & 3076L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, bodyValue);
        }
        if ((mDirtyFlags & 3074L) != 0L) {
            // timeValue is a boxed Long and stays null when the item or its time field is missing.
            BindingAdapters.bindReferenceTime(this.timeText, timeValue);
        }
        if ((mDirtyFlags & 3584L) != 0L) {
            BindingAdapters.bindVisible(this.mVideoIcon, isVideo);
        }
        if ((mDirtyFlags & 3088L) != 0L) {
            BindingAdapters.bindVisible(this.mPhotoIcon, isPhotogallery);
        }
    }

    @Override
    public final void onClick(int _sourceId, View callbackArg0) {
        ArticleItem article;
        // Source ids come from the constructor: 1 for mItemLayout, 2 for titleText, 3 for
        // shareButton. A click while no article is bound is dropped.
        switch (_sourceId) {
            case 1:
                article = this.mArticle;
                if (article != null) {
                    article.onArticleClick();
                    break;
                }
                break;
            case 2:
                article = this.mArticle;
                if (article != null) {
                    article.onCategoryClick();
                    break;
                }
                break;
            case 3:
                article = this.mArticle;
                if (article != null) {
                    article.onBookmarkClick();
                    break;
                }
                break;
        }
    }
}
