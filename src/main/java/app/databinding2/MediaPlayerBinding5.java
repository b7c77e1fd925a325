/*
 * Binds a media player screen's views to a MediaPlayerViewModel through the Android data binding
 * library, and sends the screen's clicks back to that model. Each model observable has its own
 * local slot and dirty bit. A change sets its bit and asks for a rebind, and executeBindings then
 * reads only the values whose bits are set, re-registers for their next change and writes them
 * into the views. The included header binding shares this binding's lifecycle owner, pending check
 * and invalidation, and it is executed last on every pass. mDirtyFlags is the shared state,
 * guarded by the object's lock, and the constructor ends in invalidateAll, so the first pass
 * writes every bound view and attaches the listeners.
 */
package app.databinding2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import app.adapters.MediaPlayerAdapter;
import org.pritetix.generated.callback.ClickListener;
import org.pritetix.en.R;
import org.pritetix.misc.VideoSurfaceView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.MediaPlayerViewModel;

/**
 * Implements ClickListener.ClickCallback so that each of the eight ClickListener objects built in
 * the constructor calls onClick with its own id. Most view fields and mViewModel are inherited;
 * this class fills the views through super() and reads mViewModel in onClick and executeBindings.
 */
public class MediaPlayerBinding5 extends MediaPlayerBinding4 implements ClickListener.ClickCallback {
    /**
     * Describes the one included layout: the view in slot 17 of the mapped array hosts the header
     * layout, and its binding is placed in slot 23.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 24 to 28 of the mapped array, so that mapBindings places these views
     * by their id rather than by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Each listener carries a fixed id from 1 to 8 that onClick switches on. All of them are
     * created once in the constructor and attached only on a full-rebind pass of executeBindings.
     */
    private final View.OnClickListener closeClickListener;
    private final View.OnClickListener collapseClickListener;
    private final View.OnClickListener shareClickListener;
    private final View.OnClickListener fullScreenClickListener;
    private final View.OnClickListener bookmarkClickListener;
    private final View.OnClickListener playerTapListener;
    private final View.OnClickListener playClickListener;
    private final View.OnClickListener playerClickListener;
    /**
     * These five views are held by this class rather than the superclass, and the constructor
     * takes them from mapped slots 9, 21, 18, 17 and 10.
     */
    @NonNull
    private final LinearLayout videoLayout;
    @NonNull
    private final CustomFontTextView watchMoreText;
    @NonNull
    private final RelativeLayout relatedContentLayout;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final ImageButton fullScreenButton;
    /**
     * Pending-work bitmask guarded by synchronized(this). Bit 1<<n marks local slot n (0x1 is the
     * header, 0x2 to 0x8000 the model observables), 0x10000 marks a new view model and 0x20000 a
     * full rebind. Higher bits are set only inside executeBindings, to record which side of a
     * conditional was taken.
     */
    private long mDirtyFlags;

    static {
        // The mapped view array has 29 slots in all, covering tagged views, the include and the
        // id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(17, new String[]{"item_media_player_header"},
                new int[]{23},
                new int[]{R.layout.item_media_player_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_media_player_aspect_layout, 24);
        sViewsWithIds.put(R.id.fragment_media_player_image_foreground, 25);
        sViewsWithIds.put(R.id.fragment_media_player_control_seek_layout, 26);
        sViewsWithIds.put(R.id.fragment_media_player_progress, 27);
        sViewsWithIds.put(R.id.fragment_media_player_header_autoplay_layout, 28);
    }

    /**
     * Walks the root view once with mapBindings to collect the 29 views, then hands the array to
     * the private constructor.
     */
    public MediaPlayerBinding5(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 16 as the number of observable slots, matching local ids 0 to 15 in onFieldChange,
     * along with the mapped views. The array indices chosen here must match the layout's slot
     * numbering, or the casts fail or bind the wrong view.
     */
    private MediaPlayerBinding5(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        super(bindingComponent, root, 16
                , (View) bindings[24]
                , (ImageButton) bindings[14]
                , (CustomFontTextView) bindings[6]
                , (CustomFontTextView) bindings[8]
                , (RelativeLayout) bindings[4]
                , (ImageButton) bindings[5]
                , (LinearLayout) bindings[26]
                , (SeekBar) bindings[7]
                , (MediaPlayerHeaderBinding) bindings[23]
                , (LinearLayout) bindings[28]
                , (SwitchCompat) bindings[22]
                , (ImageView) bindings[2]
                , (View) bindings[25]
                , (ProgressBar) bindings[27]
                , (RelativeLayout) bindings[11]
                , (RecyclerView) bindings[19]
                , (SeekBar) bindings[3]
                , (ImageButton) bindings[15]
                , (VideoSurfaceView) bindings[1]
                , (LinearLayout) bindings[12]
                , (CustomFontTextView) bindings[20]
                , (ImageButton) bindings[16]
                , (ImageButton) bindings[13]
                , (SimpleStatefulLayout) bindings[0]
        );
        // Set to all ones here, then replaced by the single full-rebind bit when invalidateAll
        // runs at the end of the constructor.
        this.mDirtyFlags = -1L;
        // Clears the tags that mapBindings read to locate these views.
        this.fullscreenButton.setTag(null);
        this.elapsedText.setTag(null);
        this.counterText.setTag(null);
        this.containerLayout.setTag(null);
        this.playButton.setTag(null);
        this.seekBar.setTag(null);
        // Makes this binding the container of the header binding taken from slot 23, so this
        // binding can invalidate and execute it.
        setContainedBinding(this.playbackControls);
        this.autoplaySwitch.setTag(null);
        this.posterImage.setTag(null);
        this.loadingSpinner.setTag(null);
        this.episodesList.setTag(null);
        this.volumeSeekBar.setTag(null);
        this.settingsButton.setTag(null);
        this.videoSurface.setTag(null);
        this.controlBar.setTag(null);
        this.subtitleText.setTag(null);
        // These five fields belong to this class, so they can only be assigned after super()
        // returns, and each is assigned before its tag is cleared.
        this.fullScreenButton = (ImageButton) bindings[10];
        this.fullScreenButton.setTag(null);
        this.scrollView = (ScrollView) bindings[17];
        this.scrollView.setTag(null);
        this.relatedContentLayout = (RelativeLayout) bindings[18];
        this.relatedContentLayout.setTag(null);
        this.watchMoreText = (CustomFontTextView) bindings[21];
        this.watchMoreText.setTag(null);
        this.videoLayout = (LinearLayout) bindings[9];
        this.videoLayout.setTag(null);
        this.closeButton.setTag(null);
        this.castButton.setTag(null);
        this.statefulLayout.setTag(null);
        // Stores this binding on the root view so the library can look the binding up from the
        // view.
        setRootTag(root);
        // The ids given here select the branch in onClick; they must stay in step with its cases 1
        // to 8.
        this.closeClickListener = new ClickListener(this, 8);
        this.playerTapListener = new ClickListener(this, 2);
        this.playClickListener = new ClickListener(this, 3);
        this.playerClickListener = new ClickListener(this, 1);
        this.shareClickListener = new ClickListener(this, 7);
        this.fullScreenClickListener = new ClickListener(this, 4);
        this.bookmarkClickListener = new ClickListener(this, 6);
        this.collapseClickListener = new ClickListener(this, 5);
        // Marks everything dirty and requests the first rebind. That pass attaches the listeners
        // and writes every bound view.
        invalidateAll();
    }

    /**
     * Counts only fieldId 0, the change of the whole object; any other id returns false, so no
     * rebind is asked for. Bit 0x1 lies outside every mask in executeBindings, so a header change
     * alone recomputes nothing here and only reaches the closing executeBindingsOn call.
     */
    private boolean onChangeHeader(final MediaPlayerHeaderBinding object, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            return true;
        }
    }

    /**
     * Bit 0x200 (slot 9) leads to re-reading the adapter and handing it to episodesList.
     */
    private boolean onChangeAdapter(final ObservableField<MediaPlayerAdapter> observableField, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512L;
            return true;
        }
    }

    /**
     * Bit 0x2 (slot 1) leads to updating the secondary progress of both seek bars.
     */
    private boolean onChangeBufferingPosition(final ObservableField<Integer> observableField, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
            return true;
        }
    }

    /**
     * Bit 0x8000 (slot 15) leads to updating the progress of both seek bars.
     */
    private boolean onChangeCurrentTime(final ObservableField<Integer> observableField, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32768L;
            return true;
        }
    }

    /**
     * Bit 0x8 (slot 3) leads to updating the seek bar maximum and the visibility of the time texts
     * and the main seek bar.
     */
    private boolean onChangeDuration(final ObservableField<Integer> observableField, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
            return true;
        }
    }

    /**
     * Bit 0x20 (slot 5) refreshes the live flag, the poster image and the header's Media. It also
     * feeds the bottom seek bar's gone state, whose mask 0x31020 includes this bit.
     */
    private boolean onChangeEpisode(final ObservableField<Media> observableField, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32L;
            return true;
        }
    }

    /**
     * Bit 0x100 (slot 8) leads to rewriting elapsedText.
     */
    private boolean onChangeFormattedCurrentTime(final ObservableField<String> observableField, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256L;
            return true;
        }
    }

    /**
     * Bit 0x4 (slot 2) leads to rewriting counterText.
     */
    private boolean onChangeFormattedDuration(final ObservableField<String> observableField, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
            return true;
        }
    }

    /**
     * Bit 0x4000 (slot 14) controls the value given to bindVisible for relatedContentLayout.
     */
    private boolean onChangeHasEpisodes(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16384L;
            return true;
        }
    }

    /**
     * Bit 0x40 (slot 6) leads to choosing the filled or outline bookmark drawable.
     */
    private boolean onChangeIsBookmarked(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64L;
            return true;
        }
    }

    /**
     * Bit 0x1000 (slot 12) feeds containerLayout, controlBar and, through the live flag,
     * volumeSeekBar.
     */
    private boolean onChangeIsControlLayoutVisible(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096L;
            return true;
        }
    }

    /**
     * Bit 0x2000 (slot 13) feeds loadingSpinner directly. It also reaches containerLayout and
     * videoSurface through notLoading.
     */
    private boolean onChangeIsLoading(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192L;
            return true;
        }
    }

    /**
     * Bit 0x400 (slot 10) leads to swapping the play and pause drawables.
     */
    private boolean onChangeIsPlaying(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024L;
            return true;
        }
    }

    /**
     * Bit 0x800 (slot 11) leads to recomputing the poster image's visibility value.
     */
    private boolean onChangeIsRendered(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048L;
            return true;
        }
    }

    /**
     * Bit 0x80 (slot 7) feeds videoLayout and videoSurface, and also the related-content title
     * through the more-videos or more-audios text.
     */
    private boolean onChangeIsVideo(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128L;
            return true;
        }
    }

    /**
     * Bit 0x10 (slot 4) decides between the episodes title and the watch-more title, and sets the
     * values for autoplaySwitch and watchMoreText.
     */
    private boolean onChangeNeedShowWatchMore(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16L;
            return true;
        }
    }

    /**
     * Pending when any bit of this binding is set or when the header binding has work of its own.
     * Only the flag read is done under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.playbackControls.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns rather than ORs. The full-rebind bit 0x20000 lies inside every source-value mask in
     * executeBindings, so older bits need not be kept. The header binding is invalidated too, and
     * executeBindings runs it at the end.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 131072L;
        }
        this.playbackControls.invalidateAll();
        super.requestRebind();
    }

    /**
     * Called by the library when a registered observable changes. localFieldId is the slot that
     * executeBindings gave to updateRegistration, and the object is cast to the type registered in
     * that slot. A true result means a bit was set and a rebind follows; unknown slots return
     * false.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 9: {
                return this.onChangeAdapter((ObservableField<MediaPlayerAdapter>) object, fieldId);
            }
            case 5: {
                return this.onChangeEpisode((ObservableField<Media>) object, fieldId);
            }
            case 15: {
                return this.onChangeCurrentTime((ObservableField<Integer>) object, fieldId);
            }
            case 3: {
                return this.onChangeDuration((ObservableField<Integer>) object, fieldId);
            }
            case 8: {
                return this.onChangeFormattedCurrentTime((ObservableField<String>) object, fieldId);
            }
            case 2: {
                return this.onChangeFormattedDuration((ObservableField<String>) object, fieldId);
            }
            case 14: {
                return this.onChangeHasEpisodes((ObservableBoolean) object, fieldId);
            }
            case 0: {
                return this.onChangeHeader((MediaPlayerHeaderBinding) object, fieldId);
            }
            case 6: {
                return this.onChangeIsBookmarked((ObservableBoolean) object, fieldId);
            }
            case 12: {
                return this.onChangeIsControlLayoutVisible((ObservableBoolean) object, fieldId);
            }
            case 13: {
                return this.onChangeIsLoading((ObservableBoolean) object, fieldId);
            }
            case 10: {
                return this.onChangeIsPlaying((ObservableBoolean) object, fieldId);
            }
            case 11: {
                return this.onChangeIsRendered((ObservableBoolean) object, fieldId);
            }
            case 7: {
                return this.onChangeIsVideo((ObservableBoolean) object, fieldId);
            }
            case 4: {
                return this.onChangeNeedShowWatchMore((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return this.onChangeBufferingPosition((ObservableField<Integer>) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Forwards the owner to the header binding so both bindings work under the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.playbackControls.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        // 6 is the mViewModel variable id. Returning false for any other id tells the caller the
        // variable is not used by this layout.
        if (6 == n) {
            this.setViewModel((MediaPlayerViewModel) o);
            return b;
        }
        b = false;
        return b;
    }

    /**
     * mViewModel is read once per click, so a click before setViewModel, or after it is set to
     * null, does nothing. Ids 1 and 2 both call onPlayerClick; one comes from videoSurface and the
     * other from posterImage.
     */
    @Override
    public final void onClick(final int n, final View view) {
        switch (n) {
            case 1: {
                final MediaPlayerViewModel mViewModel = this.mViewModel;
                if (mViewModel != null) {
                    mViewModel.onPlayerClick();
                }
                break;
            }
            case 2: {
                final MediaPlayerViewModel mViewModel2 = this.mViewModel;
                if (mViewModel2 != null) {
                    mViewModel2.onPlayerClick();
                }
                break;
            }
            case 3: {
                final MediaPlayerViewModel mViewModel3 = this.mViewModel;
                if (mViewModel3 != null) {
                    mViewModel3.onPlayClick();
                }
                break;
            }
            case 4: {
                final MediaPlayerViewModel mViewModel4 = this.mViewModel;
                if (mViewModel4 != null) {
                    mViewModel4.onFullScreenClick();
                }
                break;
            }
            case 5: {
                final MediaPlayerViewModel mViewModel5 = this.mViewModel;
                if (mViewModel5 != null) {
                    mViewModel5.collapse();
                }
                break;
            }
            case 6: {
                final MediaPlayerViewModel mViewModel6 = this.mViewModel;
                if (mViewModel6 != null) {
                    mViewModel6.onBookmarkClick();
                }
                break;
            }
            case 7: {
                final MediaPlayerViewModel mViewModel7 = this.mViewModel;
                if (mViewModel7 != null) {
                    mViewModel7.onShareClick();
                }
                break;
            }
            case 8: {
                final MediaPlayerViewModel mViewModel8 = this.mViewModel;
                if (mViewModel8 != null) {
                    mViewModel8.close();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Stores the model outside the lock, then sets bit 0x10000. That bit is inside every
     * source-value mask, so the next pass re-reads and re-registers all fifteen observables of the
     * new model. notifyPropertyChanged(6) tells outside observers of this binding that the
     * variable changed.
     */
    public void setViewModel(@Nullable final MediaPlayerViewModel mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 65536L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Runs on the rebind pass. It takes a snapshot of the flags and clears them under the lock, so
     * changes that arrive during the pass set fresh bits and schedule another pass. Phase one
     * reads each dirty observable, re-registers it and records branch bits. Phase two reads the
     * values that only the chosen branches need. Phase three writes only the views whose masks
     * match.
     */
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once. A null model leaves every observable null and every value at its default of
        // 0, false or null.
        final MediaPlayerViewModel mViewModel = this.mViewModel;
        String relatedContentTitleText = null;
        MediaPlayerAdapter adapterValue;
        boolean hideWatchMore;
        int durationVisibility;
        String formattedCurrentTimeValue;
        boolean hasEpisodesValue;
        Drawable bookmarkDrawable;
        int durationValue;
        String image;
        boolean notRendered;
        ObservableField<Media> episode;
        Media media;
        boolean live;
        ObservableBoolean isVideo;
        Drawable playDrawable;
        String formattedDurationValue;
        boolean controlLayoutVisible;
        ObservableBoolean isLoading;
        boolean loading;
        boolean video;
        int currentTimeValue;
        int bufferingPositionValue;
        // 0x3fffe covers bits 0x2 to 0x20000, every slot except the header's. If none of them is
        // set, all locals take defaults, no branch bit gets set and only the closing
        // executeBindingsOn call does anything.
        if ((0x3fffeL & mDirtyFlags) != 0x0L) {
            if ((mDirtyFlags & 0x30002L) != 0x0L) {
                ObservableField<Integer> bufferingPosition;
                if (mViewModel != null) {
                    bufferingPosition = mViewModel.bufferingPosition;
                } else {
                    bufferingPosition = null;
                }
                // updateRegistration moves slot 1's listener onto this observable, or drops it
                // when the observable is null, so its next change reaches
                // onChangeBufferingPosition.
                updateRegistration(1, bufferingPosition);
                // safeUnbox turns a null Integer into 0, so a missing buffer position gives a
                // secondary progress of 0.
                bufferingPositionValue = ViewDataBinding.safeUnbox(bufferingPosition != null ? bufferingPosition.get() : null);
            } else {
                bufferingPositionValue = 0;
            }
            if ((mDirtyFlags & 0x30004L) != 0x0L) {
                ObservableField<String> formattedDuration;
                if (mViewModel != null) {
                    formattedDuration = mViewModel.formattedDuration;
                } else {
                    formattedDuration = null;
                }
                updateRegistration(2, formattedDuration);
                if (formattedDuration != null) {
                    formattedDurationValue = formattedDuration.get();
                } else {
                    formattedDurationValue = null;
                }
            } else {
                formattedDurationValue = null;
            }
            final long durationFlags = mDirtyFlags & 0x30008L;
            if (durationFlags != 0x0L) {
                ObservableField<Integer> duration;
                if (mViewModel != null) {
                    duration = mViewModel.duration;
                } else {
                    duration = null;
                }
                updateRegistration(3, duration);
                Integer durationInteger;
                if (duration != null) {
                    durationInteger = duration.get();
                } else {
                    durationInteger = null;
                }
                durationValue = ViewDataBinding.safeUnbox(durationInteger);
                // Example: a duration that is null or 0 unboxes to 0, and 0 < 1, so the time texts
                // and the main seek bar become INVISIBLE and the max is 0. A duration of 120 gives
                // VISIBLE and a max of 120.
                final boolean noDuration = ViewDataBinding.safeUnbox(durationInteger) < 1;
                if (durationFlags != 0x0L) {
                    mDirtyFlags |= noDuration ? 2097152L : 1048576L;
                }
                if (noDuration) {
                    durationVisibility = View.INVISIBLE;
                } else {
                    durationVisibility = View.VISIBLE;
                }
            } else {
                // 0 equals View.VISIBLE, but it is never applied, because the views are written
                // only under the same mask.
                durationVisibility = 0;
                durationValue = 0;
            }
            // The mask includes isVideo's bit 0x80 because the related-content title depends on
            // both values and is written under this same mask.
            final long needShowWatchMoreFlags = mDirtyFlags & 0x30090L;
            if (needShowWatchMoreFlags != 0x0L) {
                ObservableBoolean needShowWatchMore;
                if (mViewModel != null) {
                    needShowWatchMore = mViewModel.needShowWatchMore;
                } else {
                    needShowWatchMore = null;
                }
                updateRegistration(4, needShowWatchMore);
                // A missing observable counts as false, which makes hideWatchMore true and selects
                // the episodes title. Otherwise bit 0x400000 is set, and later that bit makes the
                // pass read isVideo for the more-videos or more-audios text.
                hideWatchMore = !(needShowWatchMore != null ? needShowWatchMore.get() : false);
                if (needShowWatchMoreFlags != 0x0L) {
                    if (hideWatchMore) {
                        mDirtyFlags |= 0x800000L;
                    } else {
                        mDirtyFlags |= 0x400000L;
                    }
                }
            } else {
                hideWatchMore = false;
            }
            if ((mDirtyFlags & 0x30020L) != 0x0L) {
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
                    // With no Media, live is false and image is null, and both are still passed to
                    // the views under the 0x30020 mask.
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
            final long bookmarkFlags = mDirtyFlags & 0x30040L;
            if (bookmarkFlags != 0x0L) {
                ObservableBoolean isBookmarked;
                if (mViewModel != null) {
                    isBookmarked = mViewModel.isBookmarked;
                } else {
                    isBookmarked = null;
                }
                updateRegistration(6, isBookmarked);
                final boolean bookmarked = ViewDataBinding.safeUnbox(isBookmarked != null ? isBookmarked.get() : false);
                if (bookmarkFlags != 0x0L) {
                    mDirtyFlags |= bookmarked ? 536870912L : 268435456L;
                }
                Context context;
                int drawableId;
                // The filled bookmark icon is used when bookmarked and the outline icon otherwise;
                // it is shown on fullscreenButton.
                if (bookmarked) {
                    context = this.fullscreenButton.getContext();
                    drawableId = R.drawable.ic_bookmark_white_24dp;
                } else {
                    context = this.fullscreenButton.getContext();
                    drawableId = R.drawable.ic_bookmark_border_white_24dp;
                }
                bookmarkDrawable = AppCompatResources.getDrawable(context, drawableId);
            } else {
                bookmarkDrawable = null;
            }
            // The mask includes isLoading's bit 0x2000 because the video surface's value combines
            // isVideo with isLoading.
            if ((mDirtyFlags & 0x32080L) != 0x0L) {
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
                if ((mDirtyFlags & 0x400000L) != 0x0L) {
                    if (video) {
                        mDirtyFlags |= 0x80000000L;
                    } else {
                        mDirtyFlags |= 0x40000000L;
                    }
                }
                // Bit 0x200000000, set when video is true, later makes the pass read isLoading so
                // that notLoading is known for the video surface.
                if ((mDirtyFlags & 0x32080L) != 0x0L) {
                    if (video) {
                        mDirtyFlags |= 0x200000000L;
                    } else {
                        mDirtyFlags |= 0x100000000L;
                    }
                }
            } else {
                video = false;
                isVideo = null;
            }
            if ((mDirtyFlags & 0x30100L) != 0x0L) {
                ObservableField<String> formattedCurrentTime;
                if (mViewModel != null) {
                    formattedCurrentTime = mViewModel.formattedCurrentTime;
                } else {
                    formattedCurrentTime = null;
                }
                updateRegistration(8, formattedCurrentTime);
                if (formattedCurrentTime != null) {
                    formattedCurrentTimeValue = formattedCurrentTime.get();
                } else {
                    formattedCurrentTimeValue = null;
                }
            } else {
                formattedCurrentTimeValue = null;
            }
            if ((mDirtyFlags & 0x30200L) != 0x0L) {
                ObservableField<MediaPlayerAdapter> adapter;
                if (mViewModel != null) {
                    adapter = mViewModel.adapter;
                } else {
                    adapter = null;
                }
                updateRegistration(9, adapter);
                if (adapter != null) {
                    adapterValue = adapter.get();
                } else {
                    adapterValue = null;
                }
            } else {
                adapterValue = null;
            }
            final long playingFlags = mDirtyFlags & 0x30400L;
            if (playingFlags != 0x0L) {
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
                if (playingFlags != 0x0L) {
                    mDirtyFlags |= playing ? 524288L : 262144L;
                }
                Context context;
                int drawableId;
                // The pause icon is used while playing and the play icon otherwise; either becomes
                // the image of playButton.
                if (playing) {
                    context = this.playButton.getContext();
                    drawableId = R.drawable.ic_pause_circle_outline_white_62dp;
                } else {
                    context = this.playButton.getContext();
                    drawableId = R.drawable.ic_play_circle_outline_white_62dp;
                }
                playDrawable = AppCompatResources.getDrawable(context, drawableId);
            } else {
                playDrawable = null;
            }
            if ((mDirtyFlags & 0x30800L) != 0x0L) {
                ObservableBoolean isRendered;
                if (mViewModel != null) {
                    isRendered = mViewModel.isRendered;
                } else {
                    isRendered = null;
                }
                updateRegistration(11, isRendered);
                // The value stays true until the model reports rendered, and a missing observable
                // also keeps it true.
                notRendered = !(isRendered != null ? isRendered.get() : false);
            } else {
                notRendered = false;
            }
            // The mask includes episode's bit 0x20 because the bottom seek bar's gone state
            // combines controlLayoutVisible with the media's live flag.
            if ((mDirtyFlags & 0x33020L) != 0x0L) {
                ObservableBoolean isControlLayoutVisible;
                if (mViewModel != null) {
                    isControlLayoutVisible = mViewModel.isControlLayoutVisible;
                } else {
                    isControlLayoutVisible = null;
                }
                updateRegistration(12, isControlLayoutVisible);
                if (isControlLayoutVisible != null) {
                    controlLayoutVisible = isControlLayoutVisible.get();
                } else {
                    controlLayoutVisible = false;
                }
                // With controls visible, bit 0x2000000 makes the pass read isLoading for
                // containerLayout. With controls hidden, bit 0x4000000 makes it read the episode's
                // live flag for volumeSeekBar.
                if ((mDirtyFlags & 0x33000L) != 0x0L) {
                    mDirtyFlags |= controlLayoutVisible ? 33554432L : 16777216L;
                }
                if ((mDirtyFlags & 0x31020L) != 0x0L) {
                    mDirtyFlags |= controlLayoutVisible ? 134217728L : 67108864L;
                }
            } else {
                controlLayoutVisible = false;
            }
            if ((mDirtyFlags & 0x32000L) != 0x0L) {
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
            } else {
                loading = false;
                isLoading = null;
            }
            if ((mDirtyFlags & 0x34000L) != 0x0L) {
                ObservableBoolean hasEpisodes;
                if (mViewModel != null) {
                    hasEpisodes = mViewModel.hasEpisodes;
                } else {
                    hasEpisodes = null;
                }
                updateRegistration(14, hasEpisodes);
                if (hasEpisodes != null) {
                    hasEpisodesValue = hasEpisodes.get();
                } else {
                    hasEpisodesValue = false;
                }
            } else {
                hasEpisodesValue = false;
            }
            if ((mDirtyFlags & 0x38000L) != 0x0L) {
                ObservableField<Integer> currentTime;
                if (mViewModel != null) {
                    currentTime = mViewModel.currentTime;
                } else {
                    currentTime = null;
                }
                updateRegistration(15, currentTime);
                currentTimeValue = ViewDataBinding.safeUnbox(currentTime != null ? currentTime.get() : null);
            } else {
                currentTimeValue = 0;
            }
        } else {
            currentTimeValue = 0;
            controlLayoutVisible = false;
            durationValue = 0;
            notRendered = false;
            bufferingPositionValue = 0;
            durationVisibility = 0;
            hideWatchMore = false;
            hasEpisodesValue = false;
            live = false;
            loading = false;
            video = false;
            formattedCurrentTimeValue = null;
            playDrawable = null;
            image = null;
            bookmarkDrawable = null;
            formattedDurationValue = null;
            isLoading = null;
            isVideo = null;
            episode = null;
            media = null;
            adapterValue = null;
        }
        // Values needed only by the conditional expressions whose branch bits were set above
        if ((mDirtyFlags & 0x4000000L) != 0x0L) {
            // Controls hidden: live decides the bottom seek bar, so the episode is read here even
            // when its own bit was clear, and slot 5's registration is refreshed along the way.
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
        final long moreContentFlags = mDirtyFlags & 0x400000L;
        String moreContentText;
        if (moreContentFlags != 0x0L) {
            // Watch more shown: the title needs to know whether the media is video, so isVideo is
            // read here even when its own bit was clear.
            if (mViewModel != null) {
                isVideo = mViewModel.isVideo;
            }
            updateRegistration(7, isVideo);
            if (isVideo != null) {
                video = isVideo.get();
            }
            if (moreContentFlags != 0x0L) {
                if (video) {
                    mDirtyFlags |= 0x80000000L;
                } else {
                    mDirtyFlags |= 0x40000000L;
                }
            }
            if ((mDirtyFlags & 0x32080L) != 0x0L) {
                if (video) {
                    mDirtyFlags |= 0x200000000L;
                } else {
                    mDirtyFlags |= 0x100000000L;
                }
            }
            // The more-videos string is used when video is true and the more-audios string
            // otherwise; it becomes the title only when watch more is shown.
            moreContentText = this.subtitleText.getResources()
                    .getString(video ? R.string.related_content_more_videos
                    : R.string.related_content_more_audios);
        } else {
            moreContentText = null;
        }
        boolean notLoading;
        if ((mDirtyFlags & 0x2000000L) != 0x0L) {
            // Controls visible: containerLayout's value also depends on loading, so isLoading is
            // read here.
            if (mViewModel != null) {
                isLoading = mViewModel.isLoading;
            }
            updateRegistration(13, isLoading);
            if (isLoading != null) {
                loading = isLoading.get();
            }
            notLoading = !loading;
        } else {
            notLoading = false;
        }
        final long relatedTitleFlags = mDirtyFlags & 0x30090L;
        // Example: needShowWatchMore false gives the episodes string; needShowWatchMore true with
        // isVideo true gives the more-videos string; with isVideo false it gives the more-audios
        // string.
        if (relatedTitleFlags != 0x0L) {
            if (hideWatchMore) {
                relatedContentTitleText = this.subtitleText.getResources().getString(R.string.media_episodes);
            } else {
                relatedContentTitleText = moreContentText;
            }
        }
        final long controlLayoutFlags = mDirtyFlags & 0x33000L;
        boolean showControlLayout;
        if (controlLayoutFlags != 0x0L) {
            // Example: controls visible and not loading gives true; controls visible and loading
            // gives false; controls hidden always gives false.
            showControlLayout = controlLayoutVisible ? notLoading : false;
        } else {
            showControlLayout = false;
        }
        final long bottomSeekBarFlags = mDirtyFlags & 0x31020L;
        boolean hideBottomSeekBar;
        if (bottomSeekBarFlags != 0x0L) {
            // Example: controls visible gives true whatever the media is; controls hidden gives
            // true only for live media.
            hideBottomSeekBar = controlLayoutVisible ? true : live;
        } else {
            hideBottomSeekBar = false;
        }
        // Video true: the surface needs notLoading, so isLoading is read here whether or not the
        // controls branch already read it.
        if ((mDirtyFlags & 0x200000000L) != 0x0L) {
            if (mViewModel != null) {
                isLoading = mViewModel.isLoading;
            }
            updateRegistration(13, isLoading);
            if (isLoading != null) {
                loading = isLoading.get();
            }
            notLoading = !loading;
        }
        final long videoSurfaceFlags = mDirtyFlags & 0x32080L;
        // Parsed as (flags set and video) ? notLoading : false, so the value is true only for
        // video that is not loading.
        final boolean showVideoSurface = videoSurfaceFlags != 0x0L && video ? notLoading : false;
        // Listeners are attached only on a full rebind. A model swap does not need them, since
        // clicks read this.mViewModel at click time.
        if ((mDirtyFlags & 0x20000L) != 0x0L) {
            // Views and listeners are paired as coded: fullscreenButton gets the bookmark action,
            // settingsButton share, castButton collapse and fullScreenButton full screen.
            // posterImage and videoSurface both lead to onPlayerClick.
            this.fullscreenButton.setOnClickListener(this.bookmarkClickListener);
            this.playButton.setOnClickListener(this.playClickListener);
            this.posterImage.setOnClickListener(this.playerTapListener);
            this.settingsButton.setOnClickListener(this.shareClickListener);
            this.videoSurface.setOnClickListener(this.playerClickListener);
            this.fullScreenButton.setOnClickListener(this.fullScreenClickListener);
            this.closeButton.setOnClickListener(this.closeClickListener);
            this.castButton.setOnClickListener(this.collapseClickListener);
        }
        if ((mDirtyFlags & 0x30040L) != 0x0L) {
            ImageViewBindingAdapter.setImageDrawable(this.fullscreenButton, bookmarkDrawable);
        }
        if ((mDirtyFlags & 0x30020L) != 0x0L) {
            // live is passed to bindGone for both fullscreenButton and settingsButton, and the
            // header binding receives the same Media object.
            BindingAdapters.bindGone(this.fullscreenButton, live);
            this.playbackControls.setMedia(media);
            BindingAdapters.bindCroppedImage(this.posterImage, image);
            BindingAdapters.bindGone(this.settingsButton, live);
        }
        if ((mDirtyFlags & 0x30100L) != 0x0L) {
            TextViewBindingAdapter.setText(this.elapsedText, formattedCurrentTimeValue);
        }
        // Duration sets the max of both seek bars, while the visibility value covers only
        // elapsedText, counterText and the main seek bar; volumeSeekBar gets its visibility from
        // bindGone further down.
        if ((mDirtyFlags & 0x30008L) != 0x0L) {
            this.elapsedText.setVisibility(durationVisibility);
            this.counterText.setVisibility(durationVisibility);
            this.seekBar.setMax(durationValue);
            this.seekBar.setVisibility(durationVisibility);
            this.volumeSeekBar.setMax(durationValue);
        }
        if ((mDirtyFlags & 0x30004L) != 0x0L) {
            TextViewBindingAdapter.setText(this.counterText, formattedDurationValue);
        }
        if (controlLayoutFlags != 0x0L) {
            BindingAdapters.bindVisible(this.containerLayout, showControlLayout);
        }
        if ((mDirtyFlags & 0x30400L) != 0x0L) {
            ImageViewBindingAdapter.setImageDrawable(this.playButton, playDrawable);
        }
        // Both seek bars share progress and secondary progress, in the same units as the duration
        // that serves as their max.
        if ((mDirtyFlags & 0x38000L) != 0x0L) {
            SeekBarBindingAdapter.setProgress(this.seekBar, currentTimeValue);
            SeekBarBindingAdapter.setProgress(this.volumeSeekBar, currentTimeValue);
        }
        if ((mDirtyFlags & 0x30002L) != 0x0L) {
            this.seekBar.setSecondaryProgress(bufferingPositionValue);
            this.volumeSeekBar.setSecondaryProgress(bufferingPositionValue);
        }
        if ((mDirtyFlags & 0x30010L) != 0x0L) {
            // bindVisible receives hideWatchMore, which is true when needShowWatchMore is false or
            // missing. This mask leaves out isVideo's bit, because only the title depends on it.
            BindingAdapters.bindVisible(this.autoplaySwitch, hideWatchMore);
            BindingAdapters.bindVisible(this.watchMoreText, hideWatchMore);
        }
        if ((mDirtyFlags & 0x30800L) != 0x0L) {
            BindingAdapters.bindVisible(this.posterImage, notRendered);
        }
        if ((mDirtyFlags & 0x32000L) != 0x0L) {
            BindingAdapters.bindVisible(this.loadingSpinner, loading);
        }
        if ((mDirtyFlags & 0x30200L) != 0x0L) {
            BindingAdapters.bindAdapter(this.episodesList, adapterValue);
        }
        if (bottomSeekBarFlags != 0x0L) {
            // Value traced at the hideBottomSeekBar step above.
            BindingAdapters.bindGone(this.volumeSeekBar, hideBottomSeekBar);
        }
        if (videoSurfaceFlags != 0x0L) {
            BindingAdapters.bindVisible(this.videoSurface, showVideoSurface);
        }
        if ((mDirtyFlags & 0x31000L) != 0x0L) {
            BindingAdapters.bindVisible(this.controlBar, controlLayoutVisible);
        }
        if (relatedTitleFlags != 0x0L) {
            // Written under the same mask that set hideWatchMore, so the title and those two views
            // always change together.
            TextViewBindingAdapter.setText(this.subtitleText, relatedContentTitleText);
        }
        if ((mDirtyFlags & 0x34000L) != 0x0L) {
            BindingAdapters.bindVisible(this.relatedContentLayout, hasEpisodesValue);
        }
        if ((mDirtyFlags & 0x30080L) != 0x0L) {
            BindingAdapters.bindVisible(this.videoLayout, video);
        }
        // Runs the header binding's pending work last, after setMedia above, so the header binds
        // to the new Media in the same pass.
        ViewDataBinding.executeBindingsOn(this.playbackControls);
    }
}
