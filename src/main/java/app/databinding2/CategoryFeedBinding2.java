/*
 * Binds a category feed screen to a CategoryFeedViewModel by pushing the view model's observable
 * adapter into the RecyclerView and its observable refreshing flag into the SwipeRefreshLayout.
 * Setting the view model, calling invalidateAll or a change in either observed field ORs a bit
 * into dirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under
 * the lock and refreshes only the views whose bits are set. Registrations 0 and 1 route
 * field-change callbacks through onFieldChange back to the matching bit.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import app.adapters.CategoryArticleAdapter;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.viewmodel.CategoryFeedViewModel;

public class CategoryFeedBinding2 extends CategoryFeedBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Bit 0x1 marks the adapter field changed, 0x2 the refreshing field, 0x4 a new view model and
   * 0x8 a full rebind; the constructor's invalidateAll replaces the starting -1 with 0x8.
   */
  private long dirtyFlags = -1L;

  public CategoryFeedBinding2(DataBindingComponent bindingComponent, View root) {
    // Maps the three views of root into an array whose slots 0 to 2 the private constructor casts
    // to the stateful layout, swipe layout and list.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
        sIncludes, sViewsWithIds));
  }

  private CategoryFeedBinding2(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
    super(bindingComponent, root, 2
        , (RecyclerView) bindings[2]
        , (SwipeRefreshLayout) bindings[1]
        , (SimpleStatefulLayout) bindings[0]
        );
    this.recyclerView.setTag(null);
    this.swipeRefresh.setTag(null);
    this.statefulLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because 0x8 alone already selects both the adapter and the
      // refreshing paths in executeBindings.
      dirtyFlags = 0x8L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeAdapter((ObservableField) object, fieldId);
      case 1:
        return onChangeIsRefreshing((ObservableField) object, fieldId);
    }
    return false;
  }

  private boolean onChangeAdapter(ObservableField object, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeIsRefreshing(ObservableField object, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet;
    // Variable id 6 is the only one this binding accepts; any other id is reported back as not
    // set.
    if (6 == variableId) {
      setViewModel((CategoryFeedViewModel) variable);
      variableSet = true;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable CategoryFeedViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags under the lock, so a change arriving during binding sets fresh
    // bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean viewModelIsRefreshingModelGetBoolean = null;
    ObservableField<Boolean> viewModelIsRefreshing = null;
    CategoryArticleAdapter viewModelAdapterGet = null;
    CategoryFeedViewModel viewModel = this.viewModel;
    ObservableField<CategoryArticleAdapter> viewModelAdapter = null;
    boolean viewModelIsRefreshingModelGetBoolean_1 = false;

    if ((dirtyFlags & 0xfL) != 0) {


      // Mask 0xd covers an adapter change, a new view model or a full rebind. For example, a
      // change of only the refreshing flag gives 0x2 & 0xd = 0, so the adapter is not read again.
      if ((dirtyFlags & 0xdL) != 0) {
        if (viewModel != null) {
          // read viewModel.adapter
          viewModelAdapter = viewModel.adapter;
        }
        // Called even with null, so the registration follows the current view model and an old
        // adapter field stops being observed.
        updateRegistration(0, viewModelAdapter);


        if (viewModelAdapter != null) {
          // read viewModel.adapter.get()
          viewModelAdapterGet = viewModelAdapter.get();
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {
        if (viewModel != null) {
          // read viewModel.isRefreshing
          viewModelIsRefreshing = viewModel.isRefreshing;
        }
        updateRegistration(1, viewModelIsRefreshing);


        if (viewModelIsRefreshing != null) {
          // read viewModel.isRefreshing.get()
          viewModelIsRefreshingModelGetBoolean = viewModelIsRefreshing.get();
        }
        // A null view model or a null value unboxes to false, so the refresh indicator is turned
        // off.
        viewModelIsRefreshingModelGetBoolean_1 = ViewDataBinding.safeUnbox(viewModelIsRefreshingModelGetBoolean);
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      BindingAdapters.bindAdapter(this.recyclerView, viewModelAdapterGet);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      BindingAdapters.bindRefreshing(this.swipeRefresh, viewModelIsRefreshingModelGetBoolean_1);
    }
  }
}
