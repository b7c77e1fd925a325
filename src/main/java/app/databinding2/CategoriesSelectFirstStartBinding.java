/*
 * Binds the first-start category selection screen to a CategoriesSelectFirstStartViewModel: the
 * view model's observable adapter is set on the RecyclerView, and its isItemSelected flag drives
 * backButton visibility and whether retryButton is enabled. Changes to either observable or to the
 * view model set bits in mDirtyFlags and request a rebind. executeBindings clears those bits under
 * the lock and updates only the views they gate. Both buttons are wired through ClickListener
 * callbacks into onClick, which calls onDoneClicked on the current view model.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FirstStartCategoriesAdapter;

import org.pritetix.generated.callback.ClickListener;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontButton;
import org.pritetix.viewmodel.CategoriesSelectFirstStartViewModel;

public class CategoriesSelectFirstStartBinding extends CategoriesFirstStartBinding implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by id instead of by binding tag, each with its slot in the six-slot bindings
     * array; these two are not tag-cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits: 1 adapter, 2 isItemSelected, 4 the view model variable, 8 full invalidation. Mask 13 =
     * 8 + 4 + 1 covers the adapter, 14 = 8 + 4 + 2 the selection flag, and 15 any of them.
     */
    private long mDirtyFlags;
    private final View.OnClickListener onDoneButtonClickListener;
    private final View.OnClickListener onDoneClickListener;

    static {
        sViewsWithIds.put(R.id.shadow_bottom, 4);
        sViewsWithIds.put(R.id.fragment_select_categories_service_next_wrapper, 5);
    }

    public CategoriesSelectFirstStartBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CategoriesSelectFirstStartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, ids 0 and 1 in onFieldChange and
        // updateRegistration.
        super(bindingComponent, root, 2, (RecyclerView) bindings[1], (CustomFontButton) bindings[2], (RelativeLayout) bindings[5], (CustomFontButton) bindings[3], (View) bindings[4], (SimpleStatefulLayout) bindings[0]);
        // Every bit set here is replaced by 8 in invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1;
        this.recyclerView.setTag(null);
        this.backButton.setTag(null);
        this.retryButton.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 pick the onClick branch; executeBindings gives id 1 to backButton and
        // id 2 to retryButton.
        this.onDoneClickListener = new ClickListener(this, 1);
        this.onDoneButtonClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 alone suffices because masks 13, 14 and 15 all contain it, and it is the only bit
            // that attaches the click listeners.
            this.mDirtyFlags = 8;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Local id 0 is the adapter field and 1 the selection flag, as registered in
        // executeBindings; a change counts only when fieldId is 0, the whole-object change
        // reported by ObservableField and ObservableBoolean.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAdapter((ObservableField<FirstStartCategoriesAdapter>) (ObservableField<?>) observable, fieldId);
            case 1:
                return onChangeViewModelIsItemSelected((ObservableBoolean) observable, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelAdapter(ObservableField<FirstStartCategoriesAdapter> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsItemSelected(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean isSet = true;
        // Only variable id 6, the id setViewModel reports, is accepted; any other id returns false
        // and changes nothing.
        if (6 == variableId) {
            setViewModel((CategoriesSelectFirstStartViewModel) variable);
        } else {
            isSet = false;
        }
        return isSet;
    }

    public void setViewModel(CategoriesSelectFirstStartViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is in masks 13 and 14, so a new view model, or null, makes both observables be
            // read and re-registered.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        boolean z = false;
        long mDirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means changes that arrive during this pass set
            // new bits and schedule another pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FirstStartCategoriesAdapter adapter = null;
        boolean itemSelected = false;
        ObservableField<FirstStartCategoriesAdapter> observableAdapter = null;
        ObservableBoolean observableIsItemSelected = null;
        if ((15 & mDirtyFlags) != 0) {
            if ((13 & mDirtyFlags) != 0) {
                if (this.viewModel != null) {
                    observableAdapter = this.viewModel.adapter;
                }
                // Re-registering local id 0 moves observation to the current view model's adapter
                // field and drops any earlier one; with a null view model the adapter stays null
                // and is still passed to bindAdapter.
                updateRegistration(0, observableAdapter);
                if (observableAdapter != null) {
                    adapter = observableAdapter.get();
                }
            }
            if ((14 & mDirtyFlags) != 0) {
                if (this.viewModel != null) {
                    observableIsItemSelected = this.viewModel.isItemSelected;
                }
                updateRegistration(1, observableIsItemSelected);
                if (observableIsItemSelected != null) {
                    itemSelected = observableIsItemSelected.get();
                }
                // z carries the selection flag into the apply phase and stays false when the view
                // model or field is null, which leaves retryButton disabled.
                z = itemSelected;
            }
        }
        if ((13 & mDirtyFlags) != 0) {
            BindingAdapters.bindAdapter(this.recyclerView, adapter);
        }
        if ((8 & mDirtyFlags) != 0) {
            this.backButton.setOnClickListener(this.onDoneClickListener);
            this.retryButton.setOnClickListener(this.onDoneButtonClickListener);
        }
        // Example: toggling isItemSelected sets only bit 2, which matches mask 14 but not 13, so
        // the buttons update while the adapter is not rebound.
        if ((mDirtyFlags & 14) != 0) {
            BindingAdapters.bindVisible(this.backButton, z);
            this.retryButton.setEnabled(z);
        }
    }

    @Override
    public final void onClick(int _sourceId, View callbackArg0) {
        // Both listeners end in onDoneClicked; a click while no view model is bound does nothing.
        switch (_sourceId) {
            case 1:
                if (this.viewModel != null) {
                    this.viewModel.onDoneClicked();
                    return;
                }
                return;
            case 2:
                if (this.viewModel != null) {
                    this.viewModel.onDoneClicked();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
