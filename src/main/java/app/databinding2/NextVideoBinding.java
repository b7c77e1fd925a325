/*
 * Binds a NextViewModel's observable fields to a "next video" screen and sends five view clicks
 * back to that view model. The constructor gathers the layout's views with mapBindings, creates
 * one ClickListener per clickable view and marks everything dirty. Setters and ObservableField
 * changes OR a bit into mDirtyFlags under the instance lock and request a rebind; executeBindings
 * then takes and clears the bits and refreshes only the views whose masks they touch. onClick
 * dispatches on the listener's source id and reaches the view model only when one is set at that
 * moment.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.leanback.viewmodel.NextViewModel;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.view.CustomFontButton;

/**
 * Implementing ClickCallback lets each ClickListener built in the constructor call onClick on this
 * binding with its own source id.
 */
public class NextVideoBinding extends NextContentBinding implements org.pritetix.generated.callback.ClickListener.ClickCallback {

    /**
     * Null tells mapBindings this layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views listed here are found by resource id rather than by binding tag. texture_view lands in
     * slot 12 of the bindings array, which is why slot 12 gets no setTag(null) call in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.texture_view, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * mboundView3 is the ProgressBar whose visibility follows viewModel.loading.
     */
    @NonNull
    private final ProgressBar mboundView3;
    /**
     * mboundView4 shows backToShowsText, and clicking it calls backToShows().
     */
    @NonNull
    private final CustomFontButton mboundView4;
    /**
     * mboundView5 shows moreEpisodesText, and clicking it calls moreEpisodes().
     */
    @NonNull
    private final CustomFontButton mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    // dirty flags, see the mapping at the end of the class
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 13-slot array, one slot per bound or id-mapped
     * view; the private constructor then casts each slot to its view type.
     */
    public NextVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private NextVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 7 is the local field count. It matches the seven observable fields, ids 0 to 6, that
        // executeBindings registers and onFieldChange switches on.
        super(bindingComponent, root, 7
            , (org.pritetix.view.CustomFontTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (org.pritetix.view.CustomFontTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (org.pritetix.leanback.utils.VideoTextureView) bindings[12]
            , (org.pritetix.view.CustomFontTextView) bindings[10]
            , (org.pritetix.view.CustomFontTextView) bindings[9]
            );
        // Clearing each tag removes the marker mapBindings used to find that view.
        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        this.thumbnailImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (org.pritetix.view.CustomFontButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (org.pritetix.view.CustomFontButton) bindings[5];
        this.mboundView5.setTag(null);
        this.subtitleText.setTag(null);
        this.thumbnailLayout.setTag(null);
        this.playIcon.setTag(null);
        this.durationText.setTag(null);
        this.dateText.setTag(null);
        // Stores this binding on the root view so it can later be looked up from the view, for
        // example with DataBindingUtil.getBinding.
        setRootTag(root);
        // listeners
        mCallback9 = new org.pritetix.generated.callback.ClickListener(this, 4);
        // The second argument is the source id switched on in onClick: 1 full
        // screen, 2 back to shows, 3 more episodes, 4 next video, 5 detail text. Field names do
        // not match these ids.
        mCallback7 = new org.pritetix.generated.callback.ClickListener(this, 1);
        mCallback10 = new org.pritetix.generated.callback.ClickListener(this, 5);
        mCallback8 = new org.pritetix.generated.callback.ClickListener(this, 2);
        mCallback6 = new org.pritetix.generated.callback.ClickListener(this, 3);
        // Leaves only 0x100 set, so the first executeBindings refreshes every view and attaches
        // the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x100 is part of every mask tested in
                // executeBindings, so this one bit makes every block run.
                mDirtyFlags = 0x100L;
        }
        // Schedules a binding pass instead of updating the views on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means the views lag the data, including a bit set by a change that
            // arrived after the last pass cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the viewModel variable id, the same id setViewModel passes to
        // notifyPropertyChanged. Any other id returns false, telling the caller this layout has no
        // such variable.
        if (6 == variableId) {
            setViewModel((NextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Steps run in order: store the view model, set bit 0x80, notify observers of this binding,
     * then schedule a rebind. Because 0x80 is in every field mask, the next pass rereads and
     * re-registers all seven fields of the new view model; if the new value is null, each field
     * registration is cleared.
     */
    public void setViewModel(@Nullable NextViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * localFieldId is the id given to updateRegistration in executeBindings, so each case
     * corresponds to one view model field and its cast matches the type registered under that id.
     * A true result makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBackToShowsText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelVideoFrameReady((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelCounter((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelNextVideo((androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media>) object, fieldId);
            case 5 :
                return onChangeViewModelMoreEpisodesText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelVideo((androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media>) object, fieldId);
        }
        // Ids outside 0 to 6 are never registered here, so they cause no rebind.
        return false;
    }
    /**
     * Each onChange helper reacts only to fieldId 0, the id an ObservableField reports when its
     * value is set, and marks its own bit. For example, a new backToShowsText value sets 0x1, and
     * the next pass runs only the blocks tested with 0x181.
     */
    private boolean onChangeViewModelBackToShowsText(androidx.databinding.ObservableField<java.lang.String> ViewModelBackToShowsText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoFrameReady(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelVideoFrameReady, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCounter(androidx.databinding.ObservableField<java.lang.String> ViewModelCounter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNextVideo(androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> ViewModelNextVideo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMoreEpisodesText(androidx.databinding.ObservableField<java.lang.String> ViewModelMoreEpisodesText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideo(androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> ViewModelVideo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing happen in one locked step. A field change that arrives while views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBackToShowsTextGet = null;
        boolean viewModelVideoFrameReadyGet = false;
        boolean viewModelLoadingGet = false;
        java.lang.String viewModelCounterGet = null;
        org.pritetix.model.entity.base.Media viewModelNextVideoGet = null;
        java.lang.String viewModelNextVideoIntroduction = null;
        java.lang.String viewModelNextVideoImage = null;
        java.lang.String viewModelNextVideoTitle = null;
        boolean viewModelNextVideoNotNull = false;
        boolean viewModelNextVideoIntroductionNull = false;
        boolean viewModelNextVideoIntroductionIsEmpty = false;
        java.util.Date viewModelNextVideoPubDate = null;
        java.lang.CharSequence viewModelNextVideoRelativeTime = null;
        java.lang.CharSequence pubDateTextValue = null;
        boolean introductionGone = false;
        java.lang.String viewModelMoreEpisodesTextGet = null;
        org.pritetix.model.entity.base.Media viewModelVideoGet = null;
        java.lang.String viewModelVideoImage = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBackToShowsText = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelVideoFrameReady = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelLoading = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCounter = null;
        androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> viewModelNextVideo = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMoreEpisodesText = null;
        NextViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> viewModelVideo = null;

        // 0x1ff covers bits 0x1 through 0x100, meaning any field change, a new view model or a
        // full invalidation. If none of these is set, every mask below also misses and no view is
        // touched.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each field mask ORs that field's bit with 0x80 and 0x100. For example, 0x181 = 0x1 |
            // 0x80 | 0x100, so this block runs when backToShowsText changed, the view model was
            // replaced or everything was invalidated.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.backToShowsText
                        viewModelBackToShowsText = viewModel.backToShowsText;
                    }
                // Registers this binding on the current ObservableField under id 0 so its later
                // set() calls reach onFieldChange. When there is no view model, null is passed and
                // any earlier registration for id 0 is removed.
                updateRegistration(0, viewModelBackToShowsText);


                if (viewModelBackToShowsText != null) {
                    // read ViewModel.backToShowsText.get()
                    viewModelBackToShowsTextGet = viewModelBackToShowsText.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.videoFrameReady
                        viewModelVideoFrameReady = viewModel.videoFrameReady;
                    }
                // safeUnbox turns a missing field or a null value into false, so with no view
                // model the frame counts as not ready.
                updateRegistration(1, viewModelVideoFrameReady);


                // read ViewModel.videoFrameReady.get()
                viewModelVideoFrameReadyGet = safeUnbox(viewModelVideoFrameReady != null ? viewModelVideoFrameReady.get() : null);
            }
            // Same pattern for loading: a null value reaches bindVisible as false.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                updateRegistration(2, viewModelLoading);


                // read ViewModel.loading.get()
                viewModelLoadingGet = safeUnbox(viewModelLoading != null ? viewModelLoading.get() : null);
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.counter
                        viewModelCounter = viewModel.counter;
                    }
                updateRegistration(3, viewModelCounter);


                if (viewModelCounter != null) {
                    // read ViewModel.counter.get()
                    viewModelCounterGet = viewModelCounter.get();
                }
            }
            // This block reads the next video's introduction, image and title together, then
            // records branch bits in the local copy of the flags only. Those bits decide which of
            // the later reads run.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.nextVideo
                        viewModelNextVideo = viewModel.nextVideo;
                    }
                updateRegistration(4, viewModelNextVideo);


                if (viewModelNextVideo != null) {
                    // read ViewModel.nextVideo.get()
                    viewModelNextVideoGet = viewModelNextVideo.get();
                }


                if (viewModelNextVideoGet != null) {
                    // read ViewModel.nextVideo.get().introduction
                    viewModelNextVideoIntroduction = viewModelNextVideoGet.getIntroduction();
                    // read ViewModel.nextVideo.get().image
                    viewModelNextVideoImage = viewModelNextVideoGet.getImage();
                    // read ViewModel.nextVideo.get().title
                    viewModelNextVideoTitle = viewModelNextVideoGet.getTitle();
                }


                // Sets 0x400 when a next video exists, which enables the pubDate read below, and
                // 0x200 when it does not.
                viewModelNextVideoNotNull = (viewModelNextVideoGet) != (null);
                if ((dirtyFlags & 0x190L) != 0) {
                    if(viewModelNextVideoNotNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read ViewModel.nextVideo.get().introduction == null
                    viewModelNextVideoIntroductionNull = (viewModelNextVideoIntroduction) == (null);
                // A null introduction sets 0x1000 and leaves 0x800 clear, so isEmpty() is never
                // called on a null string.
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelNextVideoIntroductionNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.moreEpisodesText
                        viewModelMoreEpisodesText = viewModel.moreEpisodesText;
                    }
                updateRegistration(5, viewModelMoreEpisodesText);


                if (viewModelMoreEpisodesText != null) {
                    // read ViewModel.moreEpisodesText.get()
                    viewModelMoreEpisodesTextGet = viewModelMoreEpisodesText.get();
                }
            }
            // Only the current video's image is read here. Its mask 0x1c0 is separate from the
            // next-video mask 0x190, so changing one video leaves the other's views alone.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.video
                        viewModelVideo = viewModel.video;
                    }
                // Registered under id 6, which onFieldChange maps to onChangeViewModelVideo.
                updateRegistration(6, viewModelVideo);


                if (viewModelVideo != null) {
                    // read ViewModel.video.get()
                    viewModelVideoGet = viewModelVideo.get();
                }


                if (viewModelVideoGet != null) {
                    // read ViewModel.video.get().image
                    viewModelVideoImage = viewModelVideoGet.getImage();
                }
            }
        }
        // Example: an introduction of "" is not null, so 0x800 is set and isEmpty() returns true;
        // a non-empty introduction returns false.
        if ((dirtyFlags & 0x800L) != 0) {

                if (viewModelNextVideoIntroduction != null) {
                    // read ViewModel.nextVideo.get().introduction.isEmpty()
                    viewModelNextVideoIntroductionIsEmpty = viewModelNextVideoIntroduction.isEmpty();
                }
        }
        // A next video without a pubDate passes 0L to getRelativeTime instead of dereferencing
        // null.
        if ((dirtyFlags & 0x400L) != 0) {

                if (viewModelNextVideoGet != null) {
                    // read ViewModel.nextVideo.get().pubDate
                    viewModelNextVideoPubDate = viewModelNextVideoGet.getPubDate();
                }


                // read ViewModel.nextVideo.get().pubDate.getTime()
                viewModelNextVideoRelativeTime = DateTimeUtils.getRelativeTime((viewModelNextVideoPubDate != null) ? viewModelNextVideoPubDate.getTime() : 0L);
        }
        // Outcomes: a null introduction hides the text, "" hides it, and a non-empty introduction
        // shows it. When nextVideo holds no media, its introduction also reads as null, so the
        // text is hidden and pubDateTextValue becomes null.
        if ((dirtyFlags & 0x190L) != 0) {

                // introduction is hidden when it is missing or empty
                introductionGone = viewModelNextVideoIntroductionNull ? true : viewModelNextVideoIntroductionIsEmpty;
                pubDateTextValue = viewModelNextVideoNotNull ? viewModelNextVideoRelativeTime : null;
        }
        // Listeners are attached only on a full rebind. They read viewModel at click time, so a
        // new view model needs no reattachment.
        if ((dirtyFlags & 0x100L) != 0) {
            // listeners
            this.titleText.setOnClickListener(mCallback10);
            // Combined with the source ids in the constructor: titleText opens the detail text,
            // contentLayout goes full screen, mboundView4 returns to shows, mboundView5 shows more
            // episodes and thumbnailLayout launches the next video.
            this.contentLayout.setOnClickListener(mCallback7);
            this.mboundView4.setOnClickListener(mCallback8);
            this.mboundView5.setOnClickListener(mCallback6);
            this.thumbnailLayout.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // Going by the calls below, titleText shows the next video's introduction, playIcon
            // its image, durationText its relative publish time and dateText its title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelNextVideoIntroduction);
            BindingAdapters.bindGone(this.titleText, introductionGone);
            BindingAdapters.bindResizedImage(this.playIcon, viewModelNextVideoImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, pubDateTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, viewModelNextVideoTitle);
        }
        // thumbnailImage has two separate masks: its image follows video (0x1c0) and its
        // visibility follows videoFrameReady (0x182). A frame-ready change therefore does not
        // reload the image.
        if ((dirtyFlags & 0x1c0L) != 0) {
            BindingAdapters.bindResizedImage(this.thumbnailImage, viewModelVideoImage);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            BindingAdapters.bindInvisible(this.thumbnailImage, viewModelVideoFrameReadyGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            BindingAdapters.bindVisible(this.mboundView3, viewModelLoadingGet);
        }
        // The button texts and subtitleText each update only when their own field bit, the view
        // model bit or the full-rebind bit is set.
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelBackToShowsTextGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelMoreEpisodesTextGet);
        }
        // subtitleText shows the counter string.
        if ((dirtyFlags & 0x188L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelCounterGet);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        NextViewModel viewModel = this.viewModel;



        // Each branch rereads viewModel when the click happens and does nothing if none is set, so
        // a click before setViewModel, or after setting null, is ignored. Ids with no case fall
        // through without effect.
        switch(sourceId) {
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.launchNextVideo();
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.launchFullscreen(true);
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showDetailText();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.backToShows();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.moreEpisodes();
                }
                break;
            }
        }
    }
    /* dirty flag mapping
        0x1L: viewModel.backToShowsText
        0x2L: viewModel.videoFrameReady
        0x4L: viewModel.loading
        0x8L: viewModel.counter
        0x10L: viewModel.nextVideo
        0x20L: viewModel.moreEpisodesText
        0x40L: viewModel.video
        0x80L: viewModel
        0x100L: rebind everything
        0x200L / 0x400L: viewModel.nextVideo.get() is null / not null
        0x800L / 0x1000L: viewModel.nextVideo.get().introduction is not null / null
    */
}
