/*
 * Keeps one episode row in step with its EpisodeItemViewHolder through Android data binding. The
 * holder setter and the eight observable callbacks never touch views. They only set bits under the
 * object's lock and request a rebind. executeBindings() later takes and clears those bits, reads
 * each observable whose bits are set and re-registers its listener. Clicks on the header and on
 * the play button come back through onClick and are forwarded to whichever holder is current. The
 * constructor ends with a full rebind, and that pass is the one that attaches the click listeners
 * and the text alignment.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;

import org.pritetix.en.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.utils.UiUtils;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;

/**
 * Binds one episode row. Eight watched view-model fields, the view model itself and a full-rebind
 * request each have a bit in mDirtyFlags. executeBindings() redraws only the views whose bits are set.
 */
public class EpisodeItemBinding extends EpisodeAudioBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mainLayout;
    @NonNull
    private final RelativeLayout headerLayout;
    @NonNull
    private final CustomFontTextView durationText2;
    @NonNull
    private final CustomFontTextView progressText;
    @NonNull
    private final View topSeparator;
    @NonNull
    private final View bottomSeparator;
    @NonNull
    private final LinearLayout progressRow;
    @NonNull
    private final View.OnClickListener onEpisodeClickListener;
    @NonNull
    private final View.OnClickListener onMoreClickListener;
    /**
     * Bits 1 to 128 are local fields 0 to 7, in G's order. 256 means a new view model and 512 a
     * full rebind. executeBindings() adds its own bits: 1024/2048 for current/not current, 4096/8192 for the
     * played-and-not-current test false/true, 16384/32768 for LTR/RTL, 262144/524288 for not
     * current/current, and 131072 under 262144.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The header is found by its id rather than by a binding tag, and it goes into slot 15.
        // That is why mapBindings below needs 16 slots, numbered 0 to 15.
        sViewsWithIds.put(R.id.item_media_player_header, 15);
    }

    public EpisodeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills the array. The private constructor then
        // only casts entries by index, so each index there must match the slot its view was mapped
        // to.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private EpisodeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 8 is the number of observable fields this binding watches, which matches the slots 0 to
        // 7 that onFieldChange handles.
        super(bindingComponent, root, 8
                , (ImageView) bindings[2]
                , (ImageButton) bindings[12]
                , (LinearLayout) bindings[15]
                , (RelativeTimeTextView) bindings[5]
                , (CustomFontTextView) bindings[7]
                , (CustomFontTextView) bindings[3]
                , (CustomFontTextView) bindings[6]
                , (SeekBar) bindings[9]
                , (CustomFontTextView) bindings[4]
        );
        // -1 marks every bit, but invalidateAll() at the end of the constructor replaces this with 512.
        this.mDirtyFlags = -1L;
        // mapBindings located these views through their tags. Clearing each tag leaves the view
        // untagged now that this binding owns it.
        this.coverImage.setTag(null);
        this.playButton.setTag(null);
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.durationText.setTag(null);
        this.mainLayout = (LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.durationText2 = (CustomFontTextView) bindings[10];
        this.durationText2.setTag(null);
        this.progressText = (CustomFontTextView) bindings[11];
        this.progressText.setTag(null);
        this.topSeparator = (View) bindings[13];
        this.topSeparator.setTag(null);
        this.bottomSeparator = (View) bindings[14];
        this.bottomSeparator.setTag(null);
        this.progressRow = (LinearLayout) bindings[8];
        this.progressRow.setTag(null);
        this.progressBar.setTag(null);
        this.statusText.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from the view
        // later.
        this.setRootTag(root);
        // onClick switches on the source ids 1 and 2. Id 1 is attached to the header layout and id
        // 2 to the play button, and only during the full-rebind pass. Neither view has these
        // listeners until the first executeBindings has run.
        this.onEpisodeClickListener = new ClickListener(this, 1);
        this.onMoreClickListener = new ClickListener(this, 2);
        // Runs last, after every view field is assigned, because the pass it schedules touches all
        // of them.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one set by a field callback. Within this
            // class, only executeBindings brings the flags back to zero.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because bit 512 alone already selects every view
            // update. Every mask that executeBindings tests either contains 512 or is derived from
            // one that does.
            this.mDirtyFlags = 512L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, from 0 for
        // displayShowTitle to 7 for episodeProgress. The switch must stay aligned with those
        // registrations, or a change would mark the wrong views dirty. Returning true makes the
        // base class request a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeHolderDisplayShowTitle((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeHolderEpisode((ObservableField) object, fieldId);
            case 2:
                return onChangeHolderIsCurrentItem((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeHolderIsLastItem((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeHolderShowMoreButton((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeHolderIsPlayed((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeHolderCurrentDuration((ObservableField) object, fieldId);
            case 7:
                return onChangeHolderEpisodeProgress((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeHolderDisplayShowTitle(ObservableBoolean object, int fieldId) {
        // fieldId 0 is the whole-value notification an ObservableBoolean or ObservableField sends
        // from set(). Any other id is ignored and returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The episode bit feeds the four episode texts and also both progress strings, because they
     * are built from the episode's formatted progress.
     */
    private boolean onChangeHolderEpisode(ObservableField<Media> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The isCurrentItem bit appears in masks 772, 804 and 870. One change can therefore
     * re-evaluate the cover visibility, the progress visibility and the progress text.
     */
    private boolean onChangeHolderIsCurrentItem(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeHolderIsLastItem(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeHolderShowMoreButton(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The isPlayed bit is part of masks 804 and 870 but not of 133120. So a change first re-reads
     * isCurrentItem, and isPlayed itself is read only when the row turns out not to be current.
     */
    private boolean onChangeHolderIsPlayed(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * currentDuration is in masks 834 and 870, so both durationText2 and progressText are rebuilt
     * when it changes.
     */
    private boolean onChangeHolderCurrentDuration(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The progress bit appears only in mask 896, so it drives the seek bar alone.
     */
    private boolean onChangeHolderEpisodeProgress(ObservableField<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the variable id this layout uses for the holder. Any other id leaves the binding
        // unchanged and returns false.
        if (6 == variableId) {
            this.bind((EpisodeItemViewHolder) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void bind(@Nullable EpisodeItemViewHolder ViewModel) {
        // The field is written before the dirty bit is set, so the pass requested below reads the
        // new holder. The lock guards only the flags, not this field.
        this.viewModel = ViewModel;
        synchronized (this) {
            // 256 is in every observable-driven mask, so a new holder refreshes all those views
            // and moves every listener to the new holder's fields. Only the step gated on 512
            // alone is skipped: the listeners, the alignment and the tablet visibility.
            this.mDirtyFlags |= 256L;
        }

        // Tells listeners registered on this binding that variable 6 changed, before the rebind is
        // requested.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // The holder is read at click time, so a click reaches whichever holder is bound now, and
        // a null holder makes the click do nothing. Source 2 passes the clicked view on to
        // onMoreClick.
        EpisodeItemViewHolder vm;
        switch (sourceId) {
            case 1:
                vm = this.viewModel;
                if (vm != null) {
                    vm.onEpisodeClick();
                }
                break;
            case 2:
                vm = this.viewModel;
                if (vm != null) {
                    vm.onMoreClick(callbackArg);
                }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a field change that arrives
            // while views are being updated is not lost. It sets fresh bits and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        EpisodeItemViewHolder ViewModel = this.viewModel;
        // Only the full-rebind bit recomputes the alignment. Otherwise the value stays 0 and is
        // never applied, because the only step that uses it is also gated on 512.
        long alignmentDirty = dirtyFlags & 512L;
        int textAlignmentBindingInt;
        if (alignmentDirty != 0L) {
            boolean layoutIsRtl = UiUtils.isRtlLayout();
            if (alignmentDirty != 0L) {
                dirtyFlags |= layoutIsRtl ? 32768L : 16384L;
            }
            // View.TEXT_ALIGNMENT_TEXT_END or View.TEXT_ALIGNMENT_TEXT_START
            if (layoutIsRtl) {
                textAlignmentBindingInt = 3;
            } else {
                textAlignmentBindingInt = 2;
            }
        } else {
            textAlignmentBindingInt = 0;
        }
        String emptyText = null;
        boolean holderDisplayShowTitleGet;
        String mediaTitle;
        String formattedProgress;
        long pubDateTimestamp;
        boolean holderIsCurrentItemInverse;
        boolean holderIsCurrentItemGet;
        String introduction;
        Media media;
        String showTitle;
        boolean holderShowMoreButtonGet;
        int holderEpisodeProgressGet;
        ObservableField<Media> episode;
        String progressPrefix;
        ObservableField<String> currentDuration;
        String holderCurrentDurationGet;
        String progressWithDuration;
        boolean holderIsLastItemGet;
        // When none of bits 0 to 9 is set, every value below takes its default and no view is
        // updated. Each update step is gated either on those bits or on bits that are derived from
        // them inside this block.
        if ((1023L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 769L) != 0L) {
                ObservableBoolean holderDisplayShowTitle;
                if (ViewModel != null) {
                    holderDisplayShowTitle = ViewModel.displayShowTitle;
                } else {
                    holderDisplayShowTitle = null;
                }
                // Moves the slot 0 listener onto the current holder's observable, or drops it when
                // there is no holder. Later set() calls on that observable then land in
                // onChangeHolderDisplayShowTitle. A null holder leaves the flag false.
                this.updateRegistration(0, holderDisplayShowTitle);
                if (holderDisplayShowTitle != null) {
                    holderDisplayShowTitleGet = holderDisplayShowTitle.get();
                } else {
                    holderDisplayShowTitleGet = false;
                }
            } else {
                holderDisplayShowTitleGet = false;
            }
            if ((dirtyFlags & 834L) != 0L) {
                if (ViewModel != null) {
                    episode = ViewModel.episode;
                    currentDuration = ViewModel.currentDuration;
                } else {
                    episode = null;
                    currentDuration = null;
                }
                this.updateRegistration(1, episode);
                this.updateRegistration(6, currentDuration);
                if (episode != null) {
                    media = episode.get();
                } else {
                    media = null;
                }
                if (currentDuration != null) {
                    holderCurrentDurationGet = currentDuration.get();
                } else {
                    holderCurrentDurationGet = null;
                }
                // The four episode texts are read only when the episode, holder or full-rebind bit
                // is set. A change to currentDuration alone leaves them null, but the step that
                // shows them uses the same 770 mask and does not run.
                if ((dirtyFlags & 770L) != 0L && media != null) {
                    introduction = media.getIntroduction();
                    showTitle = media.getShowTitle();
                    mediaTitle = media.getTitle();
                    pubDateTimestamp = media.getPubDateTimestamp();
                } else {
                    pubDateTimestamp = 0L;
                    introduction = null;
                    showTitle = null;
                    mediaTitle = null;
                }
                if (media != null) {
                    formattedProgress = media.getFormattedProgress();
                } else {
                    formattedProgress = null;
                }
                // For example, a formatted progress of "12:30" and a current duration of "45:00"
                // give " (12:30 / 45:00) ". A null part is concatenated as the text "null".
                String progressOpen = " (" + formattedProgress;
                progressPrefix = progressOpen + " / ";
                String progressWithDurationOpen = progressPrefix + holderCurrentDurationGet;
                progressWithDuration = progressWithDurationOpen + ") ";
            } else {
                pubDateTimestamp = 0L;
                holderCurrentDurationGet = null;
                formattedProgress = null;
                progressWithDuration = null;
                progressPrefix = null;
                episode = null;
                currentDuration = null;
                media = null;
                introduction = null;
                showTitle = null;
                mediaTitle = null;
            }
            if ((dirtyFlags & 870L) != 0L) {
                ObservableBoolean holderIsCurrentItem;
                if (ViewModel != null) {
                    holderIsCurrentItem = ViewModel.isCurrentItem;
                } else {
                    holderIsCurrentItem = null;
                }
                this.updateRegistration(2, holderIsCurrentItem);
                if (holderIsCurrentItem != null) {
                    holderIsCurrentItemGet = holderIsCurrentItem.get();
                } else {
                    holderIsCurrentItemGet = false;
                }
                // Records current versus not current as bit 524288 or 262144 for the visibility
                // step. 262144 later decides whether the unplayed test can show progressText.
                if ((dirtyFlags & 804L) != 0L) {
                    if (holderIsCurrentItemGet) {
                        dirtyFlags |= 524288L;
                    } else {
                        dirtyFlags |= 262144L;
                    }
                }
                holderIsCurrentItemInverse = !holderIsCurrentItemGet;
                if ((dirtyFlags & 870L) != 0L) {
                    // 2048 marks a row that is not current. It is one of the two bits in 133120,
                    // which is the test for reading isPlayed further down.
                    dirtyFlags |= holderIsCurrentItemInverse ? 2048L : 1024L;
                }
                // 262144 is only ever set for a row that is not current. In that case the inverse
                // is true, so 131072 is the bit that gets added.
                if ((dirtyFlags & 262144L) != 0L) {
                    if (holderIsCurrentItemInverse) {
                        dirtyFlags |= 131072L;
                    } else {
                        dirtyFlags |= 65536L;
                    }
                }
            } else {
                holderIsCurrentItemGet = false;
                holderIsCurrentItemInverse = false;
            }
            if ((dirtyFlags & 776L) != 0L) {
                ObservableBoolean holderIsLastItem;
                if (ViewModel != null) {
                    holderIsLastItem = ViewModel.isLastItem;
                } else {
                    holderIsLastItem = null;
                }
                this.updateRegistration(3, holderIsLastItem);
                if (holderIsLastItem != null) {
                    holderIsLastItemGet = holderIsLastItem.get();
                } else {
                    holderIsLastItemGet = false;
                }
            } else {
                holderIsLastItemGet = false;
            }
            if ((dirtyFlags & 784L) != 0L) {
                ObservableBoolean holderShowMoreButton;
                if (ViewModel != null) {
                    holderShowMoreButton = ViewModel.showMoreButton;
                } else {
                    holderShowMoreButton = null;
                }
                this.updateRegistration(4, holderShowMoreButton);
                if (holderShowMoreButton != null) {
                    holderShowMoreButtonGet = holderShowMoreButton.get();
                } else {
                    holderShowMoreButtonGet = false;
                }
            } else {
                holderShowMoreButtonGet = false;
            }
            if ((dirtyFlags & 896L) != 0L) {
                ObservableField<Integer> holderEpisodeProgress;
                if (ViewModel != null) {
                    holderEpisodeProgress = ViewModel.episodeProgress;
                } else {
                    holderEpisodeProgress = null;
                }
                this.updateRegistration(7, holderEpisodeProgress);
                holderEpisodeProgressGet = ViewDataBinding.safeUnbox(holderEpisodeProgress != null ? holderEpisodeProgress.get() : null);
            } else {
                holderEpisodeProgressGet = 0;
            }
        } else {
            introduction = null;
            showTitle = null;
            mediaTitle = null;
            progressPrefix = null;
            episode = null;
            currentDuration = null;
            media = null;
            holderCurrentDurationGet = null;
            formattedProgress = null;
            progressWithDuration = null;
            holderEpisodeProgressGet = 0;
            holderIsCurrentItemGet = false;
            holderShowMoreButtonGet = false;
            holderIsLastItemGet = false;
            holderIsCurrentItemInverse = false;
            holderDisplayShowTitleGet = false;
            pubDateTimestamp = 0L;
        }

        boolean holderIsPlayedGet;
        boolean showProgressText;
        // 133120 is 131072 plus 2048, and both are set only for a row that is not current. A
        // current row therefore neither registers nor reads isPlayed in this pass.
        if ((dirtyFlags & 133120L) != 0L) {
            ObservableBoolean holderIsPlayed;
            if (ViewModel != null) {
                holderIsPlayed = ViewModel.isPlayed;
            } else {
                holderIsPlayed = null;
            }
            this.updateRegistration(5, holderIsPlayed);
            if (holderIsPlayed != null) {
                holderIsPlayedGet = holderIsPlayed.get();
            } else {
                holderIsPlayedGet = false;
            }
            // For a row that is not current, the progress text is shown only while the episode has
            // not been played.
            if ((dirtyFlags & 131072L) != 0L) {
                showProgressText = !holderIsPlayedGet;
            } else {
                showProgressText = false;
            }
        } else {
            holderIsPlayedGet = false;
            showProgressText = false;
        }
        // From here on holderIsPlayedGet means played and not the current row, because it is
        // forced false for the current row. The result becomes bit 8192 when true or 4096 when
        // false, and that bit picks the progress string below.
        long playedDirty = dirtyFlags & 870L;
        if (playedDirty != 0L) {
            if (!holderIsCurrentItemInverse) {
                holderIsPlayedGet = false;
            }
            if (playedDirty != 0L) {
                if (holderIsPlayedGet) {
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 4096L;
                }
            }
        } else {
            holderIsPlayedGet = false;
        }
        // Drops the unplayed result unless this pass marked the row as not current.
        if ((dirtyFlags & 262144L) == 0L || !holderIsCurrentItemInverse) {
            showProgressText = false;
        }
        // Traced through the steps above: a current row shows progressText, an unplayed row that
        // is not current shows it, and a played row that is not current hides it. Outside mask 804
        // the value is false, but the visibility step shares that mask and does not run.
        long visibilityDirty = dirtyFlags & 804L;
        if (visibilityDirty != 0L) {
            if (holderIsCurrentItemGet) {
                showProgressText = true;
            }
        } else {
            showProgressText = false;
        }
        // Bit 8192 (played and not current) rebuilds the " (progress / " prefix from the holder's
        // episode. If the episode holds no media, it falls back to the progress read earlier.
        long progressPrefixDirty = dirtyFlags & 8192L;
        if (progressPrefixDirty != 0L) {
            if (ViewModel != null) {
                episode = ViewModel.episode;
            }
            this.updateRegistration(1, episode);
            if (episode != null) {
                media = episode.get();
            }
            String progressOpen = " (" + (media != null ? media.getFormattedProgress() : formattedProgress);
            progressPrefix = progressOpen + " / ";
        }
        String durationOnly;
        // 12288 covers both 4096 and 8192, and one of them is set whenever mask 870 matched. So
        // the current duration is re-read for whichever string is needed.
        if ((dirtyFlags & 12288L) != 0L) {
            if (ViewModel != null) {
                currentDuration = ViewModel.currentDuration;
            }
            this.updateRegistration(6, currentDuration);
            if (currentDuration != null) {
                holderCurrentDurationGet = currentDuration.get();
            }
            if (progressPrefixDirty != 0L) {
                String progressWithDurationOpen = progressPrefix + holderCurrentDurationGet;
                progressWithDuration = progressWithDurationOpen + ") ";
            }
            if ((dirtyFlags & 4096L) != 0L) {
                // A row that is current or unplayed gets just the duration, for example "(45:00)"
                // from "45:00".
                String durationOpen = "(" + holderCurrentDurationGet;
                durationOnly = durationOpen + ")";
            } else {
                durationOnly = null;
            }
        } else {
            durationOnly = null;
        }
        long progressTextDirty = dirtyFlags & 870L;
        // A played row that is not current shows for example " (12:30 / 45:00) ", and every other
        // row shows "(45:00)". emptyText is null, but it is chosen only when mask 870 is clear,
        // and then progressText is not updated.
        String progressTextValue = progressTextDirty != 0L ? holderIsPlayedGet ? progressWithDuration : durationOnly : emptyText;

        // The cover image follows isCurrentItem alone.
        if ((dirtyFlags & 772L) != 0L) {
            BindingAdapters.bindVisible(this.coverImage, holderIsCurrentItemGet);
        }

        // Runs only on a full rebind. It attaches both click listeners, makes titleText follow
        // UiUtils.isTablet(), and applies the alignment chosen above.
        if ((dirtyFlags & 512L) != 0L) {
            this.playButton.setOnClickListener(this.onMoreClickListener);
            BindingAdapters.bindVisible(this.titleText, UiUtils.isTablet());
            this.headerLayout.setOnClickListener(this.onEpisodeClickListener);
            // setTextAlignment exists only from API 17, so older devices keep the alignment set in
            // the layout.
            if (ViewDataBinding.getBuildSdkInt() >= 17) {
                this.durationText2.setTextAlignment(textAlignmentBindingInt);
                this.progressText.setTextAlignment(textAlignmentBindingInt);
            }
        }

        if ((dirtyFlags & 784L) != 0L) {
            BindingAdapters.bindVisible(this.playButton, holderShowMoreButtonGet);
        }

        // The values map to views as follows: titleText gets the introduction, dateText the show
        // title and durationText the episode title. timeText gets the publish timestamp.
        if ((dirtyFlags & 770L) != 0L) {
            BindingAdapters.bindReferenceTime(this.timeText, pubDateTimestamp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, introduction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, showTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, mediaTitle);
        }

        // dateText and statusText share the displayShowTitle flag.
        if ((dirtyFlags & 769L) != 0L) {
            BindingAdapters.bindVisible(this.dateText, holderDisplayShowTitleGet);
            BindingAdapters.bindVisible(this.statusText, holderDisplayShowTitleGet);
        }

        if ((dirtyFlags & 834L) != 0L) {
            // durationText2 always gets the progress-with-duration form whatever the played or
            // current state, unlike progressText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText2, progressWithDuration);
        }

        if (progressTextDirty != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressText, progressTextValue);
        }

        if (visibilityDirty != 0L) {
            BindingAdapters.bindVisible(this.progressText, showProgressText);
            // progressRow uses the narrowed value, so it follows only a played row that is not
            // current.
            BindingAdapters.bindVisible(this.progressRow, holderIsPlayedGet);
        }

        if ((dirtyFlags & 776L) != 0L) {
            // One flag drives both separators: bindGone for the top one and bindVisible for the
            // bottom one.
            BindingAdapters.bindGone(this.topSeparator, holderIsLastItemGet);
            BindingAdapters.bindVisible(this.bottomSeparator, holderIsLastItemGet);
        }

        if ((dirtyFlags & 896L) != 0L) {
            // safeUnbox turns a null progress into 0 before it reaches the seek bar.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.progressBar, holderEpisodeProgressGet);
        }

    }
}
