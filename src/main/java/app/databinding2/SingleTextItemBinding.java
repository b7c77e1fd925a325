/*
 * Binds a section-header row to a SelectCategoriesAdapter.SectionHeaderViewHolder: the holder's
 * title field is observed in slot 0 and its text is copied into titleView. Bit 0x1 marks a title
 * change, 0x2 a new holder from setItem and 0x4 a full invalidation. Any of them makes
 * executeBindings re-read the title and set the text.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;

import app.adapters.SelectCategoriesAdapter;

public class SingleTextItemBinding extends SelectCategoriesHeaderBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, both views are found only through their binding tags, at slots 0 and 1.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;
    private final CustomFontTextView titleView;
    // bit set of the bindings that still have to be executed
    private long mDirtyFlags;

    public SingleTextItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SingleTextItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                     View root,
                                     Object[] bindings) {
        // One observable slot, used for the title field.
        super(bindingComponent, root, 1);
        // Overwritten by invalidateAll, which leaves only bit 0x4.
        this.mDirtyFlags = -1;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (CustomFontTextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; a value of another type fails at the cast.
        if (6 == variableId) {
            setItem((SelectCategoriesAdapter.SectionHeaderViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable SelectCategoriesAdapter.SectionHeaderViewHolder item) {
        // The holder is stored in the base field mHeader and is not observed itself; only its
        // title field is.
        this.mHeader = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> TitleObservableField, int fieldId) {
        // Only fieldId 0 marks the title dirty; other ids return false without a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are taken and cleared under the lock, so a title change during this pass schedules
        // another.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String titleGet = null;
        SelectCategoriesAdapter.SectionHeaderViewHolder item = this.mHeader;
        androidx.databinding.ObservableField<java.lang.String> TitleObservableField = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (item != null) {
                TitleObservableField = item.title;
            }
            // Called even when the holder is null, so the listener moves to the current holder's
            // title or is removed.
            updateRegistration(0, TitleObservableField);

            if (TitleObservableField != null) {
                titleGet = TitleObservableField.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null holder or a null field value sets null text. Example: setItem with a holder
            // whose title has a value gives bit 0x2, the 0x7 mask matches, and that value is read
            // and shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleGet);
        }
    }
}
