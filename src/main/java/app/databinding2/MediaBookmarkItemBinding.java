/*
 * Binds a VideoMediaHolder to a media card with a title, a subtitle, an image, a bookmark button
 * and a progress seek bar. executeBindings registers five of the holder's observables, showTitle,
 * image, title, bookmarked and percent, under local field ids 0 to 4. A change in one of them sets
 * its own dirty bit through onFieldChange, so only the views that depend on it are rewritten.
 * setViewModel and invalidateAll set wider bits that re-read every observable. Clicks on the
 * action layout and on the button are routed through onClick back to the holder.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.ui.holder.BaseMediaHolder;
import app.ui.holder.VideoMediaHolder;

import org.pritetix.en.R;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class MediaBookmarkItemBinding extends ContinueWatchingPagerVideoBinding implements org.pritetix.generated.callback.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener playClickListener;
    private final View.OnClickListener bookmarkClickListener;
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final RelativeLayout actionLayout;
    @Nullable
    private final ImageView imageView;
    /**
     * Dirty bits: 0x1 showTitle, 0x2 image, 0x4 title, 0x8 bookmarked, 0x10 percent, 0x20 a new
     * view model, 0x40 full rebind.
     */
    private long dirtyFlags = -1L;

    public MediaBookmarkItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MediaBookmarkItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields are reserved, one for each observable registered in executeBindings.
        super(bindingComponent, root, 5, (ImageButton) bindings[3], (ConstraintLayout) bindings[7], (CustomFontTextView) bindings[6], (CustomFontTextView) bindings[5], (SeekBar) bindings[4]);
        playButton.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        frameLayout = (FrameLayout) bindings[0];
        frameLayout.setTag(null);
        actionLayout = (RelativeLayout) bindings[1];
        actionLayout.setTag(null);
        imageView = (ImageView) bindings[2];
        imageView.setTag(null);
        seekBar.setTag(null);

        setRootTag(root);
        // In onClick, source id 1 becomes a play click and id 2 a bookmark click. Both wrappers
        // are built once here and attached on the full rebind.
        this.playClickListener = new org.pritetix.generated.callback.ClickListener(this, 1);
        this.bookmarkClickListener = new org.pritetix.generated.callback.ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg0) {
        // Handlers read viewModel at click time, so a click before a view model is set, or after
        // it is cleared to null, does nothing. An unknown id falls through silently.
        switch (sourceId) {
            case 1: {
                BaseMediaHolder videoMediaHolder = viewModel;
                if (videoMediaHolder != null) {
                    videoMediaHolder.onPlayClick();
                }
                break;
            }
            case 2: {
                BaseMediaHolder videoMediaHolder = viewModel;
                if (videoMediaHolder != null) {
                    videoMediaHolder.onBookmarkClick();
                }
                break;
            }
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
            // Every mask tested in executeBindings contains 0x40, so this one bit makes the next
            // pass re-read all five observables, write every view and attach the click listeners.
            this.dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateRegistration calls: 0 showTitle, 1 image, 2 title, 3
        // bookmarked, 4 percent. Returning true tells the base class a rebind is needed; an
        // unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCaption((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelBookmarked((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelColor((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(@Nullable ObservableField<String> ViewModelTitle, int fieldId) {
        // Field id 0 is what ObservableField and ObservableBoolean report when their whole value
        // changes; the handlers below ignore any other id in the same way.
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

    private boolean onChangeViewModelBookmarked(@Nullable ObservableBoolean ViewModelBookmarked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelColor(@Nullable ObservableField<Integer> ViewModelColor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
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

    private boolean onChangeViewModelCaption(@Nullable ObservableField<String> ViewModelCaption, int fieldId) {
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
        // Variable id 6 is the view model; the cast throws ClassCastException if an object of
        // another type is passed under that id.
        if (6 == variableId) {
            setViewModel((VideoMediaHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VideoMediaHolder ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x20 is in every per-field mask, so a new holder re-reads all five observables and
            // moves each registration to the new holder's fields. The click listeners are not
            // reattached.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String safeSubtitle = null;
        // The bits are copied and cleared under the lock; a change that arrives while this pass
        // runs sets fresh bits and triggers a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The holder is read once, so every value in this pass comes from the same holder.
        BaseMediaHolder videoMediaHolder = this.viewModel;
        int safePercent = 0;
        String safeImage = null;
        Drawable playButtonDrawableDrawable = null;
        String safeCaption = null;
        boolean safeBookmarked = false;
        ObservableField<String> viewModelCaption = null;
        ObservableField<String> viewModelSubtitle = null;
        ObservableBoolean viewModelBookmarked = null;
        ObservableField<String> viewModelImage = null;
        ObservableField<Integer> viewModelPercent = null;
        Integer viewModelPercentGet = null;

        // 0x7f covers every bit a caller can set, and each inner mask adds one observable's own
        // bit to 0x60 (new holder or full rebind). Example: a bookmarked change gives 0x08, which
        // matches only 0x68, so only the button drawable is recomputed and applied.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                viewModelCaption = videoMediaHolder != null ? videoMediaHolder.showTitle : null;
                // With a null holder the registration is removed, so an old observable stops
                // triggering rebinds.
                updateRegistration(0, viewModelCaption);


                safeCaption = (viewModelCaption != null) ? viewModelCaption.get() : null;
            }
            if ((dirtyFlags & 0x62L) != 0) {

                viewModelSubtitle = videoMediaHolder != null ? videoMediaHolder.image : null;
                updateRegistration(1, viewModelSubtitle);


                safeSubtitle = (viewModelSubtitle != null) ? viewModelSubtitle.get() : null;
            }
            if ((dirtyFlags & 0x64L) != 0) {

                viewModelImage = videoMediaHolder != null ? videoMediaHolder.title : null;
                updateRegistration(2, viewModelImage);


                safeImage = (viewModelImage != null) ? viewModelImage.get() : null;
            }
            if ((dirtyFlags & 0x68L) != 0) {

                viewModelBookmarked = videoMediaHolder != null ? videoMediaHolder.bookmarked : null;
                updateRegistration(3, viewModelBookmarked);


                // A null holder or field counts as not bookmarked.
                safeBookmarked = safeUnbox((viewModelBookmarked != null) ? viewModelBookmarked.get() : false);
                if ((dirtyFlags & 0x68L) != 0) {
                    if (safeBookmarked) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // filled icon when bookmarked, outlined otherwise
                playButtonDrawableDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(playButton.getContext(),
                        safeBookmarked ? R.drawable.ic_bookmark_white_24dp : R.drawable.ic_bookmark_border_white_24dp);
            }
            if ((dirtyFlags & 0x70L) != 0) {

                viewModelPercent = videoMediaHolder != null ? videoMediaHolder.percent : null;
                updateRegistration(4, viewModelPercent);


                viewModelPercentGet = (viewModelPercent != null) ? viewModelPercent.get() : null;


                // safeUnbox turns a null Integer into 0; for example, percent holding null sets
                // the seek bar to 0, while 75 sets it to 75.
                safePercent = safeUnbox(viewModelPercentGet);
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {


            // The bookmark handler goes on playButton, whose image is the bookmark drawable, and
            // the play handler goes on the whole actionLayout.
            this.playButton.setOnClickListener(this.bookmarkClickListener);
            this.actionLayout.setOnClickListener(this.playClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playButton, playButtonDrawableDrawable);
        }
        // titleView gets the holder's title field and subtitleView gets its showTitle field.
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, safeImage);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, safeCaption);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // bindResizedImage receives the string from the holder's image field, or null when
            // there is no holder.
            BindingAdapters.bindResizedImage(this.imageView, safeSubtitle);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, safePercent);
        }
    }

    static {
        // Runs once at class load, before any constructor passes the table to mapBindings; slot 7
        // is found by the item_media_image id and becomes the ConstraintLayout given to the
        // superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_media_image, 7);
    }
}
