/*
 * Binds the first-launch screen, mapping six views: the root stateful layout at slot 0, the action
 * button at slot 1, and four views found by id at slots 2 to 5. Bit 0x1 marks a new
 * FirstLaunchViewModel and bit 0x2 a full rebind; executeBindings attaches the click listener only
 * on a full rebind. A click on the action button reaches onClick, which calls getStarted on
 * whichever view model is set at that moment.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.en.R;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.FirstLaunchViewModel;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.generated.callback.ClickListener.ClickHandler;

public class FirstLaunchBinding2 extends FirstLaunchBinding implements ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags = -1L;

    private final View.OnClickListener clickListener;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must agree with the casts in the private constructor.
        sViewsWithIds.put(R.id.fragment_first_launch_background, 2);
        sViewsWithIds.put(R.id.fragment_first_launch_title, 3);
        sViewsWithIds.put(R.id.fragment_first_launch_subtitle, 4);
        sViewsWithIds.put(R.id.fragment_first_launch_body, 5);
    }

    public FirstLaunchBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FirstLaunchBinding2(DataBindingComponent bindingComponent, View root, Object[] views) {

        // Slots 0 and 1 are not in sViewsWithIds, so mapBindings finds the root and the action
        // button by their binding tags, which the next lines clear.
        super(bindingComponent, root, 0, (ImageView)views[2], (CustomFontTextView)views[5], (CustomFontButton)views[1], (CustomFontTextView)views[4], (CustomFontTextView)views[3], (SimpleStatefulLayout)views[0]);

        this.actionButton.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // Built before invalidateAll, so it exists when the first executeBindings attaches it.
        this.clickListener = new ClickListener(this, 1);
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
            setViewModel((FirstLaunchViewModel)value);
        } else {
            handled = false;
        }
        return handled;
    }

    public void setViewModel(FirstLaunchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Marks the model dirty and requests a rebind, though executeBindings acts only on
            // 0x2; clicks still use the new model because onClick reads the field.
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        FirstLaunchViewModel firstLaunchViewModel = this.viewModel;
        // With no view model set, the click is ignored.
        if (firstLaunchViewModel != null)
            firstLaunchViewModel.getStarted();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((flags & 0x2L) != 0L)
            this.actionButton.setOnClickListener(this.clickListener);
    }
}
