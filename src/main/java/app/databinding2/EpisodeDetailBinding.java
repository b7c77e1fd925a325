/*
 * Binds one episode header by reading image, title, introduction, publish time and the audio and
 * video flags from the holder's Media and pushing them into the views. All state is one dirty-flag
 * word, guarded by synchronizing on the binding. setViewModel and invalidateAll set bits and
 * request a rebind, and executeBindings later takes and clears those bits and updates every view.
 * No observables are registered, so a change inside the Media only shows after another
 * setViewModel or invalidateAll.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.EpisodeListAdapter;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class EpisodeDetailBinding extends UnavailableEpisodeHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the one view found by resource id, not by a layout tag, to slot 6 of the bindings
     * array. The constructor casts that slot to ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.pritetix.en.R.id.fragment_episode_detail_image, 6);
    }

    private final RelativeLayout container;

    private final ImageView image;

    private final CustomFontTextView titleText;

    private final CustomFontTextView introText;

    private final RelativeTimeTextView timeText;

    /**
     * Bit 0x1 means a new view model and bit 0x2 means a full rebind. The all-ones start value is
     * replaced when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public EpisodeDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private EpisodeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[6]
                , (ImageView) bindings[1]
        );
        // Clearing each tag after lookup removes the marker mapBindings used to find that view.
        this.icon.setTag(null);

        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);

        this.image = (ImageView) bindings[2];
        this.image.setTag(null);

        this.titleText = (CustomFontTextView) bindings[3];
        this.titleText.setTag(null);

        this.introText = (CustomFontTextView) bindings[4];
        this.introText.setTag(null);

        this.timeText = (RelativeTimeTextView) bindings[5];
        this.timeText.setTag(null);

        this.setRootTag(root);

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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted. Any other id changes nothing and returns false,
        // so the caller knows it was not handled.
        if (6 == variableId) {
            setViewModel((EpisodeListAdapter.UnavailableHeaderViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(EpisodeListAdapter.UnavailableHeaderViewHolder ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        // Always false, because the local field count passed to super is 0 and nothing is
        // registered that could report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String episodeImage = null;
        boolean episodeIsVideo = false;
        java.lang.String episodeTitle = null;
        boolean episodeIsAudio = false;
        long episodePubDateTimestamp = 0L;
        Media episodeMedia = null;
        java.lang.String episodeIntroduction = null;
        EpisodeListAdapter.UnavailableHeaderViewHolder episode = this.mViewModel;

        // Mask 0x3 covers both the view-model bit and the full-rebind bit, so either one re-reads
        // every value. With a null holder or null Media, the values stay at their defaults: null
        // strings, false flags and a 0 timestamp.
        if ((dirtyFlags & 0x3L) != 0) {
                episodeMedia = episode != null ? episode.getMedia() : null;


                if (episodeMedia != null) {
                    // read episode.getMedia().getImage()
                    episodeImage = episodeMedia.getImage();
                    // read episode.getMedia().getTitle()
                    episodeTitle = episodeMedia.getTitle();
                    // read episode.getMedia().isAudio()
                    episodeIsAudio = episodeMedia.isAudio();
                    // read episode.getMedia().getPubDateTimestamp()
                    episodePubDateTimestamp = episodeMedia.getPubDateTimestamp();
                    // read episode.getMedia().getIntroduction()
                    episodeIntroduction = episodeMedia.getIntroduction();
                    // read episode.getMedia().isVideo()
                    episodeIsVideo = episodeMedia.isVideo();
                }
            }


        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.bindGone(this.icon, episodeIsAudio);
            // The icon and the image receive the same image URL. Only the flag handed to bindGone
            // differs: isAudio for the icon, isVideo for the image.
            BindingAdapters.bindResizedImage(this.icon, episodeImage);
            BindingAdapters.bindGone(this.image, episodeIsVideo);
            BindingAdapters.bindResizedImage(this.image, episodeImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, episodeTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.introText, episodeIntroduction);
            BindingAdapters.bindReferenceTime(this.timeText, episodePubDateTimestamp);
        }
    }
}
