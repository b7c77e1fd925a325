/*
 * Binds a live-video list row to a holder. The image URL is loaded into a resized image, the
 * holder's title text goes into the subtitle view, a live flag shows or hides the title view, and
 * the media's duration and publish time go to a seek bar. Observable-field callbacks and
 * setViewModel only set bits in mDirtyFlags and request a rebind; executeBindings reads and clears
 * those bits and updates only the views whose masks match. A single click listener on the row
 * layout calls playCurrentMedia on whichever holder is current at click time.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;
import dalrovel.LiveVideoHolder;
import app.model.state.MediaViewHolder;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;

public class MediaItemBinding6 extends DalroVelLiveVideoBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 6 of the seven-slot array built by mapBindings is the view with id item_media_image;
     * the constructor hands it to the superclass as its ConstraintLayout.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(org.pritetix.en.R.id.item_media_image, 6);
    }
    // views
    @NonNull
    private final FrameLayout mediaLayout;
    @NonNull
    private final RelativeLayout itemLayout;
    @NonNull
    private final ImageView mediaImage;
    // listeners
    private final android.view.View.OnClickListener mCallback7;

    public MediaItemBinding6(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private MediaItemBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observable slots, matching localFieldId 0 to 3 in onFieldChange:
        // image, media, title and live.
        super(bindingComponent, root, 4
            , (org.pritetix.view.CustomFontTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (org.pritetix.view.CustomFontTextView) bindings[5]
            , (org.pritetix.misc.AutoUpdateSeekBar) bindings[4]
            );
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.mediaLayout = (android.widget.FrameLayout) bindings[0];
        this.mediaLayout.setTag(null);
        this.itemLayout = (android.widget.RelativeLayout) bindings[1];
        this.itemLayout.setTag(null);
        this.mediaImage = (android.widget.ImageView) bindings[3];
        this.mediaImage.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone passes every mask in executeBindings, so the first pass binds all
                // views and attaches the click listener.
                mDirtyFlags = 0x20L;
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
        if (6 == variableId) {
            setViewModel((LiveVideoHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LiveVideoHolder ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 appears in each of the 0x31, 0x32, 0x34 and 0x38 masks, so swapping holders
            // re-reads and re-registers all four fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 match the updateRegistration calls for image, media, title and live; an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMedia((androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLive((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImage(androidx.databinding.ObservableField<java.lang.String> ViewModelImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMedia(androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> ViewModelMedia, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLive(androidx.databinding.ObservableBoolean ViewModelLive, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the live bit; other property ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        MediaViewHolder viewModel = mViewModel;
        if ((viewModel) != (null)) {
            viewModel.playCurrentMedia();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock the setters use, so changes made during this
        // pass set bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaViewHolder viewModel = mViewModel;
        String viewModelImageGet;
        boolean viewModelMediaWithoutDuration;
        long viewModelMediaGetPubDateTimestamp;
        String viewModelTitleGet;
        int viewModelMediaGetDuration;
        int viewModelLiveVisibility;
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableField viewModelImage;
                if (viewModel != null) {
                    viewModelImage = viewModel.image;
                } else {
                    viewModelImage = null;
                }
                updateRegistration(0, viewModelImage);
                if (viewModelImage != null) {
                    viewModelImageGet = (String) viewModelImage.get();
                } else {
                    viewModelImageGet = null;
                }
            } else {
                viewModelImageGet = null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField viewModelMedia;
                if (viewModel != null) {
                    viewModelMedia = viewModel.media;
                } else {
                    viewModelMedia = null;
                }
                // Starts as true and is cleared only for a duration of at least 1. Example: a
                // duration of 0 or a null media gives true, while a duration of 120 gives false.
                viewModelMediaWithoutDuration = true;
                // Slot 1 now follows the current media field, or nothing when there is no holder.
                updateRegistration(1, viewModelMedia);
                Media viewModelMediaGet;
                if (viewModelMedia != null) {
                    viewModelMediaGet = (Media) viewModelMedia.get();
                } else {
                    viewModelMediaGet = null;
                }
                if (viewModelMediaGet != null) {
                    viewModelMediaGetDuration = viewModelMediaGet.getDuration();
                    viewModelMediaGetPubDateTimestamp = viewModelMediaGet.getPubDateTimestamp();
                } else {
                    // A missing holder, field or value leaves both duration and timestamp at 0,
                    // which makes bindGone receive true below.
                    viewModelMediaGetPubDateTimestamp = 0L;
                    viewModelMediaGetDuration = 0;
                }
                if (viewModelMediaGetDuration >= 1) {
                    viewModelMediaWithoutDuration = false;
                }
            } else {
                viewModelMediaGetPubDateTimestamp = 0L;
                viewModelMediaWithoutDuration = false;
                viewModelMediaGetDuration = 0;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableField viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                } else {
                    viewModelTitle = null;
                }
                updateRegistration(2, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = (String) viewModelTitle.get();
                } else {
                    viewModelTitleGet = null;
                }
            } else {
                viewModelTitleGet = null;
            }
            // 0x38 is the live bit plus the holder and full-refresh bits.
            long liveDirtyFlags = dirtyFlags & 0x38L;
            if (liveDirtyFlags != 0) {
                ObservableBoolean viewModelLive;
                if (viewModel != null) {
                    viewModelLive = viewModel.live;
                } else {
                    viewModelLive = null;
                }
                updateRegistration(3, viewModelLive);
                boolean viewModelLiveGet;
                if (viewModelLive != null) {
                    viewModelLiveGet = viewModelLive.get();
                } else {
                    viewModelLiveGet = false;
                }
                if (liveDirtyFlags != 0) {
                    dirtyFlags |= viewModelLiveGet ? 0x80L : 0x40L;
                }
                // A false or missing live flag hides the view with INVISIBLE, which keeps its
                // space in the layout rather than collapsing it.
                viewModelLiveVisibility = viewModelLiveGet ? View.VISIBLE : View.INVISIBLE;
            } else {
                viewModelLiveVisibility = 0;
            }
        } else {
            viewModelMediaGetPubDateTimestamp = 0L;
            viewModelImageGet = null;
            viewModelTitleGet = null;
            viewModelMediaWithoutDuration = false;
            viewModelLiveVisibility = 0;
            viewModelMediaGetDuration = 0;
        }

        if ((dirtyFlags & 0x38L) != 0) {
            // The title view's visibility follows live and its text is never set here; the
            // holder's title text goes to the subtitle view instead.
            this.title.setVisibility(viewModelLiveVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener is attached only on a full refresh. onClick reads mViewModel when
            // clicked, so a holder swap needs no new listener.
            this.itemLayout.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.bindResizedImage(this.mediaImage, viewModelImageGet);
        }
        // All three seek-bar adapters run together whenever the media field, the holder or
        // everything is dirty, using values taken from the same Media read.
        if ((dirtyFlags & 0x32L) != 0) {
            BindingAdapters.bindDuration(this.seekBar, viewModelMediaGetDuration);
            BindingAdapters.bindGone(this.seekBar, viewModelMediaWithoutDuration);
            BindingAdapters.bindPublishedTimestamp(this.seekBar, viewModelMediaGetPubDateTimestamp);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.image
        flag 1 (0x2L): viewModel.media
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.live
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): all bindings
        flag 6 (0x40L): viewModel.live.get() ? View.VISIBLE : View.INVISIBLE
        flag 7 (0x80L): viewModel.live.get() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
