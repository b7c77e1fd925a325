/*
 * Binds the first-start category selection screen to its view model. An adapter drives the list,
 * and an item-selected flag drives the visibility of the two buttons, which both forward clicks to
 * the view model. setViewModel marks bit 0x4, while changes inside the adapter and isItemSelected
 * observables arrive through onFieldChange and mark bits 0x1 and 0x2. executeBindings takes and
 * clears all bits under the lock, re-reads only the values whose bits are set, re-registers the
 * observers, then updates the views. Click listeners are attached on the full-invalidation pass,
 * and onClick reads the current view model at click time.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FirstStartCategoriesAdapter;
import org.pritetix.generated.callback.ClickListener;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.view.CustomFontButton;

/**
 * Implements ClickHandler so both button listeners call back into onClick with
 * their source id.
 */
public class CategoriesSelectFirstStartBinding2 extends CategoriesFirstStartBinding implements ClickListener.ClickHandler  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These three ids place their views at slots 4 to 6 of the array mapBindings returns,
        // which the constructor casts below.
        sViewsWithIds.put(org.pritetix.en.R.id.stateful_layout, 4);
        sViewsWithIds.put(org.pritetix.en.R.id.shadow_bottom, 5);
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_select_categories_service_next_wrapper, 6);
    }
    // views
    private final FrameLayout stateFrame;
    private final CustomFontButton nextButton;
    // listeners
    private final android.view.View.OnClickListener doneClickListener;
    private final android.view.View.OnClickListener nextClickListener;

    // dirty flag
    private  long dirtyFlags = -1L;

    public CategoriesSelectFirstStartBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots, indexes 0 to 6, cover every bindings[i] read in the private constructor.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CategoriesSelectFirstStartBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable fields this binding tracks, matching registration ids 0
        // (adapter) and 1 (isItemSelected) in executeBindings.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[1]
            , (CustomFontButton) bindings[2]
            , (RelativeLayout) bindings[6]
            , null
            , (View) bindings[5]
            , (SimpleStatefulLayout) bindings[4]
            );
        this.recyclerView.setTag(null);
        this.backButton.setTag(null);
        this.stateFrame = (FrameLayout) bindings[0];
        this.stateFrame.setTag(null);
        this.nextButton = (CustomFontButton) bindings[3];
        this.nextButton.setTag(null);
        setRootTag(root);
        // listeners
        this.doneClickListener = new ClickListener(this, 1);
        // Source ids 1 and 2 are the cases matched in onClick.
        this.nextClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set; it lies inside masks 0xd, 0xe and 0x8, so the next pass
                // refreshes the adapter, the button visibility and the listeners.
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
        // Id 6 is the view model; other ids are rejected with false and change nothing.
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.CategoriesSelectFirstStartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(org.pritetix.viewmodel.CategoriesSelectFirstStartViewModel viewModel) {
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
                // localFieldId is the id given to updateRegistration: 0 is the adapter field and 1
                // is isItemSelected.
                return onAdapterChanged((ObservableField<FirstStartCategoriesAdapter>) object, fieldId);
            case 1 :
                return onItemSelectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onAdapterChanged(ObservableField<FirstStartCategoriesAdapter> ObservableField, int fieldId) {
        switch (fieldId) {
            // fieldId 0 stands for a change to the whole observable; returning true makes the base
            // class schedule a rebind, while other ids are ignored.
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onItemSelectedChanged(ObservableBoolean ObservableField, int fieldId) {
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
        androidx.databinding.ObservableField<FirstStartCategoriesAdapter> viewModelAdapter = null;
        org.pritetix.viewmodel.CategoriesSelectFirstStartViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean viewModelIsItemSelected = null;
        boolean viewModelIsItemSelectedGet = false;
        app.adapters.FirstStartCategoriesAdapter viewModelAdapterGet = null;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd combines the adapter bit, the view-model bit and the all-dirty bit, so the
            // adapter is re-read when any of them is set; 0xe does the same for isItemSelected.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.adapter;
                }
                // Registering even when the field is null drops any observer left on a previous
                // view model's field, so its changes stop marking this binding dirty.
                updateRegistration(0, viewModelAdapter);

                if (viewModelAdapter != null) {
                    // read viewModel.adapter.get()
                    viewModelAdapterGet = viewModelAdapter.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isItemSelected
                    viewModelIsItemSelected = viewModel.isItemSelected;
                }
                updateRegistration(1, viewModelIsItemSelected);

                if (viewModelIsItemSelected != null) {
                    // read viewModel.isItemSelected.get()
                    viewModelIsItemSelectedGet = viewModelIsItemSelected.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            org.pritetix.utils.BindingAdapters.bindAdapter(this.recyclerView, viewModelAdapterGet);
        }
        // The listeners never depend on the view model, so they are set only on the
        // full-invalidation pass, not on each view model swap.
        if ((dirtyFlags & 0x8L) != 0) {
            this.backButton.setOnClickListener(this.doneClickListener);
            this.nextButton.setOnClickListener(this.nextClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The same boolean feeds both buttons; with no view model, or a null isItemSelected,
            // it stays false.
            org.pritetix.utils.BindingAdapters.bindVisible(this.backButton, viewModelIsItemSelectedGet);
            org.pritetix.utils.BindingAdapters.bindGone(this.nextButton, viewModelIsItemSelectedGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        org.pritetix.viewmodel.CategoriesSelectFirstStartViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the click is ignored.
                if (viewModelJavaLangObjectNull) {



                    viewModel.onDoneClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onDoneClicked();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.adapter
        flag 1 (0x2L): viewModel.isItemSelected
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
