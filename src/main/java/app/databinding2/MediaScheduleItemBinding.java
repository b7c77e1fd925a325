/*
 * Binds a live-audio schedule item: a thumbnail, a titleView whose visibility follows a live flag,
 * a timeView showing the holder's title, and a seek bar driven by the current media's duration and
 * publish time. Four observable fields of the holder are watched under local ids 0 to 3, each
 * change setting one dirty bit from 0x1 to 0x8; setViewModel sets 0x10 and invalidateAll sets
 * 0x20. executeBindings snapshots and clears the bits, re-reads and re-registers only the fields
 * whose bits are set, then updates only the views tied to them. Clicks on the item layout reach
 * playCurrentMedia through onClick.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;
import dalrovel.LiveAudioHolder;
import org.pritetix.en.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import app.model.state.MediaViewHolder;

public class MediaScheduleItemBinding extends ItemLiveAudioWidgetBinding implements ClickListener.ClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with this ID fills slot 6 of the seven-entry array that mapBindings returns.
        MediaScheduleItemBinding.sViewsWithIds.put(R.id.item_media_image, 6);
    }

    private long mDirtyFlags;
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final RelativeLayout itemLayout;
    @NonNull
    private final ImageView thumbnail;
    @Nullable
    private final View.OnClickListener mCallback;

    public MediaScheduleItemBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, MediaScheduleItemBinding.sIncludes, MediaScheduleItemBinding.sViewsWithIds));
    }

    private MediaScheduleItemBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view, @NonNull final Object[] array) {
        // The 4 is the number of observable slots, matching local ids 0 to 3 used by
        // updateRegistration and onFieldChange.
        super(dataBindingComponent, view, 4, (CustomFontTextView) array[2], (ConstraintLayout) array[6], (CustomFontTextView) array[5], (AutoUpdateSeekBar) array[4]);
        this.mDirtyFlags = -1L;
        this.titleView.setTag((Object) null);
        this.timeView.setTag((Object) null);
        (this.frameLayout = (FrameLayout) array[0]).setTag((Object) null);
        (this.itemLayout = (RelativeLayout) array[1]).setTag((Object) null);
        (this.thumbnail = (ImageView) array[3]).setTag((Object) null);
        this.seekBar.setTag((Object) null);
        this.setRootTag(view);
        // Built once, so the same listener instance is attached whenever bit 0x20 is processed.
        this.mCallback = (View.OnClickListener) new ClickListener((ClickListener.ClickHandler) this, 1);
        this.invalidateAll();
    }

    /**
     * Local id 0 is registered in executeBindings to the holder's image field; a change reported
     * with field id 0 sets bit 0x1, while any other field id returns false and schedules no
     * rebind.
     */
    private boolean onViewModelTitleChanged(final ObservableField<String> observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onViewModelIsVisibleChanged(final ObservableBoolean observableBoolean, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onViewModelMediaChanged(final ObservableField<Media> observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onViewModelSubtitleChanged(final ObservableField<String> observableField, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 on its own matches every mask in executeBindings, since 0x31, 0x32, 0x34, 0x38
            // and 0x3F all include it, so every view is refreshed.
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Dispatches on the local id given to updateRegistration: 0 image, 1 media, 2 title, 3
        // live, each setting its own dirty bit.
        switch (n) {
            default: {
                return false;
            }
            case 3: {
                return this.onViewModelIsVisibleChanged((ObservableBoolean) o, n2);
            }
            case 2: {
                return this.onViewModelSubtitleChanged((ObservableField<String>) o, n2);
            }
            case 1: {
                return this.onViewModelMediaChanged((ObservableField<Media>) o, n2);
            }
            case 0: {
                return this.onViewModelTitleChanged((ObservableField<String>) o, n2);
            }
        }
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        if (6 == n) {
            this.setViewModel((LiveAudioHolder) o);
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public void setViewModel(@Nullable final LiveAudioHolder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 is in every field mask, so a new holder makes all four fields be re-read and
            // re-registered, while the click listener, tied to 0x20 only, stays as it is.
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int n, final View view) {
        // The holder is read at click time, so a click reaches whichever holder is bound now
        // without the listener being reattached; a null holder ignores the click.
        final MediaViewHolder viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.playCurrentMedia();
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock: a field change arriving during this pass sets
            // fresh bits for a later pass instead of being wiped.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final MediaViewHolder viewModel = this.viewModel;
        String imageUrl;
        boolean gone;
        long pubDateTimestamp;
        CharSequence subtitleText;
        int duration;
        int visibility;
        // 0x3F covers all six bits; when none is set, every value takes the defaults in the final
        // else branch.
        if ((mDirtyFlags & 0x3FL) != 0x0L) {
            if ((mDirtyFlags & 0x31L) != 0x0L) {
                ObservableField<String> image;
                if (viewModel != null) {
                    image = viewModel.image;
                } else {
                    image = null;
                }
                // Registering the current observable, or null when there is no holder, routes
                // later changes of that field to onFieldChange under id 0 and stops observing a
                // previously bound one.
                this.updateRegistration(0, image);
                if (image != null) {
                    imageUrl = image.get();
                } else {
                    imageUrl = null;
                }
            } else {
                imageUrl = null;
            }
            if ((mDirtyFlags & 0x32L) != 0x0L) {
                ObservableField<Media> mediaField;
                if (viewModel != null) {
                    mediaField = viewModel.media;
                } else {
                    mediaField = null;
                }
                // Example: duration 180 turns gone to false; a null media gives duration 0 and
                // pubDateTimestamp 0, so bindGone receives true.
                gone = true;
                this.updateRegistration(1, mediaField);
                Media media;
                if (mediaField != null) {
                    media = mediaField.get();
                } else {
                    media = null;
                }
                if (media != null) {
                    duration = media.getDuration();
                    pubDateTimestamp = media.getPubDateTimestamp();
                } else {
                    pubDateTimestamp = 0L;
                    duration = 0;
                }
                // Media without a duration keeps the seek bar hidden
                if (duration >= 1) {
                    gone = false;
                }
            } else {
                pubDateTimestamp = 0L;
                gone = false;
                duration = 0;
            }
            if ((mDirtyFlags & 0x34L) != 0x0L) {
                ObservableField<CharSequence> subtitle;
                if (viewModel != null) {
                    subtitle = viewModel.title;
                } else {
                    subtitle = null;
                }
                this.updateRegistration(2, subtitle);
                if (subtitle != null) {
                    subtitleText = subtitle.get();
                } else {
                    subtitleText = null;
                }
            } else {
                subtitleText = null;
            }
            final long liveFlags = mDirtyFlags & 0x38L;
            if (liveFlags != 0x0L) {
                ObservableBoolean visible;
                if (viewModel != null) {
                    visible = viewModel.live;
                } else {
                    visible = null;
                }
                this.updateRegistration(3, visible);
                boolean b;
                if (visible != null) {
                    b = visible.get();
                } else {
                    b = false;
                }
                if (liveFlags != 0x0L) {
                    long n5;
                    if (b) {
                        n5 = 128L;
                    } else {
                        n5 = 64L;
                    }
                    mDirtyFlags |= n5;
                }
                // View visibility values: a live holder gives 0 (VISIBLE); not live, or no holder,
                // gives 4 (INVISIBLE), which keeps the title view's space in the layout.
                if (b) {
                    visibility = 0;
                } else {
                    visibility = 4;
                }
            } else {
                visibility = 0;
            }
        } else {
            pubDateTimestamp = 0L;
            imageUrl = null;
            subtitleText = null;
            gone = false;
            visibility = 0;
            duration = 0;
        }
        // Each update below uses the same mask that computed its value, so a view is written only
        // with a freshly read value.
        if ((mDirtyFlags & 0x38L) != 0x0L) {
            this.titleView.setVisibility(visibility);
        }
        if ((mDirtyFlags & 0x34L) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, subtitleText);
        }
        // Set only on full invalidation, which the constructor triggers; field or holder changes
        // leave the listener in place.
        if ((mDirtyFlags & 0x20L) != 0x0L) {
            this.itemLayout.setOnClickListener(this.mCallback);
        }
        if ((mDirtyFlags & 0x31L) != 0x0L) {
            BindingAdapters.bindResizedImage(this.thumbnail, imageUrl);
        }
        if ((mDirtyFlags & 0x32L) != 0x0L) {
            // The three seek bar adapters run together because duration, visibility and publish
            // time all come from the same media value.
            BindingAdapters.bindDuration(this.seekBar, duration);
            BindingAdapters.bindGone(this.seekBar, gone);
            BindingAdapters.bindPublishedTimestamp(this.seekBar, pubDateTimestamp);
        }
    }
}
