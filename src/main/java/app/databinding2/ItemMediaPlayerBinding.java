/*
 * Binds a media view model to a live video widget. The image address, the current Media and a
 * title text field are Observable fields whose changes set bits in a dirty mask, alongside bits
 * for a new view model and for a full rebind. executeBindings takes and clears that mask under the
 * lock, then re-reads and re-registers the fields the mask selects. It pushes the image, the
 * subtitle text and the seek bar's duration, visibility and publish time to the views. A tap on
 * the relative layout calls playCurrentMedia on the view model held at that moment.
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

import org.pritetix.en.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

import app.model.state.MediaViewHolder;
import org.pritetix.generated.callback.ClickListener;
import dalrovel.MediaHolder;

public class ItemMediaPlayerBinding extends LiveVideoWidgetBinding implements ClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 is local field 0 (image), 0x2 field 1 (media), 0x4 field 2 (title), 0x8 a new view
     * model and 0x10 a full rebind. The mask starts all set, and the constructor's invalidateAll
     * narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final RelativeLayout relativeLayout;
    @Nullable
    private final View.OnClickListener clickListener;

    static {
        // header_title is located by id and placed in slot 5 of the six-slot binding array.
        sViewsWithIds.put(R.id.header_title, 5);
    }

    public ItemMediaPlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemMediaPlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 3 matches the observable ids 0 to 2 registered in executeBindings.
        super(bindingComponent, root, 3, null, (CustomFontTextView) bindings[5], (ImageView) bindings[2], (CustomFontTextView) bindings[4], (AutoUpdateSeekBar) bindings[3]);
        this.image.setTag(null);
        this.subtitle.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.relativeLayout = (RelativeLayout) bindings[1];
        this.relativeLayout.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        // mark all bindings dirty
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
            // 0x10 alone passes every gate in executeBindings, because each mask tested there
            // contains 0x10.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    private boolean onChangeViewModelTitleField(ObservableField ViewModelTitleField, int fieldId) {
        // Only fieldId 0, the whole-value change signal, sets a bit. Other ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMediaField(ObservableField ViewModelMediaField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitleField(ObservableField ViewModelSubtitleField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registrations in executeBindings: 0 image (bit 0x1), 1 media (0x2)
        // and 2 title (0x4). Unknown ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitleField((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelMediaField((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelSubtitleField((ObservableField) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the id of the bound view model variable
        if (6 == variableId) {
            setViewModel((MediaHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MediaHolder ViewModel) {
        // The field is stored outside the lock. Bit 0x8 then makes all three fields of the new
        // view model be re-read and re-registered.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Each value starts at its default, so a null view model or field leaves null, 0 or false
        // for its views.
        long dirtyFlags = 0;
        java.lang.String viewModelImageViewAndroidSrcViewModelMediaImage = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelImage = null;
        int viewModelMediaDurationProgressBarAndroidMax = 0;
        androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelSubtitle = null;
        long viewModelMediaPubDateTimestampProgressBarAndroidTimeMediaProgressBarAndroidSignature = 0;
        java.lang.CharSequence viewModelSubtitleGetValueHeaderTitleAndroidTextCaptionSubtitleAndroidTextCaption = null;
        androidx.databinding.ObservableField<org.pritetix.model.entity.base.Media> ViewModelMedia = null;
        Media ViewModelMedia1 = null;
        boolean viewModelMediaDurationProgressBarAndroidGoneGone = false;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaViewHolder ViewModel = viewModel;
        // 0x1f covers bits 0x1 to 0x10. Each inner mask is the block's own field bit plus 0x8 (new
        // view model) and 0x10 (full rebind).
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    ViewModelImage = ViewModel != null ? ViewModel.image : null;

                // Registering under id 0 routes later image changes to onFieldChange with local id
                // 0. Registering a new object drops the listener on the old one.
                updateRegistration(0, ViewModelImage);



                    viewModelImageViewAndroidSrcViewModelMediaImage = ViewModelImage != null ? ViewModelImage.get() : null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    ViewModelMedia = ViewModel != null ? ViewModel.media : null;

                updateRegistration(1, ViewModelMedia);



                    ViewModelMedia1 = ViewModelMedia != null ? ViewModelMedia.get() : null;

                // Without media, duration and timestamp stay 0.
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (ViewModelMedia1 != null) {
                        // read ViewModel.media.duration
                        viewModelMediaDurationProgressBarAndroidMax = ViewModelMedia1.getDuration();
                        // read ViewModel.media.pubDateTimestamp
                        viewModelMediaPubDateTimestampProgressBarAndroidTimeMediaProgressBarAndroidSignature = ViewModelMedia1.getPubDateTimestamp();
                    }
                }
                    // read ViewModel.media.duration < 1
                    viewModelMediaDurationProgressBarAndroidGoneGone = (viewModelMediaDurationProgressBarAndroidMax) < (1);
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    // Local field 2 is the view model's title field, and its text goes to the
                    // subtitle view.
                    ViewModelSubtitle = ViewModel != null ? ViewModel.title : null;

                updateRegistration(2, ViewModelSubtitle);



                    viewModelSubtitleGetValueHeaderTitleAndroidTextCaptionSubtitleAndroidTextCaption = ViewModelSubtitle != null ? ViewModelSubtitle.get() : null;
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.bindResizedImage(this.image, viewModelImageViewAndroidSrcViewModelMediaImage);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitleGetValueHeaderTitleAndroidTextCaptionSubtitleAndroidTextCaption);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener does not depend on the view model, so it is attached only on a full
            // rebind.
            this.relativeLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The three seek bar adapters run together whenever media, the view model or a full
            // rebind is dirty, so duration, visibility and publish time are always set from the
            // same Media.
            BindingAdapters.bindDuration(this.seekBar, viewModelMediaDurationProgressBarAndroidMax);
            BindingAdapters.bindGone(this.seekBar, viewModelMediaDurationProgressBarAndroidGoneGone);
            BindingAdapters.bindPublishedTimestamp(this.seekBar, viewModelMediaPubDateTimestampProgressBarAndroidTimeMediaProgressBarAndroidSignature);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {

        // The view model is read once into a local, so the check and the call use the same object.
        // Without one, the tap does nothing. Only source id 1 exists.
        MediaViewHolder ViewModel = viewModel;
        // localize variables for thread safety
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;

        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {


            ViewModel.playCurrentMedia();
        }
    }
}
