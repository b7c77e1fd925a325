/*
 * Binds a header row that reads "more" content, setting its label to the related-content audios or
 * videos string from the holder's observable audio flag. Bit 0x1 tracks that flag, 0x2 a new
 * holder and 0x4 full invalidation. executeBindings reads the flag and sets the text whenever any
 * of the three bits is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import org.pritetix.view.CustomFontTextView;

public class RelatedContentMoreBinding extends UnavailableEpisodesHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are mapped by id only; the container and the label sit in slots 0 and 1 of the
        // 2-slot array.
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout container;
    private final CustomFontTextView moreLabel;

    private long mDirtyFlags = -1L;

    public RelatedContentMoreBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RelatedContentMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the holder's audio ObservableBoolean, registered in slot 0.
        super(bindingComponent, root, 1
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.moreLabel = (CustomFontTextView) bindings[1];
        this.moreLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (6 == variableId) {
            setItem((app.adapters.EpisodeListAdapter.EpisodesHeaderViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable app.adapters.EpisodeListAdapter.EpisodesHeaderViewHolder Item) {
        // Stores into mHeader, which executeBindings reads; bit 0x2 forces the label to be
        // recomputed.
        this.mHeader = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsAudio((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change that ObservableBoolean sends when set, marks the
     * label dirty.
     */
    private boolean onChangeIsAudio(androidx.databinding.ObservableBoolean mboundField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String moreLabelAndroidStringResourceRelatedContentMoreAudiosMoreLabelAndroidStringResourceRelatedContentMoreVideos = null;
        androidx.databinding.ObservableBoolean isAudio = null;
        boolean isAudioGet = false;
        // Read once so the whole pass uses the same holder, even if setItem runs in between.
        app.adapters.EpisodeListAdapter.EpisodesHeaderViewHolder item = mHeader;

        if ((dirtyFlags & 0x7L) != 0) {


                if (item != null) {
                    // read item.isAudio
                    isAudio = item.audio;
                }
                // Re-points slot 0 at the current holder's flag, so a previous holder's flag no
                // longer triggers this binding.
                updateRegistration(0, isAudio);


                // With no holder or no flag, isAudioGet stays false and the videos string is
                // chosen.
                if (isAudio != null) {
                    // read item.isAudio.get()
                    isAudioGet = isAudio.get();
                }
            // The string resolves through moreLabel's resources; for example, audio true yields
            // related_content_more_audios and false yields related_content_more_videos.
            if((dirtyFlags & 0x7L) != 0) {
                if(isAudioGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read item.isAudio.get() ? @string/related_content_more_audios : @string/related_content_more_videos
                moreLabelAndroidStringResourceRelatedContentMoreAudiosMoreLabelAndroidStringResourceRelatedContentMoreVideos = isAudioGet ? moreLabel.getResources().getString(org.pritetix.en.R.string.related_content_more_audios) : moreLabel.getResources().getString(org.pritetix.en.R.string.related_content_more_videos);
        }
        // Same 0x7 mask as the read above, so the text is set exactly when it was recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.moreLabel, moreLabelAndroidStringResourceRelatedContentMoreAudiosMoreLabelAndroidStringResourceRelatedContentMoreVideos);
        }
    }
}
