/*
 * Binds a sticky header whose layout and title are found by resource id. It has no variables and
 * no observable fields. executeBindings only clears the dirty flag, so no view is updated from
 * data.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;

public class StickyHeaderBindingImpl extends LinearHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the header layout to slot 1 and the title to slot 2. Slot 0 is the root LinearLayout,
     * which is found by its tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.pritetix.en.R.id.sticky_header_layout, 1);
        sViewsWithIds.put(org.pritetix.en.R.id.sticky_header_title, 2);
    }

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public StickyHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StickyHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (CustomFontTextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. hasPendingBindings reports true until the first
            // executeBindings clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing, because this binding holds no variables.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the same lock that invalidateAll uses keeps hasPendingBindings consistent
        // with a pending rebind request.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
