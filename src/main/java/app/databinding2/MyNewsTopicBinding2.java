/*
 * Binds the my-news topic screen to a MyNewsTopicViewModel. The adapter field feeds the
 * RecyclerView, isRefreshing feeds the SwipeRefreshLayout, and isTablet picks which progress
 * layout the stateful layout shows. The three observable fields hold dirty bits 0x1, 0x2 and 0x4,
 * setting the view model sets 0x8, and 0x10 is full invalidation. executeBindings takes a snapshot
 * of the bits and updates only the views whose group mask hits.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MyNewsTopicBinding2 extends MyNewsTopicBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no views mapped by id alone, all three views come from slots 0 to 2 of the 3-slot
        // array that mapBindings returns.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public MyNewsTopicBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MyNewsTopicBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 3 is the count of observed fields, matching updateRegistration slots 0 to 2 in
        // executeBindings.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]
        );
        this.mRecyclerView.setTag(null);
        this.mSwipeRefresh.setTag(null);
        this.mStatefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every group mask (0x19, 0x1a, 0x1c), so a full invalidation refreshes
                // all three views.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.MyNewsTopicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.MyNewsTopicViewModel ViewModel) {
        // No registration is made on the view model object itself, so only replacing it (0x8) or a
        // change in one of its three observable fields causes a rebind.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings: 0 adapter, 1 isTablet, 2
        // isRefreshing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdapter((androidx.databinding.ObservableField<app.adapters.MyNewsAdapter2>) object, fieldId);
            case 1 :
                return onChangeViewModelIsTablet((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsRefreshing((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdapter(androidx.databinding.ObservableField<app.adapters.MyNewsAdapter2> mboundField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTablet(androidx.databinding.ObservableField<java.lang.Boolean> mboundField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshing(androidx.databinding.ObservableField<java.lang.Boolean> mboundField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change posted while binding raises new bits
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<app.adapters.MyNewsAdapter2> viewModelAdapter = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsRefreshing = null;
        app.adapters.MyNewsAdapter2 viewModelAdapterGet = null;
        org.pritetix.viewmodel.MyNewsTopicViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsTablet = null;
        java.lang.Boolean viewModelIsTabletGet = null;
        boolean viewModelIsTabletSafeUnboxViewModelIsTabletGet = false;
        int viewModelIsTabletProgressLayoutProgressLayoutMyNews = 0;
        java.lang.Boolean viewModelIsRefreshingGet = null;
        boolean viewModelIsRefreshingSafeUnboxViewModelIsRefreshingGet = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is adapter (0x1), view model (0x8) and full (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.adapter;
                    }
                    // Moving slot 0 onto the current adapter field keeps only the latest view
                    // model's field observed.
                    updateRegistration(0, viewModelAdapter);


                    if (viewModelAdapter != null) {
                        // read viewModel.adapter.get()
                        viewModelAdapterGet = viewModelAdapter.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTablet
                        viewModelIsTablet = viewModel.isTablet;
                    }
                    updateRegistration(1, viewModelIsTablet);


                    if (viewModelIsTablet != null) {
                        // read viewModel.isTablet.get()
                        viewModelIsTabletGet = viewModelIsTablet.get();
                    }


                    // read safeUnbox(viewModel.isTablet.get())
                    viewModelIsTabletSafeUnboxViewModelIsTabletGet = ViewDataBinding.safeUnbox(viewModelIsTabletGet);
                // A null isTablet field or value unboxes to false. For example, true gives
                // progress_layout, while false or missing gives progress_layout_my_news.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelIsTabletSafeUnboxViewModelIsTabletGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read safeUnbox(viewModel.isTablet.get()) ? @layout/progress_layout : @layout/progress_layout_my_news
                    viewModelIsTabletProgressLayoutProgressLayoutMyNews = viewModelIsTabletSafeUnboxViewModelIsTabletGet ? org.pritetix.en.R.layout.progress_layout : org.pritetix.en.R.layout.progress_layout_my_news;
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRefreshing
                        viewModelIsRefreshing = viewModel.isRefreshing;
                    }
                    updateRegistration(2, viewModelIsRefreshing);


                    // A missing field or a null value leaves null, which safeUnbox below turns
                    // into false, so the refresh indicator is passed false.
                    if (viewModelIsRefreshing != null) {
                        // read viewModel.isRefreshing.get()
                        viewModelIsRefreshingGet = viewModelIsRefreshing.get();
                    }
                    // read safeUnbox(viewModel.isRefreshing.get())
                    viewModelIsRefreshingSafeUnboxViewModelIsRefreshingGet = ViewDataBinding.safeUnbox(viewModelIsRefreshingGet);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // When the view model or its adapter field is missing, null is passed on to
            // bindAdapter as it is.
            org.pritetix.utils.BindingAdapters.bindAdapter(this.mRecyclerView, viewModelAdapterGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            org.pritetix.utils.BindingAdapters.bindRefreshing(this.mSwipeRefresh, viewModelIsRefreshingSafeUnboxViewModelIsRefreshingGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Runs only for the 0x1a group, so toggling refresh does not re-apply the progress
            // layout.
            org.pritetix.utils.BindingAdapters.bindProgressView(this.mStatefulLayout, viewModelIsTabletProgressLayoutProgressLayoutMyNews);
        }
    }
}
