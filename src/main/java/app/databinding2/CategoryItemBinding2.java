/*
 * Binds one selectable category card: a name text, an icon loaded from the category's icon URL,
 * two marker views bound to the selected flag, and a click that toggles selection. The
 * CategoryItemViewHolder's observable item holds a CategoryItemWrapper, whose category and
 * isSelected observables are watched as well. Each change sets a bit in dirtyFlags and requests a
 * rebind; executeBindings then walks holder, item, wrapper, category and selection, re-registering
 * each observable, and writes only the views whose bits are set.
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

import app.adapters.CategoryItemAdapter;
import org.pritetix.generated.callback.ClickListener;

import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class CategoryItemBinding2 extends CategoryItemBinding
  implements ClickListener.ClickHandler {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final CardView mboundView0;

  @NonNull
  private final CustomFontTextView mboundView3;

  @NonNull
  private final View mboundView4;

  @NonNull
  private final ImageView mboundView5;

  @Nullable
  private final View.OnClickListener mCallback6;

  /**
   * Bits: 0x1 item field, 0x2 wrapper, 0x4 category field, 0x8 isSelected, 0x10 viewModel, 0x20
   * full rebind.
   */
  private long dirtyFlags = -1L;

  public CategoryItemBinding2(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings gathers the card's six views: 0 the CardView root, 1 the clickable
    // ConstraintLayout, 2 the icon, 3 the name, and 4 and 5 the selection markers.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CategoryItemBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 4, (ImageView) bindings[2], (ConstraintLayout) bindings[1]);
    this.icon.setTag(null);
    this.layout.setTag(null);
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (CustomFontTextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (View) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (ImageView) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    // listeners
    mCallback6 = new ClickListener(this, 1);
    // Bit 0x20 is in every mask of executeBindings (0x3f, 0x37, 0x3b), so the first pass fills all
    // views and attaches the listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 6 is accepted; any other id returns false so the caller knows the variable is unused
    // here.
    if (6 == variableId) {
      setViewModel((CategoryItemAdapter.CategoryItemViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId matches the slot given to updateRegistration: 0 item field, 1 wrapper, 2
    // category field, 3 isSelected; returning true asks for a rebind.
    switch (localFieldId) {
      case 0: {
        return onWrapperFieldChanged((ObservableField) object, fieldId);
      }
      case 1: {
        return onItemChanged((CategoryItemWrapper) object, fieldId);
      }
      case 2: {
        return onCategoryFieldChanged((ObservableField) object, fieldId);
      }
      case 3: {
        return onSelectedChanged((ObservableBoolean) object, fieldId);
      }
    }
    return false;
  }

  private boolean onWrapperFieldChanged(ObservableField wrapperField, int fieldId) {
    // Only fieldId 0 sets the bit; any other id leaves the flags alone and returns false.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onItemChanged(CategoryItemWrapper Item, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onCategoryFieldChanged(ObservableField categoryField, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onSelectedChanged(ObservableBoolean selected, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable CategoryItemAdapter.CategoryItemViewHolder ViewModel) {
    // Bit 0x10 plus requestRebind makes the next pass re-read every observable from the new
    // holder.
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing under the lock means a change arriving while views update sets fresh
    // bits for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    CategoryItemAdapter.CategoryItemViewHolder viewModel = this.viewModel;
    boolean selected = false;
    ObservableBoolean selectedField = null;
    String iconUrl = null;
    String name;

    // Each step re-registers its slot, so a replaced holder, item or wrapper stops being observed;
    // a null at any step leaves every later value null or false.
    if ((dirtyFlags & 0x3fL) != 0) {
      ObservableField itemField;
      if (viewModel != null) {
        itemField = viewModel.item;
      } else {
        itemField = null;
      }
      updateRegistration(0, itemField);
      CategoryItemWrapper wrapper;
      if (itemField != null) {
        wrapper = (CategoryItemWrapper) itemField.get();
      } else {
        wrapper = null;
      }
      updateRegistration(1, wrapper);

      // 0x37 is every bit but isSelected, so a selection change alone skips reading the category.
      if ((dirtyFlags & 0x37L) != 0) {
        ObservableField<Category> categoryField;
        if (wrapper != null) {
          categoryField = wrapper.category;
        } else {
          categoryField = null;
        }
        updateRegistration(2, categoryField);
        Category category;
        if (categoryField != null) {
          category = categoryField.get();
        } else {
          category = null;
        }
        if (category != null) {
          name = category.getName();
          iconUrl = category.getIcon();
        } else {
          iconUrl = null;
          name = null;
        }
      } else {
        iconUrl = null;
        name = null;
      }

      // 0x3b is every bit but the category field. Example: a category change sets 0x4; 0x4 & 0x37
      // is nonzero, so name and icon refresh, while 0x4 & 0x3b is 0, so the markers keep their
      // state.
      if ((dirtyFlags & 0x3bL) != 0) {
        if (wrapper != null) {
          selectedField = wrapper.isSelected;
        }
        updateRegistration(3, selectedField);
        if (selectedField != null) {
          selected = selectedField.get();
        }
      }
    } else {
      name = null;
    }

    if ((dirtyFlags & 0x37L) != 0) {
        BindingAdapters.bindResizedImage(this.icon, iconUrl);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, name);
    }
    if ((dirtyFlags & 0x20L) != 0) {
        this.layout.setOnClickListener(mCallback6);
    }
    if ((dirtyFlags & 0x3bL) != 0) {
        BindingAdapters.bindVisible(this.mboundView4, selected);
        BindingAdapters.bindVisible(this.mboundView5, selected);
    }
  }

  @Override
  public final void onClick(int sourceId , View callbackArg_0) {
    boolean viewModelJavaLangObjectNull = false;
    CategoryItemAdapter.CategoryItemViewHolder viewModel = this.viewModel;

    // A click with no holder set does nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.toggleSelection();
    }
  }
}
