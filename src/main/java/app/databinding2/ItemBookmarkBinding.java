/*
 * Binds a bookmark list item layout to a BookmarkItemViewModel and routes taps on its button to
 * the view model's onReadNewsClick. The public constructor has mapBindings fill a two-slot view
 * array, and the private one passes the button to the base class and requests the first rebind,
 * which attaches the click listener. State is one dirty-flag word guarded by this object's lock.
 * Setters and observable callbacks set bits in it and request a rebind, and executeBindings reads
 * the bits, clears them and applies them.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.generated.callback.ClickListener.ClickHandler;
import org.pritetix.view.CustomFontButton;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;

@SuppressWarnings("unchecked")
public class ItemBookmarkBinding extends BookmarkItemBinding implements ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // pending-rebind bit flags
    private long mDirtyFlags = -1L;
    private final View.OnClickListener clickListener;

    // views
    private final LinearLayout rootLayout;

    public ItemBookmarkBinding(DataBindingComponent bindingComponent, View root) {
        // No id map is given, so slot 0 (the root layout) and slot 1 (the remove button) are both
        // found by their binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemBookmarkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding tracks, matching the single case in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (CustomFontButton) bindings[1]
        );
        this.removeButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((BookmarkItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(BookmarkItemViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setBookmarkItemViewModel((BookmarkItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBookmarkItemViewModel(BookmarkItemViewModel ViewModel) {
        // Moves the change listener under local id 0 to the new model, so its property changes
        // reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit is acted on, so the listener is attached on the first pass and
        // after each invalidateAll. A view model change alone updates no view here.
        if ((dirtyFlags & 0x2L) != 0) {
            this.removeButton.setOnClickListener(clickListener);
        }
    }
    // callback impls
    @Override
    public final void  onClick(int sourceId , android.view.View callbackArg) {
            // The model is read at click time, so a model set after binding receives the click,
            // and a null model makes the click a no-op.
            BookmarkItemViewModel ViewModel = mViewModel;
            if (ViewModel != null) {
                ViewModel.onReadNewsClick();
            }
    }
}
