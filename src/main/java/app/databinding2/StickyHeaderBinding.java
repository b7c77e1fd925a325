/*
 * Binds a sticky header row that has no variables and no observable fields. Its only work is
 * hiding or showing one view according to a tablet resource flag. invalidateAll sets the single
 * dirty bit, and executeBindings applies the flag once per refresh.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.utils.BindingAdapters;

public class StickyHeaderBinding extends RowItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Three header views are found by id into slots 2, 3 and 4 of the five-slot array; slot 0 and
     * slot 1, the sticky view, have no id entry here.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(org.pritetix.en.R.id.sticky_header_layout, 2);
        viewsWithIds.put(org.pritetix.en.R.id.sticky_header_title, 3);
        viewsWithIds.put(org.pritetix.en.R.id.sticky_header_more_button, 4);
    }
    // views
    @NonNull
    private final android.view.View stickyView;

    public StickyHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private StickyHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observable slots, since nothing is registered and onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (org.pritetix.view.CustomFontTextView) bindings[3]
            );
        this.stickyView = (android.view.View) bindings[1];
        this.stickyView.setTag(null);
        this.leftLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 0x1 is set only by invalidateAll, so the resource is read on the first pass and
        // after each later invalidateAll, and at no other time.
        if ((dirtyFlags & 0x1L) != 0) {
            android.view.View view = this.stickyView;
            // The boolean resource is_tablet, read from the sticky view's own resources, is passed
            // straight to bindGone for that view.
            BindingAdapters.bindGone(view, view.getResources().getBoolean(org.pritetix.en.R.bool.is_tablet));
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): all bindings
    flag mapping end*/
}
