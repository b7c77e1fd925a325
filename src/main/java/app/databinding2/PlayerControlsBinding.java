/*
 * Drives a player control strip from a LiveBlogHolder: its observable image, media and title
 * fields feed the icon image, the subtitle text and the seek bar. Taps on the action button and on
 * the controls area both call playCurrentMedia. Observable callbacks and setViewModel only OR bits
 * into dirtyFlags and request a rebind. executeBindings then snapshots and clears those bits under
 * the lock, re-reads just the flagged fields, re-registers their listeners and pushes the results
 * into the views. The media entry supplies the seek bar's duration and published timestamp, and a
 * duration below 1 hides the bar.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import org.pritetix.en.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;

import org.pritetix.generated.callback.ClickListener;
import dalrovel.LiveBlogHolder;

/**
 * Binds a LiveBlogHolder's image, media and title fields onto the player controls. Dirty
 * bits: 1 image, 2 media, 4 title, 8 view model swap, 16 full rebind.
 */
public class PlayerControlsBinding extends LiveAudioWidgetBinding implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps header_title to bindings slot 6 so mapBindings finds that view by its id. The view is
     * handed to the superclass but gets no expression here.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final FrameLayout frameLayout;
    private final RelativeLayout controlsLayout;
    private final View.OnClickListener nextClickListener;
    private final View.OnClickListener backClickListener;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 16. Every
     * access holds the lock on this.
     */
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.header_title, 6);
    }

    public PlayerControlsBinding(DataBindingComponent bindingComponent, View view) {
        // Collects seven views, which the private constructor casts by index.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, includes, viewIds));
    }

    private PlayerControlsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 3 is the number of observable slots, which matches cases 0 to 2 in onFieldChange.
        super(bindingComponent, view, 3, (CustomFontButton) bindings[5], (CustomFontTextView) bindings[6], (ImageView) bindings[2], (CustomFontTextView) bindings[4], (AutoUpdateSeekBar) bindings[3]);
        this.actionButton.setTag((Object) null);
        this.iconImage.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag((Object) null);
        this.controlsLayout = (RelativeLayout) bindings[1];
        this.controlsLayout.setTag((Object) null);
        this.seekBar.setTag((Object) null);
        setRootTag(view);
        // Id 1 goes on the controls layout and id 2 on the action button. onClick resolves both
        // ids to playCurrentMedia.
        this.backClickListener = new ClickListener(this, 1);
        this.nextClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is in every mask used by executeBindings, so this one bit rebinds all views
            // and reattaches the listeners.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 is image, 1 is media and 2 is title.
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

    private boolean onChangeImage(ObservableField observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMedia(ObservableField observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 6 is the only variable accepted; any other id returns false.
        if (6 == variableId) {
            setViewModel((LiveBlogHolder) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(LiveBlogHolder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 is in masks 25, 26 and 28, so a new view model re-reads and re-registers all
            // three fields.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int _internalCallbackId, View _internalCallbackViewArg0) {
        // A null view model makes either tap a no-op, and ids other than 1 and 2 are ignored.
        if (_internalCallbackId != 1) {
            if (_internalCallbackId == 2) {
                LiveBlogHolder viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.playCurrentMedia();
                }
            }
        } else {
            LiveBlogHolder viewModel2 = this.viewModel;
            if (viewModel2 != null) {
                viewModel2.playCurrentMedia();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        String imageUrl;
        CharSequence title;
        boolean isSeekBarGone;
        int duration;
        long publishedTimestamp;
        ObservableField<CharSequence> title2;
        ObservableField<String> imageUrl2;
        ObservableField<Media> media;
        synchronized (this) {
            // Snapshots and clears the bits under the lock. Changes that arrive during the pass
            // set new bits for a later pass.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveBlogHolder viewModel = this.viewModel;
        if ((31 & dirtyFlags2) != 0) {
            // 25 = 16 + 8 + 1, so the image is re-read on a full rebind, a view model swap or an
            // image change.
            if ((dirtyFlags2 & 25) != 0) {
                if (viewModel != null) {
                    imageUrl2 = viewModel.image;
                } else {
                    imageUrl2 = null;
                }
                // Slot 0 now follows this view model's image field. With a null view model, null
                // is registered.
                updateRegistration(0, imageUrl2);
                if (imageUrl2 != null) {
                    imageUrl = (String) imageUrl2.get();
                } else {
                    imageUrl = null;
                }
            } else {
                imageUrl = null;
            }
            if ((dirtyFlags2 & 26) != 0) {
                if (viewModel != null) {
                    media = viewModel.media;
                } else {
                    media = null;
                }
                // Slot 1 tracks the media field, so setting a different Media object into it marks
                // bit 2.
                updateRegistration(1, media);
                if (media != null) {
                    Media mediaObject = (Media) media.get();
                    if (mediaObject != null) {
                        duration = mediaObject.getDuration();
                        publishedTimestamp = mediaObject.getPubDateTimestamp();
                    } else {
                        // A missing Media object or a null media field leaves both duration and
                        // timestamp at 0.
                        duration = 0;
                        publishedTimestamp = 0;
                    }
                } else {
                    duration = 0;
                    publishedTimestamp = 0;
                }
                // Any duration below 1, including the 0 used for missing media, hides the seek
                // bar. For example, duration 0 gives true and 120 gives false.
                isSeekBarGone = duration < 1;
            } else {
                isSeekBarGone = false;
                duration = 0;
                publishedTimestamp = 0;
            }
            if ((dirtyFlags2 & 28) != 0) {
                if (viewModel != null) {
                    title2 = viewModel.title;
                } else {
                    title2 = null;
                }
                updateRegistration(2, title2);
                if (title2 != null) {
                    title = title2.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
        } else {
            imageUrl = null;
            title = null;
            isSeekBarGone = false;
            duration = 0;
            publishedTimestamp = 0;
        }
        if ((16 & dirtyFlags2) != 0) {
            // The listeners are final fields, so they are set only on the full-rebind bit.
            this.actionButton.setOnClickListener(this.nextClickListener);
            this.controlsLayout.setOnClickListener(this.backClickListener);
        }
        if ((dirtyFlags2 & 25) != 0) {
            BindingAdapters.bindResizedImage(this.iconImage, imageUrl);
        }
        if ((dirtyFlags2 & 28) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, title);
        }
        if ((dirtyFlags2 & 26) != 0) {
            // Duration, visibility and timestamp are pushed together whenever the media, the view
            // model or everything is dirty.
            BindingAdapters.bindDuration(this.seekBar, duration);
            BindingAdapters.bindGone(this.seekBar, isSeekBarGone);
            BindingAdapters.bindPublishedTimestamp(this.seekBar, publishedTimestamp);
        }
    }
}
