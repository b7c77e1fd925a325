/*
 * Binds an AudioShowsViewModel to a stateful layout that holds a swipe-refresh layout and a
 * RecyclerView. The RecyclerView gets an adapter built from the model's item binder and its
 * observable show list, and the refresh layout gets the model's refreshing flag. Setters and
 * change callbacks only set bits in dirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock and updates only the views whose inputs changed. The two
 * observables are registered as local fields 0 and 1, so their changes come back through
 * onFieldChange.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.utils.BindingAdapters;
import org.pritetix.viewmodel.AudioShowsViewModel;

public class AudioShowsBinding2 extends AudioShowsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewIds = null;

    // 0x1: model.audioShows, 0x2: model.isRefreshing, 0x4: model, 0x8: everything
    private long dirtyFlags = -1;


    public AudioShowsBinding2(DataBindingComponent bindingComponent, View root) {
        // Maps three views from the root, and their order in the array decides the casts in the
        // next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewIds));
    }

    private AudioShowsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 is the RecyclerView, 1 the refresh layout and 0 the stateful layout; the 2
        // reserves local-field slots for the two observables registered in executeBindings.
        super(bindingComponent, root, 2, (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1], (SimpleStatefulLayout) bindings[0]);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views show the model's state even before any
        // setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false, so the caller knows it was
        // not handled.
        if (6 == variableId) {
            setModel((AudioShowsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(AudioShowsViewModel Model) {
        this.viewModel = Model;
        synchronized (this) {
            // 0x4 falls in both the 0xd and 0xe masks, so a new model refreshes both the adapter
            // and the refreshing state.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAudioShows((ObservableList) object, fieldId);
            case 1 :
                return onChangeIsRefreshing((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAudioShows(ObservableList AudioShows, int fieldId) {
        // Only field id 0 counts; other ids return false and leave the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsRefreshing(ObservableField<Boolean> IsRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and zeroed inside the lock, so a change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean isRefreshingGet = false;
        me.tatarka.bindingcollectionadapter2.OnItemBind onItemBindGet = null;
        ObservableList AudioShows = null;
        Boolean isRefreshingGet1 = null;
        ObservableField<Boolean> isRefreshing = null;
        AudioShowsViewModel model = viewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd covers the list, the model and full invalidation; a change only to isRefreshing
            // skips this branch, because 0x2 & 0xd is 0.
            if ((dirtyFlags & 0xdL) != 0) {

                if (model != null) {
                    // read model.onItemBind
                    onItemBindGet = model.onItemBind;
                    // read model.audioShows
                    AudioShows = model.audioShows;
                }
                // With a null model this registers null, so no list is observed and the adapter
                // below gets null items.
                updateRegistration(0, AudioShows);
            }

            if ((dirtyFlags & 0xeL) != 0) {
                    if (model != null) {
                        // read model.isRefreshing
                        isRefreshing = model.isRefreshing;
                    }
                    updateRegistration(1, isRefreshing);


                if (isRefreshing != null) {
                    // read model.isRefreshing.get()
                    isRefreshingGet1 = isRefreshing.get();
                }
                    // read safeUnbox(model.isRefreshing.get())
                    isRefreshingGet = ViewDataBinding.safeUnbox(isRefreshingGet1);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Rebuilds the item binding from onItemBind whenever the list or model changes; the
            // remaining adapter arguments are passed as null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(onItemBindGet), AudioShows, null, null, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            BindingAdapters.bindRefreshing(this.refreshLayout, isRefreshingGet);
        }
    }
}
