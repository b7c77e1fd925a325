/*
 * Binds a language row to a LanguageViewHolder. Two text views show the language name and its
 * localized form, the select button's icon follows the selected flag, the divider follows the
 * primary flag, and the enabled flag drives colors, clickability and the button. Five observable
 * fields are tracked under local ids 0 to 4, each with its own dirty bit, plus bits for a new
 * holder and for a full rebind. Taps on the row container and on the select button both end in the
 * holder's toggleSelection.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.adapters.LanguageSelectAdapter.LanguageViewHolder;
import org.pritetix.generated.callback.ClickListener;
import org.pritetix.generated.callback.ClickListener.ClickHandler;
import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

@SuppressWarnings("unchecked")
public class ItemReorderCategoryDetailBinding extends SelectLanguagesBinding implements ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings finds all six views by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // pending-rebind bit flags
    private long mDirtyFlags = -1L;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener2;

    // views
    private final RelativeLayout rootLayout;

    public ItemReorderCategoryDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemReorderCategoryDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of tracked observables, matching the five cases in onFieldChange.
        // Slots 1 to 5 go to the base class, and slot 0, the root, is kept here.
        super(bindingComponent, root, 5
                , (CustomFontTextView) bindings[3]
                , (CustomFontTextView) bindings[4]
                , (ImageButton) bindings[5]
                , (View) bindings[2]
                , (RelativeLayout) bindings[1]
        );
        this.codeView.setTag(null);
        this.dividerView.setTag(null);
        this.nameView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout.setTag(null);
        this.selectButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener1 = new ClickListener(this, 1);
        clickListener2 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id is the field registered under it in executeBindings: 0 enabled, 1
        // languageNameLocalized, 2 selected, 3 primary and 4 languageName. Match handlers by id,
        // since their names follow a different order.
        switch (localFieldId) {
            case 0 :
                return onChangeFlag2((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeField2((ObservableField) object, fieldId);
            case 2 :
                return onChangeFlag3((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeFlag1((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeField1((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFlag2(ObservableBoolean Flag2, int fieldId) {
        // Only field id 0, a change of the whole value, sets a bit. Any other id returns false and
        // requests no rebind. The same holds for the four handlers below.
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
    private boolean onChangeField2(ObservableField Field2, int fieldId) {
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
    private boolean onChangeFlag3(ObservableBoolean Flag3, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFlag1(ObservableBoolean Flag1, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeField1(ObservableField Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((LanguageViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(LanguageViewHolder ViewModel) {
        // The holder's fields are not registered here. executeBindings registers them on the
        // rebind this call requests, because bit 0x20 is part of every field mask.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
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
        LanguageViewHolder ViewModel = mViewModel;
        boolean Flag2 = false;
        boolean ViewModelGetEnabled = false;
        String ViewModelGetLanguageNameLocalized = null;
        ObservableBoolean ViewModelSelected = null;
        boolean ViewModelGetSelected = false;
        ObservableBoolean ViewModelPrimary = null;
        String ViewModelGetLanguageName = null;
        ObservableField ViewModelLanguageName = null;
        ObservableField ViewModelLanguageNameLocalized = null;
        ObservableBoolean ViewModelEnabled = null;
        Drawable selectButtonDrawable = null;
        boolean ViewModelGetPrimary = false;

        // 0x7f is the union of all bits. Each sub-mask below adds the holder bit 0x20 and the
        // full-rebind bit 0x40 to one field bit.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is enabled plus the holder and full-rebind bits. For example, enabled.set(true)
            // sets 0x1, so colors, codeView's enabled state, container clickability and the
            // button's binding are recomputed. The texts, icon and divider keep their current
            // state.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.enabled
                        ViewModelEnabled = ViewModel.enabled;
                    }
                    updateRegistration(0, ViewModelEnabled);


                if (ViewModelEnabled != null) {
                    // read viewModel.enabled.get()
                    ViewModelGetEnabled = ViewModelEnabled.get();
                }
            // Marks in the local copy of the flags which branch the enabled condition took: 0x500
            // for true and 0x280 for false.
            if((dirtyFlags & 0x61L) != 0) {
                if(ViewModelGetEnabled) {
                        dirtyFlags |= 0x500L;
                }
                else {
                        dirtyFlags |= 0x280L;
                }
            }

            // Flag2 is the inverse of enabled. It feeds codeView's enabled state and the
            // container's clickability and focusability.
            Flag2 = !ViewModelGetEnabled;
            }
            // read viewModel.enabled ? @color/disabledTextColor : @color/secondaryTextColor
            int nameTextColor = 0;
            // read viewModel.enabled ? @color/disabledTextColor : @color/primaryTextColor
            int codeTextColor = 0;
            // When enabled is true, both texts get disabledTextColor. When it is false, nameView
            // gets secondaryTextColor and codeView gets primaryTextColor, each resolved through
            // that view's context.
            if ((dirtyFlags & 0x61L) != 0) {
                if (ViewModelGetEnabled) {
                        // read @color/disabledTextColor
                        nameTextColor = getColorFromResource(nameView, R.color.disabledTextColor);
                } else {
                        // read @color/secondaryTextColor
                        nameTextColor = getColorFromResource(nameView, R.color.secondaryTextColor);
                }
                if (ViewModelGetEnabled) {
                        // read @color/disabledTextColor
                        codeTextColor = getColorFromResource(codeView, R.color.disabledTextColor);
                } else {
                        // read @color/primaryTextColor
                        codeTextColor = getColorFromResource(codeView, R.color.primaryTextColor);
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.languageNameLocalized
                        ViewModelLanguageNameLocalized = ViewModel.languageNameLocalized;
                    }
                    // Re-registering on each pass keeps the listener on the current holder's field
                    // and clears it when the field or holder is null.
                    updateRegistration(1, ViewModelLanguageNameLocalized);


                if (ViewModelLanguageNameLocalized != null) {
                    // read viewModel.languageNameLocalized.get()
                    ViewModelGetLanguageNameLocalized = (String) ViewModelLanguageNameLocalized.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.selected
                        ViewModelSelected = ViewModel.selected;
                    }
                    updateRegistration(2, ViewModelSelected);


                if (ViewModelSelected != null) {
                    // read viewModel.selected.get()
                    ViewModelGetSelected = ViewModelSelected.get();
                }
            // Marks the selected branch as 0x1000 for true and 0x800 for false. The icon is
            // resolved through AppCompatResources with the button's context: the remove icon when
            // selected, otherwise the add-outline icon.
            if((dirtyFlags & 0x64L) != 0) {
                if(ViewModelGetSelected) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // read viewModel.selected ? @drawable/ic_remove_circle_black_semitransparent_24dp : @drawable/ic_add_circle_outline_black_semitransparent_24dp
            selectButtonDrawable = (ViewModelGetSelected) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(selectButton.getContext(), R.drawable.ic_remove_circle_black_semitransparent_24dp)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(selectButton.getContext(), R.drawable.ic_add_circle_outline_black_semitransparent_24dp));
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.primary
                        ViewModelPrimary = ViewModel.primary;
                    }
                    // Registers primary under local id 3, whose change sets bit 0x8.
                    updateRegistration(3, ViewModelPrimary);


                if (ViewModelPrimary != null) {
                    // read viewModel.primary.get()
                    ViewModelGetPrimary = ViewModelPrimary.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.languageName
                        ViewModelLanguageName = ViewModel.languageName;
                    }
                    updateRegistration(4, ViewModelLanguageName);


                if (ViewModelLanguageName != null) {
                    // read viewModel.languageName.get()
                    ViewModelGetLanguageName = (String) ViewModelLanguageName.get();
                }
            }
        // From here the view updates are applied, each group only when its mask matched, so views
        // tied to unchanged fields are left alone.
        if ((dirtyFlags & 0x61L) != 0) {
            this.codeView.setEnabled(Flag2);
            this.codeView.setTextColor(codeTextColor);
            this.nameView.setTextColor(nameTextColor);
            BindingAdapters.bindInvisible(this.selectButton, ViewModelGetEnabled);
                // setOnClick attaches the listener and then sets the container's clickability to
                // Flag2, the inverse of enabled.
                androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.containerLayout, clickListener1, Flag2);
            this.containerLayout.setFocusable(Flag2);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // codeView shows languageNameLocalized, and nameView below shows languageName. A null
            // holder or field gives null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeView, ViewModelGetLanguageNameLocalized);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, ViewModelGetLanguageName);
        }
        // The button's listener object never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            this.selectButton.setOnClickListener(clickListener2);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.selectButton, selectButtonDrawable);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // bindGone receives the primary value for the divider.
            BindingAdapters.bindGone(this.dividerView, ViewModelGetPrimary);
        }
        }
    }
    // callback impls
    @Override
    public final void  onClick(int sourceId , android.view.View callbackArg) {
        // Both sources run the same toggle. The holder is read at click time, so a null holder
        // makes either click a no-op.
        switch(sourceId) {
            case 1: {
                LanguageViewHolder ViewModel = mViewModel;
                if (ViewModel != null) {
                    ViewModel.toggleSelection();
                }
                break;
            }
            case 2: {
                LanguageViewHolder ViewModel = mViewModel;
                if (ViewModel != null) {
                    ViewModel.toggleSelection();
                }
                break;
            }
        }
    }
}
