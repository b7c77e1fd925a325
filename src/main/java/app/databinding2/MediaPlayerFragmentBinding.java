/*
 * Binds a media player screen's views to a MediaPlayerViewModel. Fifteen observables of the view
 * model drive texts, drawables, seek bar ranges and progress, a list adapter and the visibility of
 * many views, and eight click listeners pass taps on to view model methods. Each onChange handler
 * sets one bit in mDirtyFlags and asks for a rebind, while setViewModel and invalidateAll set
 * broader bits. executeBindings later takes and clears the flags, reads only the observables whose
 * bit (or the view-model or full-rebind bit) is set, derives branch bits for combined conditions,
 * and writes only the affected views. After construction, every method reads or writes the flag
 * word while holding the binding's monitor.
 */
package app.databinding2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MediaPlayerAdapter;
import org.pritetix.generated.callback.ClickListener;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.misc.VideoSurfaceView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.MediaPlayerViewModel;

/**
 * The base class holds most view references and the inherited mViewModel. Implementing
 * ClickListener.Listener lets the listener objects built in the constructor call back into onClick
 * with their source id.
 */
public class MediaPlayerFragmentBinding extends MediaPlayerBinding4 implements ClickListener.Listener {

    /**
     * There are no included layouts, so null is handed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps view ids to slots of the bindings array, so mapBindings can place those views by id.
     * Views in other slots are placed by their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 22 to 26 are the views found by id. They are passed to the base class but are
        // never bound to values here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_media_player_aspect_layout, 22);
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_media_player_image_foreground, 23);
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_media_player_control_seek_layout, 24);
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_media_player_progress, 25);
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_media_player_header_autoplay_layout, 26);
    }

    // Bits 0-14 mark changed observables, bit 15 the view model, bit 16 a full rebind;
    // higher bits select branches of the binding expressions.
    private long mDirtyFlags;

    /**
     * playerContainer, fullScreenButton, watchMoreLabel and videoInfoLayout are the views this
     * class keeps itself, taken from slots 1, 10, 15 and 9. The remaining views are fields of the
     * base class.
     */
    private final FrameLayout playerContainer;

    private final ImageButton fullScreenButton;

    private final CustomFontTextView watchMoreLabel;

    private final LinearLayout videoInfoLayout;

    /**
     * Eight listener objects, each built once in the constructor with a distinct source id from 1
     * to 8. The id alone decides which view model method onClick calls, whatever the field name
     * says.
     */
    private final View.OnClickListener fullScreenClickListener;

    private final View.OnClickListener closeClickListener;

    private final View.OnClickListener collapseClickListener;

    private final View.OnClickListener bookmarkClickListener;

    private final View.OnClickListener playerClickListener;

    private final View.OnClickListener playClickListener;

    private final View.OnClickListener shareClickListener;

    private final View.OnClickListener frameClickListener;

    /**
     * mapBindings walks the view tree under root and returns an array of 27 slots. Each slot is
     * filled either from a view's binding tag or from the id table in sViewsWithIds. The private
     * constructor then casts each slot to its expected view type.
     */
    public MediaPlayerFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes,
                sViewsWithIds));
    }

    private MediaPlayerFragmentBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 15 is the number of observable local ids this binding uses (0 to 14), matching the
        // cases in onFieldChange and the ids passed to updateRegistration. A slot whose view has a
        // different type than the cast here fails with ClassCastException.
        super(bindingComponent, root, 15
                , (View) bindings[22]
                , (ImageButton) bindings[19]
                , (CustomFontTextView) bindings[6]
                , (CustomFontTextView) bindings[8]
                , (RelativeLayout) bindings[4]
                , (ImageButton) bindings[5]
                , (LinearLayout) bindings[24]
                , (SeekBar) bindings[7]
                , null
                , (LinearLayout) bindings[26]
                , (SwitchCompat) bindings[16]
                , (ImageView) bindings[3]
                , (View) bindings[23]
                , (ProgressBar) bindings[25]
                , (RelativeLayout) bindings[11]
                , (RecyclerView) bindings[13]
                , (SeekBar) bindings[12]
                , (ImageButton) bindings[20]
                , (VideoSurfaceView) bindings[2]
                , (LinearLayout) bindings[17]
                , (CustomFontTextView) bindings[14]
                , (ImageButton) bindings[21]
                , (ImageButton) bindings[18]
                , (SimpleStatefulLayout) bindings[0]
        );
        // -1 marks every bit dirty. invalidateAll below then replaces this with the full-rebind
        // bit alone; in both cases hasPendingBindings reports true from construction on.
        this.mDirtyFlags = -1L;
        // Clearing the tags removes the binding markers that mapBindings read to place these views
        // in their slots. The views found by id keep their own tags.
        this.fullscreenButton.setTag(null);
        this.elapsedText.setTag(null);
        this.counterText.setTag(null);
        this.containerLayout.setTag(null);
        this.playButton.setTag(null);
        this.seekBar.setTag(null);
        this.autoplaySwitch.setTag(null);
        this.posterImage.setTag(null);
        this.headerLayout.setTag(null);
        this.episodesList.setTag(null);
        this.volumeSeekBar.setTag(null);
        this.settingsButton.setTag(null);
        this.videoSurface.setTag(null);
        this.errorLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.playerContainer = (FrameLayout) bindings[1];
        this.playerContainer.setTag(null);
        this.fullScreenButton = (ImageButton) bindings[10];
        this.fullScreenButton.setTag(null);
        this.watchMoreLabel = (CustomFontTextView) bindings[15];
        this.watchMoreLabel.setTag(null);
        this.videoInfoLayout = (LinearLayout) bindings[9];
        this.videoInfoLayout.setTag(null);
        this.castButton.setTag(null);
        this.closeButton.setTag(null);
        this.statefulLayout.setTag(null);
        // Attaches this binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // The source ids dispatch as follows: 1 and 2 call onPlayerClick, 3 onPlayClick, 4
        // onFullScreenClick, 5 collapse, 6 onBookmarkClick, 7 onShareClick and 8 close.
        this.fullScreenClickListener = new ClickListener(this, 4);
        this.closeClickListener = new ClickListener(this, 8);
        this.collapseClickListener = new ClickListener(this, 5);
        this.bookmarkClickListener = new ClickListener(this, 2);
        this.playerClickListener = new ClickListener(this, 6);
        this.playClickListener = new ClickListener(this, 3);
        this.shareClickListener = new ClickListener(this, 7);
        this.frameClickListener = new ClickListener(this, 1);
        // Starts the first pass with only the full-rebind bit set. That pass installs the
        // listeners, which only happens under bit 0x10000, and reads every observable.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so any earlier bits are dropped. Nothing is lost: 0x10000 is part
     * of every value mask in executeBindings, so each observable is read again and each view
     * rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10000L;
        }
        // requestRebind schedules executeBindings rather than running it immediately, so several
        // invalidations before the pass lead to one update.
        requestRebind();
    }

    /**
     * Returns true while any bit remains set. executeBindings zeroes the word at its start, so
     * during and after a pass this returns false unless a new change has arrived meanwhile.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The cast to MediaPlayerViewModel throws ClassCastException for an object of another type. It
     * does not return false in that case.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6 is the variable id for mViewModel, the same id announced in setViewModel. Any other id
        // returns false to signal the variable is unknown to this layout.
        if (6 == variableId) {
            setViewModel((MediaPlayerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x8000 is in every value mask, so the next pass reads each observable from the new
     * model, and updateRegistration moves the listeners off the old model's observables. Passing
     * null makes every observable null: the registrations are dropped and the views get the
     * defaults 0, false or null.
     */
    public void setViewModel(MediaPlayerViewModel mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8000L;
        }
        // Tells anyone observing this binding that variable 6, the view model, has changed. The
        // dirty bit is set before this so that a pass triggered from here already sees it.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * localFieldId is the id that executeBindings passed to updateRegistration, for example 3 for
     * duration, so case N handles the observable registered under N. The returned boolean tells
     * the base class whether to request a rebind. An unknown id returns false and changes nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeObservable((androidx.databinding.Observable) object, fieldId);
            case 1:
                return onChangeBufferingPosition((ObservableField<Integer>) object, fieldId);
            case 2:
                return onChangeFormattedDuration((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeDuration((ObservableField<Integer>) object, fieldId);
            case 4:
                return onChangeNeedShowWatchMore((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeEpisode((ObservableField<Media>) object, fieldId);
            case 6:
                return onChangeIsBookmarked((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeIsVideo((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeFormattedCurrentTime((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeAdapter((ObservableField<MediaPlayerAdapter>) object, fieldId);
            case 10:
                return onChangeIsPlaying((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeIsRendered((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeIsControlLayoutVisible((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeIsLoading((ObservableBoolean) object, fieldId);
            case 14:
                return onChangeCurrentTime((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is the id used when an observable's whole value changes, as ObservableField.set
     * and ObservableBoolean.set report it. Every handler below sets its own bit only then and
     * returns false for any other field id.
     */
    private boolean onChangeObservable(androidx.databinding.Observable observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 reruns only the buffering expression. That expression sets the secondary progress of
     * both seek bars.
     */
    private boolean onChangeBufferingPosition(ObservableField<Integer> bufferingPosition,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 rewrites counterText with the formatted duration string.
     */
    private boolean onChangeFormattedDuration(ObservableField<String> formattedDuration,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 recomputes the maximum of both seek bars and the visibility of the time texts and
     * the main seek bar.
     */
    private boolean onChangeDuration(ObservableField<Integer> duration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 affects the autoplay switch, the watch-more label and the subtitle text.
     */
    private boolean onChangeNeedShowWatchMore(ObservableBoolean needShowWatchMore, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 rereads the episode's live flag and image. The live flag also feeds the rule that
     * hides the volume seek bar.
     */
    private boolean onChangeEpisode(ObservableField<Media> episode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 swaps the bookmark drawable shown on fullscreenButton.
     */
    private boolean onChangeIsBookmarked(ObservableBoolean isBookmarked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 affects videoInfoLayout, the video surface, the header and the subtitle.
     */
    private boolean onChangeIsVideo(ObservableBoolean isVideo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 rewrites elapsedText.
     */
    private boolean onChangeFormattedCurrentTime(ObservableField<String> formattedCurrentTime,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 rebinds the episode list adapter.
     */
    private boolean onChangeAdapter(ObservableField<MediaPlayerAdapter> adapter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 swaps the play and pause drawable.
     */
    private boolean onChangeIsPlaying(ObservableBoolean isPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800 affects the poster image and the header.
     */
    private boolean onChangeIsRendered(ObservableBoolean isRendered, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1000 affects containerLayout, errorLayout and whether the volume seek bar is gone.
     */
    private boolean onChangeIsControlLayoutVisible(
            ObservableBoolean isControlLayoutVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2000 affects the header, the video surface and containerLayout.
     */
    private boolean onChangeIsLoading(ObservableBoolean isLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 updates the progress of both seek bars.
     */
    private boolean onChangeCurrentTime(ObservableField<Integer> currentTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. The first reads each observable whose bit or the view-model or
     * full-rebind bit is set, and adds branch bits for the arm each condition takes. The second
     * rereads values that a chosen arm needs but whose own bit was clean, then combines them and
     * writes only the views whose mask matched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the word together under the lock means a change that arrives during
        // the pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // A local copy, so a setViewModel call during the pass cannot switch models halfway. The
        // 0x8000 bit it sets causes another pass.
        MediaPlayerViewModel mViewModel = this.mViewModel;
        String subtitle = null;
        Drawable bookmarkDrawable;
        String image;
        boolean rendered;
        int durationValue;
        Drawable playDrawable;
        Media media;
        int durationVisibility;
        String currentTimeText;
        String durationText;
        int currentTimeValue;
        MediaPlayerAdapter adapterValue;
        ObservableField<Media> episode;
        ObservableBoolean isLoading;
        boolean loading;
        boolean live;
        boolean controlsVisible;
        ObservableBoolean isVideo;
        ObservableBoolean isRendered;
        boolean notRendered;
        boolean video;
        int bufferingValue;
        boolean hideWatchMore;

        // 0x1fffe covers bits 1 to 16: any registered observable, the view model or a full rebind.
        // If none of these is set, the else branch fills every value with its default.
        if ((dirtyFlags & 0x1fffeL) != 0L) {
            // Each block tests its own bit plus 0x18000. It takes the observable from the view
            // model, or null when there is none, and calls updateRegistration(N, observable),
            // which listens to it under local id N in place of whatever was registered there
            // before.
            if ((dirtyFlags & 0x18002L) != 0L) {
                ObservableField<Integer> bufferingPosition;
                if (mViewModel != null) {
                    bufferingPosition = mViewModel.bufferingPosition;
                } else {
                    bufferingPosition = null;
                }
                updateRegistration(1, bufferingPosition);
                // safeUnbox turns a null Integer into 0. With no model or no value, the secondary
                // progress becomes 0.
                bufferingValue = ViewDataBinding.safeUnbox(
                        bufferingPosition != null ? bufferingPosition.get() : null);
            } else {
                bufferingValue = 0;
            }
            if ((dirtyFlags & 0x18004L) != 0L) {
                ObservableField<String> formattedDuration;
                if (mViewModel != null) {
                    formattedDuration = mViewModel.formattedDuration;
                } else {
                    formattedDuration = null;
                }
                updateRegistration(2, formattedDuration);
                if (formattedDuration != null) {
                    durationText = formattedDuration.get();
                } else {
                    durationText = null;
                }
            } else {
                durationText = null;
            }
            // The duration drives both the seek bar maximum and visibility. Example: a null or 0
            // duration unboxes to 0, which is below 1, so the time texts and seek bar become
            // INVISIBLE with a maximum of 0. A duration of 125 makes them VISIBLE with a maximum
            // of 125.
            long durationFlags = dirtyFlags & 0x18008L;
            if (durationFlags != 0L) {
                ObservableField<Integer> duration;
                if (mViewModel != null) {
                    duration = mViewModel.duration;
                } else {
                    duration = null;
                }
                updateRegistration(3, duration);
                Integer durationBoxed;
                if (duration != null) {
                    durationBoxed = duration.get();
                } else {
                    durationBoxed = null;
                }
                durationValue = ViewDataBinding.safeUnbox(durationBoxed);
                boolean noDuration = ViewDataBinding.safeUnbox(durationBoxed) < 1;
                if (durationFlags != 0L) {
                    // The chosen arm is recorded as a branch bit in the local copy of the flags
                    // only, never in mDirtyFlags.
                    dirtyFlags |= noDuration ? 0x400000L : 0x200000L;
                }
                durationVisibility = noDuration ? View.INVISIBLE : View.VISIBLE;
            } else {
                durationVisibility = 0;
                durationValue = 0;
            }
            long watchMoreFlags = dirtyFlags & 0x18090L;
            if (watchMoreFlags != 0L) {
                ObservableBoolean needShowWatchMore;
                if (mViewModel != null) {
                    needShowWatchMore = mViewModel.needShowWatchMore;
                } else {
                    needShowWatchMore = null;
                }
                updateRegistration(4, needShowWatchMore);
                // A missing observable counts as false, so hideWatchMore is then true. The arm
                // taken sets 0x1000000 when hidden or 0x800000 when shown, and 0x800000 makes the
                // second phase resolve the "more" subtitle text.
                hideWatchMore = !(needShowWatchMore != null ? needShowWatchMore.get() : false);
                if (watchMoreFlags != 0L) {
                    if (hideWatchMore) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            } else {
                hideWatchMore = false;
            }
            // A null episode observable or null media leaves live false and image null, and those
            // are what get passed on to the views.
            if ((dirtyFlags & 0x18020L) != 0L) {
                if (mViewModel != null) {
                    episode = mViewModel.episode;
                } else {
                    episode = null;
                }
                updateRegistration(5, episode);
                if (episode != null) {
                    media = episode.get();
                } else {
                    media = null;
                }
                if (media != null) {
                    live = media.isLive();
                    image = media.getImage();
                } else {
                    live = false;
                    image = null;
                }
            } else {
                live = false;
                episode = null;
                media = null;
                image = null;
            }
            long bookmarkFlags = dirtyFlags & 0x18040L;
            if (bookmarkFlags != 0L) {
                ObservableBoolean isBookmarked;
                if (mViewModel != null) {
                    isBookmarked = mViewModel.isBookmarked;
                } else {
                    isBookmarked = null;
                }
                updateRegistration(6, isBookmarked);
                boolean bookmarked = ViewDataBinding.safeUnbox(
                        isBookmarked != null ? isBookmarked.get() : false);
                if (bookmarkFlags != 0L) {
                    dirtyFlags |= bookmarked ? 0x100000000L : 0x80000000L;
                }
                Context context;
                int drawableId;
                // The filled bookmark icon is used when bookmarked and the outlined one otherwise.
                // Both are resolved through fullscreenButton's context with AppCompatResources,
                // which also handles vector drawables.
                if (bookmarked) {
                    context = this.fullscreenButton.getContext();
                    drawableId = org.pritetix.en.R.drawable.ic_bookmark_white_24dp;
                } else {
                    context = this.fullscreenButton.getContext();
                    drawableId = org.pritetix.en.R.drawable.ic_bookmark_border_white_24dp;
                }
                bookmarkDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId);
            } else {
                bookmarkDrawable = null;
            }
            // isVideo is also read when only the loading bit 0x2000 is dirty, because the surface
            // visibility combines both values.
            if ((dirtyFlags & 0x1a080L) != 0L) {
                if (mViewModel != null) {
                    isVideo = mViewModel.isVideo;
                } else {
                    isVideo = null;
                }
                updateRegistration(7, isVideo);
                if (isVideo != null) {
                    video = isVideo.get();
                } else {
                    video = false;
                }
                // 0x2000000 (not loading) is set by the loading block further down, so on a first
                // read it is usually not yet set. This is why the same branch steps are repeated
                // after the loading block.
                if ((dirtyFlags & 0x2000000L) != 0L) {
                    if (video) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x800000L) != 0L) {
                    if (video) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                // Choosing 0x1000000000 (video) later makes the pass compute notLoading for the
                // surface. Choosing 0x800000000 (audio) leaves it alone.
                if ((dirtyFlags & 0x1a080L) != 0L) {
                    if (video) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
            } else {
                video = false;
                isVideo = null;
            }
            if ((dirtyFlags & 0x18100L) != 0L) {
                ObservableField<String> formattedCurrentTime;
                if (mViewModel != null) {
                    formattedCurrentTime = mViewModel.formattedCurrentTime;
                } else {
                    formattedCurrentTime = null;
                }
                updateRegistration(8, formattedCurrentTime);
                if (formattedCurrentTime != null) {
                    currentTimeText = formattedCurrentTime.get();
                } else {
                    currentTimeText = null;
                }
            } else {
                currentTimeText = null;
            }
            if ((dirtyFlags & 0x18200L) != 0L) {
                ObservableField<MediaPlayerAdapter> adapter;
                if (mViewModel != null) {
                    adapter = mViewModel.adapter;
                } else {
                    adapter = null;
                }
                updateRegistration(9, adapter);
                // A null adapter observable or an unset adapter passes null on to bindAdapter for
                // the episode list.
                if (adapter != null) {
                    adapterValue = adapter.get();
                } else {
                    adapterValue = null;
                }
            } else {
                adapterValue = null;
            }
            long playingFlags = dirtyFlags & 0x18400L;
            if (playingFlags != 0L) {
                ObservableBoolean isPlaying;
                if (mViewModel != null) {
                    isPlaying = mViewModel.isPlaying;
                } else {
                    isPlaying = null;
                }
                updateRegistration(10, isPlaying);
                boolean playing;
                if (isPlaying != null) {
                    playing = isPlaying.get();
                } else {
                    playing = false;
                }
                if (playingFlags != 0L) {
                    dirtyFlags |= playing ? 0x100000L : 0x80000L;
                }
                Context context;
                int drawableId;
                // The pause drawable is shown while playing and the play drawable otherwise, both
                // resolved through playButton's context.
                if (playing) {
                    context = this.playButton.getContext();
                    drawableId = org.pritetix.en.R.drawable.ic_pause_circle_outline_white_62dp;
                } else {
                    context = this.playButton.getContext();
                    drawableId = org.pritetix.en.R.drawable.ic_play_circle_outline_white_62dp;
                }
                playDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId);
            } else {
                playDrawable = null;
            }
            if ((dirtyFlags & 0x18800L) != 0L) {
                if (mViewModel != null) {
                    isRendered = mViewModel.isRendered;
                } else {
                    isRendered = null;
                }
                updateRegistration(11, isRendered);
                if (isRendered != null) {
                    rendered = isRendered.get();
                } else {
                    rendered = false;
                }
                // Example: a null isRendered observable leaves rendered false, so notRendered is
                // true and the poster stays visible.
                notRendered = !rendered;
            } else {
                rendered = false;
                notRendered = false;
                isRendered = null;
            }
            // Read when the controls, loading or episode bits are dirty, because containerLayout
            // needs loading and the volume seek bar rule needs live.
            if ((dirtyFlags & 0x1b020L) != 0L) {
                ObservableBoolean isControlLayoutVisible;
                if (mViewModel != null) {
                    isControlLayoutVisible = mViewModel.isControlLayoutVisible;
                } else {
                    isControlLayoutVisible = null;
                }
                updateRegistration(12, isControlLayoutVisible);
                if (isControlLayoutVisible != null) {
                    controlsVisible = isControlLayoutVisible.get();
                } else {
                    controlsVisible = false;
                }
                if ((dirtyFlags & 0x1b000L) != 0L) {
                    // 0x10000000 (controls shown) means containerLayout still needs notLoading, so
                    // the second phase rereads loading. 0x8000000 marks the controls as hidden.
                    dirtyFlags |= controlsVisible ? 0x10000000L : 0x8000000L;
                }
                if ((dirtyFlags & 0x19020L) != 0L) {
                    // 0x40000000 (controls shown) hides the volume seek bar outright. 0x20000000
                    // (controls hidden) leaves it to live, so the second phase rereads the
                    // episode.
                    dirtyFlags |= controlsVisible ? 0x40000000L : 0x20000000L;
                }
            } else {
                controlsVisible = false;
            }
            long loadingFlags = dirtyFlags & 0x1a880L;
            if (loadingFlags != 0L) {
                if (mViewModel != null) {
                    isLoading = mViewModel.isLoading;
                } else {
                    isLoading = null;
                }
                updateRegistration(13, isLoading);
                if (isLoading != null) {
                    loading = isLoading.get();
                } else {
                    loading = false;
                }
                if (loadingFlags != 0L) {
                    // 0x4000000 marks loading. 0x2000000 marks not loading, which opens the
                    // video-and-not-rendered path for the header and the surface.
                    if (loading) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
            } else {
                loading = false;
                isLoading = null;
            }
            if ((dirtyFlags & 0x1c000L) != 0L) {
                ObservableField<Integer> currentTime;
                if (mViewModel != null) {
                    currentTime = mViewModel.currentTime;
                } else {
                    currentTime = null;
                }
                updateRegistration(14, currentTime);
                // A null time observable unboxes to 0, which puts both seek bars back at the
                // start.
                currentTimeValue = ViewDataBinding.safeUnbox(
                        currentTime != null ? currentTime.get() : null);
            } else {
                currentTimeValue = 0;
            }
        } else {
            // Nothing relevant is dirty, so every value gets the default its else branches would
            // give.
            currentTimeValue = 0;
            controlsVisible = false;
            bufferingValue = 0;
            durationVisibility = 0;
            durationValue = 0;
            hideWatchMore = false;
            rendered = false;
            loading = false;
            video = false;
            live = false;
            notRendered = false;
            durationText = null;
            currentTimeText = null;
            playDrawable = null;
            adapterValue = null;
            bookmarkDrawable = null;
            image = null;
            isLoading = null;
            media = null;
            isVideo = null;
            isRendered = null;
            episode = null;
        }

        String moreText;
        boolean notLoading;
        // Rereads what a chosen arm needs when the value's own bit was clean and it was left at
        // its default. Example: only isControlLayoutVisible changes to false. Bit 0x1000 is dirty
        // but 0x20 is not, so live was left false; 0x20000000 is set and this block reads the real
        // live flag for the volume seek bar.
        if ((dirtyFlags & 0x30800000L) != 0L) {
            if ((dirtyFlags & 0x20000000L) != 0L) {
                if (mViewModel != null) {
                    episode = mViewModel.episode;
                }
                updateRegistration(5, episode);
                if (episode != null) {
                    media = episode.get();
                }
                if (media != null) {
                    live = media.isLive();
                }
            }
            // Runs when the watch-more row is shown. isVideo then chooses the subtitle string:
            // related_content_more_videos for video, related_content_more_audios otherwise, read
            // from subtitleText's resources.
            if ((dirtyFlags & 0x800000L) != 0L) {
                if (mViewModel != null) {
                    isVideo = mViewModel.isVideo;
                }
                updateRegistration(7, isVideo);
                if (isVideo != null) {
                    video = isVideo.get();
                }
                if ((dirtyFlags & 0x2000000L) != 0L) {
                    if (video) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x800000L) != 0L) {
                    if (video) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                if ((dirtyFlags & 0x1a080L) != 0L) {
                    if (video) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                if (video) {
                    moreText = this.subtitleText.getResources().getString(
                            org.pritetix.en.R.string.related_content_more_videos);
                } else {
                    moreText = this.subtitleText.getResources().getString(
                            org.pritetix.en.R.string.related_content_more_audios);
                }
            } else {
                moreText = null;
            }
            // Runs when the controls are shown. Loading was left at its default if neither its bit
            // nor the video or rendered bits were dirty, so it is read here to decide
            // containerLayout.
            if ((dirtyFlags & 0x10000000L) != 0L) {
                if (mViewModel != null) {
                    isLoading = mViewModel.isLoading;
                }
                updateRegistration(13, isLoading);
                if (isLoading != null) {
                    loading = isLoading.get();
                }
                if ((dirtyFlags & 0x1a880L) != 0L) {
                    if (loading) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                notLoading = !loading;
            } else {
                notLoading = false;
            }
        } else {
            notLoading = false;
            moreText = null;
        }
        // Example: needShowWatchMore false gives hideWatchMore true and the media_episodes string.
        // needShowWatchMore true with isVideo false gives related_content_more_audios.
        if ((dirtyFlags & 0x18090L) != 0L) {
            if (hideWatchMore) {
                subtitle = this.subtitleText.getResources().getString(
                        org.pritetix.en.R.string.media_episodes);
            } else {
                subtitle = moreText;
            }
        }
        // containerLayout is shown only when the controls are visible and nothing is loading.
        // Example: controls true with loading true gives false; controls true with loading false
        // gives true.
        boolean controlLayoutShown = (dirtyFlags & 0x1b000L) != 0L && controlsVisible ? notLoading : false;
        boolean seekBarGone;
        // Example: controls visible gives true whatever live is. With controls hidden, live true
        // gives true and live false gives false.
        if ((dirtyFlags & 0x19020L) != 0L) {
            seekBarGone = controlsVisible ? true : live;
        } else {
            seekBarGone = false;
        }
        long videoOnlyFlags = dirtyFlags & 0x2000000L;
        // Not loading: isVideo is read so that 0x40000 is set for video, which makes the next
        // steps reread isRendered.
        if (videoOnlyFlags != 0L) {
            if (mViewModel != null) {
                isVideo = mViewModel.isVideo;
            }
            updateRegistration(7, isVideo);
            if (isVideo != null) {
                video = isVideo.get();
            }
            if (videoOnlyFlags != 0L) {
                if (video) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x800000L) != 0L) {
                if (video) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
            if ((dirtyFlags & 0x1a080L) != 0L) {
                if (video) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
        }
        // The video arm needs notLoading for the surface even when the controls path did not
        // compute it.
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            notLoading = !loading;
        }
        if ((dirtyFlags & 0x40000L) != 0L) {
            if (mViewModel != null) {
                isRendered = mViewModel.isRendered;
            }
            updateRegistration(11, isRendered);
            // If the observable is null, the rendered value read earlier (false by default) is
            // used, so notRendered becomes true.
            notRendered = !(isRendered != null ? isRendered.get() : rendered);
        }
        // True only when not loading, the media is video and the video has not rendered yet.
        boolean videoNotRendered = (dirtyFlags & 0x2000000L) != 0L && video ? notRendered : false;
        long videoFlags = dirtyFlags & 0x1a080L;
        // Example: video with loading false makes the surface visible. Audio, or video while
        // loading, hides it.
        boolean surfaceVisible = videoFlags != 0L ? !video ? false : notLoading : false;
        long headerFlags = dirtyFlags & 0x1a880L;
        boolean headerVisible;
        if (headerFlags != 0L) {
            // The header shows while loading, or for video that has not rendered yet. Example:
            // loading false, video true and rendered false give true; once rendered turns true it
            // gives false.
            headerVisible = loading ? true : videoNotRendered;
        } else {
            headerVisible = false;
        }
        // The listener objects are final and onClick reads mViewModel at click time. Assigning them
        // once on a full rebind is therefore enough, even after the view model changes.
        if ((dirtyFlags & 0x10000L) != 0L) {
            // Going by the listener ids: fullscreenButton calls onBookmarkClick, playButton
            // onPlayClick, posterImage and playerContainer onPlayerClick, settingsButton
            // onShareClick, fullScreenButton onFullScreenClick, castButton close, and closeButton
            // collapse.
            this.fullscreenButton.setOnClickListener(this.playerClickListener);
            this.playButton.setOnClickListener(this.playClickListener);
            this.posterImage.setOnClickListener(this.bookmarkClickListener);
            this.settingsButton.setOnClickListener(this.shareClickListener);
            this.playerContainer.setOnClickListener(this.frameClickListener);
            this.fullScreenButton.setOnClickListener(this.fullScreenClickListener);
            this.castButton.setOnClickListener(this.closeClickListener);
            this.closeButton.setOnClickListener(this.collapseClickListener);
        }
        // The bookmark state is shown on fullscreenButton as a filled or outlined icon.
        if ((dirtyFlags & 0x18040L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.fullscreenButton, bookmarkDrawable);
        }
        // live goes to bindGone for both fullscreenButton and settingsButton, and the episode
        // image goes to bindCroppedImage on posterImage.
        if ((dirtyFlags & 0x18020L) != 0L) {
            BindingAdapters.bindGone(this.fullscreenButton, live);
            BindingAdapters.bindCroppedImage(this.posterImage, image);
            BindingAdapters.bindGone(this.settingsButton, live);
        }
        if ((dirtyFlags & 0x18100L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.elapsedText, currentTimeText);
        }
        // Both seek bars take the duration as their maximum, so the current time and buffering
        // values written below must use the same units.
        if ((dirtyFlags & 0x18008L) != 0L) {
            this.elapsedText.setVisibility(durationVisibility);
            this.counterText.setVisibility(durationVisibility);
            this.seekBar.setMax(durationValue);
            this.seekBar.setVisibility(durationVisibility);
            this.volumeSeekBar.setMax(durationValue);
        }
        if ((dirtyFlags & 0x18004L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.counterText, durationText);
        }
        if ((dirtyFlags & 0x1b000L) != 0L) {
            // Uses the combined result: controls visible and not loading.
            BindingAdapters.bindVisible(this.containerLayout, controlLayoutShown);
        }
        if ((dirtyFlags & 0x18400L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playButton, playDrawable);
        }
        if ((dirtyFlags & 0x1c000L) != 0L) {
            // Both bars get the same current time, within the maximum set from duration.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, currentTimeValue);
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.volumeSeekBar, currentTimeValue);
        }
        if ((dirtyFlags & 0x18002L) != 0L) {
            // Buffering becomes the secondary progress of both bars.
            this.seekBar.setSecondaryProgress(bufferingValue);
            this.volumeSeekBar.setSecondaryProgress(bufferingValue);
        }
        if ((dirtyFlags & 0x18010L) != 0L) {
            // These two views are visible when hideWatchMore is true, that is when
            // needShowWatchMore is false or missing.
            BindingAdapters.bindVisible(this.autoplaySwitch, hideWatchMore);
            BindingAdapters.bindVisible(this.watchMoreLabel, hideWatchMore);
        }
        if ((dirtyFlags & 0x18800L) != 0L) {
            // The poster stays visible until the video reports it has rendered.
            BindingAdapters.bindVisible(this.posterImage, notRendered);
        }
        if (headerFlags != 0L) {
            BindingAdapters.bindVisible(this.headerLayout, headerVisible);
        }
        if ((dirtyFlags & 0x18200L) != 0L) {
            BindingAdapters.bindAdapter(this.episodesList, adapterValue);
        }
        if ((dirtyFlags & 0x19020L) != 0L) {
            // Uses seekBarGone: true while the controls are visible, otherwise the live flag.
            BindingAdapters.bindGone(this.volumeSeekBar, seekBarGone);
        }
        if (videoFlags != 0L) {
            BindingAdapters.bindVisible(this.videoSurface, surfaceVisible);
        }
        if ((dirtyFlags & 0x19000L) != 0L) {
            // errorLayout follows the controls flag directly.
            BindingAdapters.bindVisible(this.errorLayout, controlsVisible);
        }
        if ((dirtyFlags & 0x18090L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0x18080L) != 0L) {
            // videoInfoLayout is visible only for video media.
            BindingAdapters.bindVisible(this.videoInfoLayout, video);
        }
    }

    /**
     * sourceId is the id given to each ClickListener in the constructor. Ids 1 and 2 both lead to
     * onPlayerClick.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        // mViewModel is read at click time, so a click before setViewModel, or after it is set to
        // null, does nothing.
        switch (sourceId) {
            // Id 1 is installed on playerContainer.
            case 1: {
                MediaPlayerViewModel mViewModel = this.mViewModel;
                if (mViewModel != null) {
                    mViewModel.onPlayerClick();
                }
                break;
            }
            // Id 2 is installed on posterImage.
            case 2: {
                MediaPlayerViewModel mViewModel = this.mViewModel;
                if (mViewModel != null) {
                    mViewModel.onPlayerClick();
                }
                break;
            }
            case 3: {
                MediaPlayerViewModel mViewModel = this.mViewModel;
                if (mViewModel != null) {
                    mViewModel.onPlayClick();
                }
                break;
            }
            case 4: {
                MediaPlayerViewModel mViewModel = this.mViewModel;
                if (mViewModel != null) {
                    mViewModel.onFullScreenClick();
                }
                break;
            }
            // Id 5 is installed on closeButton.
            case 5: {
                MediaPlayerViewModel mViewModel = this.mViewModel;
                if (mViewModel != null) {
                    mViewModel.collapse();
                }
                break;
            }
            // Id 6 is installed on fullscreenButton.
            case 6: {
                MediaPlayerViewModel mViewModel = this.mViewModel;
                if (mViewModel != null) {
                    mViewModel.onBookmarkClick();
                }
                break;
            }
            case 7: {
                MediaPlayerViewModel mViewModel = this.mViewModel;
                if (mViewModel != null) {
                    mViewModel.onShareClick();
                }
                break;
            }
            // Id 8 is installed on castButton.
            case 8: {
                MediaPlayerViewModel mViewModel = this.mViewModel;
                if (mViewModel != null) {
                    mViewModel.close();
                }
                break;
            }
            // Ids outside 1 to 8 are ignored.
            default:
                break;
        }
    }
}
