/*
 * Keeps one media list row in step with a MediaItem: its observable fields fill the thumbnail,
 * alarm icon, title, time text, status icon and divider, and taps on the alarm icon or on the row
 * call back into the item. Each observable callback and setItem only ORs a bit into dirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock, re-reads
 * only the fields whose bits are set, re-registers listeners for them, and then pushes the values
 * into the views. The stored bits are 1 isScheduled, 2 isLive, 4 episodeTitle, 8 imageUrl, 16
 * isLast, 32 formattedEpisodeTime, 64 hasUrl, 128 canBeScheduled, 256 item swap and 512 full
 * rebind.
 */
package app.databinding2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.MediaItem;

import org.pritetix.generated.callback.ClickListener;

public class MediaItemBinding5 extends MediaScheduleItemBinding2 implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * With no included layouts and no id table, mapBindings gathers all seven views without any id
     * lookup.
     */
    private static final SparseIntArray viewIds = null;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener firstClickListener;
    private final View dividerView;
    private final View.OnClickListener secondClickListener;
    /**
     * Pending-change bits. The value starts at -1, so every bit is set until the constructor's
     * invalidateAll replaces it with 512. Every read and write of this field holds the lock on
     * this.
     */
    private long dirtyFlags = -1L;

    public MediaItemBinding5(DataBindingComponent bindingComponent, View root) {
        // Collects seven views into the array whose indexes the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private MediaItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots, which matches cases 0 to 7 in onFieldChange.
        super(bindingComponent, root, 8, (ImageView) bindings[3], (ImageView) bindings[2], (CustomFontTextView) bindings[6], (CustomFontTextView) bindings[1], (ImageView) bindings[4]);
        // Tags are cleared once the bindings array holds the views.
        this.thumbnail.setTag((Object) null);
        this.playIcon.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.dateText.setTag((Object) null);
        this.statusIcon.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.dividerView = (View) bindings[5];
        this.dividerView.setTag((Object) null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Callback id 2 drives the alarm toggle and id 1 drives the row tap. onClick switches on
        // these same ids, so the two must stay in step.
        this.firstClickListener = new ClickListener(this, 2);
        this.secondClickListener = new ClickListener(this, 1);
        // Sets bit 512 so the first pass binds every view and attaches both click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Zero means nothing has been marked since the last executeBindings.
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 512 is part of every view-update mask in
            // executeBindings.
            this.dirtyFlags = 512;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot number passed to updateRegistration in executeBindings.
        // Case n must therefore mark the bit for the same observable that slot n registers.
        switch (localFieldId) {
            case 0:
                return onChangeIsScheduled((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeIsLive((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeEpisodeTitle((ObservableField) object, fieldId);
            case 3:
                return onChangeImageUrl((ObservableField) object, fieldId);
            case 4:
                return onChangeIsLast((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeFormattedTime((ObservableField) object, fieldId);
            case 6:
                return onChangeHasUrl((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeCanBeScheduled((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIsScheduled(ObservableBoolean observableBoolean, int fieldId) {
        // Only field id 0, the whole-value change, marks a bit. Any other id returns false,
        // telling the caller nothing was marked.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsLive(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEpisodeTitle(ObservableField observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImageUrl(ObservableField observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsLast(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFormattedTime(ObservableField observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHasUrl(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 128 feeds only the alarm icon's visibility; it does not affect its drawable.
     */
    private boolean onChangeCanBeScheduled(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 6 is the only variable this binding accepts. Any other id is refused with false.
        if (6 == variableId) {
            setItem((MediaItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(MediaItem item) {
        this.item = item;
        synchronized (this) {
            // Bit 256 is in every field mask, so the next pass re-reads and re-registers all eight
            // observables against the new item.
            this.dirtyFlags |= 256;
        }
        // Announces that variable 6 changed before the rebind is queued.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int _internalCallbackId, View _internalCallbackViewArg0) {
        // A null item turns either tap into a no-op, and ids other than 1 and 2 are ignored.
        if (_internalCallbackId != 1) {
            if (_internalCallbackId == 2) {
                MediaItem mediaItem = this.item;
                if (mediaItem != null) {
                    mediaItem.onToggleSchedule();
                }
            }
        } else {
            MediaItem mediaItem2 = this.item;
            if (mediaItem2 != null) {
                mediaItem2.onItemClick();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        int iconBackgroundColor;
        String episodeTitle;
        long dirtyFlags3;
        boolean hasUrl;
        String imageUrl;
        Drawable isScheduledDrawable;
        int dividerColor;
        String formattedEpisodeTime;
        boolean isLiveValue;
        boolean hasUrlValue;
        boolean canBeScheduledValue;
        synchronized (this) {
            // Takes and clears the bits in one locked step. A change that lands while the views
            // are being updated sets fresh bits and is picked up by a later pass.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MediaItem item = this.item;
        ObservableBoolean isLive = null;
        // 1023 covers the ten stored bits. Each mask below combines 768 (item swap plus full
        // rebind) with one field's bit; for example, 769 is the mask for isScheduled.
        if ((1023 & dirtyFlags2) != 0) {
            ObservableBoolean isScheduled = null;
            boolean isScheduledValue = false;
            ObservableField<String> episodeTitle2 = null;
            ObservableField<String> imageUrl2 = null;
            ObservableBoolean isLast2 = null;
            boolean isLastValue = false;
            ObservableField<String> formattedEpisodeTime2 = null;
            ObservableBoolean hasUrl2 = null;
            ObservableBoolean canBeScheduled = null;
            isLiveValue = false;
            hasUrlValue = false;
            canBeScheduledValue = false;
            iconBackgroundColor = 0;
            dividerColor = 0;
            if ((769 & dirtyFlags2) != 0) {
                if (item != null) {
                    isScheduled = item.isScheduled;
                }
                // Slot 0 now follows the current item's isScheduled field. With a null item, null
                // is registered and the value stays false.
                updateRegistration(0, isScheduled);
                if (isScheduled != null) {
                    isScheduledValue = isScheduled.get();
                }
                if ((dirtyFlags2 & 769) != 0) {
                    // Branch bits above the stored range record which value was read: 2048 for
                    // scheduled, 1024 for not scheduled.
                    dirtyFlags2 |= isScheduledValue ? 2048 : 1024;
                }
                Context context = this.playIcon.getContext();
                // The drawable is loaded with the alarm icon's own context. A true isScheduled
                // picks the active alarm drawable, and false picks the inactive one.
                isScheduledDrawable = AppCompatResources.getDrawable(context, isScheduledValue ? R.drawable.ic_alarm_active_white_24px : R.drawable.ic_alarm_inactive_white_24px);
            } else {
                isScheduledDrawable = null;
            }
            if ((dirtyFlags2 & 770) != 0) {
                if (item != null) {
                    isLive = item.isLive;
                }
                updateRegistration(1, isLive);
                if (isLive != null) {
                    isLiveValue = isLive.get();
                }
                if ((dirtyFlags2 & 770) != 0) {
                    dirtyFlags2 |= isLiveValue ? 131072 : 65536;
                }
                // Live items get the videoIconLiveBackground colour and all others get
                // videoIconBackground.
                iconBackgroundColor = isLiveValue ? getColorFromResource(this.statusIcon, R.color.videoIconLiveBackground) : getColorFromResource(this.statusIcon, R.color.videoIconBackground);
            }
            if ((dirtyFlags2 & 772) != 0) {
                if (item != null) {
                    episodeTitle2 = item.episodeTitle;
                }
                updateRegistration(2, episodeTitle2);
                if (episodeTitle2 != null) {
                    episodeTitle = (String) episodeTitle2.get();
                } else {
                    episodeTitle = null;
                }
            } else {
                episodeTitle = null;
            }
            if ((dirtyFlags2 & 776) != 0) {
                if (item != null) {
                    imageUrl2 = item.imageUrl;
                }
                updateRegistration(3, imageUrl2);
                if (imageUrl2 != null) {
                    imageUrl = (String) imageUrl2.get();
                } else {
                    imageUrl = null;
                }
            } else {
                imageUrl = null;
            }
            if ((dirtyFlags2 & 784) != 0) {
                if (item != null) {
                    isLast2 = item.isLast;
                }
                updateRegistration(4, isLast2);
                if (isLast2 != null) {
                    isLastValue = isLast2.get();
                }
                if ((dirtyFlags2 & 784) != 0) {
                    dirtyFlags2 |= isLastValue ? 32768 : 16384;
                }
                // The last row's divider is transparent; every other row uses dividerInverted.
                dividerColor = getColorFromResource(this.dividerView, isLastValue ? android.R.color.transparent : R.color.dividerInverted);
            }
            if ((dirtyFlags2 & 800) != 0) {
                if (item != null) {
                    formattedEpisodeTime2 = item.formattedEpisodeTime;
                }
                updateRegistration(5, formattedEpisodeTime2);
                if (formattedEpisodeTime2 != null) {
                    formattedEpisodeTime = (String) formattedEpisodeTime2.get();
                } else {
                    formattedEpisodeTime = null;
                }
            } else {
                formattedEpisodeTime = null;
            }
            // Read when either hasUrl or isLive is dirty (834 = 768 + 64 + 2), because the status
            // icon's visibility depends on both.
            if ((dirtyFlags2 & 834) != 0) {
                if (item != null) {
                    hasUrl2 = item.hasUrl;
                }
                updateRegistration(6, hasUrl2);
                if (hasUrl2 != null) {
                    hasUrlValue = hasUrl2.get();
                }
                if ((dirtyFlags2 & 834) != 0) {
                    // Bit 4096 marks a false URL flag and triggers the isLive read further down.
                    dirtyFlags2 |= hasUrlValue ? 8192 : 4096;
                }
            }
            if ((dirtyFlags2 & 896) != 0) {
                if (item != null) {
                    canBeScheduled = item.canBeScheduled;
                }
                updateRegistration(7, canBeScheduled);
                if (canBeScheduled != null) {
                    canBeScheduledValue = canBeScheduled.get();
                }
            }
        } else {
            // Reached only when none of the ten stored bits is set, in which case every
            // view-update test below is false as well.
            isScheduledDrawable = null;
            episodeTitle = null;
            imageUrl = null;
            formattedEpisodeTime = null;
            iconBackgroundColor = 0;
            dividerColor = 0;
            hasUrlValue = false;
            canBeScheduledValue = false;
            isLiveValue = false;
        }
        // Without a URL the live state decides whether the icon background is shown
        if ((4096 & dirtyFlags2) != 0) {
            // Example: only bit 64 is dirty and hasUrl is false. The block above skipped isLive
            // and left isLiveValue false, so it is read here to let a live item keep its status
            // icon.
            if (item != null) {
                isLive = item.isLive;
            }
            updateRegistration(1, isLive);
            if (isLive != null) {
                isLiveValue = isLive.get();
            }
            if ((dirtyFlags2 & 770) != 0) {
                dirtyFlags2 |= isLiveValue ? 131072 : 65536;
            }
        }
        if ((dirtyFlags2 & 834) != 0) {
            // The status icon is shown when the item has a URL or is live. For example, hasUrl
            // false with isLive true gives true.
            if (hasUrlValue) {
                hasUrl = true;
            } else {
                hasUrl = isLiveValue;
            }
            dirtyFlags3 = dirtyFlags2;
        } else {
            hasUrl = false;
            dirtyFlags3 = dirtyFlags2;
        }
        if ((dirtyFlags3 & 776) != 0) {
            // bindResizedImage receives null when the item or its imageUrl field is null.
            BindingAdapters.bindResizedImage(this.thumbnail, imageUrl);
        }
        // The listeners are final fields, so they are attached only on a full rebind and not on
        // item swaps.
        if ((dirtyFlags3 & 512) != 0) {
            this.playIcon.setOnClickListener(this.firstClickListener);
            this.rootLayout.setOnClickListener(this.secondClickListener);
        }
        if ((dirtyFlags3 & 769) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.playIcon, isScheduledDrawable);
        }
        if ((dirtyFlags3 & 896) != 0) {
            // The alarm icon's visibility follows canBeScheduled, separately from the drawable set
            // just above.
            BindingAdapters.bindVisible(this.playIcon, canBeScheduledValue);
        }
        if ((dirtyFlags3 & 772) != 0) {
            TextViewBindingAdapter.setText(this.titleText, episodeTitle);
        }
        if ((dirtyFlags3 & 800) != 0) {
            TextViewBindingAdapter.setText(this.dateText, formattedEpisodeTime);
        }
        if ((dirtyFlags3 & 770) != 0) {
            // Runs when isLive changes, the item is swapped, or a full rebind happens. The chosen
            // colour int is wrapped as a drawable for the status icon background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusIcon, Converters.convertColorToDrawable(iconBackgroundColor));
        }
        if ((dirtyFlags3 & 834) != 0) {
            BindingAdapters.bindVisible(this.statusIcon, hasUrl);
        }
        if ((dirtyFlags3 & 784) != 0) {
            // Applied for isLast changes, item swaps and full rebinds (784).
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dividerView, Converters.convertColorToDrawable(dividerColor));
        }
    }
}
