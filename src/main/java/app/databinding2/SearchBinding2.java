/*
 * Binds a SearchViewModel to a search screen with a results list and a scroll view. setViewModel
 * sets a dirty bit and asks for a rebind. Changes to the view model's adapter and searchExecuted
 * observables set their own bits through onFieldChange. executeBindings snapshots and clears the
 * bits, rereads only what the masks select, re-registers on the current observables, and hands the
 * adapter and the visibility flag to BindingAdapters.
 */
package app.databinding2;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SearchResultsAdapter;
import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.utils.BindingAdapters;
import org.pritetix.viewmodel.SearchViewModel;

public class SearchBinding2 extends SearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Mapped view at index 1. It is kept here because the base class receives only indexes 0 and
     * 2.
     */
    private final NestedScrollView scrollView;
    /**
     * Bits: 0x1 adapter changed, 0x2 searchExecuted changed, 0x4 new view model, 0x8 full rebind.
     * All bits start set until invalidateAll in the constructor narrows them to 0x8.
     */
    private long dirtyFlags = -1L;

    public SearchBinding2(DataBindingComponent bindingComponent, View root) {
        // 3 views are mapped, indexed 0 to 2 in the array the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                3,
                sIncludes,
                sViewsWithIds));
    }

    private SearchBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 for the adapter field and 1 for searchExecuted, matching
        // onFieldChange.
        super(bindingComponent, root,
                2,
                (RecyclerView) bindings[2],
                (SimpleStatefulLayout) bindings[0]);
        this.resultsList.setTag(null);
        this.scrollView = (NestedScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside both masks tested in executeBindings, so the next pass rebinds
            // everything. Pending field bits are overwritten.
            dirtyFlags = 8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
      // Only variable id 6 is accepted, the same id setViewModel reports. A value that is not a
      // SearchViewModel fails the cast, and other ids return false.
      if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateRegistration calls in executeBindings(): 0 adapter, 1 searchExecuted.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdapter((ObservableField<SearchResultsAdapter>) object, fieldId);
            case 1 :
                return onChangeViewModelSearchExecuted((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, the whole-value change ObservableField reports when set, raises the bit.
     * Other ids return false, so no rebind is requested.
     */
    private boolean onChangeViewModelAdapter(ObservableField<SearchResultsAdapter> ViewModelAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule, raising bit 0x2 so only the visibility pair is refreshed.
     */
    private boolean onChangeViewModelSearchExecuted(ObservableBoolean ViewModelSearchExecuted, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot, then clear under the lock, so a change that races with this pass sets fresh
        // bits for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelSearchExecutedGet = false;
        SearchResultsAdapter viewModelAdapterGet = null;
        SearchViewModel viewModel = this.viewModel;
        ObservableField<SearchResultsAdapter> ViewModelAdapter = null;
        ObservableBoolean viewModelSearchExecuted = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd = 0x8 + 0x4 + 0x1: the adapter is reread on a full rebind, a new view model
                // or an adapter change. Example: searchExecuted flips, so flags = 0x2; 0x2 & 0xd =
                // 0, so the adapter is not rebound, while 0x2 & 0xe = 0x2 refreshes visibility.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.adapter
                            ViewModelAdapter = viewModel.adapter;
                        }
                        // Slot 0 now follows the current model's adapter field, or null when there
                        // is no view model.
                        updateRegistration(0, ViewModelAdapter);

                        if (ViewModelAdapter != null) {
                            // read viewModel.adapter.get()
                            viewModelAdapterGet = ViewModelAdapter.get();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.searchExecuted
                            viewModelSearchExecuted = viewModel.searchExecuted;
                        }
                        updateRegistration(1, viewModelSearchExecuted);

                        if (viewModelSearchExecuted != null) {
                            // read viewModel.searchExecuted.get()
                            viewModelSearchExecutedGet = viewModelSearchExecuted.get();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            BindingAdapters.bindAdapter(this.resultsList, viewModelAdapterGet);
        }
        // One flag drives both views: resultsList through bindVisible and scrollView through
        // bindGone. With no view model the flag is false.
        if ((dirtyFlags & 0xeL) != 0) {

            BindingAdapters.bindVisible(this.resultsList, viewModelSearchExecutedGet);
            BindingAdapters.bindGone(this.scrollView, viewModelSearchExecutedGet);
        }
    }

    /**
     * Bit 0x4 is in both masks, so the next pass rereads both observables from the new model and
     * moves both registrations to it.
     */
    public void setViewModel(org.pritetix.viewmodel.SearchViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
}
