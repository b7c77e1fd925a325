/*
 * Drives a mini media player layout from the observable fields of a
 * MiniMediaPlayerView.BroadcastListener and routes the layout's clicks back to that listener. Each
 * of the listener's ten observables is registered in a slot n, and a change on slot n ORs bit 1<<n
 * into mDirtyFlags; setPlayerListener adds 0x400 and invalidateAll sets 0x800. executeBindings
 * snapshots and clears those bits, computes each value whose mask matches, then applies the values
 * to the views. Every mask includes 0xc00, so a new listener or a full invalidation refreshes
 * every view, while click listeners are attached only in the invalidation pass and look up the
 * current listener when clicked.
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
import android.widget.Space;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.misc.DraggableView;
import org.pritetix.misc.MiniMediaPlayerView;
import org.pritetix.misc.VideoSurfaceView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

import org.pritetix.generated.callback.ClickListener;

public class MiniMediaPlayerBinding2 extends MiniMediaPlayerBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These three views are matched by resource id into slots 16 to 18 of the 19-slot bindings
     * array; the other slots come from binding tags, which is why only those views get
     * setTag(null) in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mini_player_layout_control_button_space, 16);
        sViewsWithIds.put(R.id.mini_player_controls_layout, 17);
        sViewsWithIds.put(R.id.mini_media_player_surface_view, 18);
    }
    /**
     * Bits 0x1 to 0x200 are the ten observable slots in registration order, 0x400 a new listener
     * and 0x800 a full invalidation; 0xfff covers all twelve.
     */
    private long mDirtyFlags = -1L;

    /**
     * Views this binding uses that the MiniMediaPlayerBinding parent does not hold as fields, kept
     * so executeBindings can bind them and attach click listeners.
     */
    private final FrameLayout mboundView0;
    private final ImageView imageView;
    private final RelativeLayout mboundView2;
    private final View view;
    private final ProgressBar progressBar2;

    /**
     * Each ClickListener is built with this binding as handler and a number that matches a
     * sourceId case in onClick.
     */
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback1;

    public MiniMediaPlayerBinding2(DataBindingComponent bindingComponent, View root) {
        // Nineteen slots: indices 0 to 15 from binding tags and 16 to 18 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MiniMediaPlayerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable slots, matching registration ids 0 to 9 in
        // executeBindings.
        super(bindingComponent, root, 10
                , (ProgressBar) bindings[15]
                , (DraggableView) bindings[1]
                , (FrameLayout) bindings[13]
                , (VideoSurfaceView) bindings[18]
                , (LinearLayout) bindings[17]
                , (Space) bindings[16]
                , (CustomFontTextView) bindings[6]
                , (ImageButton) bindings[5]
                , (ImageButton) bindings[11]
                , (ImageButton) bindings[9]
                , (ImageButton) bindings[8]
                , (SeekBar) bindings[4]
                , (CustomFontTextView) bindings[7]
                , (DraggableView) bindings[12]
        );

        this.progressBar.setTag(null);
        // The root FrameLayout is slot 0 and is bound here, not in the parent.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar2 = (ProgressBar) bindings[10];
        this.progressBar2.setTag(null);
        this.draggablePlayer.setTag(null);
        this.imageView = (ImageView) bindings[14];
        this.imageView.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.playerContainer.setTag(null);
        this.titleText.setTag(null);
        this.rewindButton.setTag(null);
        this.playButton.setTag(null);
        this.forwardButton.setTag(null);
        this.closeButton.setTag(null);
        this.seekBar.setTag(null);
        this.timeText.setTag(null);
        this.view = (View) bindings[3];
        this.view.setTag(null);
        this.miniPlayerView.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first pass, which carries bit 0x800, has listeners
        // ready to attach.
        mCallback6 = new ClickListener(this, 6);
        mCallback2 = new ClickListener(this, 2);
        mCallback7 = new ClickListener(this, 7);
        mCallback3 = new ClickListener(this, 3);
        mCallback4 = new ClickListener(this, 4);
        mCallback5 = new ClickListener(this, 5);
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 alone matches every mask in executeBindings and is the only bit that
                // attaches the click listeners.
                mDirtyFlags = 0x800L;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted; other ids return false, and a value that is not
        // a BroadcastListener fails the cast.
        if (6 == variableId) {
            setPlayerListener((MiniMediaPlayerView.BroadcastListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayerListener(MiniMediaPlayerView.BroadcastListener PlayerListener) {
        // Stored before the flag is set so the pass triggered by requestRebind reads the new
        // listener.
        this.playerListener = PlayerListener;
        synchronized(this) {
            // 0x400 is part of every mask, so the next pass re-registers all ten observables on
            // the new listener and rebinds every view.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and each handler sets bit
        // 1<<localFieldId; for example slot 8, registered on the listener's playing observable,
        // goes through onChangeModelPrevious and sets 0x100.
        switch (localFieldId) {
            case 0 :
                return onChangeModelProgress((ObservableField) object, fieldId);
            case 1 :
                return onChangeModelMax((ObservableField) object, fieldId);
            case 2 :
                return onChangeModelMedia((ObservableField) object, fieldId);
            case 3 :
                return onChangeModelLoading((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelVisible((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeModelDuration((ObservableField) object, fieldId);
            case 6 :
                return onChangeModelShuffle((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeModelNext((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeModelPrevious((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeModelPlaying((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelProgress(ObservableField ModelProgress, int fieldId) {
        // Observables report a set() as field id 0; any other id leaves the flags untouched and
        // returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeModelDuration(ObservableField ModelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeModelMax(ObservableField ModelMax, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeModelMedia(ObservableField ModelMedia, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeModelPlaying(ObservableBoolean ModelPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeModelNext(ObservableBoolean ModelNext, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeModelLoading(ObservableBoolean ModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeModelPrevious(ObservableBoolean ModelPrevious, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeModelShuffle(ObservableBoolean ModelShuffle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeModelVisible(ObservableBoolean ModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read once into a local so the null check and the call see the same listener; with no
        // listener set, every click does nothing.
        MiniMediaPlayerView.BroadcastListener playerListener = this.playerListener;
        switch(sourceId){
            // Source 1 is mboundView2; together with sources 2, 3 and 7 (view, rewindButton,
            // playerContainer) it ends in onCloseRequested.
            case 1: {

                boolean playerListenerJavaLangObjectNull1 = (playerListener) != (null);
                if (playerListenerJavaLangObjectNull1) {


                    playerListener.onCloseRequested();
                }
                break;
            }
            case 2: {

                boolean playerListenerJavaLangObjectNull1 = (playerListener) != (null);
                if (playerListenerJavaLangObjectNull1) {


                    playerListener.onCloseRequested();
                }
                break;
            }
            case 3: {

                boolean playerListenerJavaLangObjectNull1 = (playerListener) != (null);
                if (playerListenerJavaLangObjectNull1) {


                    playerListener.onCloseRequested();
                }
                break;
            }
            // Source 4 is attached to closeButton and calls skipForward.
            case 4: {

                boolean playerListenerJavaLangObjectNull1 = (playerListener) != (null);
                if (playerListenerJavaLangObjectNull1) {


                    playerListener.skipForward();
                }
                break;
            }
            // Source 5 is attached to forwardButton and toggles playback.
            case 5: {

                boolean playerListenerJavaLangObjectNull1 = (playerListener) != (null);
                if (playerListenerJavaLangObjectNull1) {


                    playerListener.togglePlayback();
                }
                break;
            }
            // Source 6 is attached to playButton and calls skipBackward.
            case 6: {

                boolean playerListenerJavaLangObjectNull1 = (playerListener) != (null);
                if (playerListenerJavaLangObjectNull1) {


                    playerListener.skipBackward();
                }
                break;
            }
            case 7: {

                boolean playerListenerJavaLangObjectNull1 = (playerListener) != (null);
                if (playerListenerJavaLangObjectNull1) {


                    playerListener.onCloseRequested();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under one lock, so a change arriving mid-pass sets a new bit and
            // schedules its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MiniMediaPlayerView.BroadcastListener playerListener = this.playerListener;
        boolean seekBarGone;
        String playerListenerMediaImage;
        String playerListenerMediaShowTitle;
        int forwardButtonVisibility;
        boolean playerListenerIsVideoGet;
        Drawable playerListenerPlayingDrawable;
        String playerListenerMediaTitle;
        boolean playerListenerBufferingGet;
        int playerListenerMaxGet;
        Drawable playerListenerCanSkipBackwardDrawable;
        boolean playerListenerShowControlsGet;
        int playerListenerSeekBarSecondaryProgress;
        Drawable playerListenerCanSkipForwardDrawable;
        int playerListenerTimeLabelGet;

        // When nothing is dirty all reads are skipped. The defaults in this and each inner else
        // branch only satisfy definite assignment: every apply step below is guarded by the same
        // mask that computes its value, so a default is never pushed to a view.
        if ((dirtyFlags & 0xfffL) != 0) {


            // 0xc01 is the progress slot plus the new-listener and invalidation bits; this value
            // ends up as the seek bar's secondary progress.
            if ((dirtyFlags & 0xc01L) != 0) {
                    ObservableField playerListenerProgressget = (playerListener != null) ? playerListener.progress : null;
                    updateRegistration(0, playerListenerProgressget);


                    // A missing listener, observable or value unboxes to 0.
                    playerListenerSeekBarSecondaryProgress = ViewDataBinding.safeUnbox(playerListenerProgressget != null ? (Integer) playerListenerProgressget.get() : null);
            } else {
                    playerListenerSeekBarSecondaryProgress = 0;
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                    ObservableField playerListenerDurationget = (playerListener != null) ? playerListener.duration : null;
                    // Example: a null duration unboxes to 0, so seekBarGone stays true and the
                    // maximum is 0; a duration of 245 gives a maximum of 245 and seekBarGone
                    // false.
                    seekBarGone = true;
                    updateRegistration(1, playerListenerDurationget);


                    Integer playerListenerDurationGet = (playerListenerDurationget != null) ? (Integer) playerListenerDurationget.get() : null;
                    playerListenerMaxGet = ViewDataBinding.safeUnbox(playerListenerDurationGet);
                    // the seek bar stays visible only once a duration of at least 1 is known
                    if (ViewDataBinding.safeUnbox(playerListenerDurationGet) >= 1) {
                        seekBarGone = false;
                    }
            } else {
                    seekBarGone = false;
                    playerListenerMaxGet = 0;
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                    ObservableField playerListenerMediaget = (playerListener != null) ? playerListener.media : null;
                    // Slot 2 tracks the media object as a whole, so a new Media refreshes image,
                    // title and show title together.
                    updateRegistration(2, playerListenerMediaget);


                    Media playerListenerMedia = (playerListenerMediaget != null) ? (Media) playerListenerMediaget.get() : null;
                    // With no media, all three strings become null, which clears the image source
                    // and both texts when applied.
                    if (playerListenerMedia != null) {
                        playerListenerMediaImage = playerListenerMedia.getImage();
                        playerListenerMediaShowTitle = playerListenerMedia.getShowTitle();
                        playerListenerMediaTitle = playerListenerMedia.getTitle();
                    } else {
                        playerListenerMediaTitle = null;
                        playerListenerMediaImage = null;
                        playerListenerMediaShowTitle = null;
                    }
            } else {
                    playerListenerMediaTitle = null;
                    playerListenerMediaImage = null;
                    playerListenerMediaShowTitle = null;
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                    ObservableBoolean playerListenerBufferingget = (playerListener != null) ? playerListener.buffering : null;
                    // Slot 3 follows the buffering flag, which drives the progress bars, imageView
                    // and forwardButton's visibility.
                    updateRegistration(3, playerListenerBufferingget);


                    if (playerListenerBufferingget != null) {
                        playerListenerBufferingGet = playerListenerBufferingget.get();
                    } else {
                        playerListenerBufferingGet = false;
                    }


                    if((dirtyFlags & 0xc08L) != 0) {
                        if(playerListenerBufferingGet) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }

                    // 4 and 0 are View.INVISIBLE and View.VISIBLE: while buffering, forwardButton
                    // is hidden but keeps its space in the layout.
                    forwardButtonVisibility = playerListenerBufferingGet ? 4 : 0;
            } else {
                    playerListenerBufferingGet = false;
                    forwardButtonVisibility = 0;
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                    ObservableBoolean playerListenerIsVideoget = (playerListener != null) ? playerListener.isVideo : null;
                    // Slot 4 follows isVideo; a null observable counts as false.
                    updateRegistration(4, playerListenerIsVideoget);


                    if (playerListenerIsVideoget != null) {
                        playerListenerIsVideoGet = playerListenerIsVideoget.get();
                    } else {
                        playerListenerIsVideoGet = false;
                    }
            } else {
                    playerListenerIsVideoGet = false;
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                    ObservableField playerListenerTimeLabelget = (playerListener != null) ? playerListener.timeLabel : null;
                    // Slot 5 follows timeLabel, whose value becomes the seek bar's primary
                    // progress.
                    updateRegistration(5, playerListenerTimeLabelget);


                    playerListenerTimeLabelGet = ViewDataBinding.safeUnbox(playerListenerTimeLabelget != null ? (Integer) playerListenerTimeLabelget.get() : null);
            } else {
                    playerListenerTimeLabelGet = 0;
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                    ObservableBoolean playerListenerShowControlsget = (playerListener != null) ? playerListener.showControls : null;
                    // Slot 6 follows showControls, which sets the visibility of playButton and
                    // closeButton together.
                    updateRegistration(6, playerListenerShowControlsget);


                    if (playerListenerShowControlsget != null) {
                        playerListenerShowControlsGet = playerListenerShowControlsget.get();
                    } else {
                        playerListenerShowControlsGet = false;
                    }
            } else {
                    playerListenerShowControlsGet = false;
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                    ObservableBoolean playerListenerCanSkipForwardget = (playerListener != null) ? playerListener.canSkipForward : null;
                    // Slot 7 follows canSkipForward, which chooses closeButton's icon.
                    updateRegistration(7, playerListenerCanSkipForwardget);


                    boolean playerListenerCanSkipForwardGet;
                    if (playerListenerCanSkipForwardget != null) {
                        playerListenerCanSkipForwardGet = playerListenerCanSkipForwardget.get();
                    } else {
                        playerListenerCanSkipForwardGet = false;
                    }


                    if((dirtyFlags & 0xc80L) != 0) {
                        if(playerListenerCanSkipForwardGet) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }

                    Context context;
                    int drawableRes;
                    // canSkipForward true picks the white skip-previous icon, false the gray one;
                    // both are loaded with closeButton's own context.
                    if (playerListenerCanSkipForwardGet) {
                        context = this.closeButton.getContext();
                        drawableRes = R.drawable.ic_skip_previous_white_24dp;
                    } else {
                        context = this.closeButton.getContext();
                        drawableRes = R.drawable.ic_skip_previous_gray_24dp;
                    }
                    // AppCompatResources loads the drawable with vector support on older platform
                    // versions.
                    playerListenerCanSkipForwardDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes);
            } else {
                    playerListenerCanSkipForwardDrawable = null;
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                    ObservableBoolean playerListenerPlayingget = (playerListener != null) ? playerListener.playing : null;
                    // Slot 8 follows playing, which chooses forwardButton's icon.
                    updateRegistration(8, playerListenerPlayingget);


                    boolean playerListenerPlayingGet;
                    if (playerListenerPlayingget != null) {
                        playerListenerPlayingGet = playerListenerPlayingget.get();
                    } else {
                        playerListenerPlayingGet = false;
                    }


                    if((dirtyFlags & 0xd00L) != 0) {
                        if(playerListenerPlayingGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }

                    Context context;
                    int drawableRes;
                    // While playing, forwardButton shows the pause icon, otherwise the play arrow.
                    if (playerListenerPlayingGet) {
                        context = this.forwardButton.getContext();
                        drawableRes = R.drawable.ic_pause_white_24dp;
                    } else {
                        context = this.forwardButton.getContext();
                        drawableRes = R.drawable.ic_play_arrow_white_24dp;
                    }
                    playerListenerPlayingDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes);
            } else {
                    playerListenerPlayingDrawable = null;
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                    ObservableBoolean playerListenerCanSkipBackwardget = (playerListener != null) ? playerListener.canSkipBack : null;
                    // Slot 9 follows canSkipBack, which chooses playButton's icon.
                    updateRegistration(9, playerListenerCanSkipBackwardget);


                    boolean playerListenerCanSkipBackwardGet;
                    if (playerListenerCanSkipBackwardget != null) {
                        playerListenerCanSkipBackwardGet = playerListenerCanSkipBackwardget.get();
                    } else {
                        playerListenerCanSkipBackwardGet = false;
                    }


                    if((dirtyFlags & 0xe00L) != 0) {
                        if(playerListenerCanSkipBackwardGet) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }

                    Context context;
                    int drawableRes;
                    // canSkipBack true picks the white skip-next icon, false the gray one.
                    if (playerListenerCanSkipBackwardGet) {
                        context = this.playButton.getContext();
                        drawableRes = R.drawable.ic_skip_next_white_24dp;
                    } else {
                        context = this.playButton.getContext();
                        drawableRes = R.drawable.ic_skip_next_gray_24dp;
                    }
                    playerListenerCanSkipBackwardDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes);
            } else {
                    playerListenerCanSkipBackwardDrawable = null;
            }
        } else {
            // Nothing is dirty; these values are never applied, since every guard below then
            // fails.
            playerListenerShowControlsGet = false;
            playerListenerMaxGet = 0;
            playerListenerMediaTitle = null;
            playerListenerCanSkipForwardDrawable = null;
            playerListenerBufferingGet = false;
            seekBarGone = false;
            playerListenerMediaImage = null;
            playerListenerMediaShowTitle = null;
            playerListenerIsVideoGet = false;
            playerListenerCanSkipBackwardDrawable = null;
            forwardButtonVisibility = 0;
            playerListenerTimeLabelGet = 0;
            playerListenerPlayingDrawable = null;
            playerListenerSeekBarSecondaryProgress = 0;
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            // progressBar, progressBar2 and imageView all take the same buffering flag through
            // bindVisible.
            BindingAdapters.bindVisible(this.progressBar, playerListenerBufferingGet);
            BindingAdapters.bindVisible(this.progressBar2, playerListenerBufferingGet);
            BindingAdapters.bindVisible(this.imageView, playerListenerBufferingGet);
            this.forwardButton.setVisibility(forwardButtonVisibility);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            // imageView also shows the media image, so it carries both the buffering visibility
            // and the artwork.
            BindingAdapters.bindResizedImage(this.imageView, playerListenerMediaImage);
            // titleText gets the media title and timeText the show title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, playerListenerMediaTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, playerListenerMediaShowTitle);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Attached only during a full invalidation: the callbacks read this.playerListener at
            // click time, so a new listener needs no rewiring.
            this.mboundView2.setOnClickListener(mCallback1);
            this.view.setOnClickListener(mCallback2);
            this.playerContainer.setOnClickListener(mCallback7);
            this.rewindButton.setOnClickListener(mCallback3);
            this.playButton.setOnClickListener(mCallback6);
            this.forwardButton.setOnClickListener(mCallback5);
            this.closeButton.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            // The same isVideo flag goes to bindGone for draggablePlayer and bindVisible for
            // miniPlayerView.
            BindingAdapters.bindGone(this.draggablePlayer, playerListenerIsVideoGet);
            BindingAdapters.bindVisible(this.miniPlayerView, playerListenerIsVideoGet);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playButton, playerListenerCanSkipBackwardDrawable);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            BindingAdapters.bindVisible(this.playButton, playerListenerShowControlsGet);
            BindingAdapters.bindVisible(this.closeButton, playerListenerShowControlsGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.forwardButton, playerListenerPlayingDrawable);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.closeButton, playerListenerCanSkipForwardDrawable);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            // The maximum is set before the progress values below, so within one pass the new
            // progress and secondary progress are applied against the current maximum.
            this.seekBar.setMax(playerListenerMaxGet);
            // Only in this pass does seekBarGone reach the view, because both the flag and the
            // maximum come from the duration slot.
            BindingAdapters.bindGone(this.seekBar, seekBarGone);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            // Primary progress comes from timeLabel, not from the progress observable.
            this.seekBar.setProgress(playerListenerTimeLabelGet);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            // The progress observable feeds the secondary progress, with 0 when the listener,
            // observable or value is missing.
            this.seekBar.setSecondaryProgress(playerListenerSeekBarSecondaryProgress);
        }
    }
}
