/*
 * Shows a section header's title from a SectionHeaderItemViewModel. The view model's observable
 * sectionTitle is registered in slot 0. Title changes, view model swaps and full rebinds each mark
 * a dirty bit (1, 2 and 4), which executeBindings consumes to reset the title text.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

public class SectionHeaderBinding3 extends SectionHeaderLiveBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    private final LinearLayout container;
    private final CustomFontTextView titleView;
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 4. Every
     * read and write holds the lock on this.
     */
    private long dirtyFlags = -1L;

    public SectionHeaderBinding3(DataBindingComponent bindingComponent, View root) {
        // Two views are collected: the container at index 0 and the title text at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }

    private SectionHeaderBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single observable slot, used for the section title.
        super(bindingComponent, root, 1);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag((Object) null);
        this.titleView = (CustomFontTextView) bindings[1];
        this.titleView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one ever registered, so any other id is refused.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeSectionTitle((ObservableField) object, fieldId);
    }

    private boolean onChangeSectionTitle(ObservableField observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 6 carries the view model; any other id returns false.
        if (6 == variableId) {
            setViewModel((SectionHeaderItemViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(SectionHeaderItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        String title;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            // Snapshots and clears the bits under the lock, so a title change during the pass sets
            // a fresh bit.
            this.dirtyFlags = 0;
        }
        SectionHeaderItemViewModel viewModel = this.viewModel;
        // Mask 7 joins all three bits, so any change re-reads the title. A null view model
        // registers null in slot 0 and yields a null title.
        if ((dirtyFlags2 & 7) != 0) {
            ObservableField<String> title2 = null;
            if (viewModel != null) {
                title2 = viewModel.sectionTitle;
            }
            updateRegistration(0, title2);
            if (title2 != null) {
                title = (String) title2.get();
            } else {
                title = null;
            }
        } else {
            title = null;
        }
        // Uses the same mask as the read above, so the title computed there is always applied,
        // null included.
        if ((dirtyFlags2 & 7) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
}
