/*
 * Binds a notifications fragment layout whose only live behavior is the retry button. A full
 * rebind attaches one ClickListener to it, and a click is forwarded to the current
 * NotificationsViewModel's onOkClicked. No observable fields are registered. Setting the view
 * model only records it and marks bit 0x1, which executeBindings does not act on; the view model
 * is read at click time instead.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.en.R;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.NotificationsViewModel;

public class NotificationsFragmentBinding2 extends NotificationsBinding implements ClickListener.ClickHandler {

  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fragment_notifications_background, 2);
    sViewsWithIds.put(R.id.stateful_layout, 3);
    sViewsWithIds.put(R.id.fragment_notifications_title, 4);
    sViewsWithIds.put(R.id.fragment_notifications_body, 5);
    sViewsWithIds.put(R.id.fragment_notifications_next_wrapper, 6);
  }

  @NonNull
  private final FrameLayout rootLayout;

  private final View.OnClickListener okClickListener;

  /**
   * Bit 0x1 marks a new view model and 0x2 a full rebind; invalidateAll in the constructor
   * replaces -1 with 0x2.
   */
  private long dirtyFlags = -1L;

  public NotificationsFragmentBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
        sIncludes, sViewsWithIds));
  }

  private NotificationsFragmentBinding2(DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
    // Passes 0 as the count of observed fields, which is why onFieldChange has nothing to handle.
    super(bindingComponent, root, 0
        , (View) bindings[2]
        , (CustomFontTextView) bindings[5]
        , (CustomFontButton) bindings[1]
        , (RelativeLayout) bindings[6]
        , (CustomFontTextView) bindings[4]
        , (SimpleStatefulLayout) bindings[3]
        );
    this.retryButton.setTag(null);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    okClickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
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
    // Returns false in every case because this binding registers no observable fields.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet;
    if (6 == variableId) {
      setViewModel((NotificationsViewModel) variable);
      variableSet = true;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable NotificationsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Only a full rebind attaches the listener; a view model change (0x1) is cleared here without
    // touching any view.
    if ((dirtyFlags & 0x2L) != 0) {

      this.retryButton.setOnClickListener(okClickListener);
    }
  }

  // Listeners
    @Override
    public final void onClick(int sourceId , View view) {
    // localize variables for thread safety
    // viewModel
    NotificationsViewModel mViewModel = this.mViewModel;
    // viewModel != null
    boolean mViewModelJavaLangObjectNull = false;



    // Reads the field when the click happens, so a click before a view model is set does nothing,
    // and a later setViewModel takes effect without a rebind.
    mViewModelJavaLangObjectNull = (mViewModel) != (null);
    if (mViewModelJavaLangObjectNull) {




      mViewModel.onOkClicked();
    }
    }
}
