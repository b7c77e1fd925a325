/*
 * Binds a media player screen to a MediaPlayerViewModel. Each observable field of the view model
 * is registered under a local field id. onFieldChange turns a change into a bit in dirtyFlags, and
 * the base class then schedules a rebind. executeBindings snapshots and clears those bits, rereads
 * only the fields whose bits are set, and pushes the results into views. Clicks reach the view
 * model through ClickListener instances whose source ids onClick switches on. The included header
 * binding, playbackControls, shares invalidation, lifecycle owner and pending checks, and it is
 * executed at the end of every pass.
 */
package app.databinding2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MediaPlayerAdapter;
import org.pritetix.generated.callback.ClickListener;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.MediaPlayerViewModel;

/**
 * Implementing ClickListener.Listener lets all eight listeners built in the constructor call back
 * into onClick, each with its own source id.
 */
public class MediaPlayerBinding3 extends MediaPlayerBinding implements ClickListener.Listener {
    /**
     * Sized for the 30 view slots that mapBindings fills; the static block registers the included
     * header layout here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(30);
    /**
     * Maps view ids that have no binding expression to their slots (24 to 29), so mapBindings
     * still places those views in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * The views from here down are held only by this class and are read from the bindings slots
     * given in the constructor.
     */
    private final ImageButton rewindButton2;
    private final ImageButton forwardButton2;
    private final ImageView shareButton;
    private final ImageView bookmarkButton;
    private final RelativeLayout watchMoreLayout;
    private final CustomFontTextView watchMoreText;
    private final ImageView liveIndicator;
    private final CustomFontTextView titleLabel;
    /**
     * Each listener is a ClickListener with a fixed source id from 1 to 8, and onClick switches on
     * that id, so an id in the constructor and a case in onClick must stay paired.
     */
    private final View.OnClickListener bookmarkClickListener;
    private final View.OnClickListener collapseClickListener;
    private final View.OnClickListener forwardClickListener;
    private final View.OnClickListener shareClickListener;
    private final View.OnClickListener rewindClickListener;
    private final View.OnClickListener playClickListener;
    private final View.OnClickListener closeClickListener;
    private final View.OnClickListener playerClickListener;
    // One bit per observed field (1..0x2000), 0x4000 for the view model, 0x8000 for a full rebind.
    private long dirtyFlags;
    /**
     * Slot 1 is the layout that the static block names as host of the included header.
     */
    private final RelativeLayout headerLayout2;

    public MediaPlayerBinding3(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills 30 slots using the include and id tables from
        // the static block; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private MediaPlayerBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 14 as the local field count, matching ids 0 to 13 used by onFieldChange and
        // updateRegistration. Several view arguments are null, so those parent fields hold null in
        // this binding and are never touched below.
        super(bindingComponent, root, 14, (LinearLayout) bindings[28], (LinearLayout) bindings[27], (RelativeLayout) bindings[24], (CustomFontTextView) bindings[7], (LinearLayout) bindings[15], (ConstraintLayout) bindings[26], (CustomFontTextView) bindings[9], (CustomFontTextView) bindings[11], (ImageButton) bindings[13], (LinearLayout) bindings[8], (SeekBar) bindings[10], (MediaPlayerHeaderBinding) bindings[23], (LinearLayout) bindings[29], (SwitchCompat) bindings[22], (ImageView) bindings[4], (RecyclerView) bindings[19], (LinearLayout) bindings[25], null, (CustomFontTextView) bindings[20], null, (ImageButton) bindings[3], null, null, null, (ImageButton) bindings[2], null, null, null, null, null, (SimpleStatefulLayout) bindings[0]);
        // Overwritten by invalidateAll at the end of the constructor, which leaves only the
        // full-rebind bit set.
        this.dirtyFlags = -1;
        // Tags are cleared once mapBindings has located the views; setRootTag below then marks the
        // root view with this binding.
        this.titleText.setTag(null);
        this.titleLayout.setTag(null);
        this.durationText.setTag(null);
        this.positionText.setTag(null);
        this.playButton.setTag(null);
        this.controlsContainer.setTag(null);
        this.seekBar.setTag(null);
        // Links the included header binding to this one, so its invalidation and execution follow
        // this binding's.
        setContainedBinding(this.playbackControls);
        this.muteSwitch.setTag(null);
        this.artworkImage.setTag(null);
        this.playlistRecycler.setTag(null);
        this.shareText.setTag(null);
        this.headerLayout2 = (RelativeLayout) bindings[1];
        this.headerLayout2.setTag(null);
        this.rewindButton2 = (ImageButton) bindings[12];
        this.rewindButton2.setTag(null);
        this.forwardButton2 = (ImageButton) bindings[14];
        this.forwardButton2.setTag(null);
        this.shareButton = (ImageView) bindings[16];
        this.shareButton.setTag(null);
        this.bookmarkButton = (ImageView) bindings[17];
        this.bookmarkButton.setTag(null);
        this.watchMoreLayout = (RelativeLayout) bindings[18];
        this.watchMoreLayout.setTag(null);
        this.watchMoreText = (CustomFontTextView) bindings[21];
        this.watchMoreText.setTag(null);
        this.liveIndicator = (ImageView) bindings[5];
        this.liveIndicator.setTag(null);
        this.titleLabel = (CustomFontTextView) bindings[6];
        this.titleLabel.setTag(null);
        this.closeButton.setTag(null);
        this.forwardButton.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // Source ids: 1 collapse, 2 close, 3 player, 4 rewind, 5 play, 6 forward, 7 share, 8
        // bookmark. They are attached to views only during a full rebind in executeBindings.
        this.bookmarkClickListener = new ClickListener(this, 8);
        this.collapseClickListener = new ClickListener(this, 1);
        this.forwardClickListener = new ClickListener(this, 6);
        this.shareClickListener = new ClickListener(this, 7);
        this.rewindClickListener = new ClickListener(this, 4);
        this.playClickListener = new ClickListener(this, 5);
        this.closeClickListener = new ClickListener(this, 2);
        this.playerClickListener = new ClickListener(this, 3);
        // Sets the full-rebind bit and requests the first pass, so listeners get attached and
        // every value gets a default, whether or not a view model has been set.
        invalidateAll();
    }

    static {
        // Slot 1 hosts the include of item_media_player_header, whose binding lands in slot 23 and
        // becomes playbackControls.
        sIncludes.setIncludes(1, new String[]{"item_media_player_header"}, new int[]{23}, new int[]{org.pritetix.en.R.layout.item_media_player_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.pritetix.en.R.id.audio_player_layout, 24);
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_media_player_top_bar, 25);
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_media_player_aspect_layout, 26);
        sViewsWithIds.put(org.pritetix.en.R.id.audio_player_episode_title, 27);
        sViewsWithIds.put(org.pritetix.en.R.id.audio_player_control_layout, 28);
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_media_player_header_autoplay_layout, 29);
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the same lock the change handlers take; the included header is
        // asked only when this binding has nothing pending.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.playbackControls.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: every value mask tested in executeBindings contains 0x8000
            // (32768), so this one bit makes everything recompute and reattaches listeners.
            this.dirtyFlags = 32768;
        }
        // The included header keeps its own dirty state, so it has to be invalidated separately.
        this.playbackControls.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateRegistration (1 to 13 for
        // view model fields), and id 0 is the included header. Each handler sets one bit and
        // returns true only when fieldId is 0, the notification an observable sends when its whole
        // value changes; the base class then schedules a rebind.
        switch (localFieldId) {
            case 0:
                return onChangePlaybackControls((MediaPlayerHeaderBinding) object, fieldId);
            case 1:
                return onChangeBufferingPosition((ObservableField) object, fieldId);
            case 2:
                return onChangeFormattedDuration((ObservableField) object, fieldId);
            case 3:
                return onChangeDuration((ObservableField) object, fieldId);
            case 4:
                return onChangeNeedShowWatchMore((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeEpisode((ObservableField) object, fieldId);
            case 6:
                return onChangeIsBookmarked((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeIsVideo((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeFormattedCurrentTime((ObservableField) object, fieldId);
            case 9:
                return onChangeAdapter((ObservableField) object, fieldId);
            case 10:
                return onChangeIsPlaying((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeIsRendered((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeHasEpisodes((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeCurrentTime((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Bit 1 is in no value mask, so a header change alone skips every view update here; the rebind
     * then only runs executeBindingsOn for the header.
     */
    private boolean onChangePlaybackControls(MediaPlayerHeaderBinding viewModelHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 512; mask 49664 is 32768 + 16384 + 512, so the adapter is reread on a full rebind, on a
     * new view model, or on this change.
     */
    private boolean onChangeAdapter(ObservableField<MediaPlayerAdapter> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 2; mask 49154 is 32768 + 16384 + 2, which covers the seek bar's secondary progress.
     */
    private boolean onChangeBufferingPosition(ObservableField<Integer> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 8192 drives the seek bar's progress through mask 57344 (0xE000).
     */
    private boolean onChangeCurrentTime(ObservableField<Integer> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8192;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 8 drives both the seek bar maximum and whether controlsContainer is gone.
     */
    private boolean onChangeDuration(ObservableField<Integer> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 32 rereads the episode, which then feeds nine view updates under mask 49184.
     */
    private boolean onChangeEpisode(ObservableField<Media> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFormattedCurrentTime(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFormattedDuration(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 4096 controls only the visibility of watchMoreLayout.
     */
    private boolean onChangeHasEpisodes(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4096;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsBookmarked(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsPlaying(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsRendered(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 128 is part of mask 49296, so an isVideo change recomputes the watch-more title text.
     */
    private boolean onChangeIsVideo(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 16 is in both mask 49296 (the title text) and mask 49168 (visibility of muteSwitch and
     * watchMoreText).
     */
    private boolean onChangeNeedShowWatchMore(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner on to the included header as well.
        super.setLifecycleOwner(lifecycleOwner);
        this.playbackControls.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 6, the view model, is accepted; any other id returns false so the
        // caller knows the variable was not handled here.
        boolean z = true;
        if (6 == variableId) {
            setViewModel((MediaPlayerViewModel) variable);
        } else {
            z = false;
        }
        return z;
    }

    public void setViewModel(MediaPlayerViewModel viewModel) {
        // Bit 16384 (0x4000) is in every value mask, so the next pass rereads each field from the
        // new view model and updateRegistration moves each observation onto it. With a null view
        // model every value falls back to null, false or 0.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 16384;
        }
        // Tells listeners of this binding that variable 6 changed, before the rebind is queued.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // sourceId comes from the ClickListener that fired. Each case forwards to one view model
        // action and does nothing while the view model is null, so for example a tap on play
        // before setViewModel is ignored.
        switch (sourceId) {
            case 1:
                MediaPlayerViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.collapse();
                    return;
                }
                return;
            case 2:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.close();
                    return;
                }
                return;
            case 3:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPlayerClick();
                    return;
                }
                return;
            case 4:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.seekBack();
                    return;
                }
                return;
            case 5:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPlayClick();
                    return;
                }
                return;
            case 6:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.seekForward();
                    return;
                }
                return;
            case 7:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onShareClick();
                    return;
                }
                return;
            case 8:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onBookmarkClick();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // updating sets fresh bits and schedules another pass instead of being lost.
        long flags = 0;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local, so every value in this pass comes from the same view model.
        MediaPlayerViewModel viewModel = this.viewModel;
        boolean isVideo = false;
        String showWatchMoreTitle = null;
        boolean showWatchMore;
        boolean notRendered;
        String episodeTitle;
        String episodeImage;
        int progress;
        String formattedDuration;
        int titleVisibility;
        MediaPlayerAdapter adapter;
        String currentTime;
        boolean hasEpisodes;
        boolean showIndicator;
        int maxProgress;
        Media episode;
        boolean isLive;
        int secondaryProgress;
        Drawable playIcon;
        Drawable bookmarkIcon;
        String showTitle;
        boolean durationInvalid;
        // 65534 is every bit up to 0x8000 except bit 1. Any field, view model or full-rebind bit
        // enters this block, while a header-only change takes the defaults in the else branch.
        if ((65534 & flags) != 0) {
            if ((49154 & flags) != 0) {
                ObservableField<Integer> bufferingPosition;
                if (viewModel != null) {
                    bufferingPosition = viewModel.bufferingPosition;
                } else {
                    bufferingPosition = null;
                }
                // Registering each field under its local id lets onFieldChange map later changes
                // back to a bit; passing null drops any earlier observation in that slot.
                updateRegistration(1, bufferingPosition);
                // safeUnbox turns a null Integer into 0, so a missing buffering position shows no
                // secondary progress.
                secondaryProgress = safeUnbox(bufferingPosition != null ? bufferingPosition.get() : null);
            } else {
                secondaryProgress = 0;
            }
            if ((49156 & flags) != 0) {
                ObservableField<String> formattedDurationField;
                if (viewModel != null) {
                    formattedDurationField = viewModel.formattedDuration;
                } else {
                    formattedDurationField = null;
                }
                updateRegistration(2, formattedDurationField);
                if (formattedDurationField != null) {
                    formattedDuration = formattedDurationField.get();
                } else {
                    formattedDuration = null;
                }
            } else {
                formattedDuration = null;
            }
            if ((49160 & flags) != 0) {
                ObservableField<Integer> durationField;
                if (viewModel != null) {
                    durationField = viewModel.duration;
                } else {
                    durationField = null;
                }
                updateRegistration(3, durationField);
                Integer durationValue;
                if (durationField != null) {
                    durationValue = durationField.get();
                } else {
                    durationValue = null;
                }
                // For example, a null or 0 duration gives max 0 and durationInvalid true, which
                // hides controlsContainer; a duration of 120 gives max 120 and shows it.
                maxProgress = safeUnbox(durationValue);
                if (safeUnbox(durationValue) < 1) {
                    durationInvalid = true;
                } else {
                    durationInvalid = false;
                }
            } else {
                durationInvalid = false;
                maxProgress = 0;
            }
            if ((49296 & flags) != 0) {
                ObservableBoolean needShowWatchMore;
                if (viewModel != null) {
                    needShowWatchMore = viewModel.needShowWatchMore;
                } else {
                    needShowWatchMore = null;
                }
                updateRegistration(4, needShowWatchMore);
                // showWatchMore is the negation of needShowWatchMore, so a null field reads as
                // false and yields true.
                showWatchMore = !(needShowWatchMore != null ? needShowWatchMore.get() : false);
                if ((49296 & flags) != 0) {
                    if (showWatchMore) {
                        // Bit 1048576 is set only when showWatchMore is false, and it later
                        // decides whether isVideo is read for the title.
                        flags |= 2097152;
                    } else {
                        flags |= 1048576;
                    }
                }
            } else {
                showWatchMore = false;
            }
            if ((49184 & flags) != 0) {
                ObservableField<Media> episodeField;
                if (viewModel != null) {
                    episodeField = viewModel.episode;
                } else {
                    episodeField = null;
                }
                updateRegistration(5, episodeField);
                if (episodeField != null) {
                    episode = episodeField.get();
                } else {
                    episode = null;
                }
                boolean isBroadcastingNow;
                // A null episode leaves the title, image and show title null and both live flags
                // false.
                if (episode != null) {
                    episodeTitle = episode.getTitle();
                    isLive = episode.isLive();
                    episodeImage = episode.getImage();
                    isBroadcastingNow = episode.isBroadcastingNow();
                    showTitle = episode.getShowTitle();
                } else {
                    isLive = false;
                    isBroadcastingNow = false;
                    episodeTitle = null;
                    episodeImage = null;
                    showTitle = null;
                }
                // showIndicator follows isBroadcastingNow, while isLive separately hides the title
                // layout and the two seek buttons.
                showIndicator = safeUnbox(isBroadcastingNow);
                int showTitleMissing;
                if (showTitle == null) {
                    showTitleMissing = 1;
                } else {
                    showTitleMissing = 0;
                }
                if ((49184 & flags) != 0) {
                    if (showTitleMissing != 0) {
                        flags |= 8388608;
                    } else {
                        flags |= 4194304;
                    }
                }
                // 4 is View.INVISIBLE and 0 is View.VISIBLE, so a missing show title keeps its
                // space in the layout instead of collapsing it.
                if (showTitleMissing != 0) {
                    titleVisibility = 4;
                } else {
                    titleVisibility = 0;
                }
            } else {
                titleVisibility = 0;
                isLive = false;
                showIndicator = false;
                episode = null;
                episodeTitle = null;
                episodeImage = null;
                showTitle = null;
            }
            if ((49216 & flags) != 0) {
                ObservableBoolean isBookmarkedField;
                if (viewModel != null) {
                    isBookmarkedField = viewModel.isBookmarked;
                } else {
                    isBookmarkedField = null;
                }
                updateRegistration(6, isBookmarkedField);
                boolean isBookmarked = safeUnbox(isBookmarkedField != null ? isBookmarkedField.get() : false);
                if ((49216 & flags) != 0) {
                    if (isBookmarked) {
                        flags |= 524288;
                    } else {
                        flags |= 262144;
                    }
                }
                Context context;
                int drawableId;
                // Chooses the filled or outline bookmark icon, resolved through AppCompatResources
                // against the button's own context.
                if (isBookmarked) {
                    context = this.bookmarkButton.getContext();
                    drawableId = org.pritetix.en.R.drawable.ic_bookmark_white_24dp;
                } else {
                    context = this.bookmarkButton.getContext();
                    drawableId = org.pritetix.en.R.drawable.ic_bookmark_border_white_24dp;
                }
                bookmarkIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId);
            } else {
                bookmarkIcon = null;
            }
            if ((49408 & flags) != 0) {
                ObservableField<String> currentTimeField;
                if (viewModel != null) {
                    currentTimeField = viewModel.formattedCurrentTime;
                } else {
                    currentTimeField = null;
                }
                updateRegistration(8, currentTimeField);
                if (currentTimeField != null) {
                    currentTime = currentTimeField.get();
                } else {
                    currentTime = null;
                }
            } else {
                currentTime = null;
            }
            // When the view model or the field is null, bindAdapter later receives a null adapter.
            if ((49664 & flags) != 0) {
                ObservableField<MediaPlayerAdapter> adapterField;
                if (viewModel != null) {
                    adapterField = viewModel.adapter;
                } else {
                    adapterField = null;
                }
                updateRegistration(9, adapterField);
                if (adapterField != null) {
                    adapter = adapterField.get();
                } else {
                    adapter = null;
                }
            } else {
                adapter = null;
            }
            if ((50176 & flags) != 0) {
                ObservableBoolean isPlayingField;
                if (viewModel != null) {
                    isPlayingField = viewModel.isPlaying;
                } else {
                    isPlayingField = null;
                }
                updateRegistration(10, isPlayingField);
                boolean isPlaying;
                if (isPlayingField != null) {
                    isPlaying = isPlayingField.get();
                } else {
                    isPlaying = false;
                }
                if ((50176 & flags) != 0) {
                    if (isPlaying) {
                        flags |= 131072;
                    } else {
                        flags |= 65536;
                    }
                }
                Context context2;
                int drawableId2;
                // Pause icon while playing, play icon otherwise; a null field counts as not
                // playing.
                if (isPlaying) {
                    context2 = this.playButton.getContext();
                    drawableId2 = org.pritetix.en.R.drawable.ic_pause_circle_outline_white_62dp;
                } else {
                    context2 = this.playButton.getContext();
                    drawableId2 = org.pritetix.en.R.drawable.ic_play_circle_outline_white_62dp;
                }
                playIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context2, drawableId2);
            } else {
                playIcon = null;
            }
            if ((51200 & flags) != 0) {
                ObservableBoolean isRenderedField;
                if (viewModel != null) {
                    isRenderedField = viewModel.isRendered;
                } else {
                    isRenderedField = null;
                }
                updateRegistration(11, isRenderedField);
                // Artwork is visible only while isRendered is false, and a null field counts as
                // not rendered, so the artwork shows.
                notRendered = !(isRenderedField != null ? isRenderedField.get() : false);
            } else {
                notRendered = false;
            }
            if ((53248 & flags) != 0) {
                ObservableBoolean hasEpisodesField;
                if (viewModel != null) {
                    hasEpisodesField = viewModel.hasEpisodes;
                } else {
                    hasEpisodesField = null;
                }
                updateRegistration(12, hasEpisodesField);
                if (hasEpisodesField != null) {
                    hasEpisodes = hasEpisodesField.get();
                } else {
                    hasEpisodes = false;
                }
            } else {
                hasEpisodes = false;
            }
            if ((57344 & flags) != 0) {
                ObservableField<Integer> currentTimeField2;
                if (viewModel != null) {
                    currentTimeField2 = viewModel.currentTime;
                } else {
                    currentTimeField2 = null;
                }
                updateRegistration(13, currentTimeField2);
                progress = safeUnbox(currentTimeField2 != null ? currentTimeField2.get() : null);
            } else {
                progress = 0;
            }
        } else {
            // These defaults reach no view: every apply block below tests a mask that a
            // header-only flag set cannot match.
            showIndicator = false;
            isLive = false;
            titleVisibility = 0;
            durationInvalid = false;
            showWatchMore = false;
            hasEpisodes = false;
            notRendered = false;
            secondaryProgress = 0;
            progress = 0;
            maxProgress = 0;
            currentTime = null;
            playIcon = null;
            episodeImage = null;
            episode = null;
            formattedDuration = null;
            showTitle = null;
            episodeTitle = null;
            bookmarkIcon = null;
            adapter = null;
        }
        String showMoreTitle;
        // Entered only after showWatchMore evaluated false in this pass; isVideo then picks the
        // more-videos or more-audios string. When showWatchMore is true, isVideo is not registered
        // at all.
        if ((1048576 & flags) != 0) {
            ObservableBoolean isVideoField;
            if (viewModel != null) {
                isVideoField = viewModel.isVideo;
            } else {
                isVideoField = null;
            }
            updateRegistration(7, isVideoField);
            if (isVideoField != null) {
                isVideo = isVideoField.get();
            }
            if ((1048576 & flags) != 0) {
                if (isVideo) {
                    flags |= 33554432;
                } else {
                    flags |= 16777216;
                }
            }
            showMoreTitle = this.shareText.getResources()
                    .getString(isVideo ? org.pritetix.en.R.string.related_content_more_videos
                    : org.pritetix.en.R.string.related_content_more_audios);
        } else {
            showMoreTitle = null;
        }
        // When showWatchMore is true the episodes string replaces the title; for example,
        // needShowWatchMore false gives showWatchMore true, and shareText shows media_episodes.
        if ((49296 & flags) != 0) {
            if (showWatchMore) {
                showMoreTitle = this.shareText.getResources().getString(org.pritetix.en.R.string.media_episodes);
            }
            showWatchMoreTitle = showMoreTitle;
        }
        // Episode-driven views: the show title and its visibility, the title layout and seek
        // buttons (gone while live), the header's media, the artwork, the live indicator and the
        // episode title.
        if ((49184 & flags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, showTitle);
            this.titleText.setVisibility(titleVisibility);
            BindingAdapters.bindGone(this.titleLayout, isLive);
            this.playbackControls.setMedia(episode);
            BindingAdapters.bindCroppedImage(this.artworkImage, episodeImage);
            BindingAdapters.bindGone(this.rewindButton2, isLive);
            BindingAdapters.bindGone(this.forwardButton2, isLive);
            BindingAdapters.bindVisible(this.liveIndicator, showIndicator);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleLabel, episodeTitle);
        }
        if ((49408 & flags) != 0) {
            // As wired here, durationText shows formattedCurrentTime and positionText shows the
            // formatted duration.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, currentTime);
        }
        if ((49156 & flags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.positionText, formattedDuration);
        }
        // The listeners are final, so they are attached only on a full rebind; forwardButton gets
        // the collapse listener and closeButton gets the close listener.
        if ((32768 & flags) != 0) {
            this.playButton.setOnClickListener(this.playClickListener);
            this.artworkImage.setOnClickListener(this.playerClickListener);
            this.rewindButton2.setOnClickListener(this.rewindClickListener);
            this.forwardButton2.setOnClickListener(this.forwardClickListener);
            this.shareButton.setOnClickListener(this.shareClickListener);
            this.bookmarkButton.setOnClickListener(this.bookmarkClickListener);
            this.closeButton.setOnClickListener(this.closeClickListener);
            this.forwardButton.setOnClickListener(this.collapseClickListener);
        }
        if ((50176 & flags) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playButton, playIcon);
        }
        // When several bits are set in one pass, setMax runs before setProgress and
        // setSecondaryProgress, so progress is applied against the new maximum.
        if ((49160 & flags) != 0) {
            BindingAdapters.bindGone(this.controlsContainer, durationInvalid);
            this.seekBar.setMax(maxProgress);
        }
        if ((57344 & flags) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, progress);
        }
        if ((49154 & flags) != 0) {
            this.seekBar.setSecondaryProgress(secondaryProgress);
        }
        // Mask 49168 leaves out isVideo's bit, so these visibilities change only with
        // needShowWatchMore, the view model or a full rebind.
        if ((49168 & flags) != 0) {
            BindingAdapters.bindVisible(this.muteSwitch, showWatchMore);
            BindingAdapters.bindVisible(this.watchMoreText, showWatchMore);
        }
        if ((51200 & flags) != 0) {
            BindingAdapters.bindVisible(this.artworkImage, notRendered);
        }
        if ((49664 & flags) != 0) {
            // playlistRecycler gets whatever adapter the view model holds, including null.
            BindingAdapters.bindAdapter(this.playlistRecycler, adapter);
        }
        if ((49296 & flags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareText, showWatchMoreTitle);
        }
        if ((49216 & flags) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bookmarkButton, bookmarkIcon);
        }
        if ((53248 & flags) != 0) {
            BindingAdapters.bindVisible(this.watchMoreLayout, hasEpisodes);
        }
        // Runs the included header's pending bindings after this binding's own views, including
        // the setMedia call above, have been updated.
        executeBindingsOn(this.playbackControls);
    }
}
