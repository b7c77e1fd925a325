/*
 * Binds a RecyclerView root to the adapter held by a VideoEpisodeListHolder. The holder's episodes
 * observable is registered in slot 0; when it, the holder or the whole binding changes,
 * executeBindings reads the adapter out of the field and hands it to the RecyclerView.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CategoryPagerAdapter;
import app.ui.holder.VideoEpisodeListHolder;
import org.pritetix.utils.BindingAdapters;

public class SimpleRecyclerBinding extends ShowPagerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 episodes field, 0x2 viewModel, 0x4 full rebind; the mask 0x7 used below covers all
     * three.
     */
    private long dirtyFlags = -1L;

    public SimpleRecyclerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has a single view, the RecyclerView, which is also the root and sits at index
        // 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SimpleRecyclerBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // One local field slot, used for the episodes observable.
        super(bindingComponent, root, 1, (RecyclerView) bindings[0]);
        this.pager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        // Only variable id 6 is accepted; a holder of another type fails the cast.
        if (6 == variableId) {
            setViewModel((VideoEpisodeListHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onListFieldChanged((ObservableField) object, fieldId);
            }
        }
        return false;
    }

    private boolean onListFieldChanged(ObservableField ListField, int fieldId) {
        // Only fieldId 0 marks the list dirty; any other id returns false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable VideoEpisodeListHolder ViewModel) {
        // Setting 0x2 and requesting a rebind makes the next pass read episodes from the new
        // holder.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared together under the lock, so changes made during the pass
        // wait for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VideoEpisodeListHolder viewModel = this.viewModel;
        ObservableField composedList = null;
        CategoryPagerAdapter pagerList = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                composedList = viewModel.episodes;
            }
            // A null field unregisters slot 0, so the old holder's list no longer triggers
            // rebinds.
            updateRegistration(0, composedList);

            if (composedList != null) {
                // The field's value must be a CategoryPagerAdapter, otherwise the cast throws
                // ClassCastException.
                pagerList = (CategoryPagerAdapter) composedList.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A missing holder or field leaves pagerList null, and null is still passed to
            // bindAdapter.
            BindingAdapters.bindAdapter(this.pager, pagerList);
        }
    }
}
