/*
 * Binds a bookmarks view model to a stateful layout that wraps a pull-to-refresh layout and a
 * recycler view. The view model has three observables, the bookmark list, a dark style flag and a
 * refreshing flag, and each owns a dirty bit; setting the view model or invalidating sets bits
 * that cover all three. executeBindings copies the bits and updates the list adapter, the refresh
 * indicator and the background colour only where their bits are set.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.viewmodel.BookmarksViewModel;

public class BookmarksBinding extends BookmarksFragmentBinding {

    @Nullable
    private static final IncludedLayouts bindingIncludes = null;

    /**
     * No view ids are mapped; the three views in bindings slots 0 to 2 are passed to the parent.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    // Bits of the bindings that still have to be re-evaluated
    private long dirtyFlags = -1L;

    public BookmarksBinding(@NonNull DataBindingComponent rootComponent, @NonNull View root) {
        this(rootComponent, root,
            ViewDataBinding.mapBindings(rootComponent, root, 3, bindingIncludes, viewIdMap));
    }

    private BookmarksBinding(@NonNull DataBindingComponent rootComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Three tracked observables match local ids 0 to 2 in onFieldChange.
        super(rootComponent, root, 3
            , (RecyclerView) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            , (SimpleStatefulLayout) bindings[0]
        );

        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.statefulLayout.setTag(null);

        this.setRootTag(root);

        this.invalidateAll();
    }

    private boolean onChangeBookmarks(@Nullable ObservableList bookmarks, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        }

        return false;
    }

    private boolean onChangeDarkStyle(@Nullable ObservableBoolean darkStyle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        }

        return false;
    }

    private boolean onChangeRefreshing(@Nullable ObservableField refreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is part of every mask in executeBindings, so the pass after construction or
            // invalidateAll refreshes the adapter, the refresh state and the background.
            dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBookmarks((ObservableList) object, fieldId);
            case 1:
                return onChangeDarkStyle((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeRefreshing((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;

        if (6 == variableId) {
            this.setViewModel((BookmarksViewModel) value);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable BookmarksViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            // Bit 8 is also part of every mask, so the next pass reads all three observables again
            // from the new view model.
            this.dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;

        boolean isRefreshing = false;

        ObservableList items = null;

        int backgroundColorId = 0;

        me.tatarka.bindingcollectionadapter2.OnItemBind onItemBind = null;

        boolean darkStyle = false;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        BookmarksViewModel viewModel = this.viewModel;

        // Each mask pairs an observable's bit with 8 and 16: 25 for the list, 26 for dark style,
        // 28 for refreshing. If only darkStyle flips, dirtyFlags is 2, and only the background is
        // recomputed and set.
        if ((31L & dirtyFlags) != 0) {
            if ((25L & dirtyFlags) != 0) {
                // The item binder is read together with the list and shares its mask, because both
                // feed the single setAdapter call; with a null view model both stay null.
                if (viewModel != null) {
                    items = viewModel.bookmarks;
                    onItemBind = viewModel.onItemBind;
                }

                updateRegistration(0, items);
            }

            if ((26L & dirtyFlags) != 0) {
                ObservableBoolean observableBoolean = viewModel != null ? viewModel.darkStyle : null;

                // The registration on slot 1 makes later flips arrive through onChangeDarkStyle,
                // which sets bit 2.
                updateRegistration(1, observableBoolean);

                darkStyle = observableBoolean != null ? observableBoolean.get() : false;

                if ((26L & dirtyFlags) != 0) {
                    dirtyFlags |= darkStyle ? 64L : 32L;
                }

                SimpleStatefulLayout view = this.statefulLayout;
                // Dark style picks the inverted darker window colour, otherwise the normal window
                // background; the resource id is then resolved to a colour against the stateful
                // layout.
                int colorId = darkStyle ? R.color.windowBackgroundInvertedDarker : R.color.windowBackground;

                backgroundColorId = ViewDataBinding.getColorFromResource(view, colorId);
            }

            if ((28L & dirtyFlags) != 0) {
                ObservableField observableField = viewModel != null ? viewModel.isRefreshing : null;

                updateRegistration(2, observableField);

                // safeUnbox turns a null value into false, so a view model without a refreshing
                // value passes false to bindRefreshing.
                isRefreshing = ViewDataBinding.safeUnbox(observableField != null ? (Boolean) observableField.get() : null);
            }
        }

        if ((25L & dirtyFlags) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(onItemBind), items, null, null, null, null);
        }

        if ((28L & dirtyFlags) != 0) {
            BindingAdapters.bindRefreshing(this.refreshLayout, isRefreshing);
        }

        if ((26L & dirtyFlags) != 0) {
            // The resolved colour is wrapped in a drawable because setBackground takes a Drawable.
            Drawable colorDrawable = androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColorId);

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statefulLayout, colorDrawable);
        }
    }
}
