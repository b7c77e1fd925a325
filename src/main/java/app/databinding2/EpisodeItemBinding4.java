/*
 * Binds one episode row: a title with the formatted duration, a thumbnail and a play icon bound to
 * the playing flag, and a container click forwarded to the holder. An EpisodeItemViewHolder
 * exposes two observables, episode and playing; each has its own dirty bit and registration slot,
 * so a change to one refreshes only the views that depend on it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.generated.callback.ClickListener;

import org.pritetix.leanback.viewmodel.item.EpisodeItemViewHolder;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;

public class EpisodeItemBinding4 extends EpisodeItemBinding3
        implements ClickListener.ClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @Nullable
    private final View.OnClickListener mCallback4;

    /**
     * Bits: 0x1 episode field, 0x2 playing field, 0x4 viewModel, 0x8 full rebind.
     */
    private long dirtyFlags = -1L;

    public EpisodeItemBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the row's four views, which the private constructor hands to the
        // superclass along with two observable slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EpisodeItemBinding4(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        super(bindingComponent, root, 2, (CustomFontTextView) bindings[3], (ImageView) bindings[2],
                (ImageView) bindings[1], (LinearLayout) bindings[0]);
        this.title.setTag(null);
        this.thumbnail.setTag(null);
        this.playIcon.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 belongs to all three masks below (0xf, 0xd, 0xe), so a full rebind refreshes the
            // title, both images and the listener.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; other ids return false.
        if (6 == variableId) {
            setViewModel((EpisodeItemViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the episode field and slot 1 the playing field, as registered in
        // executeBindings; only fieldId 0 marks either dirty.
        switch (localFieldId) {
            case 0: {
                return onTitleFieldChanged((ObservableField) object, fieldId);
            }
            case 1: {
                return onPlayingFieldChanged((ObservableField) object, fieldId);
            }
        }
        return false;
    }

    private boolean onTitleFieldChanged(ObservableField titleField, int fieldId) {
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

    private boolean onPlayingFieldChanged(ObservableField playingField, int fieldId) {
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

    @Override
    public void setViewModel(@Nullable EpisodeItemViewHolder ViewModel) {
        // Bit 0x4 is in both 0xd and 0xe, so a new holder re-reads both observables.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock keeps any change made during the pass for
        // the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean videoStarted = false;
        String title = null;
        EpisodeItemViewHolder viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is every bit but the playing field, so a playing change alone leaves the title
            // untouched.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<Audio> episode = null;
                if (viewModel != null) {
                    episode = viewModel.episode;
                }
                // Registering even a null field keeps slot 0 tied to the current holder's episode
                // and drops the previous one.
                updateRegistration(0, episode);

                Media media = null;
                if (episode != null) {
                    media = episode.get();
                }

                // For example, title Intro and duration 3:20 are joined below into Intro (3:20).
                String formattedDuration = null;
                String episodeTitle = null;
                if (media != null) {
                    formattedDuration = media.getFormattedDuration();
                    episodeTitle = media.getTitle();
                }

                // "<title> (<duration>)"
                title = episodeTitle + " (" + formattedDuration + ")";
            }
            // 0xe is every bit but the episode field, so an episode change alone leaves the images
            // untouched.
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<Boolean> playing = null;
                if (viewModel != null) {
                    playing = viewModel.playing;
                }
                updateRegistration(1, playing);

                // safeUnbox turns a missing field or a null value into false.
                videoStarted = safeUnbox(playing != null ? playing.get() : null);
            }
        }
        // The same boolean goes to both adapters, so thumbnail and play icon switch together when
        // playback starts or stops.
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.bindVisible(this.thumbnail, videoStarted);
            BindingAdapters.bindGone(this.playIcon, videoStarted);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, title);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.container.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        EpisodeItemViewHolder viewModel = this.viewModel;
        // Clicks before a holder is set are ignored.
        if (viewModel != null) {
            viewModel.onEpisodeClick();
        }
    }
}
