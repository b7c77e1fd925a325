/*
 * Shows one Media object in a player header, with no observable slots, so the only triggers are
 * setMedia (bit 0x1) and invalidateAll (bit 0x2). executeBindings takes and clears the flags under
 * the instance lock. It then reads the media's schedule, live, broadcasting and text values and
 * derives visibility for the start/end time, relative time, subtitle and show title views. Bits
 * 0x4 to 0x80 are added to the local copy only, and two of them gate extra reads from the media.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class ItemMediaPlayerHeaderBinding extends MediaPlayerHeaderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The description layout at index 7 has an id but no binding tag, so mapBindings finds it
        // through this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.pritetix.en.R.id.item_media_player_header_description, 7);
    }

    // views
    @NonNull
    private final RelativeLayout headerLayout;
    @NonNull
    private final CustomFontTextView introductionView;
    @NonNull
    private final CustomFontTextView descriptionView;
    @NonNull
    private final CustomFontTextView titleView;
    private long mDirtyFlags;

    public ItemMediaPlayerHeaderBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, ItemMediaPlayerHeaderBinding.sViewsWithIds));
    }

    private ItemMediaPlayerHeaderBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Zero observable slots go to the base, which is why onFieldChange has nothing to route.
        // Array indexes 7, 6, 5 and 1 fill the base's shared views.
        super(bindingComponent, root, 0, (LinearLayout) bindings[7], (CustomFontTextView) bindings[6], (RelativeTimeTextView) bindings[5], (CustomFontTextView) bindings[1]);
        // Overwritten with 0x2 by the invalidateAll call at the end of this constructor.
        this.mDirtyFlags = -1L;
        ((MediaPlayerHeaderBinding) this).titleText.setTag(null);
        this.timeText.setTag(null);
        ((MediaPlayerHeaderBinding) this).subtitleText.setTag(null);
        (this.headerLayout = (RelativeLayout) bindings[0]).setTag(null);
        (this.titleView = (CustomFontTextView) bindings[2]).setTag(null);
        (this.introductionView = (CustomFontTextView) bindings[3]).setTag(null);
        (this.descriptionView = (CustomFontTextView) bindings[4]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 falls within the 0x3 mask, so the first pass binds every view even before any
            // media is set.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is ever registered, so every notification is ignored.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Variable id 3 is the only one accepted; any other id returns false.
        if (3 == variableId) {
            this.setMedia((Media) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMedia(@Nullable final Media Media) {
        // The media is stored before the bit is set, so the pass scheduled by requestRebind reads
        // the new object.
        this.mMedia = Media;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Copied into a local so the whole pass works on one reference even if setMedia runs
        // meanwhile.
        final Media mMedia = this.mMedia;
        final long mediaDirty = dirtyFlags & 0x3L;
        boolean startEndTimeGone = true;
        long scheduleDateLong;
        boolean isBroadcastingNow;
        boolean flagGone;
        int fieldShowTitle2;
        boolean isLive;
        String fieldShowTitle;
        String fieldIntroduction;
        String startEndTime;
        String fieldTitle;
        if (mediaDirty != 0x0L) {
            boolean broadcastingNow;
            if (mMedia != null) {
                broadcastingNow = mMedia.isBroadcastingNow();
                isLive = mMedia.isLive();
                fieldShowTitle = mMedia.getShowTitle();
                fieldIntroduction = mMedia.getIntroduction();
                startEndTime = mMedia.startEndTime();
                scheduleDateLong = mMedia.getPubDateTimestamp();
                fieldTitle = mMedia.getTitle();
            } else {
                // A null media leaves every text null, the timestamp 0 and both flags false. That
                // hides titleText, shows timeText at time 0 and makes titleView invisible.
                scheduleDateLong = 0L;
                fieldShowTitle = null;
                fieldIntroduction = null;
                startEndTime = null;
                fieldTitle = null;
                broadcastingNow = false;
                isLive = false;
            }
            isBroadcastingNow = ViewDataBinding.safeUnbox(broadcastingNow);
            flagGone = !isLive;
            final boolean isTitleHidden = fieldShowTitle == null;
            // record which side of each condition was taken
            if (mediaDirty != 0x0L) {
                if (isBroadcastingNow) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (flagGone) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                dirtyFlags |= isTitleHidden ? 0x8L : 0x4L;
            }
            // 4 and 0 are View.INVISIBLE and View.VISIBLE, so a missing show title hides titleView
            // but keeps its space in the layout.
            fieldShowTitle2 = (isTitleHidden ? 4 : 0);
        } else {
            scheduleDateLong = 0L;
            fieldTitle = null;
            fieldShowTitle = null;
            fieldIntroduction = null;
            startEndTime = null;
            fieldShowTitle2 = 0;
            isBroadcastingNow = false;
            flagGone = false;
            isLive = false;
        }
        // Bit 0x40 is set only for live media, so getShowId is read only then; a null media counts
        // as show id 0, not -1.
        final boolean showIdUnset = (dirtyFlags & 0x40L) != 0x0L && (mMedia != null ? mMedia.getShowId() : 0) == -1;
        // Bit 0x20 is set only when broadcasting now, so isAudio is read only then. As a result,
        // subtitleText is visible only for broadcasting media that is not audio; broadcasting
        // audio stays hidden.
        boolean isTitleHidden2 = (dirtyFlags & 0x20L) != 0x0L
                ? ViewDataBinding.safeUnbox(Boolean.valueOf(!(mMedia != null ? mMedia.isAudio() : false))) : false;
        final long bindDirty = dirtyFlags & 0x3L;
        if (bindDirty != 0x0L) {
            if (!isBroadcastingNow) {
                isTitleHidden2 = false;
            }
            // startEndTimeGone starts as true. Media that is not live hides titleText, while
            // live media hides it only when showIdUnset is true. For example, live with show id -1
            // is hidden and live with show id 5 is shown.
            if (!flagGone) {
                startEndTimeGone = showIdUnset;
            }
        } else {
            isTitleHidden2 = false;
            startEndTimeGone = false;
        }
        if (bindDirty != 0x0L) {
            BindingAdapters.bindGone(((MediaPlayerHeaderBinding) this).titleText, startEndTimeGone);
            ((MediaPlayerHeaderBinding) this).titleText.setText(startEndTime);
            // Live media hides the relative time, the opposite of titleText, which is hidden
            // unless the media is live.
            BindingAdapters.bindGone(this.timeText, isLive);
            BindingAdapters.bindReferenceTime(this.timeText, scheduleDateLong);
            BindingAdapters.bindVisible(((MediaPlayerHeaderBinding) this).subtitleText, isTitleHidden2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, fieldShowTitle);
            this.titleView.setVisibility(fieldShowTitle2);
            // introductionView shows the media's title and descriptionView shows its introduction
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.introductionView, fieldTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, fieldIntroduction);
        }
    }
}
