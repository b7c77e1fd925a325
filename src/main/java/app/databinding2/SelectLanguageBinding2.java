/*
 * Binds a language-selection row to a SelectableTwoRowsItemViewModel. The view model itself is
 * observed in local slot 1 and its isOnboardingCompleted flag in slot 0, so a change to either
 * sets a bit in mDirtyFlags and requests a rebind. From that one flag, executeBindings decides
 * whether the title is visible, which subtitle string is shown and whether the image is gone.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.SelectableTwoRowsItemViewModel;

public class SelectLanguageBinding2 extends SelectableTwoRowsItemBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are looked up by id; all four slots come from binding tags.
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout rootLayout;

    /**
     * 0x1 stands for the onboarding flag, 0x2 for the view model and 0x4 for a full invalidation;
     * mask 0x7 in executeBindings covers all three, so any change rebinds every view.
     */
    private long mDirtyFlags = -1L;

    public SelectLanguageBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SelectLanguageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 holds isOnboardingCompleted and slot 1 the view model.
        super(bindingComponent, root, 2
            , (CustomFontTextView) bindings[3]
            , (CustomFontTextView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOnboardingCompleted((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((SelectableTwoRowsItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOnboardingCompleted(ObservableBoolean OnboardingCompleted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(SelectableTwoRowsItemViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((SelectableTwoRowsItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SelectableTwoRowsItemViewModel viewModel) {
        // Registers the new view model in slot 1 before storing it, so its own change
        // notifications reach onChangeViewModel and set 0x2.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        SelectableTwoRowsItemViewModel viewModel = this.viewModel;
        boolean viewModelIsOnboardingCompletedGet = false;
        ObservableBoolean viewModelIsOnboardingCompleted = null;
        int subtitleViewResourcesIntSelectLanguageTitleUpdateSelectLanguageTitle = 0;

        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.isOnboardingCompleted
                viewModelIsOnboardingCompleted = viewModel.isOnboardingCompleted;
            }
            // Registered again on every pass so that slot 0 follows the current view model's flag;
            // with no view model or no field, the flag stays false.
            updateRegistration(0, viewModelIsOnboardingCompleted);

            if (viewModelIsOnboardingCompleted != null) {
                // read viewModel.isOnboardingCompleted.get()
                viewModelIsOnboardingCompletedGet = viewModelIsOnboardingCompleted.get();
            }

            if((dirtyFlags & 0x7L) != 0) {
                // Records the chosen branch in the local flags only: 0x10 when onboarding is
                // completed, 0x8 otherwise.
                if(viewModelIsOnboardingCompletedGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                    // read viewModelIsOnboardingCompletedGet ? @String/select_language_title_update : @String/select_language_title
                    subtitleViewResourcesIntSelectLanguageTitleUpdateSelectLanguageTitle = viewModelIsOnboardingCompletedGet
                        ? R.string.select_language_title_update
                        : R.string.select_language_title;
        }

        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.bindVisible(this.titleView, viewModelIsOnboardingCompletedGet);
            // The chosen id is turned into text here through the subtitle view's resources; the
            // same boolean goes to bindVisible for the title and to bindGone for the image.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, this.subtitleView.getResources().getString(subtitleViewResourcesIntSelectLanguageTitleUpdateSelectLanguageTitle));
            BindingAdapters.bindGone(this.imageView, viewModelIsOnboardingCompletedGet);
        }
    }
}
