/*
 * Keeps the footer's share button visible only while an ObservableBoolean is true, and routes its
 * click to the footer holder. The setters and the observable's change callback only OR bits into
 * dirtyFlags and request a rebind. executeBindings later takes a snapshot of the flags and clears
 * them under the lock, then updates only the parts whose bits are set. The observable is tracked
 * as local field 0, so its changes arrive through onFieldChange.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.adapters.ArticleDetailAdapter;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontButton;

/**
 * Binding for item_article_detail_footer: the button shows while isExpanded is true and a click
 * reaches the footer holder's onShareClick. Bit 0x1 is isExpanded, 0x2 a new holder, 0x4 a new
 * isExpanded and 0x8 a full rebind.
 */
public class ArticleDetailFooterBindingImpl extends ArticleDetailFooterBinding implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener shareClickListener;
    /**
     * Starts at -1, with every bit set, so bindings are pending even before the constructor's
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ArticleDetailFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ArticleDetailFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (CustomFontButton) bindings[0]);
        button.setTag(null);
        setRootTag(root);
        // One listener instance is kept for the binding's life; the 1 is the source id that
        // onClick receives and ignores, since only one view is clickable.
        shareClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read into a local so that a concurrent setViewModel cannot null it between the check and
        // the call.
        ArticleDetailAdapter.FooterViewHolder viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onShareClick();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: 0x8 alone makes executeBindings redo everything, because
            // both of its masks contain 0x8.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 6 is the viewModel variable; any other id is refused with false, and a value of
        // another type fails the cast.
        if (6 == variableId) {
            setViewModel((ArticleDetailAdapter.FooterViewHolder) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setIsExpanded(@Nullable ObservableBoolean isExpanded) {
        // Moves observation on local field 0 to the new ObservableBoolean, so changes to the
        // previous one stop marking this binding dirty.
        updateRegistration(0, isExpanded);
        mIsExpanded = isExpanded;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ArticleDetailAdapter.FooterViewHolder viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only property id 0 on field 0 counts; returning true tells the base class that the
        // change is handled.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean isExpanded = mIsExpanded;
        // 0xd is 0x1|0x4|0x8, meaning the flag flipped, a new flag was set or a full rebind; a new
        // holder (0x2) alone leaves visibility alone.
        if ((dirtyFlags & 0xdL) != 0) {
            updateRegistration(0, isExpanded);
            // A null observable counts as false, so the button stays hidden until one is set.
            BindingAdapters.bindVisible(button, isExpanded != null && isExpanded.get());
        }
        // The listener never changes, so it is attached only on a full rebind; the click looks up
        // the current holder when it happens.
        if ((dirtyFlags & 0x8L) != 0) {
            button.setOnClickListener(shareClickListener);
        }
    }
}
