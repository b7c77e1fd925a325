/*
 * Binds a SelectableTwoRowsItemViewModel to a selectable row: firstRow and typeface style
 * titleText, secondRow fills subtitleText and isSelected drives imageView's visibility. isEmpty is
 * passed to bindGone for the row and bindVisible for a divider, and a click on rootLayout calls
 * onItemSelected. Bits 0x1 to 0x10 of dirtyFlags belong to the five observable fields, 0x20 to the
 * model and 0x40 to a full invalidation. Callbacks and setModel raise bits, and executeBindings
 * clears them, re-reads the affected fields and applies them. The model itself is observed in slot
 * 5, so a whole-model change re-reads every field.
 */
package app.databinding2;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;

import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.SelectableTwoRowsItemViewModel;

public class SelectableTwoRowsItemBinding2 extends SelectableTwoRowsItemBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private final RelativeLayout rowLayout;
    private final View divider2;
    private final View.OnClickListener rowClickListener;
    private long dirtyFlags = -1;

    static {
        // The top divider is found by its id rather than by a binding tag and lands in position 6,
        // the last of the seven mapBindings fills.
        viewsWithIds.put(R.id.item_select_language_top_divider, 6);
    }

    public SelectableTwoRowsItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private SelectableTwoRowsItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observable slots: five fields plus the model, matching localFieldId 0 to 5.
        super(bindingComponent, root, 6
            , (CustomFontTextView) bindings[3]
            , (CustomFontTextView) bindings[4]
            , (View) bindings[6]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[2]
        );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout.setTag(null);
        this.rowLayout = (RelativeLayout) bindings[0];
        this.rowLayout.setTag(null);
        // divider2 is kept in this class rather than the base class and is driven by isEmpty in
        // executeBindings.
        this.divider2 = (View) bindings[1];
        this.divider2.setTag(null);
        setRootTag(root);
        // listeners
        rowClickListener = new ClickListener(this, 1);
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
            // Every mask in executeBindings includes 0x40, so a full invalidation re-reads all
            // five fields and attaches the row click listener.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setModel((SelectableTwoRowsItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSecondRowChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onIsSelectedChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onIsEmptyChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onTypefaceChanged((ObservableField<Typeface>) object, fieldId);
            case 4:
                return onFirstRowChanged((ObservableField<String>) object, fieldId);
            case 5:
                // Slot 5 is the model itself, registered in setModel; its change raises 0x20,
                // which every field mask includes.
                return onModelChanged((SelectableTwoRowsItemViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onSecondRowChanged(ObservableField<String> secondRow, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a change of the whole observable, raises the bit. Returning true
            // lets the base class schedule a rebind, and any other id is ignored.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onIsSelectedChanged(ObservableBoolean isSelected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onIsEmptyChanged(ObservableBoolean isEmpty, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTypefaceChanged(ObservableField<Typeface> typeface, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onFirstRowChanged(ObservableField<String> firstRow, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onModelChanged(SelectableTwoRowsItemViewModel model, int fieldId) {
        switch (fieldId) {
            // Here fieldId 0 means the model reported a change to all of its properties; bit 0x20
            // then re-reads all five fields.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // localize variables for thread safety
        SelectableTwoRowsItemViewModel model = this.viewModel;
        // A click before a model is set, or after it is set to null, does nothing.
        if (model != null) {
            model.onItemSelected();
        }
    }

    public void setModel(SelectableTwoRowsItemViewModel model) {
        // The model is registered before it is stored, which moves slot 5's observer off any
        // previous model; passing null just clears that slot.
        updateRegistration(5, model);
        this.viewModel = model;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing under the lock means a change arriving during the pass raises a
            // bit for the next one.
            this.dirtyFlags = 0;
        }
        // field model.secondRow
        ObservableField<String> modelSecondRow = null;
        // field model.firstRow
        ObservableField<String> modelFirstRow = null;
        // field model.isSelected
        ObservableBoolean modelIsSelected = null;
        // field model.isEmpty
        ObservableBoolean modelIsEmpty = null;
        // model
        SelectableTwoRowsItemViewModel model = this.viewModel;
        // field model.typeface
        ObservableField<Typeface> modelTypeface = null;
        // model.secondRow
        String modelSecondRowGet = null;
        // model.isSelected
        boolean modelIsSelectedGet = false;
        // model.isEmpty
        boolean modelIsEmptyGet = false;
        // model.firstRow
        String modelFirstRowGet = null;
        // model.typeface
        Typeface modelTypefaceGet = null;

        if (((dirtyFlags & 0x7fL) != 0)) {

            // Mask 0x61 is the secondRow bit plus the model and invalidation bits. For example,
            // flags 0x2 from an isSelected change match only 0x62, so only imageView's visibility
            // is rebound.
            if ((dirtyFlags & 0x61L) != 0) {
                if (model != null) {
                    // read model.secondRow
                    modelSecondRow = model.secondRow;
                }
                // The observer in slot 0 follows whichever field was just read; a null model
                // yields null, and the text falls back to null.
                updateRegistration(0, modelSecondRow);
                modelSecondRowGet = modelSecondRow != null ? modelSecondRow.get() : null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (model != null) {
                    // read model.isSelected
                    modelIsSelected = model.isSelected;
                }
                updateRegistration(1, modelIsSelected);
                modelIsSelectedGet = modelIsSelected != null ? modelIsSelected.get() : false;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (model != null) {
                    // read model.isEmpty
                    modelIsEmpty = model.isEmpty;
                }
                updateRegistration(2, modelIsEmpty);
                modelIsEmptyGet = modelIsEmpty != null ? modelIsEmpty.get() : false;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (model != null) {
                    // read model.typeface
                    modelTypeface = model.typeface;
                }
                updateRegistration(3, modelTypeface);
                modelTypefaceGet = modelTypeface != null ? modelTypeface.get() : null;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (model != null) {
                    // read model.firstRow
                    modelFirstRow = model.firstRow;
                }
                updateRegistration(4, modelFirstRow);
                modelFirstRowGet = modelFirstRow != null ? modelFirstRow.get() : null;
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelFirstRowGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            BindingAdapters.bindTypeface(this.titleText, modelTypefaceGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, modelSecondRowGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            BindingAdapters.bindVisible(this.imageView, modelIsSelectedGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The listener depends on no field, so it is attached only on a full invalidation.
            this.rootLayout.setOnClickListener(rowClickListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // One value drives both views through opposite adapters: isEmpty goes to bindGone for
            // rootLayout and to bindVisible for divider2.
            BindingAdapters.bindGone(this.rootLayout, modelIsEmptyGet);
            BindingAdapters.bindVisible(this.divider2, modelIsEmptyGet);
        }
    }
}
