/*
 * Binds a clickable list item to a dalrovel.BlogHolder: an image string goes through
 * bindResizedImage into imageView, a title into titleView, and a click on the root RelativeLayout
 * calls openBlog. Setting the view model, or a change to either observed field, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views whose masks match. The click listener is attached on a full
 * rebind, which the constructor starts through invalidateAll.
 */
package app.databinding2;

import android.view.View;

public class MediaItemBinding extends LiveFeedBlogBinding implements org.pritetix.generated.callback.ClickListener.ClickHandler {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.FrameLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    // 0x1: image changed, 0x2: title changed, 0x4: view model set, 0x8: full rebind
    private long mDirtyFlags = -1L;

    public MediaItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the tagged views of the inflated layout into a 4-slot array, which
        // the private constructor then hands out to fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MediaItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, matching slot 0 (image) and slot 1 (title)
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[2], (org.pritetix.view.CustomFontTextView) bindings[3]);
        // The tags served only to let mapBindings locate these views, so they are cleared once the
        // views are held in fields.
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[0];
        this.mboundView1.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new org.pritetix.generated.callback.ClickListener(this, 1);
        // Sets the full-rebind bit so that the first executeBindings fills every view and attaches
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR, because 0x8 is part of every mask tested in
            // executeBindings (0xd, 0xe and 0x8), so this bit alone triggers all of the work.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the initial -1L before the constructor's invalidateAll
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6: the view model variable
        if (6 == variableId) {
            setViewModel((dalrovel.BlogHolder) variable);
        } else {
            // Other ids return false, so the caller learns that this binding has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(dalrovel.BlogHolder ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners on this binding that variable 6 changed, and only then schedules
        // executeBindings through requestRebind.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateRegistration. Returning true tells the
        // framework that the change needs a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelImage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelImage(androidx.databinding.ObservableField<java.lang.String> ViewModelImage, int fieldId) {
        // Only fieldId 0 marks bit 0x1; any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Reads the field into a local before the null check. With no view model set, the click is
        // ignored.
        final dalrovel.BlogHolder mViewModel = this.mViewModel;
        if (mViewModel != null) {
            mViewModel.openBlog();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under the lock means that a change arriving during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImageGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelImage = null;
        java.lang.CharSequence viewModelTitleGet = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelTitle = null;
        app.model.state.MediaViewHolder mViewModel = this.mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is image changed (0x1), view model set (0x4) or full rebind (0x8). For example,
            // a title change alone (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                if (mViewModel != null) {
                    // read mViewModel.image
                    viewModelImage = mViewModel.image;
                }
                // Re-points slot 0 at the current image field so that its later set() calls reach
                // onChangeViewModelImage. Passing null, when there is no view model, drops the
                // registration.
                updateRegistration(0, viewModelImage);


                if (viewModelImage != null) {
                    // read mViewModel.image.get()
                    viewModelImageGet = viewModelImage.get();
                }
            }
            // 0xe is title changed (0x2), view model set (0x4) or full rebind (0x8).
            if ((dirtyFlags & 0xeL) != 0) {


                if (mViewModel != null) {
                    // read mViewModel.title
                    viewModelTitle = mViewModel.title;
                }
                updateRegistration(1, viewModelTitle);


                if (viewModelTitle != null) {
                    // read mViewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no view model or no image field, viewModelImageGet stays null and is passed on
            // as null.
            org.pritetix.utils.BindingAdapters.bindResizedImage(this.imageView, viewModelImageGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener calls back through mViewModel at click time, so replacing the view
            // model later needs no re-attach.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
}
