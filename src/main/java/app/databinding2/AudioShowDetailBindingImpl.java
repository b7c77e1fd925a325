/*
 * Binds the audio show detail screen's views to an AudioShowDetailViewModel, using a bitmask of
 * dirty flags so that only the view updates whose inputs changed are redone. Setting the model, a
 * change reported by one of its observable fields, or invalidateAll sets a bit and requests a
 * rebind. executeBindings later takes and clears those bits, re-reads the matching fields,
 * re-registers listeners on them and pushes the values into the views. The included header
 * binding, contentLayout, is invalidated, given the lifecycle owner and executed together with
 * this one. Clicks on the two buttons come back through onClick and are forwarded to the model
 * when one is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ShowDetailAdapter;
import org.pritetix.generated.callback.ClickListener;
import cz.kinst.jakub.view.SimpleStatefulLayout;

import java.util.Date;

import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.AudioShowDetailViewModel;

public class AudioShowDetailBindingImpl extends AudioShowDetailBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // The layout has 11 bound views, indexed 0 to 10; the view at index 1 includes
        // item_show_detail_header_audio, and that layout's binding is placed at index 7.
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        includedLayouts.setIncludes(
            1
            , new String[] {"item_show_detail_header_audio"}
            , new int[] {7}
            , new int[] {org.pritetix.en.R.layout.item_show_detail_header_audio});
        // Views that have plain ids but no bound expressions are mapped to the last three indices,
        // 8 to 10, so the base class can receive them.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(org.pritetix.en.R.id.scroll_view, 8);
        viewsWithIds.put(org.pritetix.en.R.id.relative_layout, 9);
        viewsWithIds.put(org.pritetix.en.R.id.fragment_audio_show_detail_episodes, 10);
    }
    // views
    private final ImageButton cancelButton;
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final FrameLayout progressContainer;
    @NonNull
    private final CustomFontTextView dateText;
    // listeners
    private final View.OnClickListener onClickListenerOne;
    private final View.OnClickListener onClickListenerTwo;

    public AudioShowDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an 11-slot array filled according to
        // the static tables above; the private constructor then reads the views out of it by
        // index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }
    private AudioShowDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable fields, matching ids 0 to 3 used by
        // updateRegistration and onFieldChange; the view arguments must follow the base
        // constructor's parameter order.
        super(bindingComponent, root, 4
            , (LinearLayout) bindings[10]
            , (RecyclerView) bindings[2]
            , (ShowDetailHeaderAudioBinding) bindings[7]
            , (ImageButton) bindings[6]
            , (RelativeLayout) bindings[9]
            , (ScrollView) bindings[8]
            , (SimpleStatefulLayout) bindings[0]
            );
        // Each bound view's tag is cleared once the view is held in a field, since the tag only
        // served to let mapBindings locate it.
        this.episodesList.setTag(null);
        setContainedBinding(this.contentLayout);
        this.backButton.setTag(null);
        this.root = (LinearLayout) bindings[1];
        this.root.setTag(null);
        this.cancelButton = (ImageButton) bindings[3];
        this.cancelButton.setTag(null);
        this.progressContainer = (FrameLayout) bindings[4];
        this.progressContainer.setTag(null);
        this.dateText = (CustomFontTextView) bindings[5];
        this.dateText.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.onClickListenerOne = new ClickListener(this, 1);
        this.onClickListenerTwo = new ClickListener(this, 2);
        // Sets only the invalidate-all bit, so the first executeBindings pass reads every field
        // and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here because 0x20 is part of every mask
                // tested in executeBindings, so all views are refreshed anyway.
                mDirtyFlags = 0x20L;
        }
        // The included header binding keeps its own dirty flags and must be invalidated
        // separately.
        contentLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts, since executeBindings runs that binding
        // as part of this one.
        if (contentLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the variable id of the model; any other id returns false, so the caller knows this
        // layout has no such variable.
        if (6 == variableId) {
            setModel((AudioShowDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable AudioShowDetailViewModel Model) {
        this.viewModel = Model;
        synchronized(this) {
            // Bit 0x10 marks the model reference itself as replaced, which makes every field read
            // and the header model update run on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings; each case turns
        // a change notification into that slot's dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeAdapter((ObservableField) object, fieldId);
            case 1 :
                return onChangeSelectedDate((ObservableField) object, fieldId);
            case 2 :
                return onChangeHeader((ShowDetailHeaderAudioBinding) object, fieldId);
            case 3 :
                return onChangeHasSelectedDate((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdapter(ObservableField<ShowDetailAdapter> Adapter, int fieldId) {
        // fieldId 0 is the id that ObservableField and ObservableBoolean report when their value
        // is set; other ids are ignored and return false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectedDate(ObservableField<Date> SelectedDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(ShowDetailHeaderAudioBinding Header, int fieldId) {
        // Slot 2 is the included header binding; its bit 0x4 is part of no mask in
        // executeBindings, so such a change only leads to a pass that runs executeBindingsOn on
        // the header.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHasSelectedDate(ObservableBoolean HasSelectedDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so both bindings observe under one lifecycle.
        contentLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Source id 1 comes from the listener set on cancelButton and calls onChangeDate; id 2
        // comes from backButton and calls onCancelDate. Both do nothing while no model is set.
        switch(sourceId) {
            case 1: {
                // viewModel::onChangeDate()
                AudioShowDetailViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onChangeDate();
                }
                break;
            }
            case 2: {
                // viewModel::onCancelDate()
                AudioShowDetailViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCancelDate();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change reported while the
            // views are being updated sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AudioShowDetailViewModel viewModel = this.viewModel;
        ObservableBoolean HasSelectedDate = null;
        ShowDetailAdapter AdapterGet = null;
        Date SelectedDateGet;
        boolean hasSelectedDateGet;

        // 0x3b covers every bit except the header's 0x4; each inner mask adds the invalidate-all
        // and model bits to one field's bit. For example, setModel (0x10) re-reads all three
        // fields, while a selectedDate change (0x2) re-reads only that one.
        if ((dirtyFlags & 0x3bL) != 0) {
                if ((dirtyFlags & 0x31L) != 0) {
                        ObservableField<ShowDetailAdapter> Adapter = null;
                        if (viewModel != null) {
                            // read viewModel.adapter
                            Adapter = viewModel.adapter;
                        }
                        // Registering slot 0, even with null, replaces any listener on the
                        // previous adapter field, so only the current model's field reports
                        // changes.
                        updateRegistration(0, Adapter);
                        if (Adapter != null) {
                            AdapterGet = Adapter.get();
                        }
                }

                if ((dirtyFlags & 0x32L) != 0) {
                        ObservableField<Date> SelectedDate = null;
                        if (viewModel != null) {
                            // read viewModel.selectedDate
                            SelectedDate = viewModel.selectedDate;
                        }
                        updateRegistration(1, SelectedDate);
                        if (SelectedDate != null) {
                            SelectedDateGet = SelectedDate.get();
                        } else {
                            SelectedDateGet = null;
                        }
                } else {
                        // These defaults are never written to views: each update below is guarded
                        // by the same mask as the read that would have produced the value.
                        SelectedDateGet = null;
                }

                if ((dirtyFlags & 0x38L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.hasSelectedDate
                            HasSelectedDate = viewModel.hasSelectedDate;
                        }
                        updateRegistration(3, HasSelectedDate);
                        if (HasSelectedDate != null) {
                            hasSelectedDateGet = HasSelectedDate.get();
                        } else {
                            hasSelectedDateGet = false;
                        }
                } else {
                        hasSelectedDateGet = false;
                }
        } else {
                SelectedDateGet = null;
                hasSelectedDateGet = false;
        }
        if ((dirtyFlags & 0x31L) != 0) {
                // Example: after setModel alone, dirtyFlags is 0x10, so the adapter, header,
                // visibility and date updates all run. The 0x20 block attaching the click
                // listeners is skipped, because those listeners were attached on the first pass.
                BindingAdapters.bindAdapter(this.episodesList, AdapterGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {
                this.contentLayout.setHeader(viewModel);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                this.backButton.setOnClickListener(this.onClickListenerTwo);
                // cancelButton gets listener 1 and backButton gets listener 2, which fixes which
                // model method each button reaches in onClick.
                this.cancelButton.setOnClickListener(this.onClickListenerOne);
        }
        if ((dirtyFlags & 0x38L) != 0) {
                // progressContainer visibility follows hasSelectedDate, which is false when the
                // model or the field is null.
                BindingAdapters.bindVisible(this.progressContainer, hasSelectedDateGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
                BindingAdapters.bindDate(this.dateText, SelectedDateGet);
        }
        // The header binding is executed on every pass, whether or not any of this binding's own
        // bits were set.
        ViewDataBinding.executeBindingsOn(contentLayout);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): selectedDate
        flag 2 (0x4L): header
        flag 3 (0x8L): hasSelectedDate
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
