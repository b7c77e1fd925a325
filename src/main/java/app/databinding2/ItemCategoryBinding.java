/*
 * Connects a category item view to a holder that has a category observable: the category's icon
 * goes to the image view, and the single action button's click calls the holder's
 * onDetailsClicked. dirtyFlags uses bit 0x1 for a category change, 0x2 for a new holder and 0x4
 * for a full rebind. The constructor sets 0x4, and any set bit makes executeBindings read the
 * category again, re-register it and rebind the icon.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.model.entity.Category;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;

import app.adapters.MediaPlayerAdapter;

public class ItemCategoryBinding extends AudioShowInfoBinding implements org.pritetix.generated.callback.ClickListener.ClickHandler {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static {
    // The title view has no expressions but is still needed as field slot 3, so it is found by id.
    VIEWS_WITH_IDS.put(org.pritetix.en.R.id.txt_show_detail_title, 3);
  }

  private final FrameLayout rootLayout;

  private final CustomFontButton actionButton;

  private final View.OnClickListener actionClickListener;

  private long dirtyFlags = -1;

  public ItemCategoryBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observable slots: slot 0 holds the holder's category.
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , (CustomFontTextView) bindings[3]
        );
    this.imageView.setTag(null);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.actionButton = (CustomFontButton) bindings[2];
    this.actionButton.setTag(null);
    setRootTag(root);
    // LISTENERS
    this.actionClickListener = new org.pritetix.generated.callback.ClickListener(this, 1);
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because 0x4 alone causes a full pass that includes the listener.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItemCategory((ObservableField<Category>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeItemCategory(ObservableField<Category> ItemCategory, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      // Only variable id 6 is accepted; any other id returns false.
      if (6 == variableId) {
        setViewModel((MediaPlayerAdapter.AudioShowInfoViewHolder) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(MediaPlayerAdapter.AudioShowInfoViewHolder ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // field declarations
    String ViewModelItemCategoryIcon = null;
    Category ViewModelItemCategory = null;
    ObservableField<Category> ViewModelItemCategory1 = null;
    MediaPlayerAdapter.AudioShowInfoViewHolder viewModel = this.mViewModel;

    // Any of the three bits triggers the single section, since the icon depends only on the
    // category.
    if ((dirtyFlags & 0x7L) != 0) {


      if (viewModel != null) {
        // read viewModel.itemCategory
        ViewModelItemCategory1 = viewModel.category;
      }
      // Re-points slot 0 at the current holder's category, so later changes come back through
      // onFieldChange case 0.
      updateRegistration(0, ViewModelItemCategory1);

      if (ViewModelItemCategory1 != null) {
        // read viewModel.itemCategory.get()
        ViewModelItemCategory = ViewModelItemCategory1.get();
      }

      // A missing holder, category observable or category leaves the icon null, and null is what
      // bindImageUrl receives.
      if (ViewModelItemCategory != null) {
        // read viewModel.itemCategory.get().icon
        ViewModelItemCategoryIcon = ViewModelItemCategory.getIcon();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      org.pritetix.utils.BindingAdapters.bindImageUrl(this.imageView, ViewModelItemCategoryIcon);
    }
    // The click listener is fixed, so it is attached only on a full rebind.
    if ((dirtyFlags & 0x4L) != 0) {
      this.actionButton.setOnClickListener(this.actionClickListener);
    }
  }

  @Override
  public final void onClick(int sourceId , View callbackArg_0) {
    MediaPlayerAdapter.AudioShowInfoViewHolder viewModel = this.mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    // The holder is read at click time; with no holder set, the click is ignored.
    if (viewModelJavaLangObjectNull) {


      viewModel.onDetailsClicked();
    }
  }
}
