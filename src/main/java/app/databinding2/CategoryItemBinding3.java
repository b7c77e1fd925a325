/*
 * Binds a first-start category item holder to a card that shows a category thumbnail, its name,
 * and a selection overlay with an icon. Values are reached through a chain: the holder's wrapper
 * field holds a CategoryItemWrapper, which holds a category field and a selected flag. Each link
 * is registered as its own observable with its own dirty bit. executeBindings walks the chain,
 * re-registers every link, and refreshes either the name and thumbnail or the selection visuals,
 * depending on which bits are set. A click on the content layout goes to the holder's
 * onItemClicked.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.adapters.FirstStartCategoriesAdapter;
import org.pritetix.generated.callback.ClickListener;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class CategoryItemBinding3 extends ItemFirstStartCategoryBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts bindingIncludes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = null;

    // Bits of the bindings that still have to be re-evaluated
    private long dirtyFlags = -1L;

    @NonNull
    private final CardView cardView;

    @NonNull
    private final CustomFontTextView nameView;

    @NonNull
    private final View selectedOverlay;

    @NonNull
    private final ImageView selectedIcon;

    @Nullable
    private final View.OnClickListener clickListener;

    public CategoryItemBinding3(@NonNull DataBindingComponent rootComponent, @NonNull View root) {
        this(rootComponent, root,
            ViewDataBinding.mapBindings(rootComponent, root, 6, bindingIncludes, viewIdMap));
    }

    private CategoryItemBinding3(@NonNull DataBindingComponent rootComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Four tracked observables match local ids 0 to 3: the wrapper field, the wrapper itself,
        // its category field and its selected flag.
        super(rootComponent, root, 4
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[1]
        );

        this.thumbnail.setTag(null);
        this.contentLayout.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.nameView = (CustomFontTextView) bindings[3];
        this.nameView.setTag(null);
        this.selectedOverlay = (View) bindings[4];
        this.selectedOverlay.setTag(null);
        this.selectedIcon = (ImageView) bindings[5];
        this.selectedIcon.setTag(null);

        this.setRootTag(root);

        // Only one listener is created, so onClick does not look at sourceId.
        this.clickListener = new ClickListener(this, 1);

        this.invalidateAll();
    }

    private boolean onChangeField(@Nullable ObservableField field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        }

        return false;
    }

    private boolean onChangeCategory(@Nullable ObservableField field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        }

        return false;
    }

    /**
     * Bit 2 is set when the wrapper object itself reports a change. Both value masks include it,
     * so the name, the thumbnail and the selection are all read again.
     */
    private boolean onChangeWrapper(@Nullable CategoryItemWrapper wrapper, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        }

        return false;
    }

    private boolean onChangeSelected(@Nullable ObservableBoolean selected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }

            return true;
        }

        return false;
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
            // Bit 32 is part of every mask, so a full rebind reaches every view and attaches the
            // click listener.
            dirtyFlags = 32L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeField((ObservableField) object, fieldId);
            case 1:
                return onChangeWrapper((CategoryItemWrapper) object, fieldId);
            case 2:
                return onChangeCategory((ObservableField) object, fieldId);
            case 3:
                return onChangeSelected((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;

        if (6 == variableId) {
            this.setViewModel((FirstStartCategoriesAdapter.CategoryItemViewHolder) value);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FirstStartCategoriesAdapter.CategoryItemViewHolder viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            // Bit 16 is part of both value masks, 55 and 59, so a new holder makes the next pass
            // walk the whole chain again.
            this.dirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, @Nullable View view) {
        FirstStartCategoriesAdapter.CategoryItemViewHolder viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onItemClicked();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        FirstStartCategoriesAdapter.CategoryItemViewHolder viewModel = this.viewModel;

        boolean isVisible = false;

        ObservableBoolean selected = null;

        String name = null;
        String icon = null;

        // Bits: 1 wrapper field, 2 wrapper, 4 category field, 8 selected flag, 16 holder, 32 full
        // rebind. Mask 55 covers the name and thumbnail, and 59 covers the selection. Toggling the
        // selection sets only 8, so 55 & 8 is 0 and only the overlay and icon are updated.
        if ((63L & dirtyFlags) != 0) {
            ObservableField wrapper = viewModel != null ? viewModel.wrapper : null;

            updateRegistration(0, wrapper);

            // Each link is registered before its value is read. If a link is null, the later links
            // register null and their values fall back to null or false.
            CategoryItemWrapper wrapperValue = wrapper != null ? (CategoryItemWrapper) wrapper.get() : null;

            // Registering the wrapper object on slot 1 makes its own change notifications arrive
            // through onChangeWrapper.
            updateRegistration(1, wrapperValue);

            if ((55L & dirtyFlags) != 0) {
                ObservableField categoryField = wrapperValue != null ? wrapperValue.category : null;

                updateRegistration(2, categoryField);

                Category category = categoryField != null ? (Category) categoryField.get() : null;

                // A null category leaves both name and icon null, and those nulls are still passed
                // to the image and text adapters.
                if (category != null) {
                    name = category.getName();
                    icon = category.getIcon();
                }
            }

            if ((59L & dirtyFlags) != 0) {
                selected = wrapperValue != null ? wrapperValue.isSelected : null;

                updateRegistration(3, selected);

                // With no wrapper or no selected flag, false is passed to bindVisible for both the
                // overlay and the icon.
                isVisible = selected != null ? selected.get() : false;
            }
        }

        if ((55L & dirtyFlags) != 0) {
            BindingAdapters.bindResizedImage(this.thumbnail, icon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, name);
        }

        if ((32L & dirtyFlags) != 0) {
            this.contentLayout.setOnClickListener(this.clickListener);
        }

        if ((59L & dirtyFlags) != 0) {
            BindingAdapters.bindVisible(this.selectedOverlay, isVisible);
            BindingAdapters.bindVisible(this.selectedIcon, isVisible);
        }
    }
}
