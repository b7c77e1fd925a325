/*
 * Binds a MediaPlayerAdapter.ShowInfoViewHolder to a frame holding a category icon, a title text
 * and a details button. The holder's observable category is watched in slot 0. When it changes, or
 * a new holder is set, executeBindings loads the category's icon string into the image through
 * bindResizedImage. The button's listener is attached on a full rebind and calls onDetailsClicked
 * on whichever holder is current at click time. Dirty bits: 0x1 category, 0x2 holder, 0x4 full
 * rebind.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.adapters.MediaPlayerAdapter;
import org.pritetix.generated.callback.ClickListener;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.BindingAdapters;

public class ShowDetailButtonBinding extends MediaPlayerShowInfoBinding implements ClickListener.ClickHandler {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts =
            null;
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        // The title view has no binding expression, so mapBindings finds it by id and places it at
        // slot 3.
        viewsWithIds.put(org.pritetix.en.R.id.txt_show_detail_title, 3);
    }

    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;
    @androidx.annotation.NonNull
    private final org.pritetix.view.CustomFontButton showDetailButton;
    private final android.view.View.OnClickListener clickListener;

    private long dirtyFlags = -1L;

    public ShowDetailButtonBinding(DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Four views are mapped: the root at 0, the icon at 1, the button at 2 and the title at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private ShowDetailButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, for the category field. The icon and title fill the superclass
        // fields.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[1]
                , (org.pritetix.view.CustomFontTextView) bindings[3]
        );
        this.icon.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.showDetailButton = (org.pritetix.view.CustomFontButton) bindings[2];
        this.showDetailButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickListener(this, 1);
        // This must follow the listener creation, since the first executeBindings attaches the
        // listener under bit 0x4.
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
            // Assigning 0x4 alone rebinds everything, because the 0x7 category mask includes it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCategoryChanged((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onCategoryChanged(androidx.databinding.ObservableField<org.pritetix.model.entity.Category> Category, int fieldId) {
        // Only a notification for property id 0 marks the category dirty; any other id returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            // The cast throws ClassCastException if variable 6 carries another type; any other id
            // returns false without storing anything.
            setViewModel((MediaPlayerAdapter.ShowInfoViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable MediaPlayerAdapter.ShowInfoViewHolder ViewModel) {
        // The holder itself is not observed; only its category field is registered, in
        // executeBindings.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and resetting inside the lock keeps bits set during binding for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MediaPlayerAdapter.ShowInfoViewHolder viewModel = this.viewModel;
        // 0x7 means any of the three bits, so the icon is reloaded on a category change, a new
        // holder or a full rebind.
        long categoryDirty = dirtyFlags & 0x7L;
        String CategoryIcon = null;

        if (categoryDirty != 0) {
            ObservableField viewModelCategory;
            if (viewModel != null) {
                // read viewModel.category
                viewModelCategory = viewModel.category;
            } else {
                viewModelCategory = null;
            }
            // Moves the slot 0 listener to the current holder's category field, or clears it when
            // the holder is null.
            updateRegistration(0, viewModelCategory);

            Category category;
            if (viewModelCategory != null) {
                // read viewModel.category.get()
                category = (Category) viewModelCategory.get();
            } else {
                category = null;
            }
            if (category != null) {
                // read viewModel.category.get().icon
                CategoryIcon = category.getIcon();
            }
        }
        if (categoryDirty != 0) {
            // When the holder, the field or the category is missing, CategoryIcon stays null and
            // null is passed to bindResizedImage.
            BindingAdapters.bindResizedImage(this.icon, CategoryIcon);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on a full rebind. It never needs replacing, because
            // onClick reads the current holder.
            this.showDetailButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // The holder is read at click time, so a click with no holder set does nothing.
        MediaPlayerAdapter.ShowInfoViewHolder viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onDetailsClicked();
        }
    }
}
