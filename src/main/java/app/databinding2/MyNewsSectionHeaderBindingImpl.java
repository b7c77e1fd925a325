/*
 * Binds a section header to a view model that holds an observable category and an observable
 * show-more flag. It shows the category's name and toggles the header image. Change listeners
 * registered in executeBindings set bit 0x1 for the category and 0x2 for the flag. setViewModel
 * sets 0x4 and invalidateAll sets 0x8. executeBindings takes the bits under the lock and updates
 * only the views whose bits are set. A tap on the header layout is routed through a ClickListener
 * to onClick, which calls the current view model.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.MyNewsSectionHeaderItemViewModel;

public class MyNewsSectionHeaderBindingImpl extends MyNewsSectionHeaderBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout container;

    private final RelativeLayout headerLayout;

    private final CustomFontTextView categoryText;

    private final android.view.View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public MyNewsSectionHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MyNewsSectionHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 covers the category and show-more observables, registered
        // under ids 0 and 1.
        super(bindingComponent, root, 2
                , (ImageView) bindings[3]
        );
        this.headerImage.setTag(null);

        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);

        this.headerLayout = (RelativeLayout) bindings[1];
        this.headerLayout.setTag(null);

        this.categoryText = (CustomFontTextView) bindings[2];
        this.categoryText.setTag(null);

        this.setRootTag(root);

        this.mCallback = new ClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the full-rebind bit. It is the only bit that attaches the header click
            // listener.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((MyNewsSectionHeaderItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MyNewsSectionHeaderItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        // These ids follow the updateRegistration calls below: 0 is category, 1 is showMoreButton.
        // Any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeModelCategory((ObservableField) object, fieldId);
            case 1:
                return onChangeModelShowMoreButton((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelCategory(ObservableField object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelShowMoreButton(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int flag, android.view.View view) {
        // The view model is read at click time. A null view model means the click is ignored.
        MyNewsSectionHeaderItemViewModel model = this.mViewModel;
        if (model != null) {
            model.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String categoryName = null;
        ObservableBoolean modelShowMoreButton = null;
        ObservableField<Category> modelCategory = null;
        MyNewsSectionHeaderItemViewModel model = this.mViewModel;
        boolean modelShowMoreButtonGet = false;
        Category modelCategoryGet = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers the category, new-view-model and full-rebind bits but not the show-more
            // bit. Example: if only showMoreButton changes, the bits are 0x2, so this block is
            // skipped and the category text stays as it is, while the 0xe block re-reads the flag.
            if ((dirtyFlags & 0xdL) != 0) {
                    modelCategory = model != null ? model.category : null;
                    updateRegistration(0, modelCategory);


                if (modelCategory != null) {
                    // read model.category.get()
                    modelCategoryGet = modelCategory.get();
                }


                // A null model, a null observable or a null category leaves categoryName null, and
                // that null is set as the text.
                if (modelCategoryGet != null) {
                    // read model.category.get().getName()
                    categoryName = modelCategoryGet.getName();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    modelShowMoreButton = model != null ? model.showMoreButton : null;
                    updateRegistration(1, modelShowMoreButton);


                if (modelShowMoreButton != null) {
                    // read model.showMoreButton.get()
                    modelShowMoreButtonGet = modelShowMoreButton.get();
                }
            }
        }

        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.bindVisible(this.headerImage, modelShowMoreButtonGet);
        }
        if ((dirtyFlags & 8L) != 0) {
            // Attached only on full rebinds. onClick reads this.mViewModel at click time.
            this.headerLayout.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryText, categoryName);
        }
    }
}
