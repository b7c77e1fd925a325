/*
 * Binds an ArticleDetailViewModel to a detail screen: the model's detailAdapter field feeds the
 * RecyclerView, isRefreshing feeds the SwipeRefreshLayout, and isLoadingArticle is passed to
 * bindVisible for a FrameLayout held only by this class. State lives in one dirtyFlags bit set,
 * with bits 0x1, 0x2 and 0x4 for the three observable fields, 0x8 for the model and 0x10 for a
 * full invalidation. setModel, invalidateAll and the on*Changed callbacks only raise bits under
 * the instance lock. executeBindings later takes and clears the bits, re-reads just the affected
 * fields and pushes their values to the views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.ArticleDetailAdapter;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.utils.BindingAdapters;
import org.pritetix.viewmodel.ArticleDetailViewModel;

public class ArticleDetailBinding2 extends ArticleDetailBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x10, so the
     * first pass rebinds everything.
     */
    private long dirtyFlags = -1;
    private final FrameLayout loadingContainer;

    public ArticleDetailBinding2(DataBindingComponent bindingComponent, View root) {
        // Four views are looked up, and their positions in the returned array are the bindings[]
        // indices that the private constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ArticleDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching localFieldId 0 to 2 in onFieldChange
        // and the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 3
                , (RecyclerView) bindings[2]
                , (SwipeRefreshLayout) bindings[1]
                , (SimpleStatefulLayout) bindings[0]
        );
        // The tags used to locate views during mapping are cleared once the view references are
        // held.
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.loadingContainer = (FrameLayout) bindings[3];
        this.loadingContainer.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the only one this binding accepts; any other id returns false, so the
        // caller knows the value was not taken.
        if (6 == variableId) {
            setModel((ArticleDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // localFieldId is the slot number given to updateRegistration, so each case must
                // cast to the observable type registered in that slot.
                return onDetailAdapterChanged((ObservableField<ArticleDetailAdapter>) object, fieldId);
            case 1:
                return onIsLoadingArticleChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onIsRefreshingChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onDetailAdapterChanged(ObservableField<ArticleDetailAdapter> detailAdapter, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a change of the whole observable, raises the bit. Returning true
            // lets the base class schedule a rebind, while any other id is ignored.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onIsLoadingArticleChanged(ObservableBoolean isLoadingArticle, int fieldId) {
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

    private boolean onIsRefreshingChanged(ObservableBoolean isRefreshing, int fieldId) {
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

    /**
     * Only the model reference is stored here. Its three fields get observers when executeBindings
     * next reads them, and bit 0x8 makes that pass re-read all three.
     */
    public void setModel(ArticleDetailViewModel model) {
        this.viewModel = model;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a change that lands during this
            // pass raises a bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field model.isRefreshing
        ObservableBoolean modelIsRefreshing = null;
        // field model.isLoadingArticle
        ObservableBoolean modelIsLoadingArticle = null;
        // field model.detailAdapter
        ObservableField<ArticleDetailAdapter> modelDetailAdapter = null;
        // model
        ArticleDetailViewModel model = this.viewModel;
        // model.detailAdapter
        ArticleDetailAdapter modelDetailAdapterGet = null;
        // model.isRefreshing
        boolean modelIsRefreshingGet = false;
        // model.isLoadingArticle
        boolean modelIsLoadingArticleGet = false;

        if (((dirtyFlags & 0x1fL) != 0)) {

            // Mask 0x19 is the adapter bit plus the model and invalidation bits. For example,
            // flags 0x8 after setModel match 0x19, 0x1a and 0x1c, so all three fields are re-read,
            // while flags 0x4 alone match only 0x1c and rebind only the refresh state.
            if ((dirtyFlags & 0x19L) != 0) {
                if (model != null) {
                    // read model.detailAdapter
                    modelDetailAdapter = model.detailAdapter;
                }
                // Re-registering moves slot 0's observer from the old field to the one just read.
                // With a null model the slot receives null and the adapter value falls back to
                // null.
                updateRegistration(0, modelDetailAdapter);
                modelDetailAdapterGet = modelDetailAdapter != null ? modelDetailAdapter.get() : null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (model != null) {
                    // read model.isLoadingArticle
                    modelIsLoadingArticle = model.isLoadingArticle;
                }
                updateRegistration(1, modelIsLoadingArticle);
                modelIsLoadingArticleGet = modelIsLoadingArticle != null ? modelIsLoadingArticle.get() : false;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (model != null) {
                    // read model.isRefreshing
                    modelIsRefreshing = model.isRefreshing;
                }
                updateRegistration(2, modelIsRefreshing);
                modelIsRefreshingGet = ViewDataBinding.safeUnbox(modelIsRefreshing != null ? modelIsRefreshing.get() : false);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.bindAdapter(this.recyclerView, modelDetailAdapterGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            BindingAdapters.bindRefreshing(this.swipeRefreshLayout, modelIsRefreshingGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.bindVisible(this.loadingContainer, modelIsLoadingArticleGet);
        }
    }
}
