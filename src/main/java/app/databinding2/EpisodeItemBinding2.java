/*
 * Binds an EpisodeItemViewHolder onto an episode card: title, image, publication time, duration
 * text, progress bar, two image buttons and the card itself. The holder exposes five observables:
 * isPlayed, episode, currentDuration, isBookmarked and episodeProgress. executeBindings registers
 * them in local field slots 0 to 4, so a change in one reaches onFieldChange, sets only its own
 * dirty bit and refreshes only the views that depend on it. setViewHolder sets 0x20 and
 * invalidateAll sets 0x40, and both bits are in every read mask. Clicks go through three
 * ClickListener instances into onClick, which forwards them to the holder.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class EpisodeItemBinding2 extends EpisodeVideoCardBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have an id but no binding expression are placed after the tagged views, at
        // slots 9 to 12 of the array mapBindings returns. The constructor reads them from those
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.pritetix.en.R.id.item_video_image, 9);
        sViewsWithIds.put(org.pritetix.en.R.id.item_episode_current_video, 10);
        sViewsWithIds.put(org.pritetix.en.R.id.video_info_field, 11);
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_media_player_top_bar, 12);
    }
    // views
    @NonNull
    private final FrameLayout mRoot;
    @NonNull
    private final ImageView mImage;
    @NonNull
    private final CustomFontTextView mDuration;
    @NonNull
    private final RelativeTimeTextView mPubDate;
    /**
     * Each listener carries the source id that onClick switches on: mCallback1 has 3, mCallback2
     * has 1 and mCallback3 has 2.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Bits 0x1 to 0x10 follow the five observables in slot order, 0x20 is the holder variable and
     * 0x40 is a full refresh. The value -1L keeps everything dirty until the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public EpisodeItemBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings sizes the array at 13: tagged views fill slots 0 to 8 and sViewsWithIds
        // fills 9 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private EpisodeItemBinding2(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 5 is the number of observable slots, matching ids 0 to 4 in updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 5
                , (android.widget.ImageButton) bindings[7]
                , (android.widget.ImageButton) bindings[8]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.ImageView) bindings[10]
                , (androidx.cardview.widget.CardView) bindings[1]
                , (org.pritetix.view.CustomFontTextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (android.widget.SeekBar) bindings[4]
                , (android.widget.LinearLayout) bindings[11]
        );
        this.prevButton.setTag(null);
        this.nextButton.setTag(null);
        this.cardView.setTag(null);
        this.titleView.setTag(null);
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mImage = (android.widget.ImageView) bindings[2];
        this.mImage.setTag(null);
        this.mDuration = (org.pritetix.view.CustomFontTextView) bindings[3];
        this.mDuration.setTag(null);
        this.mPubDate = (org.pritetix.misc.RelativeTimeTextView) bindings[6];
        this.mPubDate.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 3);
        mCallback2 = new ClickListener(this, 1);
        mCallback3 = new ClickListener(this, 2);
        // The first pass has 0x40 set, so every block runs and the listeners are attached.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // 64 is 0x40 alone. Each read mask (0x61, 0x62, 0x64, 0x68, 0x70) contains it, so a
            // full refresh re-reads every observable and also reaches the listener block.
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 6 is declared, the same id setViewHolder passes to notifyPropertyChanged. Other
        // ids return false.
        if (6 == variableId) {
            setViewHolder((org.pritetix.viewmodel.item.EpisodeItemViewHolder) variable);
        } else variableSet = false;

        return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable org.pritetix.viewmodel.item.EpisodeItemViewHolder ViewHolder) {
        this.viewHolder = ViewHolder;
        synchronized (this) {
            // 0x20 is in every read mask but is not 0x40. Replacing the holder therefore re-reads
            // and re-registers all five observables without reattaching the listeners. onClick
            // reads this.viewHolder at click time, so clicks still reach the new holder.
            mDirtyFlags |= 32;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, so each case casts to the
        // observable type registered in that slot. An unknown slot returns false and schedules
        // nothing.
        switch (localFieldId) {
            case 0:
                return onChangeIsPlayed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeEpisode((androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media>) object, fieldId);
            case 2:
                return onChangeCurrentDuration((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeIsBookmarked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onChangeEpisodeProgress((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIsPlayed(androidx.databinding.ObservableBoolean ViewHolderIsPlayed, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableBoolean and ObservableField report
        // on set. Returning true lets the base class schedule a rebind; any other id is ignored.
        // The four methods below follow the same rule with their own bits.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEpisode(androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> ViewHolderEpisode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCurrentDuration(androidx.databinding.ObservableField<java.lang.String> ViewHolderCurrentDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsBookmarked(androidx.databinding.ObservableBoolean ViewHolderIsBookmarked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEpisodeProgress(androidx.databinding.ObservableField<java.lang.Integer> ViewHolderEpisodeProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;


        synchronized (this) {
            // Snapshot then zero under the lock, so changes that arrive during this pass set fresh
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewHolderEpisodeGetImage = null;
        org.pritetix.viewmodel.item.EpisodeItemViewHolder viewHolder = this.viewHolder;
        java.lang.String viewHolderCurrentDurationGet = null;
        boolean viewHolderEpisodeGetIsLive = false;
        java.lang.Integer viewHolderEpisodeProgressGetInt1 = null;
        boolean viewHolderIsPlayedGet = false;
        java.lang.String viewHolderEpisodeGetTitle = null;
        long viewHolderEpisodeGetPubDateTimestamp = 0;
        boolean viewHolderIsBookmarkedGet = false;
        int viewHolderEpisodeProgressGetInt = 0;
        android.graphics.drawable.Drawable viewHolderIsBookmarkedBoolean128ContextCompatGetDrawablePreviewButtonGetContextPritetixEnRDrawableIcBookmarkWhite24dpContextCompatGetDrawablePreviewButtonGetContextPritetixEnRDrawableIcBookmarkBorderWhite24dp = null;
        org.pritetix.model.entity.base.Media viewHolderEpisodeGet = null;
        androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> viewHolderEpisode = null;
        androidx.databinding.ObservableBoolean viewHolderIsBookmarked = null;
        androidx.databinding.ObservableField<java.lang.String> viewHolderCurrentDuration = null;
        androidx.databinding.ObservableBoolean viewHolderIsPlayed = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewHolderEpisodeProgress = null;

        // 0x7f covers the five observable bits plus 0x20 and 0x40. For example, an isBookmarked
        // change leaves dirtyFlags at 0x8, so of the blocks below only the 0x68 one runs.
        if ((dirtyFlags & 0x7fL) != 0) {


                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewHolder != null) {
                        // read viewHolder.isPlayed
                        viewHolderIsPlayed = viewHolder.isPlayed;
                    }
                    // updateRegistration moves slot 0's listener onto the current observable, or
                    // drops it when the holder or field is null, so a replaced holder stops
                    // feeding changes.
                    updateRegistration(0, viewHolderIsPlayed);

                    if (viewHolderIsPlayed != null) {
                        // read viewHolder.isPlayed.get()
                        viewHolderIsPlayedGet = viewHolderIsPlayed.get();
                    }
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    if (viewHolder != null) {
                        // read viewHolder.episode
                        viewHolderEpisode = viewHolder.episode;
                    }
                    updateRegistration(1, viewHolderEpisode);

                    if (viewHolderEpisode != null) {
                        // read viewHolder.episode.get()
                        viewHolderEpisodeGet = viewHolderEpisode.get();
                    }


                    // With no episode every value keeps its default (null title and image,
                    // timestamp 0, isLive false), and these defaults are still pushed to the
                    // views.
                    if (viewHolderEpisodeGet != null) {
                        // read viewHolder.episode.get().getImage()
                        viewHolderEpisodeGetImage = viewHolderEpisodeGet.getImage();
                        // read viewHolder.episode.get().getPubDateTimestamp()
                        viewHolderEpisodeGetPubDateTimestamp = viewHolderEpisodeGet.getPubDateTimestamp();
                        // read viewHolder.episode.get().isLive()
                        viewHolderEpisodeGetIsLive = viewHolderEpisodeGet.isLive();
                        // read viewHolder.episode.get().getTitle()
                        viewHolderEpisodeGetTitle = viewHolderEpisodeGet.getTitle();
                    }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewHolder != null) {
                        // read viewHolder.currentDuration
                        viewHolderCurrentDuration = viewHolder.currentDuration;
                    }
                    updateRegistration(2, viewHolderCurrentDuration);

                    if (viewHolderCurrentDuration != null) {
                        // read viewHolder.currentDuration.get()
                        viewHolderCurrentDurationGet = viewHolderCurrentDuration.get();
                    }
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewHolder != null) {
                        // read viewHolder.isBookmarked
                        viewHolderIsBookmarked = viewHolder.isBookmarked;
                    }
                    updateRegistration(3, viewHolderIsBookmarked);

                    // A null observable leaves the value false, which picks
                    // ic_bookmark_border_white_24dp below; true picks ic_bookmark_white_24dp. Both
                    // are loaded through prevButton's context, so they follow that view's theme.
                    if (viewHolderIsBookmarked != null) {
                        // read viewHolder.isBookmarked.get()
                        viewHolderIsBookmarkedGet = viewHolderIsBookmarked.get();
                    }
                    if((dirtyFlags & 0x68L) != 0) {
                        if(viewHolderIsBookmarkedGet) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read viewHolderIsBookmarked.get() ? @drawable/ic_bookmark_white_24dp : @drawable/ic_bookmark_border_white_24dp
                        viewHolderIsBookmarkedBoolean128ContextCompatGetDrawablePreviewButtonGetContextPritetixEnRDrawableIcBookmarkWhite24dpContextCompatGetDrawablePreviewButtonGetContextPritetixEnRDrawableIcBookmarkBorderWhite24dp = ((viewHolderIsBookmarkedGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(prevButton.getContext(),org.pritetix.en.R.drawable.ic_bookmark_white_24dp)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(prevButton.getContext(),org.pritetix.en.R.drawable.ic_bookmark_border_white_24dp)));
                }
                if ((dirtyFlags & 0x70L) != 0) {
                    if (viewHolder != null) {
                        // read viewHolder.episodeProgress
                        viewHolderEpisodeProgress = viewHolder.episodeProgress;
                    }
                    updateRegistration(4, viewHolderEpisodeProgress);


                    // A null observable or a null value ends as progress 0 after safeUnbox.
                    if (viewHolderEpisodeProgress != null) {
                        // read viewHolder.episodeProgress.get()
                        viewHolderEpisodeProgressGetInt1 = viewHolderEpisodeProgress.get();
                    }
                    // read safeUnbox(viewHolder.episodeProgress.get())
                    viewHolderEpisodeProgressGetInt = androidx.databinding.ViewDataBinding.safeUnbox(viewHolderEpisodeProgressGetInt1);
                }
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // prevButton shows the bookmark-state drawable, and its clicks reach onBookmarkClick
            // through mCallback3.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.prevButton, viewHolderIsBookmarkedBoolean128ContextCompatGetDrawablePreviewButtonGetContextPritetixEnRDrawableIcBookmarkWhite24dpContextCompatGetDrawablePreviewButtonGetContextPritetixEnRDrawableIcBookmarkBorderWhite24dp);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // One isLive value drives prevButton, nextButton and the publication date together.
            // What true means for visibility is decided by the bindGone helper.
            BindingAdapters.bindGone(this.prevButton, viewHolderEpisodeGetIsLive);
            BindingAdapters.bindGone(this.nextButton, viewHolderEpisodeGetIsLive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewHolderEpisodeGetTitle);
            BindingAdapters.bindResizedImage(this.mImage, viewHolderEpisodeGetImage);
            BindingAdapters.bindGone(this.mPubDate, viewHolderEpisodeGetIsLive);
            // The raw timestamp goes to the RelativeTimeTextView; with no episode it receives 0.
            BindingAdapters.bindReferenceTime(this.mPubDate, viewHolderEpisodeGetPubDateTimestamp);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mDuration, viewHolderCurrentDurationGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The progress value and its visibility use separate bits: an episodeProgress change
            // (0x10) updates only the value, and an isPlayed change (0x1) only the visibility.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.progressBar, viewHolderEpisodeProgressGetInt);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            BindingAdapters.bindVisible(this.progressBar, viewHolderIsPlayedGet);
        }
        // Only the full-refresh bit reattaches the listeners. They never change after
        // construction, so this runs again only when invalidateAll does.
        if ((dirtyFlags & 0x40L) != 0) {

            this.prevButton.setOnClickListener(mCallback3);
            this.nextButton.setOnClickListener(mCallback1);
            this.cardView.setOnClickListener(mCallback2);
        }
    }

    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // The field is read once, so every case works on the same holder.
        org.pritetix.viewmodel.item.EpisodeItemViewHolder viewHolder = this.viewHolder;
        // viewHolder != null
        boolean viewHolderJavaLangObjectNull = false;
        // viewHolder != null
        boolean viewHolderJavaLangObjectNull1 = false;
        // viewHolder != null
        boolean viewHolderJavaLangObjectNull2 = false;



        // Source ids map as follows: 1 is cardView and calls onEpisodeClick, 2 is prevButton and
        // calls onBookmarkClick, 3 is nextButton and calls onShareClick. With a null holder the
        // click does nothing.
        switch(sourceId) {
            case 1: {

                viewHolderJavaLangObjectNull = (viewHolder) != (null);
                if (viewHolderJavaLangObjectNull) {



                    viewHolder.onEpisodeClick();
                }
                break;
            }
            case 2: {

                viewHolderJavaLangObjectNull1 = (viewHolder) != (null);
                if (viewHolderJavaLangObjectNull1) {



                    viewHolder.onBookmarkClick();
                }
                break;
            }
            case 3: {

                viewHolderJavaLangObjectNull2 = (viewHolder) != (null);
                if (viewHolderJavaLangObjectNull2) {



                    viewHolder.onShareClick();
                }
                break;
            }
        }
    }

}
