/*
 * Binds the live blog screen to its view model: the refreshing flag drives the SwipeRefreshLayout,
 * and the loading flag shows or hides a FrameLayout. setViewModel marks bit 0x4, and changes
 * inside the isLoadingArticle and isRefreshing observables come through onFieldChange as bits 0x1
 * and 0x2. executeBindings takes and clears all bits under the lock, reads only the values behind
 * the set bits and pushes them to the views. The web view is mapped for the superclass but never
 * bound here.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.databinding.ObservableBoolean;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

public class LiveBlogFragmentBinding extends LiveBlogBinding   {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Places the web view at slot 3 of the mapped array, where the constructor reads it.
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_live_blog_web_view, 3);
    }
    // views
    private final FrameLayout frameLayout;

    // dirty flag
    private  long dirtyFlags = -1L;

    public LiveBlogFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 the stateful layout root, 1 the swipe layout, 2 the frame layout, 3 the
        // web view.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LiveBlogFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two tracked observable fields: registration id 0 is isLoadingArticle and id 1 is
        // isRefreshing.
        super(bindingComponent, root, 2
            , (SwipeRefreshLayout) bindings[1]
            , (WebView) bindings[3]
            , (SimpleStatefulLayout) bindings[0]
            );
        this.swipeRefreshLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[2];
        this.frameLayout.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the all-dirty bit 0x8 is set; both masks 0xd and 0xe include it, so the
                // first pass binds both views.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.LiveBlogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(org.pritetix.viewmodel.LiveBlogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // These ids match the updateRegistration calls in executeBindings; in the handlers
                // below, fieldId 0 means the whole boolean changed, and returning true schedules a
                // rebind.
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onRefreshingChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(ObservableBoolean ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onRefreshingChanged(ObservableBoolean ObservableField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelRefreshing = false;
        boolean viewModelIsLoadingArticle = false;
        org.pritetix.viewmodel.LiveBlogViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean viewModelRefreshing1 = null;
        androidx.databinding.ObservableBoolean viewModelIsLoadingArticle1 = null;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is the loading, view-model and all-dirty bits, and 0xe swaps loading for
            // refreshing, so a refreshing-only change (0x2) skips re-reading the loading flag.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLoadingArticle
                    viewModelIsLoadingArticle1 = viewModel.isLoadingArticle;
                }
                // Called even when the field is null, so an observer left on an old view model's
                // field is dropped.
                updateRegistration(0, viewModelIsLoadingArticle1);

                if (viewModelIsLoadingArticle1 != null) {
                    // read viewModel.isLoadingArticle.get()
                    viewModelIsLoadingArticle = viewModelIsLoadingArticle1.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isRefreshing
                    viewModelRefreshing1 = viewModel.isRefreshing;
                }
                updateRegistration(1, viewModelRefreshing1);

                if (viewModelRefreshing1 != null) {
                    // read viewModel.isRefreshing.get()
                    viewModelRefreshing = viewModelRefreshing1.get();
                }
            }
        }
        // Example: with no view model, or a null isRefreshing, the value stays false and the
        // refresh indicator is bound to false.
        if ((dirtyFlags & 0xeL) != 0) {
            org.pritetix.utils.BindingAdapters.bindRefreshing(this.swipeRefreshLayout, androidx.databinding.ViewDataBinding.safeUnbox(viewModelRefreshing));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            org.pritetix.utils.BindingAdapters.bindVisible(this.frameLayout, viewModelIsLoadingArticle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoadingArticle
        flag 1 (0x2L): viewModel.isRefreshing
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
