/*
 * Binds the photo detail screen to a PhotoDetailViewModel. Its isTextLayoutExpanded flag drives an
 * ExpandableLayout and the title's expanded state, and its currentPhoto supplies the title text
 * and decides whether the scroll view is hidden. Two click listeners call expandText and
 * collapseText on the view model. setViewModel and field changes mark bits in mDirtyFlags and
 * request a rebind. executeBindings consumes those bits, adds local bits 0x10 to 0x80 for the null
 * and empty cases of the current photo, and updates only the views whose masks match.
 */
package app.databinding2;

import android.view.View;

public class PhotoDetailBinding extends PhotoDetailBindingBase implements org.pritetix.generated.callback.ClickListener.ClickHandler {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The pager has an id but no binding expression; slot 6 puts it last among the seven slots
        // that mapBindings fills, and it is passed to the base as the pager.
        sViewsWithIds.put(org.pritetix.en.R.id.photos_pager, 6);
    }

    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    // 0x1: isTextLayoutExpanded changed, 0x2: currentPhoto changed, 0x4: view model set, 0x8: full rebind;
    // higher bits are only set locally while binding
    private long mDirtyFlags = -1L;

    // views
    private final android.widget.LinearLayout mboundView0;
    private final org.pritetix.misc.ExpandableLayout mboundView2;
    private final android.widget.ImageView mboundView3;

    public PhotoDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PhotoDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: slot 0 is isTextLayoutExpanded and slot 1 is currentPhoto.
        super(bindingComponent, root, 2
                , (org.pritetix.misc.InterceptingViewPager) bindings[6]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]
                , (android.widget.ScrollView) bindings[1]
                , (org.pritetix.misc.ExpandableTextView) bindings[5]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[2];
        this.mboundView0.setTag(null);
        this.mboundView2 = (org.pritetix.misc.ExpandableLayout) bindings[3];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[4];
        this.mboundView3.setTag(null);
        this.statefulLayout.setTag(null);
        this.scrollView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new org.pritetix.generated.callback.ClickListener(this, 2);
        mCallback1 = new org.pritetix.generated.callback.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of the masks 0xd, 0xe and 0x8 tested in executeBindings, so it alone
            // refreshes every view and attaches both listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6: the view model variable
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.PhotoDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(org.pritetix.viewmodel.PhotoDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Listeners on this binding hear about variable 6 before the rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsTextLayoutExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelCurrentPhoto((androidx.databinding.ObservableField<org.pritetix.model.entity.Photo>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsTextLayoutExpanded(androidx.databinding.ObservableBoolean ViewModelIsTextLayoutExpanded, int fieldId) {
        // Only fieldId 0 marks a bit; other ids return false, so no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCurrentPhoto(androidx.databinding.ObservableField<org.pritetix.model.entity.Photo> ViewModelCurrentPhoto, int fieldId) {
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
        // Each case reads mViewModel once into a local and does nothing when it is null.
        switch(sourceId) {
            case 2: {
                org.pritetix.viewmodel.PhotoDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.collapseText();
                }
                break;
            }
            case 1: {
                org.pritetix.viewmodel.PhotoDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.expandText();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock leaves changes that arrive during
            // binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCurrentPhotoTitle = null;
        boolean viewModelIsTextLayoutExpandedInverse = false;
        org.pritetix.viewmodel.PhotoDetailViewModel viewModel = mViewModel;
        boolean viewModelIsTextLayoutExpanded = false;
        boolean viewModelCurrentPhotoJavaLangObjectNull = false;
        boolean viewModelCurrentPhotoOrTitleNull = false;
        androidx.databinding.ObservableBoolean viewModelIsTextLayoutExpanded1 = null;
        androidx.databinding.ObservableField<org.pritetix.model.entity.Photo> viewModelCurrentPhoto = null;
        boolean isEmptyViewModelCurrentPhotoTitle = false;
        org.pritetix.model.entity.Photo viewModelCurrentPhotoGet = null;
        boolean scrollViewGone = false;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is expanded flag changed (0x1), view model set (0x4) or full rebind (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isTextLayoutExpanded
                    viewModelIsTextLayoutExpanded1 = viewModel.isTextLayoutExpanded;
                }
                // Slot 0 now follows the current ObservableBoolean; a null argument, when there is
                // no view model, removes the registration.
                updateRegistration(0, viewModelIsTextLayoutExpanded1);


                if (viewModelIsTextLayoutExpanded1 != null) {
                    // read viewModel.isTextLayoutExpanded.get()
                    viewModelIsTextLayoutExpanded = viewModelIsTextLayoutExpanded1.get();
                }


                // read !viewModel.isTextLayoutExpanded.get()
                viewModelIsTextLayoutExpandedInverse = !viewModelIsTextLayoutExpanded;
            }
            // 0xe is photo changed (0x2), view model set (0x4) or full rebind (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.currentPhoto
                    viewModelCurrentPhoto = viewModel.currentPhoto;
                }
                // Slot 1 now follows the current photo field, so its later changes reach
                // onChangeViewModelCurrentPhoto.
                updateRegistration(1, viewModelCurrentPhoto);


                if (viewModelCurrentPhoto != null) {
                    // read viewModel.currentPhoto.get()
                    viewModelCurrentPhotoGet = viewModelCurrentPhoto.get();
                }


                // read viewModel.currentPhoto.get().title
                viewModelCurrentPhotoTitle = (viewModelCurrentPhotoGet) == (null) ? null : viewModelCurrentPhotoGet.getTitle();
                // read viewModel.currentPhoto.get() == null
                viewModelCurrentPhotoJavaLangObjectNull = (viewModelCurrentPhotoGet) == (null);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelCurrentPhotoJavaLangObjectNull) {
                            // 0x20 marks a null photo and 0x10 a present one. These bits live only
                            // in the local copy and never reach mDirtyFlags.
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }
        }
        // read viewModel.currentPhoto.get().title == null
        viewModelCurrentPhotoOrTitleNull = (dirtyFlags & 0x10L) != 0 && viewModelCurrentPhotoTitle == null;
        if ((dirtyFlags & 0xeL) != 0) {

            // read viewModel.currentPhoto.get() == null || viewModel.currentPhoto.get().title == null
            if (viewModelCurrentPhotoJavaLangObjectNull) {
                // A null photo counts as a missing title as well.
                viewModelCurrentPhotoOrTitleNull = true;
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelCurrentPhotoOrTitleNull) {
                        // 0x80 means the photo or its title is missing and 0x40 means both are
                        // present. Only the 0x40 case goes on to read isEmpty.
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        else {
            // Without any 0xe bit, no photo-dependent view is touched, so this value is not used.
            viewModelCurrentPhotoOrTitleNull = false;
        }

        if ((dirtyFlags & 0x40L) != 0) {

            // read viewModel.currentPhoto.get().title.empty
            isEmptyViewModelCurrentPhotoTitle = ((viewModelCurrentPhotoTitle) != null) ? viewModelCurrentPhotoTitle.isEmpty() : false;
        }

        if ((dirtyFlags & 0xeL) != 0) {

            // Examples: no photo gives gone; a photo titled "" sets 0x40, isEmpty is true, so
            // gone; a photo titled "Sunset" sets 0x40, isEmpty is false, so shown.
            scrollViewGone = viewModelCurrentPhotoOrTitleNull ? true : isEmptyViewModelCurrentPhotoTitle;
        }

        if ((dirtyFlags & 0x8L) != 0) {

            // A click on mboundView0 sends source id 1 (expandText), and a click on mboundView3
            // sends source id 2 (collapseText).
            this.mboundView0.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            org.pritetix.utils.BindingAdapters.bindExpanded(this.mboundView2, viewModelIsTextLayoutExpanded);
            // The title view gets the inverse flag, so it is marked expanded while the layout is
            // collapsed.
            org.pritetix.utils.BindingAdapters.bindExpandedText(this.titleView, viewModelIsTextLayoutExpandedInverse);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            org.pritetix.utils.BindingAdapters.bindGone(this.scrollView, scrollViewGone);
            // The title text is null when there is no photo or no title, the same case that hides
            // the scroll view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelCurrentPhotoTitle);
        }
    }
}
