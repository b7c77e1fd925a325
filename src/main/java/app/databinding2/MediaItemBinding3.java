/*
 * Binds a LiveFeedViewModel2 to a live-feed row with a thumbnail, a title and a seek bar that
 * carries the media's duration and publication time. executeBindings registers three of the
 * holder's observables, image, media and title, under local field ids 0 to 2. A change in one of
 * them sets its own dirty bit, and only the views that depend on it are rewritten. Setting the
 * view model or calling invalidateAll forces all three to be re-read. A tap on the clickable
 * layout calls the holder's playCurrentMedia.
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
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.model.state.MediaViewHolder;
import dalrovel.LiveFeedViewModel2;

import org.pritetix.en.R;
import org.pritetix.generated.callback.ClickListener;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class MediaItemBinding3 extends LiveFeedVideoBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener rowClickListener;
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final RelativeLayout clickableLayout;
    @Nullable
    private final ImageView thumbnailView;
    /**
     * Dirty bits: 0x1 image, 0x2 media, 0x4 title, 0x8 a new view model, 0x10 full rebind.
     */
    private long dirtyFlags = -1L;

    public MediaItemBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MediaItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (ConstraintLayout) bindings[5], (CustomFontTextView) bindings[4], (AutoUpdateSeekBar) bindings[3]);
        titleView.setTag(null);
        frameLayout = (FrameLayout) bindings[0];
        frameLayout.setTag(null);
        clickableLayout = (RelativeLayout) bindings[1];
        clickableLayout.setTag(null);
        thumbnailView = (ImageView) bindings[2];
        thumbnailView.setTag(null);
        seekBar.setTag(null);

        setRootTag(root);
        // Only one click source exists, id 1, and onClick does not check the id.
        this.rowClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        MediaViewHolder liveFeedViewModel2;
        liveFeedViewModel2 = viewModel;
        // A tap with no view model set is ignored.
        if (liveFeedViewModel2 != null) {
            liveFeedViewModel2.playCurrentMedia();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings contains 0x10. It re-reads all observables and is the
            // only bit that attaches the row click listener.
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the updateRegistration calls: 0 image, 1 media, 2 title. The handlers react
        // only to field id 0, the whole-value change, and return true to request a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelThumbnail((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelMedia((ObservableField<Media>) object, fieldId);
            case 2:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelMedia(@Nullable ObservableField<Media> ViewModelMedia, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(@Nullable ObservableField<String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelThumbnail(@Nullable ObservableField<String> ViewModelThumbnail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the view model; other ids return false.
        if (6 == variableId) {
            setViewModel((LiveFeedViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LiveFeedViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x8 is in every per-field mask, so a new holder re-reads image, media and title and
            // moves each registration to its fields. The click listener is not reattached.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared under the lock, so changes that arrive during this pass
        // set new bits for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        long safePubdateTimestamp = 0;
        MediaViewHolder liveFeedViewModel2 = this.viewModel;
        CharSequence safeSubtitle = null;

        String safeThumb = null;

        ObservableField<CharSequence> viewModelSubtitle = null;
        ObservableField<String> viewModelTitle = null;
        ObservableField<Media> viewModelThumbnail = null;

        int viewModelMediaDuration = 0;
        boolean safeBooleanDuration = false;
        Media viewModelMediaGet = null;

        // Example: a media change alone gives 0x02, which matches only 0x1a, so just the seek
        // bar's duration, visibility and timestamp are rewritten.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                viewModelTitle = liveFeedViewModel2 != null ? liveFeedViewModel2.image : null;
                updateRegistration(0, viewModelTitle);


                safeThumb = (viewModelTitle != null) ? viewModelTitle.get() : null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                viewModelThumbnail = liveFeedViewModel2 != null ? liveFeedViewModel2.media : null;
                updateRegistration(1, viewModelThumbnail);


                viewModelMediaGet = (viewModelThumbnail != null) ? viewModelThumbnail.get() : null;


                // A null holder or an empty media field leaves the duration and timestamp at 0. A
                // duration of 0 gives gone = true, and a duration of 1 or more gives false.
                if (viewModelMediaGet != null) {

                    viewModelMediaDuration = viewModelMediaGet.getDuration();

                    safePubdateTimestamp = viewModelMediaGet.getPubDateTimestamp();
                }


                // media without a duration hides the progress bar
                safeBooleanDuration = viewModelMediaDuration < 1;
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                viewModelSubtitle = liveFeedViewModel2 != null ? liveFeedViewModel2.title : null;
                updateRegistration(2, viewModelSubtitle);


                safeSubtitle = (viewModelSubtitle != null) ? viewModelSubtitle.get() : null;
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // titleView gets the holder's title field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, safeSubtitle);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.clickableLayout.setOnClickListener(this.rowClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // bindResizedImage receives the string from the holder's image field, or null when
            // there is no holder.
            BindingAdapters.bindResizedImage(this.thumbnailView, safeThumb);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // All three seek-bar adapters run under the same media mask, so duration, visibility
            // and publication time always come from one Media value.
            BindingAdapters.bindDuration(this.seekBar, viewModelMediaDuration);
            BindingAdapters.bindGone(this.seekBar, safeBooleanDuration);
            BindingAdapters.bindPublishedTimestamp(this.seekBar, safePubdateTimestamp);
        }
    }

    static {
        // Built at class load, before any constructor uses it; slot 5 is found by the
        // item_media_image id and becomes the ConstraintLayout passed to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_media_image, 5);
    }
}
