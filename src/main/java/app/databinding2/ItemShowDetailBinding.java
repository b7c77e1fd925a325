/*
 * Binds a media-player show info row to a MediaPlayerAdapter.ShowInfoViewHolder. The holder's
 * category observable supplies an icon URL that is loaded into the icon view. The details button
 * forwards clicks to the holder. Category changes, holder swaps and full rebinds each set a dirty
 * bit. executeBindings then re-reads the category whenever any bit is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.adapters.MediaPlayerAdapter;
import org.pritetix.generated.callback.ClickListener;
import org.pritetix.en.R;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;

public class ItemShowDetailBinding extends MediaPlayerShowInfoBinding implements ClickListener.ClickHandler {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slot 3, the show title text, has an id but no binding expression; it is passed to the
   * superclass as its second view.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txt_show_detail_title, 3);
  }
  // views
  private final FrameLayout rootLayout;
  private final CustomFontButton detailButton;

  public ItemShowDetailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemShowDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, the holder's category, is observed as id 0.
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , (CustomFontTextView) bindings[3]
        );
    this.icon.setTag(null);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.detailButton = (CustomFontButton) bindings[2];
    this.detailButton.setTag(null);
    setRootTag(root);
    // listeners
    mCallback = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 is full, 0x2 a new holder and 0x1 a category change. Only the full bit attaches
        // the click listener.
        dirtyFlags = 0x4L;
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (6 == variableId) {
        setViewModel((MediaPlayerAdapter.ShowInfoViewHolder) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setViewModel(MediaPlayerAdapter.ShowInfoViewHolder viewModel) {
    // The holder is not observed; its category is re-read because the 0x2 bit falls inside the 0x7
    // mask.
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 exists, which is the holder's category registered in executeBindings.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIcon((ObservableField<Category>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIcon(ObservableField<Category> ViewModelIcon, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
                dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Takes and clears the bits under the lock so concurrent changes schedule another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MediaPlayerAdapter.ShowInfoViewHolder viewModel = this.viewModel;
    String viewModel1Icon = null;

        // Any dirty bit re-reads the category. A null holder, field or category, or a null getIcon
        // result, all leave the URL null for bindResizedImage.
        if ((dirtyFlags & 0x7L) != 0L) {
                // read viewModel.icon
                ObservableField viewModel0Icon = null;
                if (viewModel != null) {
                    viewModel0Icon = viewModel.category;
                }
                // Re-registering moves the observer to the current holder's category field, or
                // drops it when there is none.
                updateRegistration(0, viewModel0Icon);
                Category resolveViewModelIcon = null;
                if (viewModel0Icon != null) {
                    resolveViewModelIcon = (Category) viewModel0Icon.get();
                }
                if (resolveViewModelIcon != null) {
                    viewModel1Icon = resolveViewModelIcon.getIcon();
                }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        BindingAdapters.bindResizedImage(this.icon, viewModel1Icon);
    }
    // The listener dispatches through onClick to the holder current at click time, so it is
    // attached once.
    if ((dirtyFlags & 0x4L) != 0) {
        this.detailButton.setOnClickListener(mCallback);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // A click with no holder set does nothing; otherwise it calls onDetailsClicked on the current
    // holder.
    MediaPlayerAdapter.ShowInfoViewHolder viewModel = this.viewModel;
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {



      viewModel.onDetailsClicked();
    }
  }
  // Listeners
  private final View.OnClickListener mCallback;

  // dirty flag
  private  long dirtyFlags = -1L;

}
