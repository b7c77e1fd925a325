/*
 * Binds a sticky header layout that has no variables and no observable fields, so its only work is
 * a single pass after each invalidateAll. That pass reads the is_tablet boolean resource and hands
 * it to bindGone for the header shadow view. Bit 0x1 is the only bit the code ever sets in
 * mDirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class StickyHeaderBinding3 extends ItemContainerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 are found by view id; the root layout in slot 0 and the shadow in slot 1
        // come from binding tags.
        sViewsWithIds.put(R.id.sticky_header_layout, 2);
        sViewsWithIds.put(R.id.sticky_header_title, 3);
        sViewsWithIds.put(R.id.sticky_header_more_button, 4);
    }
    // views
    private final LinearLayout stickyHeaderLayout;
    private final View headerShadow;

    private long mDirtyFlags = -1L;

    public StickyHeaderBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StickyHeaderBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, matching onFieldChange, which always returns false.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]
            , (ImageView) bindings[4]
            , (CustomFontTextView) bindings[3]
            );
        this.stickyHeaderLayout = (LinearLayout) bindings[0];
        this.stickyHeaderLayout.setTag(null);
        this.headerShadow = (View) bindings[1];
        this.headerShadow.setTag(null);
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // read headerShadow.getResources().getBoolean(R.bool.is_tablet)
            boolean ViewGetResourcesGetBooleanRBooleanIsTablet = this.headerShadow.getResources().getBoolean(R.bool.is_tablet);

            BindingAdapters.bindGone(this.headerShadow, ViewGetResourcesGetBooleanRBooleanIsTablet);
        }
    }
}
