/*
 * Keeps a media player header in step with its view model through Android data binding. The icon,
 * the title and the seek bar follow three observable fields, and a click on the header asks the
 * view model to play its current media. The setter and the observable callbacks only set bits in
 * mDirtyFlags under the object's lock and request a rebind. executeBindings() takes and clears the
 * bits and updates just the views those bits select. The constructor ends with a full rebind, and
 * that pass attaches the click listener.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;
import dalrovel.LiveBlogHolder;
import app.model.state.MediaViewHolder;

import org.pritetix.en.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class MediaPlayerHeaderBinding2 extends LiveAudioWidgetBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mainContainer;
    @NonNull
    private final RelativeLayout headerLayout;
    @Nullable
    private final View.OnClickListener onClickListener;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // header_title is found by its id and goes into slot 5, so mapBindings needs 6 slots,
        // numbered 0 to 5.
        sViewsWithIds.put(R.id.header_title, 5);
    }

    public MediaPlayerHeaderBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MediaPlayerHeaderBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 3 matches the three observable fields that onFieldChange handles: image, media and
        // title.
        super(bindingComponent, root, 3
                , null
                , (CustomFontTextView) bindings[5]
                , (ImageView) bindings[2]
                , (CustomFontTextView) bindings[4]
                , (AutoUpdateSeekBar) bindings[3]
        );
        // Every bit stays set until invalidateAll, at the end of the constructor, replaces them
        // with the single full-rebind bit 16.
        this.mDirtyFlags = -1L;
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.mainContainer = (FrameLayout) bindings[0];
        this.mainContainer.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.seekBar.setTag(null);
        this.setRootTag(root);
        // The listener calls back into onClick with source id 1. It is attached to the header
        // layout only during a full-rebind pass.
        this.onClickListener = new ClickListener(this, 1);
        this.invalidateAll();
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
            // Bit 16 alone selects every step in executeBindings, because each mask tested there
            // (25, 26, 28 and 16) contains it.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 are image (bit 1), media (bit 2) and title (bit 4). They must match the
        // updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelImage((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelMedia((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelImage(ObservableField<String> object, int fieldId) {
        // Only fieldId 0, the whole-value change an ObservableField sends from set(), marks the
        // image dirty and causes a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelMedia(ObservableField<Media> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelTitle(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the view model. Any other id is rejected and returns false.
        if (6 == variableId) {
            this.setViewModel((LiveBlogHolder) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LiveBlogHolder ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 8 is part of masks 25, 26 and 28. A new view model therefore refreshes all three
            // observable-driven views and moves the listeners to its fields.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // The source id is ignored because this binding creates only one listener. With no view
        // model, the click does nothing.
        MediaViewHolder vm = this.viewModel;
        if (vm != null) {
            vm.playCurrentMedia();
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change that arrives mid-pass
            // schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        MediaViewHolder vm = this.viewModel;
        String boundText = null;
        long pubDateTimestamp;
        int mediaDurationGet;
        boolean mediaDurationGetEmpty;
        String viewModelTitleGet;
        if ((31L & dirtyFlags) != 0L) {
            String viewModelImageGet;
            if ((dirtyFlags & 25L) != 0L) {
                ObservableField viewModelImage;
                if (vm != null) {
                    viewModelImage = vm.image;
                } else {
                    viewModelImage = null;
                }
                this.updateRegistration(0, viewModelImage);
                if (viewModelImage != null) {
                    viewModelImageGet = (String) viewModelImage.get();
                } else {
                    viewModelImageGet = null;
                }
            } else {
                viewModelImageGet = null;
            }
            if ((dirtyFlags & 26L) != 0L) {
                ObservableField viewModelMedia;
                if (vm != null) {
                    viewModelMedia = vm.media;
                } else {
                    viewModelMedia = null;
                }
                boolean noDuration = true;
                this.updateRegistration(1, viewModelMedia);
                Media media;
                if (viewModelMedia != null) {
                    media = (Media) viewModelMedia.get();
                } else {
                    media = null;
                }
                if (media != null) {
                    mediaDurationGet = media.getDuration();
                    pubDateTimestamp = media.getPubDateTimestamp();
                } else {
                    pubDateTimestamp = 0L;
                    mediaDurationGet = 0;
                }
                // Any duration below 1 counts as empty, including the 0 used when there is no
                // media. For example, a duration of 0 gives true and 120 gives false.
                mediaDurationGetEmpty = mediaDurationGet >= 1 ? false : noDuration;
            } else {
                pubDateTimestamp = 0L;
                mediaDurationGet = 0;
                mediaDurationGetEmpty = false;
            }
            if ((dirtyFlags & 28L) != 0L) {
                ObservableField viewModelTitle;
                if (vm != null) {
                    viewModelTitle = vm.title;
                } else {
                    viewModelTitle = null;
                }
                this.updateRegistration(2, viewModelTitle);
                if (viewModelTitle != null) {
                    boundText = (String) viewModelTitle.get();
                }
            }
            // boundText is reused. It first holds the title, which moves to viewModelTitleGet, and
            // then it takes the image string that the icon step uses.
            viewModelTitleGet = boundText;
            boundText = viewModelImageGet;
        } else {
            pubDateTimestamp = 0L;
            viewModelTitleGet = null;
            mediaDurationGetEmpty = false;
            mediaDurationGet = 0;
        }

        if ((dirtyFlags & 25L) != 0L) {
            BindingAdapters.bindResizedImage(this.iconImage, boundText);
        }

        if ((dirtyFlags & 28L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }

        if ((dirtyFlags & 16L) != 0L) {
            // The header listener is set only on a full rebind.
            this.headerLayout.setOnClickListener(this.onClickListener);
        }

        if ((dirtyFlags & 26L) != 0L) {
            // All three calls use values from the same media read: the duration, the
            // empty-duration flag passed to bindGone, and the publish timestamp.
            BindingAdapters.bindDuration(this.seekBar, mediaDurationGet);
            BindingAdapters.bindGone(this.seekBar, mediaDurationGetEmpty);
            BindingAdapters.bindPublishedTimestamp(this.seekBar, pubDateTimestamp);
        }

    }
}
