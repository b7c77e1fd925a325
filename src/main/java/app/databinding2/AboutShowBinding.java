/*
 * Binds an about-show page view model to a layout with a description text, a close button, a list
 * button and two alternative header blocks, each with an icon. Setting the view model, or a change
 * in one of its three observables (episodes flag, icon, show), sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes a snapshot of those bits and updates only the
 * views whose inputs changed. Clicks on the two buttons pass through ClickListener callbacks into
 * onClick, which forwards them by source id to whatever view model is current at that moment.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.model.entity.Category;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.AboutShowPageViewModel;

import org.pritetix.generated.callback.ClickListener;

public class AboutShowBinding extends AboutShowPageBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits of pending work: 0x1 episodes flag, 0x2 icon, 0x4 show, 0x8 view model replaced, 0x10
     * full invalidate. The field starts with every bit set, and the constructor's invalidateAll
     * then narrows it to 0x10, which every mask tested in executeBindings includes.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout mboundView0;

    private final ConstraintLayout mboundView2;

    private final ImageView mboundView3;

    private final ConstraintLayout mboundView4;

    private final ImageView mboundView5;

    private final CustomFontButton mListButton;

    private final View.OnClickListener mCallback4;

    private final View.OnClickListener mCallback3;

    public AboutShowBinding(DataBindingComponent bindingComponent, View root) {
        // Eight views are mapped from the inflated root into slots 0 to 7 of the bindings array,
        // with no included layouts and no views located by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AboutShowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are reserved, matching the observable slots 0 to 2 used by
        // updateRegistration and onFieldChange; slot 6 holds the description text and slot 1 the
        // close button.
        super(bindingComponent, root, 3, (CustomFontTextView) bindings[6], (ImageButton) bindings[1]);
        // The layout tags are needed only to locate each view during mapping, so they are cleared
        // once the view is held in a field.
        this.textView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mListButton = (CustomFontButton) bindings[7];
        this.mListButton.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickListener(this, 2);
        // mCallback4 carries id 2 and is attached to the list button, which calls onListenClick.
        // This one carries id 1 and is attached to close. The ids must match
        // onClick.
        mCallback3 = new ClickListener(this, 1);
        // Schedules the first pass, which binds every view and attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone is enough, because each mask in
                // executeBindings includes it, so every view is refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the view-model bit and the full-invalidate
            // bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id leaves the binding untouched and returns
        // false, so the caller knows it was not handled.
        if (6 == variableId) {
            setViewModel((AboutShowPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(AboutShowPageViewModel ViewModel) {
        // The view model itself is not registered as an observable, only its three observables
        // are. Those are re-registered on the next pass because bit 0x8 is part of every per-field
        // mask.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 episodes flag, 1 icon, 2 show.
        // Returning true tells the caller the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHasEpisodes((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeShowIcon((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeShow((ObservableField<Category>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHasEpisodes(ObservableBoolean HasEpisodes, int fieldId) {
        // Only fieldId 0 marks the bit; any other property id returns false and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowIcon(ObservableField<String> ShowIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShow(ObservableField<Category> Show, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock in one step. A change that arrives while
            // the views are being updated therefore sets a fresh bit and causes another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AboutShowPageViewModel viewModel = this.viewModel;
        boolean viewModelIsAudio = false;
        String viewModelShowGetDescription = null;
        boolean viewModelHasEpisodesGet;
        String viewModelListListenText;
        String viewModelShowIconGet;
        boolean viewModelIsNotAudio;

        // Each block below re-reads one input when its own bit, the view-model bit or the
        // full-invalidate bit is set. Example: if only the episodes flag changed, dirtyFlags is
        // 0x1. Then 0x1 & 0x19 is non-zero, so hasEpisodes is read and the list button's enabled
        // state is updated, while 0x1 & 0x18 is zero, so the audio text and header visibility stay
        // as they are.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableBoolean viewModelHasEpisodes;
                if (viewModel != null) {
                    // read viewModel.hasEpisodes
                    viewModelHasEpisodes = viewModel.hasEpisodes();
                } else {
                    viewModelHasEpisodes = null;
                }
                // Re-points slot 0 at the current observable so that its later changes arrive
                // through onFieldChange. With a null view model this is null, and the episodes
                // flag falls back to false, which disables the list button.
                updateRegistration(0, viewModelHasEpisodes);
                if (viewModelHasEpisodes != null) {
                    // read viewModel.hasEpisodes.get()
                    viewModelHasEpisodesGet = viewModelHasEpisodes.get();
                } else {
                    viewModelHasEpisodesGet = false;
                }
            } else {
                viewModelHasEpisodesGet = false;
            }
            long audioFlags = dirtyFlags & 0x18L;
            boolean viewModelIsAudioUnboxed;
            // isAudio is a plain call, not an observable, so it is re-read only when the view
            // model is replaced or everything is invalidated.
            if (audioFlags != 0) {
                if (viewModel != null) {
                    // read viewModel.isAudio
                    viewModelIsAudio = viewModel.isAudio();
                }
                viewModelIsAudioUnboxed = safeUnbox(viewModelIsAudio);
                if (audioFlags != 0) {
                    dirtyFlags |= viewModelIsAudioUnboxed ? 64L : 32L;
                }
                // read !viewModel.isAudio
                viewModelIsAudio = !viewModelIsAudioUnboxed;
                // read viewModel.isAudio ? @string/audio_show_listen : @string/video_show_watch
                viewModelListListenText = mListButton.getResources().getString(viewModelIsAudioUnboxed ? org.pritetix.en.R.string.audio_show_listen : org.pritetix.en.R.string.video_show_watch);
            } else {
                viewModelIsAudioUnboxed = false;
                viewModelListListenText = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<String> viewModelShowIcon;
                if (viewModel != null) {
                    // read viewModel.showIcon
                    viewModelShowIcon = viewModel.showIcon;
                } else {
                    viewModelShowIcon = null;
                }
                updateRegistration(1, viewModelShowIcon);
                if (viewModelShowIcon != null) {
                    // read viewModel.showIcon.get()
                    viewModelShowIconGet = viewModelShowIcon.get();
                } else {
                    viewModelShowIconGet = null;
                }
            } else {
                viewModelShowIconGet = null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<Category> viewModelShow;
                if (viewModel != null) {
                    // read viewModel.show
                    viewModelShow = viewModel.getShow();
                } else {
                    viewModelShow = null;
                }
                updateRegistration(2, viewModelShow);
                Category viewModelShowGet;
                if (viewModelShow != null) {
                    // read viewModel.show.get()
                    viewModelShowGet = viewModelShow.get();
                } else {
                    viewModelShowGet = null;
                }
                // A null view model, a null show observable or a null show leaves the description
                // null, which clears the text.
                if (viewModelShowGet != null) {
                    // read viewModel.show.get().description
                    viewModelShowGetDescription = viewModelShowGet.getDescription();
                }
            }
            // At this point viewModelIsAudio holds the negated value. These two lines move it into
            // viewModelIsNotAudio and put the plain value back, so below mboundView2 receives
            // isAudio and mboundView4 receives its negation.
            viewModelIsNotAudio = viewModelIsAudio;
            viewModelIsAudio = viewModelIsAudioUnboxed;
        } else {
            viewModelIsNotAudio = false;
            viewModelHasEpisodesGet = false;
            viewModelShowGetDescription = null;
            viewModelShowIconGet = null;
            viewModelListListenText = null;
        }
        // Each view is set under the same mask that guarded the read of its input, so a view is
        // touched only when the value computed for it is fresh.
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelShowGetDescription);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.bindGone(this.mboundView2, viewModelIsAudio);
            BindingAdapters.bindGone(this.mboundView4, viewModelIsNotAudio);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mListButton, viewModelListListenText);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Both header images get the same icon; which header shows depends on the isAudio
            // values passed to bindGone just above.
            BindingAdapters.bindResizedImage(this.mboundView3, viewModelShowIconGet);
            BindingAdapters.bindResizedImage(this.mboundView5, viewModelShowIconGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.mListButton.setEnabled(viewModelHasEpisodesGet);
        }
        // Listeners are set only on a full invalidate. Their targets read viewModel at click
        // time.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mListButton.setOnClickListener(mCallback4);
            this.closeButton.setOnClickListener(mCallback3);
        }
    }
	@Override
	public final void onClick(int sourceId , android.view.View callbackArg_0) {
		// viewModel
		AboutShowPageViewModel viewModel = this.viewModel;
		// viewModel != null
		boolean viewModelJavaLangObjectNull = false;



		// sourceId is the id given to each ClickListener in the constructor: 2 for the list
		// button, 1 for the close button. With no view model set, the click is ignored.
		switch(sourceId) {
			case 2: {
				// viewModel != null
				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {


					viewModel.onListenClick();
				}
				break;
			}
			case 1: {
				// viewModel != null
				viewModelJavaLangObjectNull = (viewModel) != (null);
				if (viewModelJavaLangObjectNull) {


					viewModel.close();
				}
				break;
			}
		}
	}
}
