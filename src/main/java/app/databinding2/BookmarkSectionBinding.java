/*
 * Binds a bookmark section row to a BookmarkItemViewModel. Its isLastItem flag drives the empty
 * view, its mediaItems list and onMediaItemBind feed the RecyclerView adapter, and a tap on the
 * header row calls the view model. The view model itself is registered in observable slot 2. A
 * change on it, a change on either observed field, setViewModel or invalidateAll each set a bit in
 * mDirtyFlags and request a rebind. The bits are 0x1 for isLastItem, 0x2 for mediaItems, 0x4 for
 * the view model and 0x8 for a full refresh.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.generated.callback.ClickListener;


import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.viewmodel.item.BookmarkItemViewModel;

public class BookmarkSectionBinding extends BookmarkItemBinding7 implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // The more button is found by id and fills slot 4, reaching the superclass as an
        // ImageView.
        VIEWS_WITH_IDS.put(R.id.item_section_header_more_button, 4);
    }
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView0;
    private final RelativeLayout mboundView1;
    // listeners
    private final View.OnClickListener mCallback3;

    public BookmarkSectionBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: root at 0, header layout at 1, list at 2, empty view at 3 and more button at
        // 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }
    private BookmarkSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one each for isLastItem, mediaItems and the view model.
        super(bindingComponent, root, 3
            , (View) bindings[3]
            , (ImageView) bindings[4]
            , (RecyclerView) bindings[2]
            );
        this.emptyView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.bookmarkList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 hits every mask in executeBindings, so the first pass binds all views and
                // attaches the header listener.
                mDirtyFlags = 0x8L;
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


    private boolean onChangeViewModelIsLastItem(ObservableBoolean localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMediaItems(ObservableList localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A field id 0 change reported by the view model sets 0x4, which re-reads both of its fields.
     */
    private boolean onChangeViewModel(BookmarkItemViewModel localFieldId, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLastItem(((ObservableBoolean) object), fieldId);
            case 1 :
                return onChangeViewModelMediaItems(((ObservableList) object), fieldId);
            case 2 :
                return onChangeViewModel(((BookmarkItemViewModel) object), fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((BookmarkItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(BookmarkItemViewModel ViewModel) {
        // The view model is registered in slot 2 before being stored, so the changes it reports
        // reach onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        boolean viewModelIsLastItem = false;
        ObservableList viewModelMediaItems = null;
        me.tatarka.bindingcollectionadapter2.OnItemBind viewModelOnMediaItemBind = null;
        ObservableBoolean viewModelIsLastItemOne = null;
        BookmarkItemViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1 | 0x4 | 0x8: the isLastItem flag is re-read when it changes, when the
            // view model changes, or on a full refresh.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLastItem
                    viewModelIsLastItemOne = viewModel.isLastItem;
                }
                updateRegistration(0, viewModelIsLastItemOne);

                if (viewModelIsLastItemOne != null) {
                    // read viewModel.isLastItem.get()
                    viewModelIsLastItem = viewModelIsLastItemOne.get();
                }
            }
            // 0xe is 0x2 | 0x4 | 0x8, so a change inside mediaItems alone re-runs setAdapter with
            // the same list.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.mediaItems
                    viewModelMediaItems = viewModel.mediaItems;
                    // read viewModel.onMediaItemBind
                    viewModelOnMediaItemBind = viewModel.onMediaItemBind;
                }
                updateRegistration(1, viewModelMediaItems);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no view model, viewModelIsLastItem keeps its false default.
            BindingAdapters.bindInvisible(this.emptyView, viewModelIsLastItem);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The header listener is attached only on a full refresh.
            this.mboundView1.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The item binding and the list are both null when no view model is set.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.bookmarkList, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelOnMediaItemBind), viewModelMediaItems, null, null, null, null);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        BookmarkItemViewModel viewModel = this.viewModel;
        // A tap with no view model does nothing.
        if (viewModel != null) {
            viewModel.onContinuePlayingTitleClicked();
        }
    }
}
