/*
 * Binds one episode row to an EpisodeItemViewHolder. The episode media fills the title with its
 * duration, the show title, the publication time and the thumbnail, while five observable flags
 * and a progress value drive the play button, the dividers, the progress container and the
 * progress bar. Setting the holder, a change reported by one of its six observed fields, or
 * invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears the bits, re-reads and re-registers only the affected fields, and pushes their values
 * into the views. Clicks on the row and on playButton return through onClick and reach the holder
 * when one is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;

public class EpisodeItemBindingImpl extends EpisodeItemVideoBinding  implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // There are no included layouts; three id-only views are mapped to indices 11 to 13 of the
        // 14-slot array built by mapBindings.
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(org.pritetix.en.R.id.item_video_image, 11);
        viewsWithIds.put(org.pritetix.en.R.id.item_episode_current_video, 12);
        viewsWithIds.put(org.pritetix.en.R.id.txt_date_divider, 13);
    }
    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final RelativeLayout container;
    @NonNull
    private final View moreDivider;
    @NonNull
    private final View divider;
    @NonNull
    private final ImageView thumbnail;
    @NonNull
    private final FrameLayout progressContainer;
    @NonNull
    private final CustomFontTextView dateText;
    // listeners
    private final View.OnClickListener playClickListener;
    private final View.OnClickListener moreClickListener;

    public EpisodeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 14-element array, indices 0 to 13, which the private constructor
        // reads by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds));
    }
    private EpisodeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 local observable fields match the slots 0 to 5 used by updateRegistration and
        // onFieldChange; the view arguments must follow the base class constructor's parameter
        // order.
        super(bindingComponent, root, 6
            , (ImageView) bindings[12]
            , (ImageButton) bindings[8]
            , (RelativeTimeTextView) bindings[6]
            , (CustomFontTextView) bindings[5]
            , (ConstraintLayout) bindings[11]
            , (SeekBar) bindings[4]
            , (CustomFontTextView) bindings[13]
            );
        // Tags on bound views are cleared once the views are held, because they were only needed
        // for mapBindings to locate them.
        this.playButton.setTag(null);
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.divider = (View) bindings[10];
        this.divider.setTag(null);
        this.thumbnail = (ImageView) bindings[2];
        this.thumbnail.setTag(null);
        this.progressContainer = (FrameLayout) bindings[3];
        this.progressContainer.setTag(null);
        this.dateText = (CustomFontTextView) bindings[7];
        this.dateText.setTag(null);
        this.moreDivider = (View) bindings[9];
        this.moreDivider.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        this.playClickListener = new ClickListener(this, 1);
        this.moreClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is included in every mask tested in executeBindings, so this alone forces a
                // full pass that reads all six fields and attaches both listeners.
                mDirtyFlags = 0x80L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6, the view holder, belongs to this layout; any other id returns false.
        if (6 == variableId) {
            setViewHolder((EpisodeItemViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable EpisodeItemViewHolder ViewHolder) {
        this.viewHolder = ViewHolder;
        synchronized(this) {
            // Bit 0x40 marks the holder reference as replaced; it is part of every field mask, so
            // all six fields are re-read and re-registered against the new holder.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 5 correspond to isPlayed, episode, isCurrentItem, isLastItem, showMoreButton
        // and episodeProgress, and each maps to bit 1 << slot.
        switch (localFieldId) {
            case 0 :
                return onChangeIsPlayed((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeEpisode((ObservableField) object, fieldId);
            case 2 :
                return onChangeIsCurrentItem((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeIsLastItem((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeShowMoreButton((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeEpisodeProgress((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsPlayed(ObservableBoolean IsPlayed, int fieldId) {
        // Only fieldId 0, the id sent when an observable's value is set, marks the bit; any other
        // id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpisode(ObservableField<Media> Episode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsCurrentItem(ObservableBoolean IsCurrentItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLastItem(ObservableBoolean IsLastItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowMoreButton(ObservableBoolean ShowMoreButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpisodeProgress(ObservableField<Integer> EpisodeProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Id 1 is the container's listener and calls onEpisodeClick; id 2 is playButton's listener
        // and passes the clicked view to onMoreClick. While no holder is set, a click does
        // nothing.
        switch(sourceId) {
            case 1: {
                // viewHolder
                EpisodeItemViewHolder viewHolder = this.viewHolder;
                // viewHolder != null
                boolean viewHolderJavaLangObjectNull = false;



                viewHolderJavaLangObjectNull = (viewHolder) != (null);
                if (viewHolderJavaLangObjectNull) {




                    viewHolder.onEpisodeClick();
                }
                break;
            }
            case 2: {
                // viewHolder
                EpisodeItemViewHolder viewHolder = this.viewHolder;
                // viewHolder != null
                boolean viewHolderJavaLangObjectNull = false;



                viewHolderJavaLangObjectNull = (viewHolder) != (null);
                if (viewHolderJavaLangObjectNull) {




                    viewHolder.onMoreClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change reported during this
            // pass sets bits for a following pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EpisodeItemViewHolder viewHolder = this.viewHolder;
        boolean isPlayedGet;
        long episodeGetPubDateTimestamp;
        boolean isCurrentItemGet;
        boolean isLastItemGet;
        int episodeProgressGet;
        String episodeGetShowTitle;
        String titleWithDuration;
        boolean showMoreButtonGet;
        String episodeGetImage;

        // 0xff is every bit, so this block is skipped only when nothing is dirty. Each inner mask
        // pairs one field's bit with 0x40 and 0x80; for example, 0xc2 = 0x80 | 0x40 | 0x2 for
        // episode.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableBoolean IsPlayed = null;
                if (viewHolder != null) {
                    // read viewHolder.isPlayed
                    IsPlayed = viewHolder.isPlayed;
                }
                // Registering slot 0 with the current field, or with null, drops the listener on a
                // previous holder's field, so only the current one triggers onChangeIsPlayed.
                updateRegistration(0, IsPlayed);
                if (IsPlayed != null) {
                    isPlayedGet = IsPlayed.get();
                } else {
                    isPlayedGet = false;
                }
            } else {
                isPlayedGet = false;
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<Media> Episode = null;
                if (viewHolder != null) {
                    // read viewHolder.episode
                    Episode = viewHolder.episode;
                }
                updateRegistration(1, Episode);
                // A missing holder, field or media leaves every episode value at its default: a
                // timestamp of 0 and null strings.
                Media EpisodeGet = null;
                if (Episode != null) {
                    EpisodeGet = Episode.get();
                }
                String episodeGetTitle;
                String episodeGetFormattedDuration;
                if (EpisodeGet != null) {
                    episodeGetImage = EpisodeGet.getImage();
                    episodeGetShowTitle = EpisodeGet.getShowTitle();
                    episodeGetFormattedDuration = EpisodeGet.getFormattedDuration();
                    episodeGetPubDateTimestamp = EpisodeGet.getPubDateTimestamp();
                    episodeGetTitle = EpisodeGet.getTitle();
                } else {
                    episodeGetPubDateTimestamp = 0;
                    episodeGetTitle = null;
                    episodeGetImage = null;
                    episodeGetFormattedDuration = null;
                    episodeGetShowTitle = null;
                }
                // title followed by the duration in parentheses
                titleWithDuration = episodeGetTitle + " (" + episodeGetFormattedDuration + ")";
            } else {
                episodeGetPubDateTimestamp = 0;
                titleWithDuration = null;
                episodeGetImage = null;
                episodeGetShowTitle = null;
            }

            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableBoolean IsCurrentItem = null;
                if (viewHolder != null) {
                    // read viewHolder.isCurrentItem
                    IsCurrentItem = viewHolder.isCurrentItem;
                }
                updateRegistration(2, IsCurrentItem);
                if (IsCurrentItem != null) {
                    isCurrentItemGet = IsCurrentItem.get();
                } else {
                    isCurrentItemGet = false;
                }
            } else {
                isCurrentItemGet = false;
            }

            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableBoolean IsLastItem = null;
                if (viewHolder != null) {
                    // read viewHolder.isLastItem
                    IsLastItem = viewHolder.isLastItem;
                }
                updateRegistration(3, IsLastItem);
                if (IsLastItem != null) {
                    isLastItemGet = IsLastItem.get();
                } else {
                    isLastItemGet = false;
                }
            } else {
                isLastItemGet = false;
            }

            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableBoolean ShowMoreButton = null;
                if (viewHolder != null) {
                    // read viewHolder.showMoreButton
                    ShowMoreButton = viewHolder.showMoreButton;
                }
                updateRegistration(4, ShowMoreButton);
                if (ShowMoreButton != null) {
                    showMoreButtonGet = ShowMoreButton.get();
                } else {
                    showMoreButtonGet = false;
                }
            } else {
                showMoreButtonGet = false;
            }

            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<Integer> EpisodeProgress = null;
                if (viewHolder != null) {
                    // read viewHolder.episodeProgress
                    EpisodeProgress = viewHolder.episodeProgress;
                }
                updateRegistration(5, EpisodeProgress);
                // safeUnbox turns a null Integer, including the case of a missing field, into 0,
                // so the seek bar then gets progress 0.
                episodeProgressGet = safeUnbox(EpisodeProgress != null ? EpisodeProgress.get() : null);
            } else {
                episodeProgressGet = 0;
            }
        } else {
            // These defaults are never applied to views: each update below is guarded by the same
            // mask as the read that would produce its value.
            episodeGetPubDateTimestamp = 0;
            episodeProgressGet = 0;
            isPlayedGet = false;
            showMoreButtonGet = false;
            titleWithDuration = null;
            isCurrentItemGet = false;
            isLastItemGet = false;
            episodeGetImage = null;
            episodeGetShowTitle = null;
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // playButton gets listener 2, which reaches onMoreClick, and the whole row container
            // gets listener 1, which reaches onEpisodeClick.
            this.playButton.setOnClickListener(this.moreClickListener);
            this.container.setOnClickListener(this.playClickListener);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // playButton's visibility follows showMoreButton, which is false when the holder or
            // the field is missing.
            BindingAdapters.bindVisible(this.playButton, showMoreButtonGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // All four episode-derived views update together on bit 0x2, so a new Media value
            // refreshes the time, the title, the thumbnail and dateText, which shows the show
            // title.
            BindingAdapters.bindReferenceTime(this.timeText, episodeGetPubDateTimestamp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleWithDuration);
            BindingAdapters.bindResizedImage(this.thumbnail, episodeGetImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, episodeGetShowTitle);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Both dividers follow isLastItem: divider through bindVisible and moreDivider through
            // bindGone, with the same value passed to both adapters.
            BindingAdapters.bindVisible(this.divider, isLastItemGet);
            BindingAdapters.bindGone(this.moreDivider, isLastItemGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            BindingAdapters.bindVisible(this.progressContainer, isCurrentItemGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // Example: a change to episodeProgress alone sets 0x20, so only the 0xe0 read and this
            // progress update run. progressBar visibility is left unchanged, because it depends on
            // bit 0x1.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.progressBar, episodeProgressGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            BindingAdapters.bindVisible(this.progressBar, isPlayedGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): isPlayed
        flag 1 (0x2L): episode
        flag 2 (0x4L): isCurrentItem
        flag 3 (0x8L): isLastItem
        flag 4 (0x10L): showMoreButton
        flag 5 (0x20L): episodeProgress
        flag 6 (0x40L): viewHolder
        flag 7 (0x80L): invalidate all
    flag mapping end*/
}
