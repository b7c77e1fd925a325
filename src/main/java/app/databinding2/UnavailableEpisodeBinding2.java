/*
 * Binds the unavailable-episode screen to an UnavailableEpisodeViewModel, which supplies an
 * observable adapter for the episode list and an isAudio answer that picks the header text.
 * setModel and adapter changes set bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears the flags under the lock and re-reads the adapter on any dirty bit. It recomputes the
 * title only when the model changed or a full rebind is due.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.UnavailableEpisodeViewModel;

import app.adapters.EpisodeListAdapter;
import org.pritetix.utils.BindingAdapters;

public class UnavailableEpisodeBinding2 extends UnavailableEpisodeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The episodes_header view is found by id into slot 3 and passed to the base class as its
        // LinearLayout.
        sViewsWithIds.put(org.pritetix.en.R.id.episodes_header, 3);
    }

    private final CustomFontTextView titleText;

    // Bit 0: adapter field, bit 1: view model, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public UnavailableEpisodeBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UnavailableEpisodeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one observable slot, for the adapter. Bindings slots 1 and 0 are the recycler
        // and the stateful layout.
        super(bindingComponent, root, 1, (LinearLayout) bindings[3], null, null, (RecyclerView) bindings[1], (SimpleStatefulLayout) bindings[0]);

        // Slot 2 holds the title text view, kept privately here because this class sets the header
        // string.
        titleText = (CustomFontTextView) bindings[2];
        titleText.setTag(null);

        recyclerView.setTag(null);

        statefulLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAdapterField((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAdapterField(ObservableField observableField, int fieldId) {
        // fieldId 0 is the whole-value change from ObservableField.set. Only the adapter is
        // observed, so this is the only path by which field changes reach the flags.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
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
            // Bit 2 is in both masks 7 and 6, so it rebinds the adapter and the title.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        boolean set;
        // Only variable id 6 is handled, cast to UnavailableEpisodeViewModel; other ids return
        // false.
        if (6 == i) {
            setModel((UnavailableEpisodeViewModel) obj);
            set = true;
        } else {
            set = false;
        }
        return set;
    }

    public void setModel(UnavailableEpisodeViewModel model) {
        this.viewModel = model;
        synchronized (this) {
            // Bit 1 is in mask 6 as well as mask 7, so a new model recomputes the title and
            // re-registers the adapter field.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String title;
        EpisodeListAdapter episodeListAdapter;
        boolean isAudio;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final UnavailableEpisodeViewModel unavailableEpisodeViewModel = viewModel;

        // Mask 7 covers every bit, so the adapter is re-read on any pass.
        if ((dirtyFlags & 7) != 0) {
            final ObservableField<EpisodeListAdapter> adapterObservableField = unavailableEpisodeViewModel != null ? unavailableEpisodeViewModel.adapter : null;

            // Moves slot 0's listener onto the current model's adapter field; null unregisters it.
            updateRegistration(0, adapterObservableField);

            episodeListAdapter = adapterObservableField != null ? adapterObservableField.get() : null;

            // isAudio is a plain call, not an observed field, so the title is recomputed only when
            // the model is set or a full rebind runs. For example, an adapter change alone (flags
            // 1) rebinds the list and leaves the header text as it was.
            if ((dirtyFlags & 6) != 0) {
                // A null model counts as not audio, so the more-videos text is chosen.
                isAudio = unavailableEpisodeViewModel != null ? unavailableEpisodeViewModel.isAudio() : false;

                if ((dirtyFlags & 6) != 0) {
                    if (isAudio) {
                        dirtyFlags |= 16;
                    } else {
                        dirtyFlags |= 8;
                    }
                }

                // The string is read from the title view's own resources. true picks the
                // more-audios text and false the more-videos text.
                if (isAudio) {
                    title = titleText.getResources().getString(org.pritetix.en.R.string.related_content_more_audios);
                } else {
                    title = titleText.getResources().getString(org.pritetix.en.R.string.related_content_more_videos);
                }
            } else {
                title = null;
            }
        } else {
            episodeListAdapter = null;
            title = null;
        }

        if ((dirtyFlags & 6) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, title);
        }

        if ((dirtyFlags & 7) != 0) {
            BindingAdapters.bindAdapter(recyclerView, episodeListAdapter);
        }
    }
}
