/*
 * Binds a media holder to an audio player row with an image, a subtitle text, a seek bar and a
 * play button. Setting the view model, or a change in one of its three observable fields, sets a
 * dirty bit. executeBindings later copies those bits, re-registers listeners on the current
 * fields, reads their values and updates only the affected views. Clicks on the row and on the
 * button both reach onClick through ClickListener instances with different ids, and both start
 * playback through the holder.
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
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;
import dalrovel.MediaHolder;
import org.pritetix.en.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;

public class AudioPlayerItemBinding extends LiveVideoWidgetBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final IncludedLayouts bindingIncludes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // header_title is the only view located by id; it fills bindings slot 6 and is passed to
        // the parent as its second view.
        viewIdMap.put(R.id.header_title, 6);
    }

    @NonNull
    private final FrameLayout rootFrame;

    @NonNull
    private final RelativeLayout rootLayout;

    @Nullable
    private final View.OnClickListener buttonClickListener;

    @Nullable
    private final View.OnClickListener rootClickListener;

    // Bits of the bindings that still have to be re-evaluated
    private long dirtyFlags = -1L;

    public AudioPlayerItemBinding(@NonNull DataBindingComponent rootComponent, @NonNull View root) {
        this(rootComponent, root,
            ViewDataBinding.mapBindings(rootComponent, root, 7, bindingIncludes, viewIdMap));
    }

    private AudioPlayerItemBinding(@NonNull DataBindingComponent rootComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Three observable fields are tracked, matching local ids 0 to 2 in onFieldChange.
        super(rootComponent, root, 3
            , (CustomFontButton) bindings[5]
            , (CustomFontTextView) bindings[6]
            , (ImageView) bindings[2]
            , (CustomFontTextView) bindings[4]
            , (AutoUpdateSeekBar) bindings[3]
        );

        // Each tag was only needed for mapBindings to find its view, so it is cleared once the
        // view is mapped.
        this.button.setTag(null);
        this.image.setTag(null);
        this.subtitle.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.seekBar.setTag(null);

        this.setRootTag(root);

        // Ids 2 and 1 are the sourceId values that onClick receives for the button and the row;
        // the listeners are attached to the views in executeBindings, not here.
        this.buttonClickListener = new ClickListener(this, 2);
        this.rootClickListener = new ClickListener(this, 1);

        this.invalidateAll();
    }

    /**
     * Called for local field 0, the image field. Only when fieldId is 0, meaning the whole value
     * changed, does it set bit 1 and return true.
     */
    private boolean onChangeImage(@Nullable ObservableField field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        }

        return false;
    }

    private boolean onChangeMedia(@Nullable ObservableField field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        }

        return false;
    }

    private boolean onChangeTitle(@Nullable ObservableField field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 means a full rebind. Every mask in executeBindings includes it, so the next
            // pass refreshes every view and attaches the click listeners.
            dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeImage((ObservableField) object, fieldId);
            case 1:
                return onChangeMedia((ObservableField) object, fieldId);
            case 2:
                return onChangeTitle((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;

        if (6 == variableId) {
            this.setViewModel((MediaHolder) value);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MediaHolder viewModel) {
        // Bit 8 marks a new holder. Like bit 16 it is part of every value mask, so all three
        // fields are read again and re-registered from the new holder.
        this.viewModel = viewModel;

        synchronized (this) {
            this.dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, @Nullable View view) {
        // Both ids lead to the same playCurrentMedia call; when the holder is null, a click does
        // nothing.
        switch (sourceId) {
            case 1: {
                MediaHolder viewModel = this.viewModel;

                if (viewModel != null) {
                    viewModel.playCurrentMedia();
                }

                break;
            }
            case 2: {
                MediaHolder viewModel = this.viewModel;

                if (viewModel != null) {
                    viewModel.playCurrentMedia();
                }

                break;
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;
        boolean isAudioVisible = false;

        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated therefore sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MediaHolder viewModel = this.viewModel;

        String imageUrl = null;
        int duration = 0;

        long mediaTimestamp = 0L;

        String subtitle = null;

        // Each mask combines a field's own bit with 8 and 16: 25 is image, 26 media, 28 title. For
        // example, if only the title changes, dirtyFlags is 4, so 25 & 4 and 26 & 4 are 0, only
        // the 28 branches run, and only the subtitle text is set.
        if ((31L & dirtyFlags) != 0) {
            if ((25L & dirtyFlags) != 0) {
                ObservableField image = viewModel != null ? viewModel.image : null;

                // Registering slot 0 on the current field, or on null, keeps onFieldChange case 0
                // tied to the image field the holder has now.
                updateRegistration(0, image);

                imageUrl = image != null ? (String) image.get() : null;
            }

            if ((26L & dirtyFlags) != 0) {
                ObservableField mediaField = viewModel != null ? viewModel.media : null;

                updateRegistration(1, mediaField);

                Media media = mediaField != null ? (Media) mediaField.get() : null;

                if (media != null) {
                    duration = media.getDuration();

                    mediaTimestamp = media.getPubDateTimestamp();
                }

                // With no media, or with media whose duration is 0, duration stays 0, so true is
                // passed to bindGone for the seek bar.
                isAudioVisible = duration < 1;
            }

            if ((28L & dirtyFlags) != 0) {
                ObservableField titleField = viewModel != null ? viewModel.title : null;

                updateRegistration(2, titleField);

                subtitle = titleField != null ? (String) titleField.get() : null;
            }
        }

        // Listeners are attached only on a full rebind, because the listener objects are fixed at
        // construction.
        if ((16L & dirtyFlags) != 0) {
            this.button.setOnClickListener(this.buttonClickListener);
            this.rootLayout.setOnClickListener(this.rootClickListener);
        }

        if ((25L & dirtyFlags) != 0) {
            BindingAdapters.bindResizedImage(this.image, imageUrl);
        }

        if ((28L & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitle);
        }

        if ((26L & dirtyFlags) != 0) {
            BindingAdapters.bindDuration(this.seekBar, duration);
            BindingAdapters.bindGone(this.seekBar, isAudioVisible);
            BindingAdapters.bindPublishedTimestamp(this.seekBar, mediaTimestamp);
        }
    }
}
