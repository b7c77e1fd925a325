/*
 * Binds a news screen made of a SimpleStatefulLayout root and a ViewPager2, and stores a
 * MyNewsViewModel without binding any view to it. No observables are registered, so
 * executeBindings only clears the pending flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.viewmodel.MyNewsViewModel;

public class MyNewsBinding2 extends MyNewsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * mapBindings finds the pager by this id and stores it at index 1; index 0 is the root layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_my_news_viewpager, 1);
    }

    private long dirtyFlags = -1L;

    public MyNewsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private MyNewsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Zero local fields: nothing is observed, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0, (ViewPager2) bindings[1], (SimpleStatefulLayout) bindings[0]);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 6 is the only accepted variable; any other id returns false.
        if (6 == variableId) {
            setModel((MyNewsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setModel(@Nullable MyNewsViewModel Model) {
        // No dirty bit is set and no rebind is requested, so a new model changes nothing on
        // screen.
        viewModel = Model;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags makes hasPendingBindings return false after a pass.
            dirtyFlags = 0;
        }
    }
}
