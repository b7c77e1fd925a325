/*
 * Concrete binding for a settings screen with two clickable rows and two description texts, driven
 * by a SettingsViewModel. executeBindings formats each of the view model's two observable counts
 * into a localized string for its text view and subscribes to both. Separate dirty bits let a
 * change to one count redraw only its own text. A click on either row reaches onClick, which calls
 * the matching view-model handler when a view model is set, and the click listeners are attached
 * on each full invalidation.
 */
package app.databinding2;

import android.view.View;

public class SettingsBindingImpl extends SettingsBinding implements org.pritetix.generated.callback.ClickListener.ClickHandler {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id lookups, the five mapped slots are views carrying binding tags: the root at 0,
     * the two row layouts at 1 and 3, the languages text at 2 and the categories text at 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final androidx.core.widget.NestedScrollView mboundView0;
    private final org.pritetix.view.CustomFontTextView mboundView2;
    private final org.pritetix.view.CustomFontTextView mboundView4;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;

    public SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields, one per count: slot 0 for numberOfLanguages and slot 1 for
        // numberOfSelectedCategories.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (org.pritetix.view.CustomFontTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (org.pritetix.view.CustomFontTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // The source id picks the branch in onClick. Id 2 (categories) ends up on
        // firstLayout and id 1 (languages) on secondLayout.
        mCallback2 = new org.pritetix.generated.callback.ClickListener(this, 2);
        mCallback1 = new org.pritetix.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit; it lies inside 0xd, 0xe and 0xf, so the first
                // pass sets both texts and attaches both click listeners.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(org.pritetix.viewmodel.SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 marks the view model itself; because it is in both 0xd and 0xe, a new view model
            // recomputes both texts and re-registers both observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number matches the updateRegistration index used in executeBindings, so each
        // count's notifications map to their own dirty bit: slot 0 to 0x1, slot 1 to 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeNumberOfLanguages((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeNumberOfSelectedCategories((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNumberOfLanguages(androidx.databinding.ObservableInt ViewModelNumberOfLanguages, int fieldId) {
        // Only field id 0 marks the languages count dirty; other ids return false and cause no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNumberOfSelectedCategories(androidx.databinding.ObservableInt ViewModelNumberOfSelectedCategories, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // The view model is read at click time, so a click before setViewModel, or with a null
        // view model, does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                org.pritetix.viewmodel.SettingsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLanguagesClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                org.pritetix.viewmodel.SettingsViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCategoriesClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so an observable change during the pass
            // sets fresh bits for the next one.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt viewModelNumberOfLanguages = null;
        int viewModelNumberOfLanguagesInt11 = 0;
        int viewModelNumberOfSelectedCategoriesInt10 = 0;
        org.pritetix.viewmodel.SettingsViewModel viewModel = mViewModel;
        java.lang.String mboundView4AndroidStringSettingsGeneralCategoriesDescriptionViewModelNumberOfSelectedCategoriesMboundView4Resources = null;
        androidx.databinding.ObservableInt viewModelNumberOfSelectedCategories = null;
        java.lang.String viewModelNumberOfLanguagesMboundView2ResourcesGetString = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd = 0x1 | 0x4 | 0x8: the languages text is rebuilt when its count, the view
                // model or everything changed, but not for a categories-only change, since 0x2 &
                // 0xd = 0.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.numberOfLanguages
                            viewModelNumberOfLanguages = viewModel.numberOfLanguages;
                        }
                        // Re-registering slot 0 each time this branch runs keeps the listener on
                        // the current view model's observable.
                        updateRegistration(0, viewModelNumberOfLanguages);

                        if (viewModelNumberOfLanguages != null) {
                            // read viewModel.numberOfLanguages.get()
                            viewModelNumberOfLanguagesInt11 = viewModelNumberOfLanguages.get();
                        }
                        // A null view model or observable leaves the count at 0, which is still
                        // formatted into the string; the resources are taken from the text view.
                        viewModelNumberOfLanguagesMboundView2ResourcesGetString = mboundView2.getResources().getString(org.pritetix.en.R.string.settings_general_languages_description, Integer.valueOf(viewModelNumberOfLanguagesInt11));
                }
                // 0xe = 0x2 | 0x4 | 0x8. Example: numberOfSelectedCategories changes,
                // onFieldChange(1, …) sets 0x2, and only this branch and the matching setText
                // below run.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.numberOfSelectedCategories
                            viewModelNumberOfSelectedCategories = viewModel.numberOfSelectedCategories;
                        }
                        updateRegistration(1, viewModelNumberOfSelectedCategories);

                        if (viewModelNumberOfSelectedCategories != null) {
                            // read viewModel.numberOfSelectedCategories.get()
                            viewModelNumberOfSelectedCategoriesInt10 = viewModelNumberOfSelectedCategories.get();
                        }
                        mboundView4AndroidStringSettingsGeneralCategoriesDescriptionViewModelNumberOfSelectedCategoriesMboundView4Resources = mboundView4.getResources().getString(org.pritetix.en.R.string.settings_general_categories_description, Integer.valueOf(viewModelNumberOfSelectedCategoriesInt10));
                }
        }
        // Listeners are attached only on full invalidation; a new view model needs no reattachment
        // because onClick reads mViewModel each time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.firstLayout.setOnClickListener(mCallback2);
            this.secondLayout.setOnClickListener(mCallback1);
        }
        // These masks match the ones that computed the strings, so on a partial rebind setText
        // never receives a string that this pass skipped.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelNumberOfLanguagesMboundView2ResourcesGetString);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4AndroidStringSettingsGeneralCategoriesDescriptionViewModelNumberOfSelectedCategoriesMboundView4Resources);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.numberOfLanguages
        flag 1 (0x2L): viewModel.numberOfSelectedCategories
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
