/*
 * Fills a region section from a SelectCategoriesAdapter.RegionViewHolder. Its regionName and
 * serviceName observables become the title and subtitle, itemAdapter becomes the RecyclerView
 * adapter, and selected drives the spacer's visibility. An observable that reports a change sets
 * its own bit through onFieldChange, and setViewModel sets the holder bit. executeBindings takes
 * and clears the bits under the lock, then re-reads only the matching fields and updates only the
 * matching views. The holder itself is not registered, so after it is set only its four fields
 * trigger updates.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CategoryItemAdapter;
import app.adapters.SelectCategoriesAdapter;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class ListSectionBinding extends SelectCategoriesRegionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final CustomFontTextView titleText;
    @NonNull
    private final CustomFontTextView subtitleText;
    @NonNull
    private final Space spacer;
    /**
     * Bits are 0x1 itemAdapter, 0x2 selected, 0x4 regionName, 0x8 serviceName, 0x10 holder and
     * 0x20 full rebind. All bits start set, and the constructor's invalidateAll() replaces them.
     */
    private long dirtyFlags2 = -1L;

    public ListSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has five binding slots, 0 to 4; sViewsWithIds is null, so no view is found by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ListSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable ids, 0 to 3, one per field; slot 3 is the
        // RecyclerView kept in the superclass.
        super(bindingComponent, root, 4, (RecyclerView) bindings[3]);
        recyclerView.setTag(null);
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        titleText = (CustomFontTextView) bindings[1];
        titleText.setTag(null);
        subtitleText = (CustomFontTextView) bindings[2];
        subtitleText.setTag(null);
        spacer = (Space) bindings[4];
        spacer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags2 != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits because 0x20 is in every mask executeBindings() tests.
            dirtyFlags2 = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The field is a raw ObservableField, so the adapter type is checked only by the
                // cast in executeBindings().
                return onChangeItemAdapter((ObservableField) object, fieldId);
            case 1:
                return onChangeIsExpanded((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemAdapter(ObservableField itemAdapterField, int fieldId) {
        // Only fieldId 0, the whole-value change that set() sends, marks the field; returning true
        // lets the base class schedule a pass.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags2 |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsExpanded(ObservableBoolean isExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags2 |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags2 |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags2 |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the viewModel variable id; any other id returns false and leaves the binding
        // unchanged.
        if (6 == variableId) {
            setViewModel((SelectCategoriesAdapter.RegionViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SelectCategoriesAdapter.RegionViewHolder viewModel) {
        // this.viewModel is the field that executeBindings() reads. 0x10 is in every mask, so all four observables
        // are read again.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags2 |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits in one locked step, so changes made during the pass mark
            // another pass.
            dirtyFlags = dirtyFlags2;
            dirtyFlags2 = 0;
        }
        // One read of the field makes every observable below come from the same holder.
        SelectCategoriesAdapter.RegionViewHolder viewModel = this.viewModel;
        String subtitleValue = null;
        CategoryItemAdapter itemAdapter = null;
        String titleValue = null;
        ObservableBoolean isExpanded = null;
        boolean isExpandedVisible = false;
        ObservableField itemAdapterField = null;
        ObservableField title = null;
        ObservableField subtitle = null;

        // 0x3f spans all six bits, and each view update below uses the same mask as its read, so a
        // skipped read never leaves a default value on a view.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 is full rebind, new holder or adapter change. A null holder or field registers
            // null, which drops the old observer, and binds a null adapter.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemAdapter
                    itemAdapterField = viewModel.itemAdapter;
                }
                updateRegistration(0, itemAdapterField);

                if (itemAdapterField != null) {
                    // read viewModel.itemAdapter.get()
                    itemAdapter = (CategoryItemAdapter) itemAdapterField.get();
                }
            }
            // A missing selected observable means false, which is then passed to bindVisible for
            // the spacer.
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selected
                    isExpanded = viewModel.selected;
                }
                updateRegistration(1, isExpanded);

                if (isExpanded != null) {
                    // read viewModel.selected.get()
                    isExpandedVisible = isExpanded.get();
                }
            }
            // Title and subtitle sit in separate branches, so a regionName change does not reset
            // the subtitle.
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.regionName
                    title = viewModel.regionName;
                }
                updateRegistration(2, title);

                if (title != null) {
                    // read viewModel.regionName.get()
                    titleValue = (String) title.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.serviceName
                    subtitle = viewModel.serviceName;
                }
                updateRegistration(3, subtitle);

                if (subtitle != null) {
                    // read viewModel.serviceName.get()
                    subtitleValue = (String) subtitle.get();
                }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Runs only when the adapter or the holder changed, so a text update does not set the
            // adapter again.
            BindingAdapters.bindAdapter(recyclerView, itemAdapter);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, titleValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, subtitleValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            BindingAdapters.bindVisible(spacer, isExpandedVisible);
        }
    }
}
