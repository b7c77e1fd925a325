/*
 * Binds a latest-video card to a VideoLatestItemViewModel. The title and thumbnail come from the
 * article held in an observable field, the subtitle shows the formatted duration, and one image
 * button's icon follows the bookmarked flag. Three observables are tracked under local ids 0 to 2
 * with dirty bits 0x1, 0x2 and 0x4, plus 0x8 for a new view model and 0x10 for a full rebind.
 * Callbacks set bits under the object's lock, and executeBindings recomputes only the groups whose
 * mask matches.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.generated.callback.ClickListener.ClickHandler;
import org.pritetix.en.R;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.VideoLatestItemViewModel;

@SuppressWarnings("unchecked")
public class ItemVideoLatestBinding extends VideoLatestItemBinding implements ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 8 are filled from these ids, for views that carry no binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // pending-rebind bit flags
    private long mDirtyFlags = -1L;
    /**
     * Source ids are 1 for the root layout, 2 for shareButton and 3 for playButton. onClick
     * switches on them.
     */
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener3;

    // views
    private final RelativeLayout rootLayout2;
    private final ImageView thumbnailImage;
    static {
        sViewsWithIds.put(R.id.item_my_news_image, 6);
        sViewsWithIds.put(R.id.item_my_news_shadow_top_background, 7);
        sViewsWithIds.put(R.id.item_article_shadow_bottom_background, 8);
    }

    public ItemVideoLatestBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemVideoLatestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of tracked observables. Slots 2 to 8 go to the base class, and slots
        // 0 and 1, the root and the thumbnail, are kept here.
        super(bindingComponent, root, 3
                , (ImageButton) bindings[4]
                , (ImageView) bindings[8]
                , (ImageButton) bindings[5]
                , (CustomFontTextView) bindings[2]
                , (CustomFontTextView) bindings[3]
                , (ConstraintLayout) bindings[6]
                , (ImageView) bindings[7]
        );
        this.subtitleView.setTag(null);
        this.playButton.setTag(null);
        this.rootLayout2 = (RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.shareButton.setTag(null);
        this.thumbnailImage = (ImageView) bindings[1];
        this.thumbnailImage.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener2 = new ClickListener(this, 2);
        clickListener1 = new ClickListener(this, 1);
        clickListener3 = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registrations in executeBindings: 0 article, 1 formattedDuration
        // and 2 isBookmarked. Each handler marks dirty only for field id 0, a change of the whole
        // value.
        switch (localFieldId) {
            case 0 :
                return onChangeArticle((ObservableField) object, fieldId);
            case 1 :
                return onChangeFormattedDuration((ObservableField) object, fieldId);
            case 2 :
                return onChangeIsBookmarked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeArticle(ObservableField Article, int fieldId) {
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
    private boolean onChangeFormattedDuration(ObservableField FormattedDuration, int fieldId) {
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
    private boolean onChangeIsBookmarked(androidx.databinding.ObservableBoolean IsBookmarked, int fieldId) {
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setVideoLatestItemViewModel((VideoLatestItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVideoLatestItemViewModel(VideoLatestItemViewModel ViewModel) {
        // Does not register the model's fields. The rebind requested below does that, because bit
        // 0x8 is part of every field mask.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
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
        VideoLatestItemViewModel ViewModel = mViewModel;
        String ArticleGetImage = null;
        ObservableField<String> ArticleFormattedDuration = null;
        androidx.databinding.ObservableBoolean ArticleIsBookmarked = null;
        boolean ArticleIsBookmarkedGet = false;
        String ArticleFormattedDurationGet = null;
        ObservableField<Article> Article = null;
        Drawable bookmarkDrawable = null;
        org.pritetix.model.entity.Article ArticleGet = null;
        String ArticleGetTitle = null;

        // 0x1f covers every bit. Each sub-mask below is one field bit plus 0x8 and 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is article plus the model and full-rebind bits. For example, article.set(a)
            // sets 0x1, so only the title and thumbnail are rebound, from a's getTitle and
            // getImage. The duration and bookmark icon stay as they were.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.article
                        Article = ViewModel.article;
                    }
                    updateRegistration(0, Article);


                if (Article != null) {
                    // read viewModel.article.get()
                    ArticleGet = Article.get();
                }


                // A null model, field or article leaves both the title and the image null, and
                // those nulls are still applied to the views below.
                if (ArticleGet != null) {
                    // read viewModel.article.get().image
                    ArticleGetImage = ArticleGet.getImage();
                    // read viewModel.article.get().title
                    ArticleGetTitle = ArticleGet.getTitle();
                }
            }
            // 0x1a is formattedDuration plus the model and full-rebind bits.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.formattedDuration
                        ArticleFormattedDuration = ViewModel.formattedDuration;
                    }
                    updateRegistration(1, ArticleFormattedDuration);


                if (ArticleFormattedDuration != null) {
                    // read viewModel.formattedDuration.get()
                    ArticleFormattedDurationGet = ArticleFormattedDuration.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.isBookmarked
                        ArticleIsBookmarked = ViewModel.isBookmarked;
                    }
                    // Registration follows the current model's field and is cleared when that
                    // field or the model is null.
                    updateRegistration(2, ArticleIsBookmarked);


                if (ArticleIsBookmarked != null) {
                    // read viewModel.isBookmarked.get(), null counts as false
                    ArticleIsBookmarkedGet = ViewDataBinding.safeUnbox(ArticleIsBookmarked.get());
                }
            // Marks the branch in the local flags: 0x40 when bookmarked, 0x20 otherwise. The icon
            // is resolved with shareButton's context: the filled bookmark when true, the outline
            // when false.
            if((dirtyFlags & 0x1cL) != 0) {
                if(ArticleIsBookmarkedGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // read viewModel.isBookmarked.get() ? @drawable/ic_bookmark_white_24dp : @drawable/ic_bookmark_border_white_24dp
            bookmarkDrawable = (ArticleIsBookmarkedGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(shareButton.getContext(), R.drawable.ic_bookmark_white_24dp)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(shareButton.getContext(), R.drawable.ic_bookmark_border_white_24dp));
            }
        }
        // The three listener objects are fixed, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.playButton.setOnClickListener(clickListener3);
            this.rootLayout2.setOnClickListener(clickListener1);
            this.shareButton.setOnClickListener(clickListener2);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // shareButton is the view that displays the bookmark icon.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.shareButton, bookmarkDrawable);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, ArticleGetTitle);
            // bindResizedImage receives the article's image string, which is null when no article
            // is set.
            BindingAdapters.bindResizedImage(this.thumbnailImage, ArticleGetImage);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // subtitleView shows the formatted duration string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, ArticleFormattedDurationGet);
        }
    }
    // callback impls
    @Override
    public final void  onClick(int sourceId , android.view.View callbackArg) {
        // Each case reads the model at click time, and a null model makes the click a no-op.
        // Source 2, shareButton, calls onBookmarkClick, and source 3, playButton, calls
        // onShareClick.
        switch(sourceId) {
            case 1: {
                VideoLatestItemViewModel ViewModel = mViewModel;
                if (ViewModel != null) {
                    ViewModel.onArticleClick();
                }
                break;
            }
            case 2: {
                VideoLatestItemViewModel ViewModel = mViewModel;
                if (ViewModel != null) {
                    ViewModel.onBookmarkClick();
                }
                break;
            }
            case 3: {
                VideoLatestItemViewModel ViewModel = mViewModel;
                if (ViewModel != null) {
                    ViewModel.onShareClick();
                }
                break;
            }
        }
    }
}
