/*
 * Binds a full-screen video player layout to a FullScreenVideoPlayerViewModel: ten observable
 * view-model fields drive text, visibility, seek bar ranges and the play/pause icon, and four
 * views route their clicks back into the view model. Observable changes and setViewModel set bits
 * in mDirtyFlags, and requestRebind later runs executeBindings. That method copies and clears the
 * bits, reads only the fields whose masks match, and updates only the affected views. Some views
 * depend on two fields, so executeBindings adds branch bits to its local copy to decide which
 * extra values it must read.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import org.pritetix.en.R;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;

import org.pritetix.generated.callback.ClickListener;

/**
 * Implements ClickHandler so each ClickListener built in the constructor calls back into onClick
 * with its own source id.
 */
public class FullScreenVideoPlayerBinding2 extends FullScreenVideoPlayerBinding implements ClickListener.ClickHandler {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps the ids of views that carry no binding expression to their slots in the bindings
        // array: indices 14 to 17 of the 18 slots that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_media_player_image_foreground, 14);
        sViewsWithIds.put(R.id.fragment_media_player_control_seek_layout, 15);
        sViewsWithIds.put(R.id.fragment_media_player_top_layout, 16);
        sViewsWithIds.put(R.id.fragment_media_player_progress, 17);
    }

    // views
    @NonNull
    private final android.view.View mboundView1;
    /**
     * titleText, overlayLayout and mboundView1 are held only by this class, not by the base
     * binding, and are taken from bindings slots 12, 2 and 1.
     */
    @NonNull
    private final org.pritetix.view.CustomFontTextView titleText;
    @NonNull
    private final android.widget.FrameLayout overlayLayout;
    /**
     * Each callback wraps this binding with a fixed source id that onClick switches on. The
     * field's number is not that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Pending-change bits. 0x1 to 0x200 mark the ten observable fields in localFieldId order,
     * 0x400 marks a new view model and 0x800 a full invalidation. Starting at -1 sets every bit.
     * All reads and writes hold the lock on this.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills an 18-slot array with the tagged and id-listed views,
     * and the private constructor then hands these views out.
     */
    public FullScreenVideoPlayerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FullScreenVideoPlayerBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 10 is the number of observable slots, matching localFieldId 0 to 9 in onFieldChange.
        // Each positional cast must match the slot the layout assigns to that view: slot 0 is the
        // root stateful layout, and slots 14 to 17 come from sViewsWithIds.
        super(bindingComponent, root, 10
                , (android.widget.ImageButton) bindings[11]
                , (org.pritetix.view.CustomFontTextView) bindings[8]
                , (org.pritetix.view.CustomFontTextView) bindings[10]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.ImageButton) bindings[7]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.SeekBar) bindings[9]
                , (android.widget.ImageView) bindings[4]
                , (android.view.View) bindings[14]
                , (android.widget.ProgressBar) bindings[17]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.SeekBar) bindings[5]
                , (org.pritetix.misc.VideoSurfaceView) bindings[3]
                , (android.widget.LinearLayout) bindings[16]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]
        );
        // mapBindings has already found these views through their tags, so the tags are cleared
        // here.
        this.statefulLayout.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.overlayLayout = (android.widget.FrameLayout) bindings[2];
        this.overlayLayout.setTag(null);
        this.playPauseButton.setTag(null);
        this.elapsedTime.setTag(null);
        this.totalTime.setTag(null);
        this.titleText = (org.pritetix.view.CustomFontTextView) bindings[12];
        this.titleText.setTag(null);
        this.controlsLayout.setTag(null);
        this.fullscreenButton.setTag(null);
        this.thumbnail.setTag(null);
        this.bottomLayout.setTag(null);
        this.seekBar.setTag(null);
        this.volumeBar.setTag(null);
        this.videoSurface.setTag(null);
        // Links the root view to this binding so the binding can be found from the view.
        setRootTag(root);
        // listeners
        mCallback5 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 4);
        mCallback4 = new ClickListener(this, 1);
        // This sets only 0x800 and requests a rebind, so the first executeBindings refreshes every
        // view and attaches the four click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the setters. Any set bit, including the initial -1, means
        // executeBindings still has work to do.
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
            // This assignment replaces the bits instead of adding to them. 0x800 is in every outer
            // mask in executeBindings, so this bit alone forces every binding and the listener
            // setup, and dropping earlier bits loses nothing.
            mDirtyFlags = 2048L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, from 0 for
        // bufferingPosition to 9 for isPlaying, so the cases must stay in step with those slots.
        // Returning true asks for a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelBufferingPosition((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1:
                return onChangeViewModelFormattedDuration((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelDuration((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3:
                return onChangeViewModelEpisode((androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media>) object, fieldId);
            case 4:
                return onChangeViewModelIsRendered((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelIsControlLayoutVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewModelFormattedCurrentTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8:
                return onChangeViewModelCurrentTime((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 9:
                return onChangeViewModelIsPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelBufferingPosition(androidx.databinding.ObservableField<java.lang.Integer> ViewModelBufferingPosition, int fieldId) {
        // Only fieldId 0, the whole-value change of the observable, sets bit 0x1; any other
        // property id returns false and marks nothing. The sibling handlers below follow the same
        // rule with their own bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 drives totalTime's text.
     */
    private boolean onChangeViewModelFormattedDuration(androidx.databinding.ObservableField<java.lang.String> ViewModelFormattedDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 drives the max of both seekBar and volumeBar.
     */
    private boolean onChangeViewModelDuration(androidx.databinding.ObservableField<java.lang.Integer> ViewModelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 drives the title, the live-dependent visibility and, through the combined rule,
     * volumeBar.
     */
    private boolean onChangeViewModelEpisode(androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> ViewModelEpisode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 drives the thumbnail and, combined with isLoading, mboundView1.
     */
    private boolean onChangeViewModelIsRendered(androidx.databinding.ObservableBoolean ViewModelIsRendered, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 feeds the two combined rules for controlsLayout and volumeBar.
     */
    private boolean onChangeViewModelIsControlLayoutVisible(androidx.databinding.ObservableBoolean ViewModelIsControlLayoutVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 feeds bottomLayout, videoSurface, controlsLayout and mboundView1.
     */
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFormattedCurrentTime(androidx.databinding.ObservableField<java.lang.String> ViewModelFormattedCurrentTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 drives the progress of both bars.
     */
    private boolean onChangeViewModelCurrentTime(androidx.databinding.ObservableField<java.lang.Integer> ViewModelCurrentTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 picks the icon shown on fullscreenButton.
     */
    private boolean onChangeViewModelIsPlaying(androidx.databinding.ObservableBoolean ViewModelIsPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted, and it goes to setViewModel through an unchecked cast. A
        // non-null value of another type throws ClassCastException, and any other id returns false
        // without changing anything.
        if (6 == variableId) {
            setViewModel((org.pritetix.viewmodel.FullScreenVideoPlayerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable org.pritetix.viewmodel.FullScreenVideoPlayerViewModel ViewModel) {
        // The field is stored before 0x400 is marked so the next pass sees the new model. 0x400 is
        // in every outer mask, so all ten fields are re-read and re-registered, which moves the
        // listeners off the old model's observables. Click listeners are not re-attached.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The pending bits are taken and cleared under the lock, so changes that arrive while this
        // method runs set fresh bits for the next pass and are not lost. All further work uses the
        // local copy, which can gain branch bits from 0x1000 upward that are never written back.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, false and 0, and these are the values that get bound when the view
        // model or one of its fields is null.
        java.lang.Integer viewModelCurrentTimeGet = null;
        int viewModelCurrentTimeGetInt0 = 0;
        boolean viewModelEpisodeGetIsLive = false;
        java.lang.Integer viewModelDurationGet = null;
        org.pritetix.viewmodel.FullScreenVideoPlayerViewModel viewModel = this.viewModel;
        java.lang.String viewModelFormattedCurrentTimeGet = null;
        androidx.databinding.ObservableBoolean viewModelIsPlaying = null;
        Media viewModelEpisodeGet = null;
        String viewModelEpisodeGetTitle = null;
        androidx.databinding.ObservableBoolean viewModelIsRendered = null;
        int viewModelEpisodeGetIsLiveViewINVISIBLEViewVISIBLE = 0;
        boolean viewModelIsRenderedGetInvViewModelIsLoadingGet = false;
        Drawable viewModelIsPlayingViewModelPauseCircleOutlineWhite62dpViewModelPlayCircleOutlineWhite62dp = null;
        androidx.databinding.ObservableField<Media> viewModelEpisode = null;
        java.lang.String viewModelFormattedDurationGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelBufferingPosition = null;
        boolean viewModelIsLoadingGetInvViewModelIsLoadingGet = false;
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        boolean viewModelIsControlLayoutVisibleGet = false;
        java.lang.Integer viewModelBufferingPositionGet = null;
        int viewModelBufferingPositionGetInt0 = 0;
        androidx.databinding.ObservableBoolean viewModelIsControlLayoutVisible = null;
        boolean viewModelIsLoadingGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelFormattedCurrentTime = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelCurrentTime = null;
        boolean viewModelIsPlayingGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelFormattedDuration = null;
        int viewModelDurationGetInt0 = 0;
        boolean viewModelIsRenderedGet = false;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelDuration = null;
        boolean viewModelIsControlLayoutVisibleGetViewModelIsLoadingGetInvBooleanFalse = false;
        boolean viewModelIsControlLayoutVisibleGetBooleanTrueViewModelEpisodeGetIsLive = false;

        // 0xfff covers the ten field bits plus 0x400 and 0x800.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each mask is the field's own bit plus 0x400 and 0x800. For example, a buffering
            // change alone gives dirtyFlags 0x1, and 0x1 & 0xc01 is nonzero, so only this read and
            // the secondary-progress update run.
            if ((dirtyFlags & 0xc01L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.bufferingPosition
                    viewModelBufferingPosition = viewModel.bufferingPosition;
                }
                // Registering makes later changes of this field reach onFieldChange as slot 0.
                // With no view model, null is passed and the slot is cleared.
                updateRegistration(0, viewModelBufferingPosition);


                // safeUnbox turns a null value into 0, so a missing buffering position sets a
                // secondary progress of 0.
                if (viewModelBufferingPosition != null) {
                    // read ViewModel.bufferingPosition.get()
                    viewModelBufferingPositionGet = viewModelBufferingPosition.get();
                }


                // read safeUnbox(ViewModel.bufferingPosition.get())
                viewModelBufferingPositionGetInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBufferingPositionGet);
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.formattedDuration
                    viewModelFormattedDuration = viewModel.formattedDuration;
                }
                updateRegistration(1, viewModelFormattedDuration);


                if (viewModelFormattedDuration != null) {
                    // read ViewModel.formattedDuration.get()
                    viewModelFormattedDurationGet = viewModelFormattedDuration.get();
                }
            }
            // A null duration unboxes to 0, which becomes the max of both bars.
            if ((dirtyFlags & 0xc04L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.duration
                    viewModelDuration = viewModel.duration;
                }
                updateRegistration(2, viewModelDuration);


                if (viewModelDuration != null) {
                    // read ViewModel.duration.get()
                    viewModelDurationGet = viewModelDuration.get();
                }


                // read safeUnbox(ViewModel.duration.get())
                viewModelDurationGetInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDurationGet);
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.episode
                    viewModelEpisode = viewModel.episode;
                }
                updateRegistration(3, viewModelEpisode);


                if (viewModelEpisode != null) {
                    // read ViewModel.episode.get()
                    viewModelEpisodeGet = viewModelEpisode.get();
                }


                // A null episode leaves isLive false and the title null, so the live-only hiding
                // is off and the title text is cleared.
                if (viewModelEpisodeGet != null) {
                    // read ViewModel.episode.get().isLive
                    viewModelEpisodeGetIsLive = viewModelEpisodeGet.isLive();
                    // read ViewModel.episode.get().title
                    viewModelEpisodeGetTitle = viewModelEpisodeGet.getTitle();
                }
                if ((dirtyFlags & 0xc08L) != 0) {
                    if (viewModelEpisodeGetIsLive) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }

                // Example: a live episode gives INVISIBLE, which hides the elapsed time, the total
                // time and the seek bar while the title still shows.
                viewModelEpisodeGetIsLiveViewINVISIBLEViewVISIBLE = ((viewModelEpisodeGetIsLive) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.isRendered
                    viewModelIsRendered = viewModel.isRendered;
                }
                updateRegistration(4, viewModelIsRendered);


                if (viewModelIsRendered != null) {
                    // read ViewModel.isRendered.get()
                    viewModelIsRenderedGet = viewModelIsRendered.get();
                }
            }
            // Read when isControlLayoutVisible, isLoading or episode changes (0x20, 0x40, 0x8),
            // because it is the condition of both combined rules: one pairs it with isLoading, the
            // other with episode.
            if ((dirtyFlags & 0xc68L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.isControlLayoutVisible
                    viewModelIsControlLayoutVisible = viewModel.isControlLayoutVisible;
                }
                updateRegistration(5, viewModelIsControlLayoutVisible);


                if (viewModelIsControlLayoutVisible != null) {
                    // read ViewModel.isControlLayoutVisible.get()
                    viewModelIsControlLayoutVisibleGet = viewModelIsControlLayoutVisible.get();
                }
                // For the controlsLayout rule, a true value means the result needs !isLoading, so
                // bit 0x2000 forces an isLoading read later. Example: a change of
                // isControlLayoutVisible alone (0x20) skips the isLoading block, because 0x20 &
                // 0xc50 is 0.
                if ((dirtyFlags & 0xc60L) != 0) {
                    if (viewModelIsControlLayoutVisibleGet) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // For the volumeBar rule, a false value means the result is episode's isLive, so
                // bit 0x4000 forces an episode read later even when the episode block was skipped.
                if ((dirtyFlags & 0xc28L) != 0) {
                    if (viewModelIsControlLayoutVisibleGet) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            }
            // 0xc50 includes isRendered's bit because mboundView1 combines !isLoading with
            // !isRendered.
            if ((dirtyFlags & 0xc50L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading;
                }
                updateRegistration(6, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read ViewModel.isLoading.get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }


                // read !ViewModel.isLoading.get()
                viewModelIsLoadingGetInvViewModelIsLoadingGet = !viewModelIsLoadingGet;
                // 0x40000 marks the loading case. There the mboundView1 rule falls through to
                // !isRendered, so isRendered must be read even if only isLoading changed.
                if ((dirtyFlags & 0xc50L) != 0) {
                    if (viewModelIsLoadingGetInvViewModelIsLoadingGet) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.formattedCurrentTime
                    viewModelFormattedCurrentTime = viewModel.formattedCurrentTime;
                }
                updateRegistration(7, viewModelFormattedCurrentTime);


                if (viewModelFormattedCurrentTime != null) {
                    // read ViewModel.formattedCurrentTime.get()
                    viewModelFormattedCurrentTimeGet = viewModelFormattedCurrentTime.get();
                }
            }
            if ((dirtyFlags & 0xd00L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.currentTime
                    viewModelCurrentTime = viewModel.currentTime;
                }
                updateRegistration(8, viewModelCurrentTime);


                if (viewModelCurrentTime != null) {
                    // read ViewModel.currentTime.get()
                    viewModelCurrentTimeGet = viewModelCurrentTime.get();
                }


                // read safeUnbox(ViewModel.currentTime.get())
                viewModelCurrentTimeGetInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCurrentTimeGet);
            }
            // Icons are chosen below from the isPlaying value; a null view model or field counts
            // as not playing.
            if ((dirtyFlags & 0xe00L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.isPlaying
                    viewModelIsPlaying = viewModel.isPlaying;
                }
                updateRegistration(9, viewModelIsPlaying);


                if (viewModelIsPlaying != null) {
                    // read ViewModel.isPlaying.get()
                    viewModelIsPlayingGet = viewModelIsPlaying.get();
                }
                if ((dirtyFlags & 0xe00L) != 0) {
                    if (viewModelIsPlayingGet) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }

                // Both icons are loaded from fullscreenButton's context. The pause icon shows while
                // playing and the play icon otherwise.
                viewModelIsPlayingViewModelPauseCircleOutlineWhite62dpViewModelPlayCircleOutlineWhite62dp = ((viewModelIsPlayingGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.fullscreenButton.getContext(), R.drawable.ic_pause_circle_outline_white_62dp)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.fullscreenButton.getContext(), R.drawable.ic_play_circle_outline_white_62dp)));
            }
        }
        // Runs when the controls are hidden and the volumeBar rule needs isLive. Only isLive is
        // read here; the title is left to the main episode block.
        if ((dirtyFlags & 0x4000L) != 0) {

            if (viewModel != null) {
                // read ViewModel.episode
                viewModelEpisode = viewModel.episode;
            }
            updateRegistration(3, viewModelEpisode);


            if (viewModelEpisode != null) {
                // read ViewModel.episode.get()
                viewModelEpisodeGet = viewModelEpisode.get();
            }


            if (viewModelEpisodeGet != null) {
                // read ViewModel.episode.get().isLive
                viewModelEpisodeGetIsLive = viewModelEpisodeGet.isLive();
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                if (viewModelEpisodeGetIsLive) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
        }
        // Runs when the controls are shown and the controlsLayout rule needs !isLoading. It
        // recomputes that value even if the isLoading block already did.
        if ((dirtyFlags & 0x2000L) != 0) {

            if (viewModel != null) {
                // read ViewModel.isLoading
                viewModelIsLoading = viewModel.isLoading;
            }
            updateRegistration(6, viewModelIsLoading);


            if (viewModelIsLoading != null) {
                // read ViewModel.isLoading.get()
                viewModelIsLoadingGet = viewModelIsLoading.get();
            }


            // read !ViewModel.isLoading.get()
            viewModelIsLoadingGetInvViewModelIsLoadingGet = !viewModelIsLoadingGet;
            if ((dirtyFlags & 0xc50L) != 0) {
                if (viewModelIsLoadingGetInvViewModelIsLoadingGet) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        }
        // Example: controls visible and not loading gives true; controls hidden, or still loading,
        // gives false. The result is passed to bindVisible for controlsLayout.
        if ((dirtyFlags & 0xc60L) != 0) {

            // read ViewModel.isControlLayoutVisible.get() ? !ViewModel.isLoading.get() : false
            viewModelIsControlLayoutVisibleGetViewModelIsLoadingGetInvBooleanFalse = viewModelIsControlLayoutVisibleGet
                    ? viewModelIsLoadingGetInvViewModelIsLoadingGet
                    : false;
        }
        // Example: controls visible gives true. Controls hidden falls back to isLive, so a
        // non-live episode gives false. The result is passed to bindGone for volumeBar.
        if ((dirtyFlags & 0xc28L) != 0) {

            // read ViewModel.isControlLayoutVisible.get() ? true : ViewModel.episode.get().isLive
            viewModelIsControlLayoutVisibleGetBooleanTrueViewModelEpisodeGetIsLive = viewModelIsControlLayoutVisibleGet
                    ? true
                    : viewModelEpisodeGetIsLive;
        }
        // Runs only while loading. It stores !isRendered in the variable that the next step turns
        // into the mboundView1 result.
        if ((dirtyFlags & 0x40000L) != 0) {

            if (viewModel != null) {
                // read ViewModel.isRendered
                viewModelIsRendered = viewModel.isRendered;
            }
            updateRegistration(4, viewModelIsRendered);


            if (viewModelIsRendered != null) {
                // read ViewModel.isRendered.get()
                viewModelIsRenderedGet = viewModelIsRendered.get();
            }


            // read !ViewModel.isRendered.get()
            viewModelIsRenderedGetInvViewModelIsLoadingGet = !viewModelIsRenderedGet;
        }
        // Example: not loading gives true whatever isRendered is; loading and not rendered gives
        // true; loading and rendered gives false.
        if ((dirtyFlags & 0xc50L) != 0) {

            // read !ViewModel.isLoading.get() ? true : !ViewModel.isRendered.get()
            viewModelIsRenderedGetInvViewModelIsLoadingGet = viewModelIsLoadingGetInvViewModelIsLoadingGet
                    ? true
                    : viewModelIsRenderedGetInvViewModelIsLoadingGet;
        }
        // Click listeners are attached only on full invalidation, not on a viewModel change. They
        // read viewModel at click time, so they stay valid.
        if ((dirtyFlags & 0x800L) != 0) {
            // Through the source ids in onClick, playPauseButton reaches onCloseClick and
            // fullscreenButton reaches onPlayClick, while thumbnail and overlayLayout both reach
            // onPlayerClick.
            this.playPauseButton.setOnClickListener(mCallback1);
            this.fullscreenButton.setOnClickListener(mCallback3);
            this.thumbnail.setOnClickListener(mCallback5);
            this.overlayLayout.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.elapsedTime, viewModelFormattedCurrentTimeGet);
        }
        // The episode's live state hides three views together. The title is set in the same step
        // because both values come from the same episode read.
        if ((dirtyFlags & 0xc08L) != 0) {
            this.elapsedTime.setVisibility(viewModelEpisodeGetIsLiveViewINVISIBLEViewVISIBLE);
            this.totalTime.setVisibility(viewModelEpisodeGetIsLiveViewINVISIBLEViewVISIBLE);
            this.seekBar.setVisibility(viewModelEpisodeGetIsLiveViewINVISIBLEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelEpisodeGetTitle);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalTime, viewModelFormattedDurationGet);
        }
        if ((dirtyFlags & 0xc60L) != 0) {
            BindingAdapters.bindVisible(this.controlsLayout, viewModelIsControlLayoutVisibleGetViewModelIsLoadingGetInvBooleanFalse);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            // The drawable was loaded from this same button's context.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.fullscreenButton, viewModelIsPlayingViewModelPauseCircleOutlineWhite62dpViewModelPlayCircleOutlineWhite62dp);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            // In a full pass, max is set before progress, so a new progress value is not clamped
            // to an old max.
            this.seekBar.setMax(viewModelDurationGetInt0);
            this.volumeBar.setMax(viewModelDurationGetInt0);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, viewModelCurrentTimeGetInt0);
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.volumeBar, viewModelCurrentTimeGetInt0);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            // The buffered position becomes the secondary progress of both bars, on the same scale
            // as max.
            this.seekBar.setSecondaryProgress(viewModelBufferingPositionGetInt0);
            this.volumeBar.setSecondaryProgress(viewModelBufferingPositionGetInt0);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            // The thumbnail's gone state follows isRendered directly.
            BindingAdapters.bindGone(this.thumbnail, viewModelIsRenderedGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // bottomLayout follows isLoading and videoSurface follows its inverse, so exactly one
            // of them receives true.
            BindingAdapters.bindVisible(this.bottomLayout, viewModelIsLoadingGet);
            BindingAdapters.bindVisible(this.videoSurface, viewModelIsLoadingGetInvViewModelIsLoadingGet);
        }
        if ((dirtyFlags & 0xc28L) != 0) {
            BindingAdapters.bindGone(this.volumeBar, viewModelIsControlLayoutVisibleGetBooleanTrueViewModelEpisodeGetIsLive);
        }
        if ((dirtyFlags & 0xc50L) != 0) {
            // Uses the value from the combined not-loading-or-not-rendered rule.
            BindingAdapters.bindVisible(this.mboundView1, viewModelIsRenderedGetInvViewModelIsLoadingGet);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        org.pritetix.viewmodel.FullScreenVideoPlayerViewModel viewModel = this.viewModel;


        switch (sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPlayerClick();
                }


                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPlayClick();
                }


                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onCloseClick();
                }


                break;
            }

            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPlayerClick();
                }


                break;
            }
            default: {
            }
        }
    }
}
