/*
 * Binds the date-filter header of a show's episode list to a
 * ShowDetailAdapter.DateFilterViewHolder. Two observables on the holder, visible and date, drive
 * the date container's visibility and the formatted date text. Each change sets a dirty bit;
 * executeBindings reads only the dirty fields. The date button and expand button route clicks
 * through onClick back to the holder.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import java.util.Date;

import app.adapters.ShowDetailAdapter;
import org.pritetix.generated.callback.ClickListener;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class ItemDateBinding extends ShowDetailEpisodesHeaderBinding implements ClickListener.ClickHandler {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * No id-only views are mapped. Every slot the constructor uses comes from binding tags in the
   * layout.
   */
  private static final SparseIntArray sViewsWithIds = null;
  // views
  private final LinearLayout rootLayout;
  private final ImageButton dateButton;
  private final FrameLayout dateContainer;
  private final CustomFontTextView dateTextView;
  // listeners
  private final View.OnClickListener mMoreClickListener;
  private final View.OnClickListener mDateClickListener;

  public ItemDateBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots: 0 is the root and 1 to 3 are the date views local to this class. Slot 4 is the
    // expand button, which goes to the superclass.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemDateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields are observed: visible as id 0 and date as id 1.
    super(bindingComponent, root, 2
        , (ImageButton) bindings[4]
        );
    this.expandButton.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.dateButton = (ImageButton) bindings[1];
    this.dateButton.setTag(null);
    this.dateContainer = (FrameLayout) bindings[2];
    this.dateContainer.setTag(null);
    this.dateTextView = (CustomFontTextView) bindings[3];
    this.dateTextView.setTag(null);
    setRootTag(root);
    // listeners
    mMoreClickListener = new ClickListener(this, 2);
    mDateClickListener = new ClickListener(this, 1);
    // Sets the full-rebind bit so the first pass attaches listeners and reads both fields.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 is the full rebind, 0x4 a new holder, 0x2 a date change and 0x1 a visibility
        // change.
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
    // Only variable id 6 is accepted; the value must be a DateFilterViewHolder or the cast fails.
    if (6 == variableId) {
        setViewModel((ShowDetailAdapter.DateFilterViewHolder) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setViewModel(ShowDetailAdapter.DateFilterViewHolder viewModel) {
    // The holder itself is not observed, unlike the fields. Only a later setViewModel call or
    // invalidateAll will re-read them after the holder is replaced.
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids 0 and 1 follow the updateRegistration calls in executeBindings; any other id
    // is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeModelIsVisible((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeModelDate((ObservableField<Date>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelIsVisible(ObservableBoolean ModelIsVisible, int fieldId) {
    // Only the whole-value change (field id 0) that a set on the observable reports is acted on.
    if (fieldId == 0) {
      synchronized(this) {
                dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelDate(ObservableField<Date> ModelDate, int fieldId) {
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
      // Takes and clears the bits atomically; a change made during this pass marks the binding
      // dirty again.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ShowDetailAdapter.DateFilterViewHolder model = this.viewModel;
    boolean valueUniversalmodel1IsVisible = false;
    Date valueUniversalmodel1Date = null;

        if ((dirtyFlags & 0xfL) != 0L) {
                // Mask 0xd is visibility, holder or full. A date-only change (0x2) skips this
                // block, so visibility is left as it was.
                if ((dirtyFlags & 0xdL) != 0) {
                    ObservableBoolean model1IsVisible = null;
                    if (model != null) {
                        // read model.isVisible
                        model1IsVisible = model.visible;
                    }
                    updateRegistration(0, model1IsVisible);


                    // A missing holder or field leaves the value false, which hides the container.
                    if (model1IsVisible != null) {
                        // read model.isVisible.get()
                        valueUniversalmodel1IsVisible = model1IsVisible.get();
                    }
                }

                // Mask 0xe is date, holder or full. A null holder or field leaves the date null
                // for bindDate to handle.
                if ((dirtyFlags & 0xeL) != 0) {
                    ObservableField model1Date = null;
                    if (model != null) {
                        // read model.date
                        model1Date = model.date;
                    }
                    updateRegistration(1, model1Date);


                    if (model1Date != null) {
                        // read model.date.get()
                        valueUniversalmodel1Date = (Date) model1Date.get();
                    }
                }
    }
    // The expand button gets source id 2 and the date button source id 1. Both are attached only
    // on a full rebind.
    if ((dirtyFlags & 0x8L) != 0) {
        this.expandButton.setOnClickListener(mMoreClickListener);
        this.dateButton.setOnClickListener(mDateClickListener);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // Uses the same mask as the read above, so the default false is never applied unless the
        // field was actually read.
        BindingAdapters.bindVisible(this.dateContainer, valueUniversalmodel1IsVisible);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        BindingAdapters.bindDate(this.dateTextView, valueUniversalmodel1Date);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Id 1, from the date button, asks the holder to change the date. Id 2, from the expand
    // button, calls onCancelClick. Both do nothing while no holder is set.
    switch(sourceId) {
      case 1: {
        ShowDetailAdapter.DateFilterViewHolder model = viewModel;
        if (model != null) {
          model.onChangeDate();
        }
        break;
      }
      case 2: {
        ShowDetailAdapter.DateFilterViewHolder model = viewModel;
        if (model != null) {
          model.onCancelClick();
        }
        break;
      }
    }
  }

  // dirty flag
  private  long dirtyFlags = -1L;

}
