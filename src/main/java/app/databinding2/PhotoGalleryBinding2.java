/*
 * Binds a photo gallery screen to its view model: the article's introduction, title, category and
 * date, one expand state shared by two text views and three expandable layouts, and the refresh
 * indicator. Two observable booleans are watched in slots 0 and 1; their changes set dirty bits
 * 0x1 and 0x2, setViewModel sets 0x4 and invalidateAll sets 0x8. executeBindings clears the mask
 * under the lock, re-reads only what the set bits cover and writes the matching views. The expand
 * and collapse buttons report to onClick, which forwards to the view model when one is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.pritetix.generated.callback.ClickListener;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import java.util.Date;

import org.pritetix.en.R;
import org.pritetix.misc.ExpandableLayout;
import org.pritetix.misc.ExpandableTextView;
import org.pritetix.model.entity.Article;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.PhotoGalleryViewModel;

public class PhotoGalleryBinding2 extends PhotoGalleryBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indices 11 and 12 have no binding expression; they are the recycler and the scroll view
        // handed to the superclass.
        sViewsWithIds.put(R.id.fragment_gallery_view, 11);
        sViewsWithIds.put(R.id.article_text_container, 12);
    }
    // views
    private final LinearLayout expandButton;
    private final ExpandableLayout introLayout;
    private final ImageView collapseButton;
    private final ExpandableLayout contentLayout;
    private final CustomFontTextView categoryView;
    private final ExpandableLayout expandableBody;
    private final CustomFontTextView pubDateView;
    // one bit per observed field and per variable, plus one for the initial bind
    private long dirtyFlags = -1L;
    // click listeners
    private final View.OnClickListener collapseClickListener;
    private final View.OnClickListener expandClickListener;

    public PhotoGalleryBinding2(DataBindingComponent bindingComponent, View root) {
        // 13 slots, indices 0 to 12, which the private constructor casts by position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private PhotoGalleryBinding2(final DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots registered in executeBindings.
        super(bindingComponent, root, 2, (ExpandableTextView) bindings[10], (ScrollView) bindings[12], (ExpandableTextView) bindings[7], (SwipeRefreshLayout) bindings[1], (RecyclerView) bindings[11], (SimpleStatefulLayout) bindings[0]);
        this.descriptionView.setTag(null);
        this.captionView.setTag(null);
        this.refreshLayout.setTag(null);
        this.expandButton = (LinearLayout) bindings[2];
        this.expandButton.setTag(null);
        this.introLayout = (ExpandableLayout) bindings[3];
        this.introLayout.setTag(null);
        this.collapseButton = (ImageView) bindings[4];
        this.collapseButton.setTag(null);
        this.contentLayout = (ExpandableLayout) bindings[5];
        this.contentLayout.setTag(null);
        this.categoryView = (CustomFontTextView) bindings[6];
        this.categoryView.setTag(null);
        this.expandableBody = (ExpandableLayout) bindings[8];
        this.expandableBody.setTag(null);
        this.pubDateView = (CustomFontTextView) bindings[9];
        this.pubDateView.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.collapseClickListener = new ClickListener(this, 2);
        // Source id 1 is the expand button, 2 the collapse button; onClick branches on these
        // numbers.
        this.expandClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of every mask tested in executeBindings, so this rebinds every view and
            // attaches the click listeners.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is isTextLayoutExpanded and slot 1 isRefreshing, matching the updateRegistration
        // calls; unknown slots report no change.
        switch (localFieldId) {
            case 0:
                return onChangeIsTextLayoutExpanded((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeIsRefreshing((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole observable changed; only then is the bit set and a change
     * reported. onChangeIsRefreshing follows the same rule.
     */
    private boolean onChangeIsTextLayoutExpanded(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsRefreshing(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; other ids return false, and a value of the wrong type
        // throws ClassCastException.
        if (6 == variableId) {
            setViewModel((PhotoGalleryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * May be null. executeBindings() then binds collapsed text, non-expanded layouts, refreshing off and null
     * article values.
     */
    public void setViewModel(PhotoGalleryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // Lets observers of this binding know that variable 6 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean isTextLayoutExpandedGet1 = false;
        // Copied once so the whole pass works on one view model even if setViewModel runs
        // meanwhile.
        PhotoGalleryViewModel viewModel = this.viewModel;
        Date articleGetPubDate = null;
        String articleGetCategoryTitle = null;
        boolean viewModelIsRefreshingGet1 = false;
        ObservableBoolean viewModelIsTextLayoutExpanded = null;
        boolean isTextLayoutExpandedGet = false;
        ObservableBoolean viewModelIsRefreshing = null;
        Article article = null;
        String articleGetTitle = null;
        String articleGetIntroduction = null;
        synchronized(this) {
            // Snapshot and reset under the lock, so changes during the pass set new bits for a
            // later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0x0L;
        }

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is the expand bit 0x1 plus the view-model bit 0x4 and the full-rebind bit 0x8.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelIsTextLayoutExpanded = viewModel.isTextLayoutExpanded;
                }
                updateRegistration(0, viewModelIsTextLayoutExpanded);
                if (viewModelIsTextLayoutExpanded != null) {
                    isTextLayoutExpandedGet = viewModelIsTextLayoutExpanded.get();
                }
                // The text views receive the inverse of the layouts' flag: with
                // isTextLayoutExpanded true, bindExpandedText gets false while bindExpanded gets
                // true.
                isTextLayoutExpandedGet1 = !isTextLayoutExpandedGet;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelIsRefreshing = viewModel.isRefreshing;
                }
                updateRegistration(1, viewModelIsRefreshing);
                // A missing field unboxes to false, which turns refreshing off.
                viewModelIsRefreshingGet1 = ViewDataBinding.safeUnbox(viewModelIsRefreshing != null ? viewModelIsRefreshing.get() : false);
            }
            // read viewModel.article
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // The article is not observed, so a changed article reaches the views only
                    // after setViewModel or invalidateAll sets 0x4 or 0x8.
                    article = viewModel.getArticle();
                }
                if (article != null) {
                    articleGetCategoryTitle = article.getCategoryTitle();
                    articleGetTitle = article.getTitle();
                    articleGetIntroduction = article.getIntroduction();
                    articleGetPubDate = article.getPubDate();
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, articleGetIntroduction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionView, articleGetTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryView, articleGetCategoryTitle);
            // bindDate receives null when there is no view model or no article.
            BindingAdapters.bindDate(this.pubDateView, articleGetPubDate);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.bindExpandedText(this.descriptionView, isTextLayoutExpandedGet1);
            BindingAdapters.bindExpandedText(this.captionView, isTextLayoutExpandedGet1);
            BindingAdapters.bindExpanded(this.introLayout, isTextLayoutExpandedGet);
            BindingAdapters.bindExpanded(this.contentLayout, isTextLayoutExpandedGet);
            BindingAdapters.bindExpanded(this.expandableBody, isTextLayoutExpandedGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Mask 0xe matches the read above, so only a refreshing change, a new view model or a
            // full rebind touches the refresh layout.
            BindingAdapters.bindRefreshing(this.refreshLayout, viewModelIsRefreshingGet1);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached on a full rebind only, since they do not depend on observed
            // data.
            this.expandButton.setOnClickListener(expandClickListener);
            this.collapseButton.setOnClickListener(collapseClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg0) {
        // Read at click time; with no view model the click does nothing.
        PhotoGalleryViewModel viewModel = this.viewModel;
        if (sourceId == 1) {
            if (viewModel != null) {
                viewModel.expandText();
            }
        } else if (sourceId == 2) {
            if (viewModel != null) {
                viewModel.collapseText();
            }
        }
    }

}
