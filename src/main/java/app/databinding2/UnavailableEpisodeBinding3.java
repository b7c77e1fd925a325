/*
 * Binds the unavailable-episode screen to an UnavailableEpisodeViewModel. The episode's image,
 * title, introduction and publish time fill the header views, the media kind picks the more-label
 * text, and the observable adapter feeds the RecyclerView. Only the adapter field is observed (bit
 * 0x1); setViewModel sets 0x2 and invalidateAll() sets 0x4. executeBindings() clears the flags
 * under the lock, runs the adapter section for any of 0x7 and the episode section only for 0x6, so
 * an adapter change leaves the header views untouched.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableField;

import app.adapters.EpisodeListAdapter;

import org.pritetix.en.R;
import org.pritetix.viewmodel.UnavailableEpisodeViewModel;

public class UnavailableEpisodeBinding3 extends UnavailableEpisodeBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the image container (slot 8) and the episodes header (slot 9) are found by id.
        // Slots 0 to 7 are cast by index in the constructor, with slot 0 the stateful root.
        sViewsWithIds.put(R.id.fragment_episode_detail_image, 8);
        sViewsWithIds.put(R.id.episodes_header, 9);
    }
    private final android.widget.ImageView mImage;
    private final org.pritetix.view.CustomFontTextView mTitle;
    private final org.pritetix.view.CustomFontTextView mIntroduction;
    private final org.pritetix.misc.RelativeTimeTextView mDate;
    private final org.pritetix.view.CustomFontTextView mMoreLabel;
    // bit 0: viewModel.adapter, bit 1: viewModel, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public UnavailableEpisodeBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private UnavailableEpisodeBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 means the adapter field in slot 0 is the only observed value.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (android.widget.ImageView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (cz.kinst.jakub.view.SimpleStatefulLayout) bindings[0]
        );
        this.thumbnailView.setTag(null);
        this.mImage = (android.widget.ImageView) bindings[2];
        this.mImage.setTag(null);
        this.mTitle = (org.pritetix.view.CustomFontTextView) bindings[3];
        this.mTitle.setTag(null);
        this.mIntroduction = (org.pritetix.view.CustomFontTextView) bindings[4];
        this.mIntroduction.setTag(null);
        this.mDate = (org.pritetix.misc.RelativeTimeTextView) bindings[5];
        this.mDate.setTag(null);
        this.mMoreLabel = (org.pritetix.view.CustomFontTextView) bindings[7];
        this.mMoreLabel.setTag(null);
        this.recyclerView.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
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
            // 0x4 alone runs all sections in executeBindings(), since both masks include it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdapter((ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1. Returning true makes the base class request a rebind.
     */
    private boolean onChangeViewModelAdapter(ObservableField viewModelAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6 is the only variable id accepted. Other ids return false and leave the view model
        // unchanged.
        if (6 == variableId) {
            setViewModel((UnavailableEpisodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    public void setViewModel(UnavailableEpisodeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsAudio = false;
        ObservableField<EpisodeListAdapter> viewModelAdapter = null;
        UnavailableEpisodeViewModel viewModel = this.viewModel;
        EpisodeListAdapter viewModelAdapterGet = null;
        java.lang.String viewModelEpisodeTitle = null;
        boolean viewModelEpisodeJavaLangObjectNull = false;
        boolean viewModelEpisodeVideo = false;
        java.lang.String viewModelEpisodeIntroduction = null;
        org.pritetix.model.entity.base.Media viewModelEpisode = null;
        long viewModelEpisodePubDateTimestamp = 0;
        boolean viewModelEpisodeAudio = false;
        java.lang.String viewModelEpisodeImage = null;


        // Example: setViewModel sets 0x2. Both 0x2 & 0x7 and 0x2 & 0x6 are nonzero, so the adapter
        // is re-read and re-registered in slot 0 and the whole header is rebound. An adapter swap
        // sets 0x1, and 0x1 & 0x6 is zero, so only bindAdapter runs.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelAdapter = viewModel.adapter;
                }
            updateRegistration(0, viewModelAdapter);

            if (viewModelAdapter != null) {
                viewModelAdapterGet = viewModelAdapter.get();
            }
        }
        // Runs only on a new view model or a full rebind. getEpisode() and isAudio() are not
        // observed, so changes to them show only after setViewModel or invalidateAll().
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    viewModelEpisode = viewModel.getEpisode();
                    viewModelIsAudio = viewModel.isAudio();
                }

                // A null view model or episode leaves every value at its default: null strings,
                // timestamp 0 and false flags. These defaults are still pushed to the views below.
                viewModelEpisodeJavaLangObjectNull = (viewModelEpisode) != (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelIsAudio) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                if (viewModelEpisodeJavaLangObjectNull) {
                    viewModelEpisodePubDateTimestamp = viewModelEpisode.getPubDateTimestamp();
                    viewModelEpisodeIntroduction = viewModelEpisode.getIntroduction();
                    viewModelEpisodeVideo = viewModelEpisode.isVideo();
                    viewModelEpisodeImage = viewModelEpisode.getImage();
                    viewModelEpisodeTitle = viewModelEpisode.getTitle();
                    viewModelEpisodeAudio = viewModelEpisode.isAudio();
                }
        }
        // bindGone gets the episode's audio flag for the thumbnail and its video flag for the
        // large image. Both views get the same image URL.
        if ((dirtyFlags & 0x6L) != 0) {
            org.pritetix.utils.BindingAdapters.bindGone(this.thumbnailView, viewModelEpisodeAudio);
            org.pritetix.utils.BindingAdapters.bindResizedImage(this.thumbnailView, viewModelEpisodeImage);
            org.pritetix.utils.BindingAdapters.bindGone(this.mImage, viewModelEpisodeVideo);
            org.pritetix.utils.BindingAdapters.bindResizedImage(this.mImage, viewModelEpisodeImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitle, viewModelEpisodeTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mIntroduction, viewModelEpisodeIntroduction);
            org.pritetix.utils.BindingAdapters.bindReferenceTime(this.mDate, viewModelEpisodePubDateTimestamp);
            // Uses the view model's isAudio(), not the episode's. True picks the more-audios
            // string; false, including a null view model, picks the more-videos one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mMoreLabel, ((viewModelIsAudio) ? (mMoreLabel.getResources().getString(R.string.related_content_more_audios)) : (mMoreLabel.getResources().getString(R.string.related_content_more_videos))));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            org.pritetix.utils.BindingAdapters.bindAdapter(this.recyclerView, viewModelAdapterGet);
        }
    }
}
