/*
 * Binds the primary-language selection screen to a SelectPrimaryLanguageViewModel. The languages
 * list and onItemBind feed the RecyclerView adapter, isLanguageSelected enables the next button,
 * and a tap on that button calls the view model's onNextClicked. The list and the flag are
 * observed in slots 0 and 1. Their changes, setViewModel and invalidateAll each set a bit in
 * mDirtyFlags and schedule executeBindings. The bits are 0x1 for languages, 0x2 for
 * isLanguageSelected, 0x4 for a new view model and 0x8 for a full refresh.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.generated.callback.ClickListener;

import cz.kinst.jakub.view.SimpleStatefulLayout;


import org.pritetix.en.R;
import org.pritetix.view.CustomFontButton;
import org.pritetix.viewmodel.SelectPrimaryLanguageViewModel;

public class SelectPrimaryLanguageBinding extends SelectLanguageBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // The stateful layout, both shadows and the next-button wrapper are found by id and fill
        // slots 3 to 6.
        VIEWS_WITH_IDS.put(R.id.stateful_layout, 3);
        VIEWS_WITH_IDS.put(R.id.shadow_top, 4);
        VIEWS_WITH_IDS.put(R.id.shadow_bottom, 5);
        VIEWS_WITH_IDS.put(R.id.fragment_select_language_next_wrapper, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    private final FrameLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;

    public SelectPrimaryLanguageBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: root at 0, list at 1, button at 2 and the id-mapped views at 3 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }
    private SelectPrimaryLanguageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, for languages and isLanguageSelected.
        super(bindingComponent, root, 2
            , (CustomFontButton) bindings[2]
            , (RelativeLayout) bindings[6]
            , (RecyclerView) bindings[1]
            , (View) bindings[5]
            , (View) bindings[4]
            , (SimpleStatefulLayout) bindings[3]
            );
        this.languageButton.setTag(null);
        this.languageList.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask below, so the first pass binds every view and sets the
                // button listener.
                mDirtyFlags = 0x8L;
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


    private boolean onChangeViewModelLanguages(ObservableList localFieldId, int fieldId) {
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
    private boolean onChangeViewModelIsLanguageSelected(ObservableBoolean localFieldId, int fieldId) {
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLanguages(((ObservableList) object), fieldId);
            case 1 :
                return onChangeViewModelIsLanguageSelected(((ObservableBoolean) object), fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((SelectPrimaryLanguageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(SelectPrimaryLanguageViewModel ViewModel) {
        // The view model itself is not registered as an observable, so only this method and
        // invalidateAll set 0x4 or 0x8 for it.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        // field declarations
        ObservableList viewModelLanguages = null;
        me.tatarka.bindingcollectionadapter2.OnItemBind viewModelOnItemBind = null;
        boolean viewModelIsLanguageSelected = false;
        ObservableBoolean viewModelIsLanguageSelectedOne = null;
        SelectPrimaryLanguageViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1 | 0x4 | 0x8. The list and its onItemBind are read together, so a change
            // inside the list also refreshes the item binding passed to setAdapter.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.languages
                    viewModelLanguages = viewModel.languages;
                    // read viewModel.onItemBind
                    viewModelOnItemBind = viewModel.onItemBind;
                }
                updateRegistration(0, viewModelLanguages);
            }
            // 0xe is 0x2 | 0x4 | 0x8, covering the selection flag.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLanguageSelected
                    viewModelIsLanguageSelectedOne = viewModel.isLanguageSelected;
                }
                updateRegistration(1, viewModelIsLanguageSelectedOne);

                if (viewModelIsLanguageSelectedOne != null) {
                    // read viewModel.isLanguageSelected.get()
                    viewModelIsLanguageSelected = viewModelIsLanguageSelectedOne.get();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The next button is enabled only while isLanguageSelected is true; with no view model
            // it stays disabled.
            this.languageButton.setEnabled(viewModelIsLanguageSelected);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is attached only on a full refresh.
            this.languageButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.languageList, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelOnItemBind), viewModelLanguages, null, null, null, null);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        SelectPrimaryLanguageViewModel viewModel = this.viewModel;
        // A tap with no view model set does nothing.
        if (viewModel != null) {
            viewModel.onNextClicked();
        }
    }
}
