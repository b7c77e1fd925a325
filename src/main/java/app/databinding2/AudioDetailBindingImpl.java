/*
 * Binds an audio detail screen's views to an AudioDetailViewModel through a long bitmask of dirty
 * flags. The five observable fields, the view-model reference and a full invalidation each own one
 * low bit. Change callbacks and setViewModel set those bits under the object lock and then request
 * a rebind. executeBindings takes and clears the mask, re-reads only the observables whose groups
 * are dirty, and adds further bits for the branches of its conditional expressions. It then writes
 * each view whose inputs changed, while four click listeners share one callback that forwards to
 * view-model methods by source id.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import org.pritetix.view.CustomFontTextView;

public class AudioDetailBindingImpl extends AudioDetailBinding implements org.pritetix.generated.callback.ClickListener.ClickCallback {

    /**
     * No other layouts are included here, so mapBindings receives null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives each view that has an id but no binding expression a slot in the bindings array; the
     * grid in slot 9 is passed to the superclass and is never updated by this class.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.pritetix.en.R.id.audio_episodes, 9);
    }

    // views
    private final LinearLayout rootLayout;
    /**
     * These two text views come from binding slots 1 and 3 and are written in executeBindings but
     * are not passed to the superclass constructor.
     */
    private final CustomFontTextView titleText3;
    private final CustomFontTextView episodesLabel;
    // listeners
    private final View.OnClickListener showEpisodeDetailClickListener;
    /**
     * Each listener carries a fixed source id from 1 to 4 that onClick uses to pick the view-model
     * call; they are created once and attached only on a full invalidation.
     */
    private final View.OnClickListener showAudioDetailClickListener;
    private final View.OnClickListener bookmarkClickListener;
    private final View.OnClickListener launchFullscreenClickListener;

    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated hierarchy and fills a 10-slot array, indexed by the layout's
     * binding slots and by sViewsWithIds.
     */
    public AudioDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AudioDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots this binding registers, matching local field ids 0
        // to 4 in updateRegistration and onFieldChange; each cast must match the view type at its
        // slot, or construction throws ClassCastException.
        super(bindingComponent, root, 5
            , (org.pritetix.leanback.widget.FocusAwareVerticalGridView) bindings[9]
            , (org.pritetix.view.CustomFontTextView) bindings[2]
            , (org.pritetix.view.CustomFontButton) bindings[8]
            , (org.pritetix.view.CustomFontTextView) bindings[6]
            , (org.pritetix.view.CustomFontTextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (org.pritetix.view.CustomFontTextView) bindings[5]
            );
        // The tags the layout set only so bound views could be located are cleared once the views
        // are mapped.
        this.titleText.setTag(null);
        this.actionButton.setTag(null);
        this.subtitleText.setTag(null);
        this.summaryText.setTag(null);
        this.coverImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText3 = (org.pritetix.view.CustomFontTextView) bindings[1];
        this.titleText3.setTag(null);
        this.episodesLabel = (org.pritetix.view.CustomFontTextView) bindings[3];
        this.episodesLabel.setTag(null);
        this.footerText.setTag(null);
        // Links the root view to this binding so that it can later be looked up from the view.
        setRootTag(root);
        // listeners
        showEpisodeDetailClickListener = new org.pritetix.generated.callback.ClickListener(this, 3);
        // Source ids: 1 is the title text calling showAudioDetailText, 2 is the cover image
        // calling launchFullscreenWhenReady, 3 is the summary text calling showEpisodeDetailText,
        // 4 is the action button calling onBookmarkClick.
        showAudioDetailClickListener = new org.pritetix.generated.callback.ClickListener(this, 1);
        bookmarkClickListener = new org.pritetix.generated.callback.ClickListener(this, 4);
        launchFullscreenClickListener = new org.pritetix.generated.callback.ClickListener(this, 2);
        // Sets only bit 0x40, so the first pass reads every observable and attaches the click
        // listeners.
        invalidateAll();
    }

    /**
     * Pending work means any dirty bit is set; because the mask starts at -1 (all bits set), a new
     * binding reports pending even before invalidateAll runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces rather than ORs the mask with 0x40; every group mask in executeBindings includes
     * 0x40, so one pass rebinds all views and reattaches listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 audioShow, 1 episodeWrapper, 2
     * isBookmarked, 3 hasEpisodes, 4 isImageFocusable. Returning true asks for a rebind, and
     * unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
            {
                return onAudioShowChanged((androidx.databinding.ObservableField<org.pritetix.model.entity.Category>) object, fieldId);
            }
            case 1 :
            {
                return onEpisodeWrapperChanged((androidx.databinding.ObservableField<org.pritetix.leanback.viewmodel.item.EpisodeItemViewHolder.EpisodeWrapper>) object, fieldId);
            }
            case 2 :
            {
                return onBookmarkedChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            }
            case 3 :
            {
                return onHasEpisodesChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            }
            case 4 :
            {
                return onImageFocusableChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            }
        }
        return false;
    }
    /**
     * Only a whole-value change marks bit 0x1; any other property id returns false, so no rebind
     * is requested.
     */
    private boolean onAudioShowChanged(androidx.databinding.ObservableField<org.pritetix.model.entity.Category> ObservableField, int fieldId) {
        switch (fieldId) {
            // 0: the whole observable changed
            case 0:
            {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 sits in group masks 0x62 and 0x63, so an episode change re-reads the episode fields
     * as well as the cover and summary-visibility inputs.
     */
    private boolean onEpisodeWrapperChanged(androidx.databinding.ObservableField<org.pritetix.leanback.viewmodel.item.EpisodeItemViewHolder.EpisodeWrapper> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
            {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 feeds only the 0x64 group, which drives the action button label.
     */
    private boolean onBookmarkedChanged(androidx.databinding.ObservableField<java.lang.Boolean> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
            {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 feeds only the 0x68 group, which drives the episodes label.
     */
    private boolean onHasEpisodesChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        switch (fieldId) {
            case 0:
            {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 feeds only the 0x70 group, which drives the cover image's focus and click state.
     */
    private boolean onImageFocusableChanged(androidx.databinding.ObservableField<java.lang.Boolean> ObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
            {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only binding id 6 is accepted; any other id returns false, so the caller knows that variable
     * does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 6: binding id of the viewModel variable
        if (6 == variableId) {
            setViewModel((org.pritetix.leanback.viewmodel.AudioDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x20 is in every group mask, so a new view model, or null, makes the next pass re-read
     * every observable and move each registration to the new fields. notifyPropertyChanged(6)
     * tells observers of this binding that the variable changed.
     */
    public void setViewModel(org.pritetix.leanback.viewmodel.AudioDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }


    /**
     * The mask is copied and cleared under the lock, so changes that arrive during the pass set
     * fresh bits and schedule another pass instead of being lost. Every read tolerates a null view
     * model or a null observable value, falling back to null or false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String categoryGetName = null;
        java.util.Date viewModelPubDate = null;
        java.lang.String episodeCommonGetTitle = null;
        org.pritetix.model.entity.Audio audioCommon = null;
        org.pritetix.leanback.viewmodel.item.EpisodeItemViewHolder.EpisodeWrapper viewModelEpisodeWrapperGet = null;
        java.lang.CharSequence viewModelPubDateJavaLangObjectNull = null;
        java.lang.String episodeCommonGetIntroduction = null;
        org.pritetix.model.entity.Category audioShowGet = null;
        org.pritetix.leanback.viewmodel.AudioDetailViewModel viewModel = this.viewModel;
        java.lang.String audioWrapperCommonGetIcon = null;
        org.pritetix.model.entity.base.Media episodeCommon2 = null;
        androidx.databinding.ObservableField<org.pritetix.model.entity.Category> audioShow = null;
        androidx.databinding.ObservableField<org.pritetix.leanback.viewmodel.item.EpisodeItemViewHolder.EpisodeWrapper> episodeWrapper = null;
        java.lang.CharSequence viewModelEpisodeWrapperJavaLangObjectNullViewVISIBLEViewGONEViewModelPubDate = null;
        androidx.databinding.ObservableBoolean hasEpisodes = null;
        boolean viewModelEpisodeWrapperJavaLangObjectNull = false;
        boolean viewModelEpisodeWrapperNotNull = false;
        boolean audioShowGetJavaLangObjectNull = false;
        java.lang.String categoryGetDescription = null;
        boolean categoryGetDescriptionIsEmpty = false;
        java.lang.String audioWrapperCommonGetWideImage = null;
        androidx.databinding.ObservableField<java.lang.Boolean> isImageFocusable = null;
        androidx.databinding.ObservableField<java.lang.Boolean> isBookmarked = null;
        java.lang.Boolean viewModelIsImageFocusableBoxed = null;
        boolean viewModelIsImageFocusableGet = false;
        java.lang.String stringTvUnsaveButtonStringMediaShowDetailEpisodeSave = null;
        boolean viewModelHasEpisodes = false;
        java.lang.Boolean viewModelIsBookmarkedBoxed = null;
        boolean isBookmarkedGet = false;
        java.lang.String coverImageUrl = null;
        boolean introductionGone = false;

        // Group masks: 0x61 is audioShow, viewModel and invalidateAll; 0x63 adds episodeWrapper;
        // 0x62 is episodeWrapper alone with the same two; 0x64 is isBookmarked, 0x68 is
        // hasEpisodes and 0x70 is isImageFocusable.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.audioShow
                        audioShow = viewModel.audioShow;
                    }
                    // Registering the current field, even a null one, moves slot 0's listener off
                    // any earlier field, so a replaced view model's observable stops triggering
                    // rebinds.
                    updateRegistration(0, audioShow);


                    if (audioShow != null) {
                        // read viewModel.audioShow.get()
                        audioShowGet = audioShow.get();
                    }


                    // read viewModel.audioShow.get() == null
                    audioShowGetJavaLangObjectNull = (audioShowGet) == (null);
                    if (audioShowGet != null) {
                        // read viewModel.audioShow.get().getDescription()
                        categoryGetDescription = audioShowGet.getDescription();
                        // read viewModel.audioShow.get().getName()
                        categoryGetName = audioShowGet.getName();
                    }
            }
            // This group also runs on audioShow changes, because the cover URL and summary
            // visibility computed later depend on both the episode wrapper and the show.
            if ((dirtyFlags & 0x63L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.episodeWrapper
                        episodeWrapper = viewModel.episodeWrapper;
                    }
                    updateRegistration(1, episodeWrapper);


                    if (episodeWrapper != null) {
                        // read viewModel.episodeWrapper.get()
                        viewModelEpisodeWrapperGet = episodeWrapper.get();
                    }


                    // read viewModel.episodeWrapper.get() == null
                    viewModelEpisodeWrapperJavaLangObjectNull = (viewModelEpisodeWrapperGet) == (null);
                    // read viewModel.episodeWrapper.get() != null
                    viewModelEpisodeWrapperNotNull = (viewModelEpisodeWrapperGet) != (null);
                // These bits record which branch each ternary takes: 0x1000 or 0x800 for
                // introductionGone, and 0x400 or 0x200 for the cover URL. For example, a non-null
                // wrapper sets 0x800 and 0x400, so the later blocks read the episode's wide image
                // and the show's description, not the show icon.
                if ((dirtyFlags & 0x63L) != 0) {
                    if (viewModelEpisodeWrapperJavaLangObjectNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x63L) != 0) {
                    if (viewModelEpisodeWrapperNotNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // 0x4000 or 0x2000 decides whether the publication time is read for the subtitle;
                // only the 0x62 group does this, since the subtitle does not depend on the show.
                if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModelEpisodeWrapperNotNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x62L) != 0) {

                        if (viewModelEpisodeWrapperGet != null) {
                            // read viewModel.episodeWrapper.get().getEpisode()
                            episodeCommon2 = viewModelEpisodeWrapperGet.getEpisode();
                        }


                        if (episodeCommon2 != null) {
                            // read viewModel.episodeWrapper.get().getEpisode().getTitle()
                            episodeCommonGetTitle = episodeCommon2.getTitle();
                            // read viewModel.episodeWrapper.get().getEpisode().getIntroduction()
                            episodeCommonGetIntroduction = episodeCommon2.getIntroduction();
                        }
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isBookmarked
                        isBookmarked = viewModel.isBookmarked;
                    }
                    updateRegistration(2, isBookmarked);


                    if (isBookmarked != null) {
                        // read viewModel.isBookmarked.get()
                        viewModelIsBookmarkedBoxed = isBookmarked.get();
                    }
                // safeUnbox turns a null Boolean into false, so an unknown bookmark state shows
                // the save label.
                isBookmarkedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsBookmarkedBoxed);
                // 0x100 and 0x80 only record the branch taken; the label itself is chosen directly
                // from isBookmarkedGet.
                if ((dirtyFlags & 0x64L) != 0) {
                    if (isBookmarkedGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.isBookmarked.get() ? @string/tv_unsave_button : @string/media_show_detail_episode_save
                    stringTvUnsaveButtonStringMediaShowDetailEpisodeSave = isBookmarkedGet ? actionButton.getResources().getString(org.pritetix.en.R.string.tv_unsave_button) : actionButton.getResources().getString(org.pritetix.en.R.string.media_show_detail_episode_save);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasEpisodes
                        hasEpisodes = viewModel.hasEpisodes;
                    }
                    updateRegistration(3, hasEpisodes);


                    if (hasEpisodes != null) {
                        // read viewModel.hasEpisodes.get()
                        viewModelHasEpisodes = hasEpisodes.get();
                    }
                viewModelHasEpisodes = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasEpisodes);
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isImageFocusable
                        isImageFocusable = viewModel.isImageFocusable;
                    }
                    updateRegistration(4, isImageFocusable);


                    if (isImageFocusable != null) {
                        // read viewModel.isImageFocusable.get()
                        viewModelIsImageFocusableBoxed = isImageFocusable.get();
                    }
                // A null focusable value becomes false, which leaves the cover unfocusable and not
                // clickable.
                viewModelIsImageFocusableGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsImageFocusableBoxed);
            }
        }
        // Reached only when the wrapper is non-null; the episode is read again into a separate
        // local to fetch its wide image.
        if ((dirtyFlags & 0x400L) != 0) {

                if (viewModelEpisodeWrapperGet != null) {
                    // read viewModel.episodeWrapper.get().getEpisode()
                    audioCommon = viewModelEpisodeWrapperGet.getEpisode();
                }


                if (audioCommon != null) {
                    // read viewModel.episodeWrapper.get().getEpisode().getWideImage()
                    audioWrapperCommonGetWideImage = audioCommon.getWideImage();
                }
        }
        // 0xa00 joins the two branches that need the show: 0x200 (no episode) reads its icon, and
        // 0x800 (episode present) checks whether its description is empty. A null description
        // leaves that flag false.
        if ((dirtyFlags & 0xa00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.audioShow
                    audioShow = viewModel.audioShow;
                }
                updateRegistration(0, audioShow);


                if (audioShow != null) {
                    // read viewModel.audioShow.get()
                    audioShowGet = audioShow.get();
                }
                if ((dirtyFlags & 0x200L) != 0) {
                    if (audioShowGet != null) {
                        // read viewModel.audioShow.get().getIcon()
                        audioWrapperCommonGetIcon = audioShowGet.getIcon();
                    }
                }
                if ((dirtyFlags & 0x800L) != 0) {
                    if (audioShowGet != null) {
                        // read viewModel.audioShow.get().getDescription()
                        categoryGetDescription = audioShowGet.getDescription();
                    }
                    if (categoryGetDescription != null) {
                        // read viewModel.audioShow.get().getDescription().isEmpty()
                        categoryGetDescriptionIsEmpty = categoryGetDescription.isEmpty();
                    }
                }
        }
        // The episode's publication date is turned into relative-time text, and a null date is
        // passed as 0 milliseconds.
        if ((dirtyFlags & 0x4000L) != 0) {

                if (episodeCommon2 != null) {
                    // read viewModel.episodeWrapper.get().getEpisode().getPubDate()
                    viewModelPubDate = episodeCommon2.getPubDate();
                }
                viewModelPubDateJavaLangObjectNull = org.pritetix.utils.DateTimeUtils.getRelativeTime(viewModelPubDate != null ? viewModelPubDate.getTime() : 0L);
        }
        // Example: with a null wrapper, the cover is the show icon and introductionGone is true;
        // with a wrapper present, the cover is the episode wide image and introductionGone is
        // whether the show description is empty.
        if ((dirtyFlags & 0x63L) != 0) {

                // read viewModel.episodeWrapper.get() != null ? episode wide image : show icon
                coverImageUrl = viewModelEpisodeWrapperNotNull ? audioWrapperCommonGetWideImage : audioWrapperCommonGetIcon;
                // read viewModel.episodeWrapper.get() == null || show description is empty
                introductionGone = viewModelEpisodeWrapperJavaLangObjectNull ? true : categoryGetDescriptionIsEmpty;
        }
        // With no episode the subtitle text is null.
        if ((dirtyFlags & 0x62L) != 0) {

                // read viewModel.episodeWrapper.get() != null ? relative publication time : null
                viewModelEpisodeWrapperJavaLangObjectNullViewVISIBLEViewGONEViewModelPubDate = viewModelEpisodeWrapperNotNull ? viewModelPubDateJavaLangObjectNull : null;
        }
        // The listeners are fixed objects, so they are set only on a full invalidation, not on
        // every data change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.titleText.setOnClickListener(this.showAudioDetailClickListener);
            this.actionButton.setOnClickListener(this.bookmarkClickListener);
            this.summaryText.setOnClickListener(this.showEpisodeDetailClickListener);
        }
        // The title view shows the show's description and titleText3 shows its name; a null show
        // passes true to bindInvisible for the cover image.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, categoryGetDescription);
            org.pritetix.utils.BindingAdapters.bindInvisible(this.coverImage, audioShowGetJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText3, categoryGetName);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, stringTvUnsaveButtonStringMediaShowDetailEpisodeSave);
        }
        // The action button and subtitle receive the wrapper-is-null flag through bindGone; the
        // summary and footer receive the episode's introduction and title, both null when there is
        // no episode.
        if ((dirtyFlags & 0x62L) != 0) {

            org.pritetix.utils.BindingAdapters.bindGone(this.actionButton, viewModelEpisodeWrapperJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelEpisodeWrapperJavaLangObjectNullViewVISIBLEViewGONEViewModelPubDate);
            org.pritetix.utils.BindingAdapters.bindGone(this.subtitleText, viewModelEpisodeWrapperJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, episodeCommonGetIntroduction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, episodeCommonGetTitle);
        }
        // Summary visibility and the cover URL depend on both the show and the episode, hence the
        // 0x63 mask.
        if ((dirtyFlags & 0x63L) != 0) {

            org.pritetix.utils.BindingAdapters.bindGone(this.summaryText, introductionGone);
            org.pritetix.utils.BindingAdapters.bindResizedImage(this.coverImage, coverImageUrl);
        }
        // ViewBindingAdapter.setOnClick sets the fullscreen listener and sets clickability from
        // the same flag, so the cover's focus and clicks follow isImageFocusable together.
        if ((dirtyFlags & 0x70L) != 0) {

            this.coverImage.setFocusable(viewModelIsImageFocusableGet);
            this.coverImage.setFocusableInTouchMode(viewModelIsImageFocusableGet);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.coverImage, this.launchFullscreenClickListener, viewModelIsImageFocusableGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The episodes label receives the hasEpisodes value through bindGone.
            org.pritetix.utils.BindingAdapters.bindGone(this.episodesLabel, viewModelHasEpisodes);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each ClickListener was built with. The view model is read once into a
        // local, so a concurrent setViewModel cannot turn it null between the check and the call,
        // and a null view model ignores the click.
        switch(sourceId) {
            // Title text tap.
            case 1: {
                // localize variables for thread safety
                // viewModel
                org.pritetix.leanback.viewmodel.AudioDetailViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.showAudioDetailText();
                }
                break;
            }
            // Cover image tap; it is only wired while isImageFocusable holds true.
            case 2: {
                // localize variables for thread safety
                // viewModel
                org.pritetix.leanback.viewmodel.AudioDetailViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.launchFullscreenWhenReady();
                }
                break;
            }
            // Summary text tap.
            case 3: {
                // localize variables for thread safety
                // viewModel
                org.pritetix.leanback.viewmodel.AudioDetailViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.showEpisodeDetailText();
                }
                break;
            }
            // Action button tap, whose label reflects isBookmarked.
            case 4: {
                // localize variables for thread safety
                // viewModel
                org.pritetix.leanback.viewmodel.AudioDetailViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onBookmarkClick();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.audioShow
        flag 1 (0x2L): viewModel.episodeWrapper
        flag 2 (0x4L): viewModel.isBookmarked
        flag 3 (0x8L): viewModel.hasEpisodes
        flag 4 (0x10L): viewModel.isImageFocusable
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidateAll
        flag 7 (0x80L): viewModel.isBookmarked.get() is false
        flag 8 (0x100L): viewModel.isBookmarked.get() is true
        flag 9 (0x200L): viewModel.episodeWrapper.get() == null, cover uses the show icon
        flag 10 (0x400L): viewModel.episodeWrapper.get() != null, cover uses the episode wide image
        flag 11 (0x800L): viewModel.episodeWrapper.get() != null, show description emptiness is read
        flag 12 (0x1000L): viewModel.episodeWrapper.get() == null
        flag 13 (0x2000L): viewModel.episodeWrapper.get() == null, no publication time
        flag 14 (0x4000L): viewModel.episodeWrapper.get() != null, publication time is read
    flag mapping end*/
}
