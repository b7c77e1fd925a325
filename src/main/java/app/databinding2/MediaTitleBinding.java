/*
 * Binds a language-selection section header: its single text view shows the title observable of a
 * LanguageSectionViewHolder item. Setting the item, or a change in its title, sets a dirty bit and
 * requests a rebind. executeBindings then re-registers the title observable and copies its current
 * value into the text view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.adapters.LanguageSelectAdapter;

import org.pritetix.view.CustomFontTextView;


public class MediaTitleBinding extends SelectLanguagesSectionHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 title changed, 0x2 item replaced, 0x4 full invalidate. The field starts with every
     * bit set, and the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout mboundView0;
    public MediaTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private MediaTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, for the title observable in slot 0; bindings[1] is the text
        // view and bindings[0] the root layout.
        super(bindingComponent, root, 1, (CustomFontTextView) bindings[1]);
        this.textView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id is left alone and reported as not set.
        if (6 == variableId) {
            setItem((LanguageSelectAdapter.LanguageSectionViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(LanguageSelectAdapter.LanguageSectionViewHolder Item) {
        // The item itself is not observed, only its title field, and that field is registered anew
        // on each pass.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // Only fieldId 0 sets the bit; other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared under the lock together, so a title change during this pass
            // triggers another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemTitleGet = null;
        LanguageSelectAdapter.LanguageSectionViewHolder item = this.item;
        ObservableField<String> itemTitle = null;

        // Mask 0x7 covers every bit, so any change re-reads and re-sets the title. A null item
        // registers null in slot 0 and sets null text, which clears the header.
        if ((dirtyFlags & 0x7L) != 0) {


                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                }
                updateRegistration(0, itemTitle);


                if (itemTitle != null) {
                    // read item.title.get()
                    itemTitleGet = itemTitle.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, itemTitleGet);
        }
    }
}
