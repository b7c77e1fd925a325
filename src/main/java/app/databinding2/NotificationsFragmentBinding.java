/*
 * Binds the notifications screen to a NotificationsViewModel through its retry button alone: a
 * click there is forwarded to the view model's onOkClicked. No observable fields are watched, so
 * dirtyFlags holds two bits, 0x1 for a new view model and 0x2 for full invalidation.
 * executeBindings acts only on 0x2, by attaching the click listener. The other layout views are
 * located by fixed id slots and handed to the superclass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.en.R;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.NotificationsViewModel;

import org.pritetix.generated.callback.ClickListener;

public class NotificationsFragmentBinding extends NotificationsBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // These ids fill slots 2 to 5 of the 6-slot array; slot 0 is the root stateful layout and
        // slot 1 the retry button.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.fragment_notifications_background, 2);
        viewsWithIds.put(R.id.fragment_notifications_title, 3);
        viewsWithIds.put(R.id.fragment_notifications_body, 4);
        viewsWithIds.put(R.id.fragment_notifications_next_wrapper, 5);
    }

    // listeners
    @NonNull
    private final View.OnClickListener clickCallback;

    private long dirtyFlags = -1;

    public NotificationsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private NotificationsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because this binding registers no observables, which
        // is also why onFieldChange returns false.
        super(bindingComponent, root, 0,
                (View) bindings[2],
                (CustomFontTextView) bindings[4],
                (CustomFontButton) bindings[1],
                (RelativeLayout) bindings[5],
                (CustomFontTextView) bindings[3],
                (SimpleStatefulLayout) bindings[0]
        );
        // Only retryButton and statefulLayout have their tags cleared; the four id-mapped views
        // are left as they are.
        this.retryButton.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new ClickListener(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x2 is enough because attaching the listener is the only work
            // executeBindings does.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is handled; other ids return false.
        if (6 == variableId) {
            setViewModel((NotificationsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable NotificationsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Sets 0x1 and requests a rebind, but executeBindings has no block for 0x1, so that
            // pass only clears the flag; onClick picks up the new view model the next time the
            // button is pressed.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id, View viewClicked) {
        // Read at click time, so clicks before a view model is set are ignored.
        NotificationsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onOkClicked();
        }
    }

    @Override
    protected void executeBindings() {
        // Copies and clears under the lock so a change during binding is kept for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: a pass caused only by setViewModel has flags 0x1, fails this test and changes
        // no view.
        if ((dirtyFlags & 0x2L) != 0) {
            this.retryButton.setOnClickListener(clickCallback);
        }
    }

}
