/*
 * Binds one media list row to a MediaItem: an episode image, a title, a time line, a schedule
 * toggle icon, a status icon tinted by live state, and a divider whose color depends on whether
 * the row is last. Each observable on the item has a local field id and a dirty bit. onFieldChange
 * and setItem set bits, and executeBindings takes a snapshot of them, clears them and refreshes
 * only the views whose masks match. Two ClickListener instances carry ids that onClick maps to the
 * item's click and schedule-toggle callbacks.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;
import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.MediaItem;

public class MediaItemBinding4 extends MediaScheduleAudioBinding implements ClickListener.ClickHandler {

    /**
     * Both tables are null, so the row has no included layouts and no views found by resource id;
     * mapBindings finds every view through its tag.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS = null;

    // views
    private final View divider;
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener itemClickListener;
    private final View.OnClickListener scheduleClickListener;
    /**
     * Bits 0x1 to 0x80 follow local field ids 0 to 7 (isScheduled, isLive, episodeTitle, imageUrl,
     * isLast, formattedEpisodeTime, hasUrl, canBeScheduled). 0x100 marks a new item and 0x200 a
     * full invalidation. The starting value -1 is overwritten with 0x200 by invalidateAll in the
     * constructor before any bind runs. Every read and write takes the lock on this.
     */
    private long mDirtyFlags = -1L;

    public MediaItemBinding4(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns seven view slots, and the private constructor casts each slot to its
        // view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    private MediaItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable local field ids (0 to 7) that onFieldChange handles.
        // Slots 0 and 5 stay in this class as the root layout and the divider; the other five go
        // to the parent constructor.
        super(bindingComponent, root, 8,
                (ImageView) bindings[3],
                (ImageView) bindings[2],
                (CustomFontTextView) bindings[6],
                (CustomFontTextView) bindings[1],
                (ImageView) bindings[4]);

        // mapBindings has already found these views by their tags, so the tags are cleared once
        // the references are held.
        mediaImage.setTag(null);
        playIcon.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        statusIcon.setTag(null);
        rootLayout = ( ConstraintLayout ) bindings[0];
        rootLayout.setTag(null);
        divider = ( View ) bindings[5];
        divider.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);

        // These ids come back to onClick as viewId, so they must match its case labels: 1 for the
        // row, 2 for the schedule icon.
        itemClickListener = new ClickListener(this, 1);
        scheduleClickListener = new ClickListener(this, 2);
        // Only sets the full-invalidation bit and schedules a bind; the listeners are attached
        // during that first bind, not here.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if ( mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. The 0x200 bit is part of every view mask in
            // executeBindings (for example 0x301 and 0x3ff), so this one bit refreshes every view
            // and also runs the listener block, which tests 0x200 alone.
            mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument that executeBindings passed to updateRegistration for
        // that observable, so each case must keep the same number. Returning true asks for a
        // rebind; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeIsScheduled((ObservableBoolean)object, fieldId);
            case 1 :
                return onChangeIsLive((ObservableBoolean)object, fieldId);
            case 2 :
                return onChangeEpisodeTitle((ObservableField)object, fieldId);
            case 3 :
                return onChangeImageUrl((ObservableField)object, fieldId);
            case 4 :
                return onChangeIsLast((ObservableBoolean)object, fieldId);
            case 5 :
                return onChangeFormattedEpisodeTime((ObservableField)object, fieldId);
            case 6 :
                return onChangeHasUrl((ObservableBoolean)object, fieldId);
            case 7 :
                return onChangeCanBeScheduled((ObservableBoolean)object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-value change (field id 0) marks the row dirty; any other property id is ignored
     * and returns false. The seven handlers below follow the same rule, each with its own bit.
     */
    private boolean onChangeIsScheduled(ObservableBoolean viewModelIsScheduled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLive(ObservableBoolean viewModelIsLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpisodeTitle(ObservableField<String> viewModelEpisodeTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageUrl(ObservableField<String> viewModelImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLast(ObservableBoolean viewModelIsLast, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFormattedEpisodeTime(ObservableField<String> viewModelFormattedEpisodeTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHasUrl(ObservableBoolean viewModelHasUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCanBeScheduled(ObservableBoolean viewModelCanBeScheduled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is handled. Any other id returns false and changes nothing; a value
        // with id 6 that is not a MediaItem fails the cast.
        if (6 == variableId) {
            setItem( ( MediaItem ) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(MediaItem item) {
        // The field is assigned before the bit is set, so the pass that requestRebind schedules
        // reads the new item. The 0x100 bit is in every item-derived mask but never in the
        // listener test, so listeners are not reattached when the item changes.
        this.viewModel = item;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int viewId, View view) {
        switch (viewId) {
            // Id 1 comes from the root layout. The field is read once into a local so the null
            // check and the call use the same reference; with no item the click is dropped.
            case 1: {
                // viewModel != null
                boolean viewModelNull;

                MediaItem viewModel = this.viewModel;
                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {




                    viewModel.onItemClick();
                }
                return;
            }
            // Id 2 comes from the schedule icon and toggles scheduling on the current item; with
            // no item the click is dropped.
            case 2: {
                // viewModel != null
                boolean viewModelNull;

                MediaItem viewModel = this.viewModel;
                viewModelNull = (viewModel) != (null);
                if (viewModelNull) {




                    viewModel.onToggleSchedule();
                }
                return;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // dirty flags
        long dirtyFlags;
        // The bits are copied and cleared under one lock. Changes that arrive while the rest of
        // this pass runs set bits in the cleared field and cause another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // from view model
        MediaItem viewModel = this.viewModel;
        // display field values
        Drawable ic_alarm;
        // These defaults stand when the item or one of its observables is null: false for flags,
        // null for text and URL, 0 for colors.
        boolean viewModelIsScheduled = false; // viewModel.isScheduled != null ? (viewModel.isScheduled.get()) : (false)
        boolean viewModelIsLive = false; // viewModel.isLive != null ? (viewModel.isLive.get()) : (false)
        String viewModelEpisodeTitle = null; // viewModel.episodeTitle != null ? (viewModel.episodeTitle.get()) : (null)
        String oViewModelImageUrl = null; // viewModel.imageUrl != null ? (viewModel.imageUrl.get()) : (null)
        int liveIconTint = 0; // viewModelIsLive ? (color of R.color.videoIconLiveBackground) : (color of R.color.videoIconBackground)
        int oViewModelIsLastDividerColor = 0; // oViewModelIsLast ? (color of android.R.color.transparent) : (color of R.color.dividerInverted)
        String viewModelFormattedEpisodeTime = null; // viewModel.formattedEpisodeTime != null ? (viewModel.formattedEpisodeTime.get()) : (null)
        boolean oViewModelHasUrl = false; // viewModel.hasUrl != null ? (viewModel.hasUrl.get()) : (false)
        boolean viewModelCanBeScheduled = false; // viewModel.canBeScheduled != null ? (viewModel.canBeScheduled.get()) : (false)

        // 0x3ff covers all eight observable bits plus the new-item and invalidation bits; a pass
        // with none of them set skips every read.
        if ((dirtyFlags & 0x3ffL) != 0) {
            ObservableBoolean oViewModelIsScheduledTernary = null;
            ObservableBoolean oViewModelIsLiveTernary = null;
            ObservableField<String> oViewModelEpisodeTitleTernary = null;
            ObservableField<String> oViewModelImageUrlTernary = null;
            ObservableBoolean oViewModelIsLastTernary = null;
            ObservableField<String> oViewModelFormattedEpisodeTimeTernary = null;
            ObservableBoolean oViewModelHasUrlTernary = null;
            ObservableBoolean oViewModelCanBeScheduledTernary = null;

            // The mask 0x301 is 0x1 (isScheduled changed), 0x100 (new item) and 0x200 (full
            // refresh); any one of them re-reads isScheduled and reloads the alarm drawable. Each
            // block below follows the same pattern with its own bit.
            if ((dirtyFlags & 0x301L) != 0) {

                    // read viewModel.isScheduled != null ? (viewModel.isScheduled.get()) : (false)
                    oViewModelIsScheduledTernary = (viewModel != null) ? (viewModel.isScheduled) : (null);

                    // Moves the listener for local field 0 onto the current item's observable.
                    // When the item is null, null is passed and the old registration is dropped,
                    // so a replaced item no longer marks this row dirty.
                    updateRegistration(0, oViewModelIsScheduledTernary);


                    // read viewModel.isScheduled != null ? (viewModel.isScheduled.get()) : (false)
                    viewModelIsScheduled = ((oViewModelIsScheduledTernary) != null) ? (oViewModelIsScheduledTernary.get()) : (false);
                if((dirtyFlags & 0x301L) != 0) {
                    if(viewModelIsScheduled) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // The drawable is resolved from the schedule icon's context on each pass: the
                    // active alarm when scheduled, the inactive one otherwise, including when
                    // there is no item.
                    ic_alarm = androidx.appcompat.content.res.AppCompatResources.getDrawable(playIcon.getContext(), viewModelIsScheduled
                        ? R.drawable.ic_alarm_active_white_24px
                        : R.drawable.ic_alarm_inactive_white_24px);
            } else {
                // Left null only when the 0x301 bits are clear, and in that case the drawable is
                // never applied.
                ic_alarm = null;
            }

            if ((dirtyFlags & 0x302L) != 0) {

                    // read viewModel.isLive != null ? (viewModel.isLive.get()) : (false)
                    oViewModelIsLiveTernary = (viewModel != null) ? (viewModel.isLive) : (null);

                    updateRegistration(1, oViewModelIsLiveTernary);


                    // read viewModel.isLive != null ? (viewModel.isLive.get()) : (false)
                    viewModelIsLive = ((oViewModelIsLiveTernary) != null) ? (oViewModelIsLiveTernary.get()) : (false);
                    // read oViewModelIsLive ? (R.color.videoIconLiveBackground) : (R.color.videoIconBackground)
                if((dirtyFlags & 0x302L) != 0) {
                    if(viewModelIsLive) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // The color is resolved against the status icon: the live background color
                    // when live, the ordinary one otherwise or with no item.
                    liveIconTint = viewModelIsLive ? (ViewDataBinding.getColorFromResource(statusIcon, R.color.videoIconLiveBackground)) : (ViewDataBinding.getColorFromResource(statusIcon, R.color.videoIconBackground));
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    // read viewModel.episodeTitle != null ? (viewModel.episodeTitle.get()) : (null)
                    oViewModelEpisodeTitleTernary = (viewModel != null) ? (viewModel.episodeTitle) : (null);

                    updateRegistration(2, oViewModelEpisodeTitleTernary);


                    // read viewModel.episodeTitle != null ? (viewModel.episodeTitle.get()) : (null)
                    viewModelEpisodeTitle = ((oViewModelEpisodeTitleTernary) != null) ? (oViewModelEpisodeTitleTernary.get()) : (null);
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    // read viewModel.imageUrl != null ? (viewModel.imageUrl.get()) : (null)
                    oViewModelImageUrlTernary = (viewModel != null) ? (viewModel.imageUrl) : (null);

                    updateRegistration(3, oViewModelImageUrlTernary);


                    // read viewModel.imageUrl != null ? (viewModel.imageUrl.get()) : (null)
                    oViewModelImageUrl = ((oViewModelImageUrlTernary) != null) ? (oViewModelImageUrlTernary.get()) : (null);
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    // read viewModel.isLast != null ? (viewModel.isLast.get()) : (false)
                    oViewModelIsLastTernary = (viewModel != null) ? (viewModel.isLast) : (null);

                    updateRegistration(4, oViewModelIsLastTernary);

                boolean oViewModelIsLast = false; // viewModel.isLast != null ? (viewModel.isLast.get()) : (false)

                    // read viewModel.isLast != null ? (viewModel.isLast.get()) : (false)
                    oViewModelIsLast = ((oViewModelIsLastTernary) != null) ? (oViewModelIsLastTernary.get()) : (false);
                    // read oViewModelIsLast ? (android.R.color.transparent) : (R.color.dividerInverted)
                if((dirtyFlags & 0x310L) != 0) {
                    if(oViewModelIsLast) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // The last row gets a transparent divider and every other row the inverted
                    // divider color; with no item, isLast reads false, so the divider is colored.
                    oViewModelIsLastDividerColor = ViewDataBinding.getColorFromResource(divider, oViewModelIsLast ? (android.R.color.transparent) : (R.color.dividerInverted));
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    // read viewModel.formattedEpisodeTime != null ? (viewModel.formattedEpisodeTime.get()) : (null)
                    oViewModelFormattedEpisodeTimeTernary = (viewModel != null) ? (viewModel.formattedEpisodeTime) : (null);

                    updateRegistration(5, oViewModelFormattedEpisodeTimeTernary);


                    // read viewModel.formattedEpisodeTime != null ? (viewModel.formattedEpisodeTime.get()) : (null)
                    viewModelFormattedEpisodeTime = ((oViewModelFormattedEpisodeTimeTernary) != null) ? (oViewModelFormattedEpisodeTimeTernary.get()) : (null);
            }
            // 0x342 includes the isLive bit 0x2 because the status icon's visibility depends on
            // both hasUrl and isLive.
            if ((dirtyFlags & 0x342L) != 0) {

                    // read viewModel.hasUrl != null ? (viewModel.hasUrl.get()) : (false)
                    oViewModelHasUrlTernary = (viewModel != null) ? (viewModel.hasUrl) : (null);

                    updateRegistration(6, oViewModelHasUrlTernary);

                    // read viewModel.hasUrl != null ? (viewModel.hasUrl.get()) : (false)
                    oViewModelHasUrl = ((oViewModelHasUrlTernary) != null) ? (oViewModelHasUrlTernary.get()) : (false);
                // 0x1000 is set on the local copy only when hasUrl is false, and it triggers the
                // isLive re-read below.
                if((dirtyFlags & 0x342L) != 0) {
                    if(oViewModelHasUrl) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    // read viewModel.canBeScheduled != null ? (viewModel.canBeScheduled.get()) : (false)
                    oViewModelCanBeScheduledTernary = (viewModel != null) ? (viewModel.canBeScheduled) : (null);

                    updateRegistration(7, oViewModelCanBeScheduledTernary);


                    // read viewModel.canBeScheduled != null ? (viewModel.canBeScheduled.get()) : (false)
                    viewModelCanBeScheduled = ((oViewModelCanBeScheduledTernary) != null) ? (oViewModelCanBeScheduledTernary.get()) : (false);
            }
        }
        else {
                ic_alarm = null;
        }
        // When hasUrl is false, isLive must hold its real value, but the 0x302 block may not have
        // run. Example: only hasUrl changed (dirty 0x40), so viewModelIsLive still holds its
        // default false, and without this read a live item would hide its status icon. Registering
        // field 1 again leaves the listener on the same observable.
        if ((dirtyFlags & 0x1000L) != 0) {

                // read viewModel.isLive != null ? (viewModel.isLive.get()) : (false)
                ObservableBoolean oViewModelIsLiveTernary_2 = (viewModel != null) ? (viewModel.isLive) : (null);

                updateRegistration(1, oViewModelIsLiveTernary_2);


                // read viewModel.isLive != null ? (viewModel.isLive.get()) : (false)
                viewModelIsLive = ((oViewModelIsLiveTernary_2) != null) ? (oViewModelIsLiveTernary_2.get()) : (false);
            if((dirtyFlags & 0x302L) != 0) {
                if(viewModelIsLive) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        boolean oViewModelHasUrlLive = false;
        // Example: if hasUrl is true, statusIcon is visible whatever isLive is. If hasUrl is false,
        // it is visible only when isLive is true. With no item both read false.
        if ((dirtyFlags & 0x342L) != 0) {

                // read oViewModelHasUrl ? (true) : (viewModelIsLive)
                oViewModelHasUrlLive = (oViewModelHasUrl) ? (true) : (viewModelIsLive);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // Receives null when there is no item or no image URL.
            BindingAdapters.bindResizedImage(mediaImage, oViewModelImageUrl);
        }
        // Tests 0x200 alone, so the two listeners are attached only on a full invalidation; a new
        // item reuses them because onClick reads the current item on each click.
        if ((dirtyFlags & 0x200L) != 0) {

            playIcon.setOnClickListener(scheduleClickListener);
            rootLayout.setOnClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The schedule icon's drawable follows isScheduled, while its visibility below follows
            // canBeScheduled, under a separate bit.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(playIcon, ic_alarm);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            BindingAdapters.bindVisible(playIcon, viewModelCanBeScheduled);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, (viewModelEpisodeTitle));
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, (viewModelFormattedEpisodeTime));
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // The tint int becomes a ColorDrawable and is set as the status icon's background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(statusIcon, androidx.databinding.adapters.Converters.convertColorToDrawable(liveIconTint));
        }
        if ((dirtyFlags & 0x342L) != 0) {

            BindingAdapters.bindVisible(statusIcon, oViewModelHasUrlLive);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // Same color-to-drawable conversion, applied to the divider with the color chosen from
            // isLast.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(divider, androidx.databinding.adapters.Converters.convertColorToDrawable(oViewModelIsLastDividerColor));
        }
    }
}
