/*
 * Binds one news row to a MyNewsItemViewModel. Five observable fields of the model (article,
 * titleMaxLines, isPhotogallery, isBookmarked, isVideo) are registered in slots 0 to 4, each
 * change sets one bit in mDirtyFlags, and executeBindings redraws only the views tied to the set
 * bits. setViewModel stores the model and sets 0x20, which re-reads all five fields. invalidateAll
 * sets 0x40, which does the same and also attaches the article and bookmark click listeners.
 * Clicks go through onClick to whatever model is current at that moment.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;

import org.pritetix.generated.callback.ClickListener;

public class MyNewsItemBinding2 extends MyNewsItemBinding implements ClickListener.ClickCallback {
    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 10 of the bindings array is reached by view id rather than by a binding tag.
        sViewsWithIds.put(org.pritetix.en.R.id.item_my_news_shadow_top_background, 10);
    }

    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @androidx.annotation.NonNull
    private final android.widget.ImageView videoIcon;
    @androidx.annotation.NonNull
    private final android.widget.ImageView photogalleryIcon;
    // click listeners
    private final android.view.View.OnClickListener articleClickListener;
    private final android.view.View.OnClickListener bookmarkClickListener;

    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public MyNewsItemBinding2(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills an 11-slot array, indices 0 to 10, which the private constructor casts
        // into the base fields and the four private views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MyNewsItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots used by updateRegistration, 0 to 4.
        super(bindingComponent, root, 5, ((org.pritetix.view.CustomFontTextView) bindings[9]), ((android.widget.ImageButton) bindings[3]), ((org.pritetix.view.CustomFontTextView) bindings[6]), ((android.widget.ImageView) bindings[2]), ((android.widget.ImageView) bindings[8]), ((android.widget.ImageView) bindings[10]), ((org.pritetix.misc.RelativeTimeTextView) bindings[7]));
        // Clearing each tag removes the marker mapBindings used to find the view.
        this.mTitle.setTag(null);
        this.mShareButton.setTag(null);
        this.mDate.setTag(null);
        this.mThumbnail.setTag(null);
        this.mImage.setTag(null);
        this.mTimestamp.setTag(null);
        this.rootLayout = ((android.widget.FrameLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.contentLayout = ((androidx.constraintlayout.widget.ConstraintLayout) bindings[1]);
        this.contentLayout.setTag(null);
        this.videoIcon = ((android.widget.ImageView) bindings[4]);
        this.videoIcon.setTag(null);
        this.photogalleryIcon = ((android.widget.ImageView) bindings[5]);
        this.photogalleryIcon.setTag(null);
        setRootTag(root);
        // listeners
        articleClickListener = new ClickListener(this, 1);
        // These source ids select the branch in onClick: 1 article click, 2 bookmark click.
        bookmarkClickListener = new ClickListener(this, 2);
        // Runs after the listeners are built, because the first pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs, including the -1 set at the field; bit 0x40 alone matches
            // every mask in executeBindings, so nothing pending is lost.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; other ids return false and leave the binding unchanged.
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.item.MyNewsItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable org.pritetix.viewmodel.item.MyNewsItemViewModel viewModel) {
        // The model itself is not registered as an observable here; only its five fields are, when
        // executeBindings reads them.
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x20 is part of every field mask, so the next pass reads all five fields of the new
            // model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; true means the change was
        // recorded and a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onArticleChanged((androidx.databinding.ObservableField<org.pritetix.model.entity.Article>) object, fieldId);
            case 1:
                return onTitleMaxLinesChanged((ObservableInt) object, fieldId);
            case 2:
                return onIsPhotogalleryChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onIsBookmarkedChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onIsVideoChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onArticleChanged(androidx.databinding.ObservableField<org.pritetix.model.entity.Article> ArticleObservableField, int fieldId) {
        // Only fieldId 0 sets the bit; any other id returns false without scheduling work. The
        // four handlers below follow the same rule with bits 0x2, 0x4, 0x8 and 0x10.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleMaxLinesChanged(ObservableInt TitleMaxLinesObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onIsPhotogalleryChanged(ObservableBoolean IsPhotogalleryObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onIsBookmarkedChanged(ObservableBoolean IsBookmarkedObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onIsVideoChanged(ObservableBoolean IsVideoObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // Source 1 comes from the content layout and source 2 from the share button, as wired in
        // executeBindings; with no model set, the click is dropped.
        switch (sourceId) {
            case 1: {
                boolean modelJavaLangObjectNull = false;
                // model
                org.pritetix.viewmodel.item.MyNewsItemViewModel model = mViewModel;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onArticleClick();
                }
                break;
            }
            case 2: {
                boolean modelJavaLangObjectNull = false;
                // model
                org.pritetix.viewmodel.item.MyNewsItemViewModel model = mViewModel;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.onBookmarkClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock lets changes that arrive mid-pass set new bits for a
        // later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int titleMaxLinesGet = 0;
        String articleTitle = null;
        long articleDateGetTime = 0;
        // The model is read once, so every block in this pass uses the same instance.
        org.pritetix.viewmodel.item.MyNewsItemViewModel viewModel = mViewModel;
        String articleCategoryTitle = null;
        String articleImage = null;
        int articleServiceLogoResGray = 0;
        ObservableField<org.pritetix.model.entity.Article> ArticleObservableField = null;
        Drawable isBookmarkedRContextGetDrawableDrBookmarkWhite24dpRContextGetDrawableDrBookmarkBorderWhite24dp = null;

        ObservableInt TitleMaxLinesObservableInt = null;

        ObservableBoolean IsPhotogalleryObservableBoolean = null;

        ObservableBoolean IsBookmarkedObservableBoolean = null;

        boolean isVideoValue = false;
        ObservableBoolean IsVideoObservableBoolean = null;
        boolean isPhotogalleryValue = false;
        org.pritetix.model.entity.Article articleGet = null;
        org.pritetix.model.entity.Service articleService = null;
        java.util.Date articleDate = null;
        boolean isBookmarkedGet = false;

        // Mask 0x7f covers the five field bits plus 0x20 and 0x40; each block below pairs its own
        // field bit with those two, for example 0x62 for titleMaxLines.
        if ((dirtyFlags & 0x7fL) != 0) {

                if ((dirtyFlags & 0x61L) != 0) {

                        ArticleObservableField = viewModel != null ? viewModel.article : null;
                        // Re-registering slot 0 points the listener at the current model's article
                        // field, or clears it when the model is null.
                        updateRegistration(0, ArticleObservableField);
                }

                if ((dirtyFlags & 0x61L) != 0) {

                        articleGet = ArticleObservableField != null ? ArticleObservableField.get() : null;

                        // With no article, every text and image input stays null, the timestamp
                        // stays 0 and the logo resource stays 0.
                        if (articleGet != null) {

                                // read article.categoryTitle
                                articleCategoryTitle = articleGet.getCategoryTitle();
                                // read article.image
                                articleImage = articleGet.getImage();
                                // read article.title
                                articleTitle = articleGet.getTitle();
                                // read article.pubDate
                                articleDate = articleGet.getPubDate();
                                // read article.service
                                articleService = articleGet.getService();
                        }

                        // read article.pubDate.getTime()
                        articleDateGetTime = (articleDate) != null ? articleDate.getTime() : 0;
                        // read article.service.logoResGray
                        articleServiceLogoResGray = (articleService) != null ? articleService.getLogoResGray() : 0;
                }// read viewModel.titleMaxLines
                // Example: titleMaxLines set to 3 gives bit 0x2, so only the 0x62 blocks run and
                // the pass ends with setMaxLines(3); a null model yields setMaxLines(0).
                if ((dirtyFlags & 0x62L) != 0) {

                        TitleMaxLinesObservableInt = viewModel != null ? viewModel.titleMaxLines : null;
                        updateRegistration(1, TitleMaxLinesObservableInt);

                        titleMaxLinesGet = TitleMaxLinesObservableInt != null ? TitleMaxLinesObservableInt.get() : 0;
                }

                if ((dirtyFlags & 0x64L) != 0) {

                        // The photogallery value is read further down, after the isVideo blocks;
                        // both places use the same 0x64 mask.
                        IsPhotogalleryObservableBoolean = viewModel != null ? viewModel.isPhotogallery : null;
                        updateRegistration(2, IsPhotogalleryObservableBoolean);
                }
                // read viewModel.isBookmarked
                if ((dirtyFlags & 0x68L) != 0) {

                        IsBookmarkedObservableBoolean = viewModel != null ? viewModel.isBookmarked : null;
                        updateRegistration(3, IsBookmarkedObservableBoolean);
                }

                if ((dirtyFlags & 0x68L) != 0) {

                        // safeUnbox turns a missing value into false, which selects the border
                        // icon.
                        isBookmarkedGet = ViewDataBinding.safeUnbox(IsBookmarkedObservableBoolean != null ? IsBookmarkedObservableBoolean.get() : false);

                        // Bits 0x100 and 0x80 live only in this local copy and record which
                        // drawable branch was taken.
                        if((dirtyFlags & 0x68L) != 0) {
                                if(isBookmarkedGet) {
                                                dirtyFlags |= 0x100L;
                                } else {
                                                dirtyFlags |= 0x80L;
                                }
                        }
                    // Both drawables are resolved with the share button's context and become its
                    // background below.
                    isBookmarkedRContextGetDrawableDrBookmarkWhite24dpRContextGetDrawableDrBookmarkBorderWhite24dp = isBookmarkedGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mShareButton.getContext(), R.drawable.ic_bookmark_white_24dp) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mShareButton.getContext(), R.drawable.ic_bookmark_border_white_24dp);
                }// read viewModel.isVideo
                if ((dirtyFlags & 0x70L) != 0) {

                        IsVideoObservableBoolean = viewModel != null ? viewModel.isVideo : null;
                        updateRegistration(4, IsVideoObservableBoolean);
                }

                if ((dirtyFlags & 0x70L) != 0) {

                        isVideoValue = IsVideoObservableBoolean != null ? IsVideoObservableBoolean.get() : false;
                }

                if ((dirtyFlags & 0x64L) != 0) {

                        isPhotogalleryValue = IsPhotogalleryObservableBoolean != null ? IsPhotogalleryObservableBoolean.get() : false;
                }
        }

        if ((dirtyFlags & 0x62L) != 0) {

                this.mTitle.setMaxLines(titleMaxLinesGet);
        }
        // Click listeners are attached only when bit 0x40 is set, which only invalidateAll does.
        if ((dirtyFlags & 0x40L) != 0) {

                this.mShareButton.setOnClickListener(bookmarkClickListener);
                this.contentLayout.setOnClickListener(articleClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

                // The view held in mDate receives the category title, and mImage gets the
                // service's gray logo resource.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitle, articleTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mDate, articleCategoryTitle);
                org.pritetix.utils.BindingAdapters.bindResizedImage(this.mThumbnail, articleImage);
                org.pritetix.utils.BindingAdapters.bindImageResource(this.mImage, articleServiceLogoResGray);
                // The publication time in milliseconds goes to bindReferenceTime, or 0 when the
                // article or its date is missing.
                org.pritetix.utils.BindingAdapters.bindReferenceTime(this.mTimestamp, articleDateGetTime);
        }
        if ((dirtyFlags & 0x68L) != 0) {

                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mShareButton, isBookmarkedRContextGetDrawableDrBookmarkWhite24dpRContextGetDrawableDrBookmarkBorderWhite24dp);
        }
        if ((dirtyFlags & 0x70L) != 0) {

                // Each icon follows its own flag and is rebound only when that flag, the model or
                // a full invalidation changes.
                org.pritetix.utils.BindingAdapters.bindVisible(this.videoIcon, isVideoValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

                org.pritetix.utils.BindingAdapters.bindVisible(this.photogalleryIcon, isPhotogalleryValue);
        }
    }
}
