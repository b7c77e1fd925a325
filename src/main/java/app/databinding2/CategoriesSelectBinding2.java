/*
 * Binds a CategoriesSelectViewModel to a category-selection layout. The model's adapter observable
 * is pushed into the recycler view, and the confirm button passes clicks to the model. setModel,
 * invalidateAll and the observable callback only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes the bits and applies just the views they touch. Bit 1 means the
 * adapter observable fired, bit 2 a new model and bit 4 a full invalidation, which the constructor
 * triggers so the first pass sets everything.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontButton;
import org.pritetix.viewmodel.CategoriesSelectViewModel;

import app.adapters.SelectCategoriesAdapter;
import org.pritetix.generated.callback.ClickListener;

public class CategoriesSelectBinding2 extends CategoriesSelectBinding implements ClickListener.ClickCallback {

    @Nullable
    private final static ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private final static SparseIntArray sViewsWithIds;

    static {
        // Views with ids get fixed binding slots here (3 and 4). Slots 0 to 2 are found through
        // the binding tags on those views, which the constructor clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.pritetix.en.R.id.shadow_bottom, 3);
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_categories_confirm_wrapper, 4);
    }


    // listeners
    @NonNull
    private final View.OnClickListener mClickListener;

    // ========================================================================
    // Constructor
    // ========================================================================

    public CategoriesSelectBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CategoriesSelectBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings)
    {
        // The 1 is the number of observable slots; slot 0 is the only one and holds the model's
        // adapter field.
        super(bindingComponent, root, 1
                , (CustomFontButton) bindings[2]
                , (RelativeLayout) bindings[4]
                , (RecyclerView) bindings[1]
                , (View) bindings[3]
                , (SimpleStatefulLayout) bindings[0]
        );
        this.button.setTag(null);
        this.recyclerView.setTag(null);
        this.statefulLayout.setTag(null);
        this.setRootTag(root);
        this.mClickListener = new ClickListener(this, 1);
        this.invalidateAll();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return this.onChangeAdapter((ObservableField<SelectCategoriesAdapter>) object, fieldId);
            default :
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (6 == variableId) {
            this.setModel((CategoriesSelectViewModel) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable CategoriesSelectViewModel model) {
        this.mViewModel = model;
        synchronized ( this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, @NonNull View view) {
        // localize variables for thread safety
        CategoriesSelectViewModel itemViewHolder = this.mViewModel;
        // With no model bound, the click does nothing.
        if (null != itemViewHolder) {
            itemViewHolder.onConfirmClicked();
        }

    }

    @Override
    public void invalidateAll() {
        synchronized ( this) {
            // This assigns rather than ORs, because bit 4 alone already selects every binding in
            // executeBindings.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized ( this) {
            return (this.mDirtyFlags != 0L);
        }
    }

    @Override
    protected void executeBindings() {
        // bit flags
        long dirtyFlags;
        synchronized ( this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // data
        CategoriesSelectViewModel itemViewHolder = this.mViewModel;

        // dafault values
        SelectCategoriesAdapter adapterString = null;
        ObservableField<SelectCategoriesAdapter> adapterObservable = null;

        if ((0x7L & dirtyFlags) != 0L) {
            adapterObservable = (null != itemViewHolder ? itemViewHolder.adapter : null);
            // Moves the slot-0 listener to the current observable, so a replaced model's adapter
            // no longer marks this binding dirty; passing null only unregisters.
            this.updateRegistration(0, adapterObservable);
            if (null != adapterObservable) {
                adapterString = adapterObservable.get();
            }
            else {
                adapterString = null;
            }
        }

        if ((dirtyFlags & 4L) != 0L) {
            // The listener is attached only on full invalidation. A model change needs no new
            // listener because onClick reads mViewModel at click time.
            this.button.setOnClickListener(this.mClickListener);
        }

        // setup adapter
        if ((dirtyFlags & 7L) != 0L) {
            // Example: setModel(null) sets bit 2, adapterString stays null, and that null is what
            // bindAdapter receives for the recycler view.
            BindingAdapters.bindAdapter(this.recyclerView, adapterString);
        }
    }

    // ========================================================================
    // Fields
    // ========================================================================

    private long mDirtyFlags = -1;

    private boolean onChangeAdapter(ObservableField<SelectCategoriesAdapter> adapter, int field) {
        switch (field) {
            case 0 :
                synchronized ( this) {
                    // fieldId 0 is the whole-value notification that ObservableField.set sends.
                    // Returning true tells the base class a rebind is needed, and any other id is
                    // ignored.
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default :
                return false;
        }
    }
}
