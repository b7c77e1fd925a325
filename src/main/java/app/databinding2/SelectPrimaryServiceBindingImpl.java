/*
 * Binds a SelectPrimaryRegionViewModel onto a stateful screen with a title, a description, a flag
 * image, a region list and a confirm button. The view model's four ObservableBoolean fields and
 * its services ObservableList are registered as local fields 0 to 4 inside executeBindings, and
 * each change sets its own dirty bit; setViewModel sets 0x20 and invalidateAll sets 0x40.
 * executeBindings reads only the inputs whose bits are set and picks string resources from the
 * onboarding and update flags. It feeds itemView and services to the RecyclerView adapter binding,
 * and enables the confirm button only when a service is selected and selectionChanged is true.
 */
package app.databinding2;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.generated.callback.ClickListener;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.SelectPrimaryRegionViewModel;

public class SelectPrimaryServiceBindingImpl extends SelectRegionBinding implements ClickListener.ClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // shadow_bottom and the next-button wrapper have ids but no expressions, so they are mapped by
    // id to slots 6 and 7.
    sViewsWithIds.put(org.pritetix.en.R.id.shadow_bottom, 6);
    sViewsWithIds.put(org.pritetix.en.R.id.fragment_select_primary_service_next_wrapper, 7);
  }

  /**
   * Bits: 0x1 selectionChanged, 0x2 isServiceSelected, 0x4 services, 0x8 isOnboardingCompleted,
   * 0x10 isUpdate, 0x20 view model, 0x40 full refresh. Bits from 0x80 up are set only on
   * executeBindings' local copy.
   */
  private long mDirtyFlags = -1L;
  private final View.OnClickListener mOnClickListener;

  public SelectPrimaryServiceBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private SelectPrimaryServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 5 is the number of observed local fields, matching the five cases in onFieldChange.
    super(bindingComponent, root, 5
        , (CustomFontTextView) bindings[3]
        , (CustomFontButton) bindings[5]
        , (RelativeLayout) bindings[7]
        , (RecyclerView) bindings[4]
        , (CustomFontTextView) bindings[2]
        , (ImageView) bindings[1]
        , (View) bindings[6]
        , (SimpleStatefulLayout) bindings[0]
        );
    this.descriptionText.setTag(null);
    this.confirmButton.setTag(null);
    this.regionList.setTag(null);
    this.titleText.setTag(null);
    this.flagImage.setTag(null);
    this.statefulLayout.setTag(null);
    setRootTag(root);
    // Created once. Source id 1 reaches onClick, which ignores it because this is
    // the only click source.
    mOnClickListener = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (6 == variableId) {
      setViewModel((SelectPrimaryRegionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(SelectPrimaryRegionViewModel ViewModel) {
    // The view model itself is not registered, so only its observable fields trigger rebinds. A
    // new view model takes effect through bit 0x20, which each input mask below includes.
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSelectionChanged((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeIsServiceSelected((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeServices((ObservableList) object, fieldId);
      case 3 :
        return onChangeIsOnboardingCompleted((ObservableBoolean) object, fieldId);
      case 4 :
        return onChangeIsUpdate((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSelectionChanged(ObservableBoolean SelectionChanged, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
          return true;
      }
    }
    return false;
  }
  private boolean onChangeIsServiceSelected(ObservableBoolean IsServiceSelected, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
          return true;
      }
    }
    return false;
  }
  private boolean onChangeServices(ObservableList Services, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
          return true;
      }
    }
    return false;
  }
  private boolean onChangeIsOnboardingCompleted(ObservableBoolean IsOnboardingCompleted, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
          return true;
      }
    }
    return false;
  }
  private boolean onChangeIsUpdate(ObservableBoolean IsUpdate, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
          return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SelectPrimaryRegionViewModel ViewModel = mViewModel;
    boolean isServiceSelectedValue;
    me.tatarka.bindingcollectionadapter2.ItemBinding ViewModelItemView;
    boolean isOnboardingCompletedValue;
    String titleString;
    String descriptionString;
    String buttonString;
    ObservableList ViewModelServices;

    if ((dirtyFlags & 0x7fL) != 0) {
        // 0x63 is selectionChanged 0x1, isServiceSelected 0x2, view model 0x20 and full refresh
        // 0x40, the inputs of the button's enabled state.
        long serviceSelectedFlags = dirtyFlags & 0x63L;
        if (serviceSelectedFlags != 0) {
            ObservableBoolean IsServiceSelectedViewModel;
            if (ViewModel != null) {
                // read ViewModel.isServiceSelected
                IsServiceSelectedViewModel = ViewModel.isServiceSelected;
            } else {
                IsServiceSelectedViewModel = null;
            }
            updateRegistration(1, IsServiceSelectedViewModel);
            if (IsServiceSelectedViewModel != null) {
                isServiceSelectedValue = IsServiceSelectedViewModel.get();
            } else {
                isServiceSelectedValue = false;
            }
            if (serviceSelectedFlags != 0) {
                // 0x4000 records in the local copy that a service is selected. That is the only
                // case in which selectionChanged is read and registered further down.
                if (isServiceSelectedValue) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            isServiceSelectedValue = false;
        }
        // 0x64 is services 0x4, view model and full refresh. itemView is read here as well but is
        // not observed, so it changes only with a new view model or a full refresh.
        if ((dirtyFlags & 0x64L) != 0) {
            if (ViewModel != null) {
                // read ViewModel.itemView and ViewModel.services
                ViewModelItemView = ViewModel.itemView;
                ViewModelServices = ViewModel.services;
            } else {
                ViewModelItemView = null;
                ViewModelServices = null;
            }
            updateRegistration(2, ViewModelServices);
        } else {
            ViewModelItemView = null;
            ViewModelServices = null;
        }
        // 0x68 is isOnboardingCompleted 0x8, view model and full refresh.
        long onboardingFlags = dirtyFlags & 0x68L;
        if (onboardingFlags != 0) {
            ObservableBoolean IsOnboardingCompletedViewModel;
            if (ViewModel != null) {
                // read ViewModel.isOnboardingCompleted
                IsOnboardingCompletedViewModel = ViewModel.isOnboardingCompleted;
            } else {
                IsOnboardingCompletedViewModel = null;
            }
            updateRegistration(3, IsOnboardingCompletedViewModel);
            if (IsOnboardingCompletedViewModel != null) {
                isOnboardingCompletedValue = IsOnboardingCompletedViewModel.get();
            } else {
                isOnboardingCompletedValue = false;
            }
            if (onboardingFlags != 0) {
                dirtyFlags |= isOnboardingCompletedValue ? 1280L : 640L;
            }
            // Example: with onboarding completed, the title and description get the update strings
            // and flagImage is bound gone with true. Otherwise they get the plain strings and
            // flagImage is bound with false.
            titleString = this.titleText.getResources()
                    .getString(isOnboardingCompletedValue ? org.pritetix.en.R.string.select_primary_service_title_update
                    : org.pritetix.en.R.string.select_primary_service_title);
            descriptionString = this.descriptionText.getResources()
                    .getString(isOnboardingCompletedValue ? org.pritetix.en.R.string.select_primary_service_description_update
                    : org.pritetix.en.R.string.select_primary_service_description);
        } else {
            isOnboardingCompletedValue = false;
            titleString = null;
            descriptionString = null;
        }
        // 0x70 is isUpdate 0x10, view model and full refresh. True picks the update label for the
        // confirm button and false picks the next label.
        long updateFlags = dirtyFlags & 0x70L;
        if (updateFlags != 0) {
            ObservableBoolean IsUpdateViewModel;
            if (ViewModel != null) {
                // read ViewModel.isUpdate
                IsUpdateViewModel = ViewModel.isUpdate;
            } else {
                IsUpdateViewModel = null;
            }
            updateRegistration(4, IsUpdateViewModel);
            boolean isUpdateValue;
            if (IsUpdateViewModel != null) {
                isUpdateValue = IsUpdateViewModel.get();
            } else {
                isUpdateValue = false;
            }
            if (updateFlags != 0) {
                dirtyFlags |= isUpdateValue ? 4096L : 2048L;
            }
            Resources resources;
            int stringId;
            if (isUpdateValue) {
                resources = this.confirmButton.getResources();
                stringId = org.pritetix.en.R.string.button_update;
            } else {
                resources = this.confirmButton.getResources();
                stringId = org.pritetix.en.R.string.button_next;
            }
            buttonString = resources.getString(stringId);
        } else {
            buttonString = null;
        }
    } else {
        buttonString = null;
        ViewModelItemView = null;
        ViewModelServices = null;
        isServiceSelectedValue = false;
        isOnboardingCompletedValue = false;
        titleString = null;
        descriptionString = null;
    }
    // selectionChanged is only read while a service is selected
    boolean selectionChangedValue;
    if ((dirtyFlags & 0x4000L) != 0) {
        ObservableBoolean SelectionChangedViewModel;
        if (ViewModel != null) {
            // read ViewModel.selectionChanged
            SelectionChangedViewModel = ViewModel.selectionChanged;
        } else {
            SelectionChangedViewModel = null;
        }
        // Registration 0 is refreshed only inside this branch. While no service is selected, any
        // earlier selectionChanged registration stays in place, and its changes still set bit 0x1.
        updateRegistration(0, SelectionChangedViewModel);
        if (SelectionChangedViewModel != null) {
            selectionChangedValue = SelectionChangedViewModel.get();
        } else {
            selectionChangedValue = false;
        }
    } else {
        selectionChangedValue = false;
    }
    // Example: isServiceSelected true with selectionChanged false gives a disabled button, and
    // isServiceSelected false disables it whatever selectionChanged holds. A pass with no bit of
    // 0x63 set leaves the enabled state untouched.
    long enabledFlags = 0x63L & dirtyFlags;
    if (enabledFlags == 0 || !isServiceSelectedValue) {
        selectionChangedValue = false;
    }

    if ((dirtyFlags & 0x68L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, descriptionString);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleString);
        BindingAdapters.bindGone(this.flagImage, isOnboardingCompletedValue);
    }
    if (enabledFlags != 0) {
        this.confirmButton.setEnabled(selectionChangedValue);
    }
    if ((dirtyFlags & 0x40L) != 0) {
        // Attached only on a full refresh. onClick reads mViewModel at click time, so swapping
        // view models needs no reattachment.
        this.confirmButton.setOnClickListener(mOnClickListener);
    }
    if ((dirtyFlags & 0x70L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, buttonString);
    }
    if ((dirtyFlags & 0x64L) != 0) {
        // itemView and services go together to the bindingcollectionadapter setAdapter binding,
        // and both are null when no view model is set.
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.regionList, ViewModelItemView, ViewModelServices, null, null, null, null);
    }
  }

  @Override
  public final void onClick(int sourceId , View callbackArg_0) {
    // A click with no view model set does nothing.
    SelectPrimaryRegionViewModel viewModel = mViewModel;
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
        viewModel.onNextClicked();
    }
  }
}
