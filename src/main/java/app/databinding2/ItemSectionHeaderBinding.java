/*
 * Binds a section header row to a SectionHeaderItemViewModel. The sectionTitle observable fills
 * the title text. The showMoreButton observable toggles the header icon. On a full rebind the
 * divider is hidden on tablets and the content area gets its click listener. Field changes and
 * setViewModel set dirty bits that executeBindings consumes, reading only the fields whose bits
 * are set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.SectionHeaderItemViewModel;

public class ItemSectionHeaderBinding extends SectionHeaderBinding implements ClickListener.ClickHandler {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * No id-only views are mapped; all five slots come from binding tags.
   */
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * One click source (id 1) is attached to the content layout, so onClick needs no switch.
   */
  private final View.OnClickListener mCallback;
  // views
  private final LinearLayout rootLayout;
  private final RelativeLayout contentLayout;
  private final CustomFontTextView titleView;
  private final View tabletDivider;

  public ItemSectionHeaderBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemSectionHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields are observed: sectionTitle as id 0 and showMoreButton as id 1. Slot 3, the
    // header icon, goes to the superclass.
    super(bindingComponent, root, 2
        , (ImageView) bindings[3]
        );
    this.headerIcon.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentLayout = (RelativeLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.titleView = (CustomFontTextView) bindings[2];
    this.titleView.setTag(null);
    this.tabletDivider = (View) bindings[4];
    this.tabletDivider.setTag(null);
    setRootTag(root);
    // listeners
    mCallback = new ClickListener(this, 1);
    // Starts with the full-rebind bit so the listener and the tablet check run on the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 is full, 0x4 a new view model, 0x2 showMoreButton and 0x1 sectionTitle.
        dirtyFlags = 0x8L;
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
        setViewModel((SectionHeaderItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setViewModel(SectionHeaderItemViewModel viewModel) {
    // Writes the superclass field that executeBindings and onClick read. The view model object
    // itself is not observed.
    super.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids match the updateRegistration calls: 0 routes to the title bit and 1 to the show-more
    // bit.
    switch (localFieldId) {
      case 0 :
        return onChangeModelSectionTitle((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeModelShowMoreButton((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelSectionTitle(ObservableField<String> ModelSectionTitle, int fieldId) {
    // Field id 0 is the whole-value change sent when the observable is set.
    if (fieldId == 0) {
      synchronized(this) {
                dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelShowMoreButton(ObservableBoolean ModelShowMoreButton, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
                dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableBoolean model1ShowMoreButton = null;
    SectionHeaderItemViewModel model = this.viewModel;
    String valueUniversalmodel0SectionTitle = null;
    boolean valueUniversalmodel1ShowMoreButton = false;

        // With no model or null fields, the title stays null and showMoreButton stays false, so
        // the icon is hidden.
        if ((dirtyFlags & 0xfL) != 0L) {
                if ((dirtyFlags & 0xdL) != 0) {
                    ObservableField<String> model0SectionTitle1 = null;
                    if (model != null) {
                        // read model.sectionTitle
                        model0SectionTitle1 = model.sectionTitle;
                    }
                    updateRegistration(0, model0SectionTitle1);

                    if (model0SectionTitle1 != null) {
                        // read model.sectionTitle.get()
                        valueUniversalmodel0SectionTitle = model0SectionTitle1.get();
                    }
                }

                if ((dirtyFlags & 0xeL) != 0) {
                    if (model != null) {
                        // read model.showMoreButton
                        model1ShowMoreButton = model.showMoreButton;
                    }
                    // Registering a null field drops any observer left on the previous model's
                    // showMoreButton.
                    updateRegistration(1, model1ShowMoreButton);


                    if (model1ShowMoreButton != null) {
                        // read model.showMoreButton.get()
                        valueUniversalmodel1ShowMoreButton = model1ShowMoreButton.get();
                    }
                }
    }
    // Mask 0xe: a showMoreButton change, a new model or a full rebind. A title change alone leaves
    // the icon untouched.
    if ((dirtyFlags & 0xeL) != 0) {
        BindingAdapters.bindVisible(this.headerIcon, valueUniversalmodel1ShowMoreButton);
    }
    // Both bindings depend only on this class's listener and on a resource. They run only on a
    // full rebind, not on model or field changes.
    if ((dirtyFlags & 0x8L) != 0) {
        this.contentLayout.setOnClickListener(mCallback);
        View divider = this.tabletDivider;
        // R.bool.is_tablet is read from the divider's own resources, so it follows the current
        // configuration; true hides the divider.
        BindingAdapters.bindGone(divider, divider.getResources().getBoolean(R.bool.is_tablet));
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // A null title, from a missing model or field, is passed through to setText.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, valueUniversalmodel0SectionTitle);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Reads the model at click time and ignores the click while no model is set.
    SectionHeaderItemViewModel model = viewModel;
    boolean modelJavaLangObjectNull = false;



    modelJavaLangObjectNull = (model) != (null);
    if (modelJavaLangObjectNull) {



      model.onClick();
    }
  }

  // dirty flag
  private  long dirtyFlags = -1L;
}
