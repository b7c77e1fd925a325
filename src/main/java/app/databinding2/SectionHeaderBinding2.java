/*
 * Binds a section header row to a SectionHeaderItemViewModel: the section title text, an image
 * whose visibility follows showMoreButton, and a click on the show-more layout. The two
 * observables use local field ids 0 and 1 with dirty bits 0x1 and 0x2; 0x4 marks a new view model
 * and 0x8 a full invalidation. executeBindings takes a snapshot of the bits, clears them and
 * updates only the views whose masks include a set bit.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

public class SectionHeaderBinding2 extends SectionHeaderDarkBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS = null;

    // views
    private final LinearLayout sectionLayout;
    private final RelativeLayout showMoreLayout;
    private final CustomFontTextView sectionTitleView;
    // listeners
    private final View.OnClickListener showMoreClickListener;
    private long mDirtyFlags = -1L;

    public SectionHeaderBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns four slots: slot 3 goes to the parent as its image, and slots 0 to 2
        // are kept here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private SectionHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local field ids handled by onFieldChange.
        super(bindingComponent, root, 2,
                (ImageView) bindings[3]);

        image.setTag(null);
        sectionLayout = ( LinearLayout ) bindings[0];
        sectionLayout.setTag(null);
        showMoreLayout = ( RelativeLayout ) bindings[1];
        showMoreLayout.setTag(null);
        sectionTitleView = ( CustomFontTextView ) bindings[2];
        sectionTitleView.setTag(null);
        setRootTag(root);

        showMoreClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if ( mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both masks 0xd and 0xe and alone gates the listener block, so this one bit
            // refreshes everything.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSectionTitle((ObservableField)object, fieldId);
            case 1 :
                return onChangeShowMoreButton((ObservableBoolean)object, fieldId);
        }
        return false;
    }

    private boolean onChangeSectionTitle(ObservableField<String> viewModelSectionTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowMoreButton(ObservableBoolean viewModelShowMoreButton, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false and changes nothing.
        if (6 == variableId) {
            setViewModel( ( SectionHeaderItemViewModel ) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SectionHeaderItemViewModel viewModel) {
        // Assigned before the 0x4 bit is set, so the scheduled pass reads the new view model; the
        // listener is not reattached.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int viewId, View view) {
        // viewModel != null
        boolean viewModelNull;
// field viewModel
        SectionHeaderItemViewModel viewModel = this.viewModel;

        // Every click, whatever its id, is forwarded to onClickTitle when a view model is set;
        // with none the click is dropped.
        viewModelNull = (viewModel) != (null);
        if (viewModelNull) {

            viewModel.onClickTitle();
        }
    }

    @Override
    protected void executeBindings() {
        // dirty flags
        long dirtyFlags;
        // Copy and clear under one lock, so changes made during the pass schedule a fresh one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // from view model
        SectionHeaderItemViewModel viewModel = this.viewModel;
        // display field values
        String viewModelSectionTitle = null;
        boolean viewModelShowMoreButton = false;
        if ((dirtyFlags & 0xfL) != 0) {
            ObservableField<String> oViewModelSectionTitleTernary = null;
            ObservableBoolean oViewModelShowMoreButtonTernary = null;

            // 0xd is 0x1 (title), 0x4 (new view model) and 0x8 (full refresh). A change to
            // showMoreButton alone (0x2) skips both the title read and setText.
            if ((dirtyFlags & 0xdL) != 0) {

                    oViewModelSectionTitleTernary = (viewModel) != (null)
                        ? (viewModel.sectionTitle)
                        : (null);

                    // Moves the field-0 listener to the current title observable, or drops it when
                    // the view model is null.
                    updateRegistration(0, oViewModelSectionTitleTernary);


                    viewModelSectionTitle = ((oViewModelSectionTitleTernary) != null) ? (oViewModelSectionTitleTernary.get()) : (null);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    oViewModelShowMoreButtonTernary = (viewModel) != (null)
                        ? (viewModel.showMoreButton)
                        : (null);

                    updateRegistration(1, oViewModelShowMoreButtonTernary);


                    // A missing view model or flag reads as false.
                    viewModelShowMoreButton = ((oViewModelShowMoreButtonTernary) != null) ? (oViewModelShowMoreButtonTernary.get()) : (false);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            BindingAdapters.bindVisible(image, viewModelShowMoreButton);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on full invalidation; the click handler reads the current view model
            // each time.
            showMoreLayout.setOnClickListener(showMoreClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(sectionTitleView, (viewModelSectionTitle));
        }
    }
}
