/*
 * Binds the category-ordering screen to a CategoriesOrderViewModel. Its observable adapter is
 * pushed into the RecyclerView, and the confirm button forwards clicks to onConfirmClicked().
 * setViewModel marks bit 0x2, and a change in the observed mAdapter field marks bit 0x1 through
 * onFieldChange. Both lead to a rebind, and executeBindings() snapshots and clears the flags under
 * the lock before touching views. Each pass calls updateRegistration(0, ...), so the listener
 * follows the current view model's field, and that is what routes later adapter changes to slot 0.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableField;

import app.adapters.CategoryOrderAdapter;

import org.pritetix.generated.callback.ClickListener;

import org.pritetix.en.R;
import org.pritetix.viewmodel.CategoriesOrderViewModel;

public class CategoriesOrderBinding extends CategoriesOrderBaseBinding implements ClickListener.ClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The shadow in slot 3 and the confirm wrapper in slot 4 are found by id. Slots 0 to 2 are the
     * stateful root, the list and the button, cast by index in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.shadow_bottom, 3);
        sViewsWithIds.put(R.id.fragment_categories_confirm_wrapper, 4);
    }
    /**
     * Created once in the constructor with callback id 1. onClick ignores the id because this is
     * the only callback.
     */
    private final View.OnClickListener mClickListener;
    // bit 0: viewModel.mAdapter, bit 1: viewModel, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public CategoriesOrderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CategoriesOrderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 gives one observable slot, used by the adapter field as slot
        // 0.
        super(bindingComponent, root, 1
                , (org.pritetix.view.CustomFontButton) bindings[2]
                , (android.widget.RelativeLayout) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.view.View) bindings[3]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]
        );
        this.button.setTag(null);
        this.recyclerView.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        mClickListener = new ClickListener(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone still runs both sections of executeBindings(), because their masks include it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdapter((ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a whole-value change of the field, marks the adapter dirty. Other property
     * ids return false and cause no rebind.
     */
    private boolean onChangeViewModelAdapter(ObservableField viewModelAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6 is the only variable id accepted. Any other id returns false, telling the caller
        // nothing was set.
        if (6 == variableId) {
            setViewModel((CategoriesOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    public void setViewModel(CategoriesOrderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public final void onClick(int callbackId, View sourceView) {
        boolean viewModelJavaLangObjectNull = false;
        // One read of viewModel serves both the check and the call. A click with no view model is
        // ignored.
        CategoriesOrderViewModel viewModel = this.viewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onConfirmClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<CategoryOrderAdapter> viewModelAdapter = null;
        CategoriesOrderViewModel viewModel = this.viewModel;
        CategoryOrderAdapter viewModelAdapterGet = null;

        // Example: an adapter swap sets only 0x1. Since 0x1 & 0x7 is nonzero, this block re-reads
        // mAdapter.get() and bindAdapter runs, while the listener block (0x4) is skipped. A null
        // view model leaves viewModelAdapter null, so slot 0 is registered with null and null is
        // handed to bindAdapter.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelAdapter = viewModel.mAdapter;
                }
            updateRegistration(0, viewModelAdapter);

            if (viewModelAdapter != null) {
                viewModelAdapterGet = viewModelAdapter.get();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set once per full rebind. Clicks resolve viewModel at click time, so swapping the
            // view model needs no new listener.
            this.button.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            org.pritetix.utils.BindingAdapters.bindAdapter(this.recyclerView, viewModelAdapterGet);
        }
    }
}
