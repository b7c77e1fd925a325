/*
 * Binds a reorderable category row to a CategoryOrderViewHolder, showing two of its observable
 * strings and sending back-button taps to its onRemoveClicked. The constructor maps seven view
 * slots, clears their binding tags and requests a full rebind. setViewModel and the two observable
 * callbacks set dirty bits under the object's lock, and executeBindings reads, clears and applies
 * them. Listeners on the holder's fields are registered inside executeBindings, so a newly set
 * holder is only observed after its first rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.adapters.CategoryOrderAdapter.CategoryOrderViewHolder;
import org.pritetix.generated.callback.ClickListener;
import org.pritetix.generated.callback.ClickListener.ClickHandler;
import org.pritetix.en.R;
import org.pritetix.view.CustomFontTextView;

@SuppressWarnings("unchecked")
public class ItemReorderCategoryBinding extends OrderCategoryBinding implements ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Tells mapBindings which slots, 4 to 6, receive the views found by id rather than by binding
     * tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // pending-rebind bit flags
    private long mDirtyFlags = -1L;
    private final View.OnClickListener clickListener;

    // views
    private final RelativeLayout rootLayout;
    static {
        sViewsWithIds.put(R.id.item_reorder_one_row, 4);
        sViewsWithIds.put(R.id.item_reorder_categories_drag, 5);
        sViewsWithIds.put(R.id.item_reoder_categories_top_divider, 6);
    }

    public ItemReorderCategoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemReorderCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of tracked observables, local ids 0 and 1. Slots 1 to 6 go to the
        // base class, and slot 0, the root, is kept here.
        super(bindingComponent, root, 2
                , (ImageButton) bindings[1]
                , (CustomFontTextView) bindings[3]
                , (CustomFontTextView) bindings[2]
                , (View) bindings[6]
                , (ImageView) bindings[5]
                , (RelativeLayout) bindings[4]
        );
        this.backButton.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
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
        // Local id 0 is the holder's categoryName field and id 1 its regionName, as registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeSubtitleField((ObservableField) object, fieldId);
            case 1 :
                return onChangeTitleField((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubtitleField(ObservableField SubtitleField, int fieldId) {
        // Only field id 0, a change of the whole value, marks the field dirty. Any other id
        // returns false and requests no rebind.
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
    private boolean onChangeTitleField(ObservableField TitleField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            setViewModel((CategoryOrderViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CategoryOrderViewHolder ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        // One snapshot of the holder is used for the whole pass. If it is null, both fields stay
        // null, their registrations are cleared and both texts are set to null.
        CategoryOrderViewHolder ViewModel = mViewModel;
        String subtitleString = null;
        ObservableField subtitleField = null;
        String titleString = null;
        ObservableField titleField = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is the categoryName, holder and full-rebind bits. For example,
            // categoryName.set(...) sets only 0x1, so this branch and the titleView update run
            // while the regionName branch is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.categoryName
                        subtitleField = ViewModel.categoryName;
                    }
                    // Re-registering on each pass moves the listener to the current holder's
                    // field, so changes on an earlier holder's field no longer mark this row
                    // dirty.
                    updateRegistration(0, subtitleField);


                if (subtitleField != null) {
                    // read viewModel.categoryName.get()
                    subtitleString = (String) subtitleField.get();
                }
            }
            // 0xe is the regionName, holder and full-rebind bits.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.regionName
                        titleField = ViewModel.regionName;
                    }
                    updateRegistration(1, titleField);


                if (titleField != null) {
                    // read viewModel.regionName.get()
                    titleString = (String) titleField.get();
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.backButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // subtitleView shows regionName, and titleView below shows categoryName. Each is set
            // only when its own mask matched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, titleString);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, subtitleString);
        }
    }
    // callback impls
    @Override
    public final void  onClick(int sourceId , android.view.View callbackArg) {
            // The holder is read at click time, and a null holder makes the click a no-op.
            CategoryOrderViewHolder ViewModel = mViewModel;
            if (ViewModel != null) {
                ViewModel.onRemoveClicked();
            }
    }
}
