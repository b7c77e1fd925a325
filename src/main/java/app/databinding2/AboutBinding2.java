/*
 * Binds the about screen's layout to three views: the stateful layout at the root (slot 0), and a
 * scroll view and a web view found by id (slots 1 and 2). A view model can be set through
 * setVariable or setViewModel. executeBindings only clears the dirty flags, so the binding keeps
 * the view references and the model without writing to any view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.en.R;
import org.pritetix.viewmodel.AboutViewModel;

public class AboutBinding2 extends AboutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots in the array from mapBindings. The constructor casts slot 1 to
        // NestedScrollView and slot 2 to WebView, so these numbers must match those casts.
        sViewsWithIds.put(R.id.about_scroll_view, 1);
        sViewsWithIds.put(R.id.about_web_view, 2);
    }

    public AboutBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AboutBinding2(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0, (NestedScrollView)views[1], (WebView)views[2], (SimpleStatefulLayout)views[0]);
        // Clears the tag that mapBindings used to find this view; setRootTag then links the root
        // to this binding.
        this.statefulLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (this.dirtyFlags != 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        if (6 == variableId) {
            setViewModel((AboutViewModel)value);
        } else {
            handled = false;
        }
        return handled;
    }

    public void setViewModel(AboutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
