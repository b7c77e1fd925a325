/*
 * Binds a media list row to its holder. The constructor maps the inflated views by binding index,
 * clears their tags, creates two click listeners and requests a full rebind. Changes to the
 * holder's six observable fields arrive through onFieldChange, which sets one dirty bit per field;
 * setViewModel sets the view-model bit. executeBindings takes and clears the dirty mask under the
 * lock, re-reads and re-registers only the fields whose bits are set, then writes the matching
 * views. Clicks come back through onClick with the listener's source id and are forwarded to the
 * holder when it is not null.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;

import app.ui.holder.BookmarkHolder;

import org.pritetix.en.R;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.utils.UiUtils;
import org.pritetix.view.CustomFontTextView;

/**
 * Binds a BookmarkHolder to a media item row. Dirty bits: 0x1 savedOffline, 0x2 selected, 0x4
 * media, 0x8 duration, 0x10 hasProgress, 0x20 progress, 0x40 the view model, 0x80 full rebind.
 */
public class MediaItemBinding2 extends BookmarkAudioItemBinding implements ClickListener.ClickCallback {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression; index 14 is read in the constructor as the
     * constraint layout handed to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_video_image, 14);
    }
    // views
    private final LinearLayout rootLayout3;
    private final RelativeLayout episodeLayout;
    /**
     * Shows "(duration)"; its visibility also follows the selected flag through bindGone.
     */
    private final CustomFontTextView episodeInfoView;
    private final View progressBackground;
    private final View progressDivider;
    /**
     * Receives the media image URL through bindImageUrl.
     */
    private final ImageView imageView;
    private final LinearLayout controlsLayout;
    /**
     * Shows the combined progress and duration text.
     */
    private final CustomFontTextView durationView;
    // one bit per observed field and per variable, plus one for the initial bind
    private long dirtyFlags = -1L;
    // click listeners
    private final View.OnClickListener moreClickListener;
    /**
     * Attached to episodeLayout; the play button gets moreClickListener.
     */
    private final View.OnClickListener episodeClickListener;

    public MediaItemBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree and returns 15 slots, indices 0 to 14: tagged views at
        // their binding index and the id-mapped view at 14. The private constructor casts these by
        // position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private MediaItemBinding2(final DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots registered in executeBindings (0 to 5). The seven
        // views passed up must match the layout's types at those indices, or the casts throw.
        super(bindingComponent, root, 6, (ImageView) bindings[3], (ImageButton) bindings[11], (CustomFontTextView) bindings[6], (CustomFontTextView) bindings[4], (CustomFontTextView) bindings[5], (ConstraintLayout) bindings[14], (SeekBar) bindings[8]);
        // The layout's binding tags are only needed by mapBindings, so they are cleared once the
        // views are mapped.
        this.icon.setTag(null);
        this.playButton.setTag(null);
        this.titleText.setTag(null);
        this.elapsedText.setTag(null);
        this.rootLayoutText.setTag(null);
        this.rootLayout3 = (LinearLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.episodeLayout = (RelativeLayout) bindings[1];
        this.episodeLayout.setTag(null);
        this.episodeInfoView = (CustomFontTextView) bindings[10];
        this.episodeInfoView.setTag(null);
        this.progressBackground = (View) bindings[12];
        this.progressBackground.setTag(null);
        this.progressDivider = (View) bindings[13];
        this.progressDivider.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
        this.controlsLayout = (LinearLayout) bindings[7];
        this.controlsLayout.setTag(null);
        this.durationView = (CustomFontTextView) bindings[9];
        this.durationView.setTag(null);
        this.progressBar.setTag(null);
        // Stores this binding in the root's tag so the data binding library can find it from the
        // view later.
        setRootTag(root);
        // listeners
        this.moreClickListener = new ClickListener(this, 2);
        this.episodeClickListener = new ClickListener(this, 1);
        // Starts with a full rebind so the first executeBindings sets every view, attaches the
        // listeners and registers all six observables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask tested in executeBindings(), so this rebinds every view.
            dirtyFlags = 0x80L;
        }
        // requestRebind schedules executeBindings rather than running it here, so several
        // invalidations before the next pass collapse into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass of executeBindings clears the mask, and again
            // after any field change or setViewModel.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings(). Unknown slots report no change.
        switch (localFieldId) {
            case 0:
                return onChangeAvailable((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeDownloaded((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeMedia((ObservableField<Media>) object, fieldId);
            case 3:
                return onChangeMediaTitle((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeMediaVisible((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeProgressIndex((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole observable changed; any other id is ignored and reports no change.
     * The same rule holds for the five handlers below.
     */
    private boolean onChangeAvailable(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDownloaded(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 falls in mask 0xcc, so executeBindings re-reads media and duration together and
     * rebuilds the progress text.
     */
    private boolean onChangeMedia(ObservableField<Media> oldValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaTitle(ObservableField<String> oldValue, int fieldId) {
        // Slot 3 is registered with viewModel.duration in executeBindings(), so this bit marks the duration
        // texts dirty.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMediaVisible(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is only in mask 0xe0, so a progress change rewrites the seek bar alone.
     */
    private boolean onChangeProgressIndex(ObservableField<Integer> oldValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 6 is accepted; any other id returns false so the caller learns this
        // layout does not declare it.
        boolean variableSet = true;
        if (6 == variableId) {
            // A value of another type throws ClassCastException from this cast.
            setViewModel((BookmarkHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(BookmarkHolder ViewModel) {
        // May be null. executeBindings() then binds false flags, null texts and a progress of 0.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        // Lets observers of this binding know that variable 6 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copied once so a concurrent setViewModel cannot swap holders partway through this pass.
        BookmarkHolder viewModel = this.viewModel;
        int textAlignment = 0;
        boolean isRtl = false;
        Media mediaGet = null;
        String mediaIntroduction = null;
        String mediaImage = null;
        String mediaShowTitle = null;
        String mediaTitle = null;
        String durationGet = null;
        String progressText = null;
        String durationText = null;
        ObservableBoolean viewModelAvailable = null;
        boolean viewModelAvailableGet = false;
        ObservableBoolean viewModelDownloaded = null;
        boolean viewModelDownloadedGet = false;
        ObservableField<Media> viewModelMedia = null;
        ObservableField<String> viewModelDuration = null;
        ObservableBoolean viewModelMediaVisible = null;
        boolean viewModelMediaVisibleGet = false;
        ObservableField<Integer> viewModelProgress = null;
        int viewModelProgressGet = 0;
        synchronized(this) {
            // Snapshot and reset under the lock: a change that arrives during the pass sets fresh
            // bits and leads to another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0x0L;
        }
        // Text alignment depends only on layout direction, so it is worked out on a full rebind
        // only: RTL gives TEXT_END, otherwise TEXT_START.
        if ((dirtyFlags & 0x80L) > 0) {
            isRtl = UiUtils.isRtlLayout();
            if ((dirtyFlags & 0x80L) > 0) {
                if (isRtl) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            textAlignment = isRtl ? View.TEXT_ALIGNMENT_TEXT_END : View.TEXT_ALIGNMENT_TEXT_START;
        }
        // Each branch below tests its own field bit together with 0xc0 (view model or full
        // rebind). Example: a progress change sets 0x20 only, so just the 0xe0 branch runs and
        // only the seek bar is rewritten.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    viewModelAvailable = viewModel.savedOffline;
                }
                // Registering slot 0, even with null, moves the listener to the current holder's
                // field and drops the previous one, so later changes land in onChangeAvailable.
                updateRegistration(0, viewModelAvailable);
                if (viewModelAvailable != null) {
                    viewModelAvailableGet = viewModelAvailable.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    viewModelDownloaded = viewModel.selected;
                }
                updateRegistration(1, viewModelDownloaded);
                if (viewModelDownloaded != null) {
                    viewModelDownloadedGet = viewModelDownloaded.get();
                }
            }
            // Media and duration are read together because the progress text needs both; a change
            // to either (0x4 or 0x8) rebuilds it.
            if ((dirtyFlags & 0xccL) != 0) {
                if (viewModel != null) {
                    viewModelMedia = viewModel.media;
                    viewModelDuration = viewModel.duration;
                }
                updateRegistration(2, viewModelMedia);
                updateRegistration(3, viewModelDuration);
                if (viewModelMedia != null) {
                    mediaGet = viewModelMedia.get();
                }
                if (viewModelDuration != null) {
                    durationGet = viewModelDuration.get();
                }
                // On a duration-only change these four strings stay null, and the views that show
                // them are written only under the same 0xc4 mask.
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (mediaGet != null) {
                        mediaIntroduction = mediaGet.getIntroduction();
                        mediaImage = mediaGet.getImage();
                        mediaShowTitle = mediaGet.getShowTitle();
                        mediaTitle = mediaGet.getTitle();
                    }
                }
                // Built whenever this branch runs. Example: formatted progress "1:05" and duration
                // "3:20" give " (1:05 / 3:20) ".
                progressText = " (" + (mediaGet != null ? mediaGet.getFormattedProgress() : null) + " / " + durationGet + ") ";
                if ((dirtyFlags & 0xc8L) != 0) {
                    // Example: a duration of "3:20" becomes "(3:20)".
                    durationText = "(" + durationGet + ")";
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    viewModelMediaVisible = viewModel.hasProgress;
                }
                updateRegistration(4, viewModelMediaVisible);
                if (viewModelMediaVisible != null) {
                    viewModelMediaVisibleGet = viewModelMediaVisible.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                if (viewModel != null) {
                    viewModelProgress = viewModel.progress;
                }
                updateRegistration(5, viewModelProgress);
                // safeUnbox turns a null Integer, or a missing field, into 0.
                viewModelProgressGet = ViewDataBinding.safeUnbox(viewModelProgress != null ? viewModelProgress.get() : null);
            }
        }
        // View writes start here, after all reads; each is guarded by the same mask as the read
        // that produced its value.
        if ((dirtyFlags & 0xc1L) != 0) {
            BindingAdapters.bindVisible(this.icon, viewModelAvailableGet);
        }
        // Listeners and the tablet-based visibility do not depend on observed data, so they are
        // set on a full rebind only.
        if ((dirtyFlags & 0x80L) != 0) {
            this.playButton.setOnClickListener(moreClickListener);
            BindingAdapters.bindVisible(this.titleText, UiUtils.isTablet());
            this.episodeLayout.setOnClickListener(episodeClickListener);
            // setTextAlignment exists from API 17; older builds keep the layout's alignment.
            if (ViewDataBinding.getBuildSdkInt() >= 17) {
                this.episodeInfoView.setTextAlignment(textAlignment);
                this.durationView.setTextAlignment(textAlignment);
            }
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, mediaIntroduction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.elapsedText, mediaShowTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rootLayoutText, mediaTitle);
            BindingAdapters.bindImageUrl(this.imageView, mediaImage);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.episodeInfoView, durationText);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // The selected flag drives episodeInfoView and controlsLayout through opposite
            // adapters, bindGone and bindVisible.
            BindingAdapters.bindGone(this.episodeInfoView, viewModelDownloadedGet);
            BindingAdapters.bindVisible(this.controlsLayout, viewModelDownloadedGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // hasProgress drives the two progress views through bindGone and bindVisible
            // respectively.
            BindingAdapters.bindGone(this.progressBackground, viewModelMediaVisibleGet);
            BindingAdapters.bindVisible(this.progressDivider, viewModelMediaVisibleGet);
        }
        if ((dirtyFlags & 0xccL) != 0) {
            // Mask 0xcc matches the read that built progressText, so a media or duration change
            // refreshes it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, progressText);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // Receives 0 when there is no holder or no progress value.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.progressBar, viewModelProgressGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg0) {
        BookmarkHolder viewModel;
        // The holder is read at click time, so a click after setViewModel(null) is dropped. Source
        // 1 comes from the episode layout, 2 from the play button.
        if (sourceId == 1) {
            viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onEpisodeClick();
            }
        } else if (sourceId == 2) {
            viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onMoreClick(callbackArg0);
            }
        }
    }

}
