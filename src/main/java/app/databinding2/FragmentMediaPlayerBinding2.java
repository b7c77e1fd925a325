/*
 * Binds the media player fragment's views to a MediaPlayerViewModel using dirty bits. Three things
 * OR a bit into mDirtyFlags under the object lock and request a rebind: an observable changing, a
 * new view model, or invalidateAll. executeBindings then snapshots and clears those bits and
 * re-runs only the sections whose masks they hit. During that pass it re-registers each observable
 * by its local field id, which is how later onFieldChange calls know which bit to set. Click
 * listeners built once in the constructor go through onClick by source id to the current view
 * model, so clicks do nothing while it is null.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MediaPlayerAdapter;
import org.pritetix.generated.callback.ClickListener;
import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.en.R;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.BindingAdapters;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.MediaPlayerViewModel;

/**
 * Bit layout of mDirtyFlags: bits 0x1 to 0x1000 are observable local field ids 0 to 12 (bit = 1 <<
 * id), 0x2000 is the view model and 0x4000 is a full invalidation. Higher bits are set only on the
 * local copy inside executeBindings.
 */
public class FragmentMediaPlayerBinding2 extends MediaPlayerBinding implements ClickListener.ClickCallback {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// Views with no binding expression still get fixed slots 14 to 17 in the 18-entry array
		// from mapBindings, so the private constructor can cast them by index.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.header_mini_audio_player_layout, 14);
		sViewsWithIds.put(R.id.mini_player_layout_control_button_space, 15);
		sViewsWithIds.put(R.id.mini_player_controls_layout, 16);
		sViewsWithIds.put(R.id.fragment_media_player_header_autoplay_layout, 17);
	}

	// views
	@NonNull
	private final CustomFontTextView episodeDurationText;
	@NonNull
	private final View scrollUpButton;
	@NonNull
	private final ProgressBar progressBar;
	// listeners
	private final View.OnClickListener scrollUpListener;
	private final View.OnClickListener playClickListener;
	private final View.OnClickListener nextClickListener;
	private final View.OnClickListener headerClickListener;
	private final View.OnClickListener previousClickListener;
	/**
	 * Starts with every bit set, but invalidateAll at the end of the constructor replaces it with
	 * 0x4000 before any pass runs.
	 */
	private long mDirtyFlags = -1;

	public FragmentMediaPlayerBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
	}

	private FragmentMediaPlayerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 13 is the number of observable local field ids, 0 to 12, used by onFieldChange and
		// updateRegistration; the null arguments leave those superclass view fields null for this
		// layout.
		super(
				bindingComponent,
				root,
				13,
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				(ImageButton) bindings[8],
				null,
				null,
				null,
				(LinearLayout) bindings[17],
				(SwitchCompat) bindings[13],
				null,
				(RecyclerView) bindings[1],
				null,
				(RelativeLayout) bindings[14],
				(CustomFontTextView) bindings[11],
				(LinearLayout) bindings[16],
				(ImageButton) bindings[4],
				(Space) bindings[15],
				(CustomFontTextView) bindings[5],
				null,
				null,
				(ImageButton) bindings[7],
				(ImageButton) bindings[10],
				null,
				(SeekBar) bindings[3],
				(CustomFontTextView) bindings[6],
				(SimpleStatefulLayout) bindings[0]
		);
		// Each listener carries a source id from 1 to 5 that onClick switches on, so these ids
		// must stay in step with its cases.
		this.scrollUpListener = new ClickListener(this, 2);
		this.playClickListener = new ClickListener(this, 4);
		this.nextClickListener = new ClickListener(this, 5);
		this.headerClickListener = new ClickListener(this, 1);
		this.previousClickListener = new ClickListener(this, 3);
		// Clears the tags that mapBindings used to find these views; setRootTag then ties the
		// binding to the root view.
		this.muteSwitch.setTag(null);
		this.playlistRecycler.setTag(null);
		this.shareText.setTag(null);
		this.episodeDurationText = (CustomFontTextView) bindings[12];
		this.episodeDurationText.setTag(null);
		this.scrollUpButton = (View) bindings[2];
		this.scrollUpButton.setTag(null);
		this.progressBar = (ProgressBar) bindings[9];
		this.progressBar.setTag(null);
		this.subtitleText.setTag(null);
		this.closeButton.setTag(null);
		this.nextButton.setTag(null);
		this.playButton.setTag(null);
		this.previousButton.setTag(null);
		this.volumeSeekBar.setTag(null);
		this.errorText.setTag(null);
		this.statefulLayout.setTag(null);
		setRootTag(root);
		// Schedules the first full pass; 0x4000 is in every section mask, so all views and
		// listeners are set on it.
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// True from any set bit until executeBindings clears them, including the view model
			// bit alone.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Overwrites rather than ORs because the full-invalidation bit already selects every
			// section.
			mDirtyFlags = 0x4000L;
		}
		requestRebind();
	}

	/**
	 * localFieldId is the index passed to updateRegistration in executeBindings; the return value
	 * tells the caller whether a rebind is needed, and unknown ids return false.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		case 0:
			return onChangeMediaState((MediaPlayerHeaderBinding) object, fieldId);
		case 1:
			return onChangeBufferingPosition((ObservableField) object, fieldId);
		case 2:
			return onChangeDuration((ObservableField) object, fieldId);
		case 3:
			return onChangeNeedShowWatchMore((ObservableBoolean) object, fieldId);
		case 4:
			return onChangeEpisode((ObservableField) object, fieldId);
		case 5:
			return onChangeIsLoading((ObservableBoolean) object, fieldId);
		case 6:
			return onChangeIsVideo((ObservableBoolean) object, fieldId);
		case 7:
			return onChangeCurrentTime((ObservableField) object, fieldId);
		case 8:
			return onChangeAdapter((ObservableField) object, fieldId);
		case 9:
			return onChangeIsTablet((ObservableBoolean) object, fieldId);
		case 10:
			return onChangeHasPrevious((ObservableBoolean) object, fieldId);
		case 11:
			return onChangeIsPlaying((ObservableBoolean) object, fieldId);
		case 12:
			return onChangeHasNext((ObservableBoolean) object, fieldId);
		}
		return false;
	}

	/**
	 * Only fieldId 0, a change of the whole observable, sets the bit and returns true; a change
	 * reported with any other id is ignored and schedules nothing.
	 */
	private boolean onChangeMediaState(MediaPlayerHeaderBinding mediaState, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Bit 0x2 selects only the seek bar's secondary progress.
	 */
	private boolean onChangeBufferingPosition(ObservableField<Integer> BufferingPosition, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeEpisode(ObservableField<Media> Episode, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeIsLoading(ObservableBoolean IsLoading, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeAdapter(ObservableField<MediaPlayerAdapter> Adapter, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x100L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeIsPlaying(ObservableBoolean IsPlaying, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x800L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Bit 0x8 feeds mask 0x6048 for the header text and mask 0x6008 for the mute switch and
	 * duration text visibility.
	 */
	private boolean onChangeNeedShowWatchMore(ObservableBoolean NeedShowWatchMore, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeCurrentTime(ObservableField<Integer> CurrentTime, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x80L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeDuration(ObservableField<Integer> Duration, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeIsTablet(ObservableBoolean IsTablet, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x200L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeHasNext(ObservableBoolean HasNext, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1000L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Bit 0x40 is inside 0x6048 but not 0x6008, so an isVideo change redoes the header text
	 * without touching visibility.
	 */
	private boolean onChangeIsVideo(ObservableBoolean IsVideo, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeHasPrevious(ObservableBoolean HasPrevious, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x400L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Only variable id 6 is known to this layout; any other id is left unset and reported with
	 * false, and a value of the wrong type fails on the cast.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (6 == variableId) {
			setViewModel((MediaPlayerViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@UiThread
	@Override
	public final void onClick(int sourceId, View callbackArg_0) {
		final MediaPlayerViewModel viewModel = this.viewModel;
		switch (sourceId) {
		case 2: {
			if (viewModel != null) {
				viewModel.scrollUp();
			}
			break;
		}
		case 4: {
			if (viewModel != null) {
				viewModel.onPlayClick();
			}
			break;
		}
		case 5: {
			if (viewModel != null) {
				viewModel.onNextClick();
			}
			break;
		}
		case 1: {
			if (viewModel != null) {
				viewModel.scrollUp();
			}
			break;
		}
		case 3: {
			if (viewModel != null) {
				viewModel.onPreviousClick();
			}
			break;
		}
		}
	}

	/**
	 * Bit 0x2000 is in every section mask, so the next pass re-reads and re-registers all
	 * observables of the new view model, or drops them all when it is null.
	 */
	public void setViewModel(@Nullable MediaPlayerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

	/**
	 * Each section is guarded by a mask of its own bit plus 0x2000 and 0x4000. It reads its value
	 * with nulls folded to false, 0 or null, and the view updates at the end apply the results
	 * under the same masks.
	 */
	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// Taking and clearing the bits under the lock means a change arriving during this pass
			// sets fresh bits and gets its own pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		MediaPlayerViewModel viewModel = this.viewModel;
		boolean viewModelIsVideo = false;
		String shareTextValue = null;
		Drawable viewModelHasNextDrawable;
		boolean viewModelIsTablet;
		int playButtonVisibility;
		int bufferingPosition;
		Drawable viewModelIsPlayingDrawable;
		boolean viewModelNeedShowWatchMoreNot;
		Drawable viewModelHasPreviousDrawable;
		int currentTime;
		boolean viewModelIsLoading;
		MediaPlayerAdapter viewModelAdapter;
		String viewModelShowTitle;
		String viewModelTitle;
		boolean durationEmpty;
		int duration;

		// 0x7ffe covers every observable bit from 0x2 upward plus the view model and invalidation
		// bits; when none is set, the else branch gives each derived value its default.
		if ((dirtyFlags & 0x7ffeL) != 0) {
			if ((dirtyFlags & 0x6002L) != 0) {
				// read viewModel.bufferingPosition
				final ObservableField<Integer> viewModelBufferingPosition = viewModel != null ? viewModel.bufferingPosition : null;

				// Registering under local id 1 makes later changes of this field call
				// onFieldChange(1, ...), setting 0x2; a null observable drops the earlier
				// registration.
				updateRegistration(1, viewModelBufferingPosition);

				// safeUnbox turns a null Integer into 0, so with no view model the secondary
				// progress becomes 0.
				bufferingPosition = ViewDataBinding.safeUnbox(viewModelBufferingPosition != null ? viewModelBufferingPosition.get() : null);
			} else {
				bufferingPosition = 0;
			}
			if ((dirtyFlags & 0x6004L) != 0) {
				// read viewModel.duration
				final ObservableField<Integer> viewModelDuration = viewModel != null ? viewModel.duration : null;

				updateRegistration(2, viewModelDuration);

				final Integer durationText = viewModelDuration != null ? viewModelDuration.get() : null;
				// Example: a null or 0 duration gives 0 and durationEmpty true, so the seek bar
				// max is 0 and bindGone gets true; 240 gives max 240 and false.
				duration = ViewDataBinding.safeUnbox(durationText);
				// read (durationText ?: 0) < 1
				durationEmpty = ViewDataBinding.safeUnbox(durationText) < 1;
			} else {
				durationEmpty = false;
				duration = 0;
			}
			// The mask includes isVideo's 0x40 because the header text computed below depends on
			// both fields.
			final long needShowWatchMoreDirty = dirtyFlags & 0x6048L;
			if (needShowWatchMoreDirty != 0) {
				// read viewModel.needShowWatchMore
				final ObservableBoolean viewModelNeedShowWatchMore = viewModel != null ? viewModel.needShowWatchMore : null;

				updateRegistration(3, viewModelNeedShowWatchMore);

				// read !viewModel.needShowWatchMore.get()
				viewModelNeedShowWatchMoreNot = !(viewModelNeedShowWatchMore != null ? viewModelNeedShowWatchMore.get() : false);
				// 0x400000 records the episodes case and 0x200000 the watch-more case; only
				// 0x200000 is read later, to decide whether isVideo is needed.
				if (needShowWatchMoreDirty != 0) {
					if (viewModelNeedShowWatchMoreNot) {
						dirtyFlags |= 0x400000L;
					} else {
						dirtyFlags |= 0x200000L;
					}
				}
			} else {
				viewModelNeedShowWatchMoreNot = false;
			}
			if ((dirtyFlags & 0x6010L) != 0) {
				// read viewModel.episode
				final ObservableField<Media> viewModelEpisode = viewModel != null ? viewModel.episode : null;

				updateRegistration(4, viewModelEpisode);

				// A null episode leaves both titles null, so subtitleText and errorText are
				// cleared.
				final Media viewModelEpisodeGet = viewModelEpisode != null ? viewModelEpisode.get() : null;

				if (viewModelEpisodeGet != null) {
					viewModelShowTitle = viewModelEpisodeGet.getShowTitle();
					viewModelTitle = viewModelEpisodeGet.getTitle();
				} else {
					viewModelTitle = null;
					viewModelShowTitle = null;
				}
			} else {
				viewModelTitle = null;
				viewModelShowTitle = null;
			}
			final long isLoadingDirty = dirtyFlags & 0x6020L;
			if (isLoadingDirty != 0) {
				// read viewModel.isLoading
				final ObservableBoolean viewModelIsLoadin = viewModel != null ? viewModel.isLoading : null;

				updateRegistration(5, viewModelIsLoadin);

				viewModelIsLoading = viewModelIsLoadin != null ? viewModelIsLoadin.get() : false;
				if (isLoadingDirty != 0) {
					// Example: isLoading true gives INVISIBLE for the play button, which keeps its
					// space in the layout, and bindVisible gets true for the progress bar.
					dirtyFlags |= viewModelIsLoading ? 0x1000000L : 0x800000L;
				}
				// read viewModel.isLoading.get() ? View.INVISIBLE : View.VISIBLE
				playButtonVisibility = viewModelIsLoading ? View.INVISIBLE : View.VISIBLE;
			} else {
				viewModelIsLoading = false;
				playButtonVisibility = 0;
			}
			if ((dirtyFlags & 0x6080L) != 0) {
				// read viewModel.currentTime
				final ObservableField<Integer> viewModelCurrentTime = viewModel != null ? viewModel.currentTime : null;

				updateRegistration(7, viewModelCurrentTime);

				currentTime = ViewDataBinding.safeUnbox(viewModelCurrentTime != null ? viewModelCurrentTime.get() : null);
			} else {
				currentTime = 0;
			}
			if ((dirtyFlags & 0x6100L) != 0) {
				// read viewModel.adapter
				final ObservableField<MediaPlayerAdapter> viewModelAdapter1 = viewModel != null ? viewModel.adapter : null;

				updateRegistration(8, viewModelAdapter1);

				viewModelAdapter = viewModelAdapter1 != null ? viewModelAdapter1.get() : null;
			} else {
				viewModelAdapter = null;
			}
			if ((dirtyFlags & 0x6200L) != 0) {
				// read viewModel.isTablet
				final ObservableBoolean viewModelIsTablet1 = viewModel != null ? viewModel.isTablet : null;

				updateRegistration(9, viewModelIsTablet1);

				viewModelIsTablet = viewModelIsTablet1 != null ? viewModelIsTablet1.get() : false;
			} else {
				viewModelIsTablet = false;
			}
			final long hasPreviousDirty = dirtyFlags & 0x6400L;
			if (hasPreviousDirty != 0) {
				// read viewModel.hasPrevious
				final ObservableBoolean viewModelHasPrevious1 = viewModel != null ? viewModel.hasPrevious : null;

				updateRegistration(10, viewModelHasPrevious1);

				final boolean viewModelHasPrevious = viewModelHasPrevious1 != null ? viewModelHasPrevious1.get() : false;
				if (hasPreviousDirty != 0) {
					// With no view model hasPrevious reads false, so the gray icon is loaded; the
					// drawable is resolved from the button's own context.
					dirtyFlags |= viewModelHasPrevious ? 0x4000000L : 0x2000000L;
				}
				// read viewModel.hasPrevious.get() ? R.drawable.ic_skip_previous_white_24dp : R.drawable.ic_skip_previous_gray_24dp
				viewModelHasPreviousDrawable = (viewModelHasPrevious) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(previousButton.getContext(), R.drawable.ic_skip_previous_white_24dp)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(previousButton.getContext(), R.drawable.ic_skip_previous_gray_24dp));
			} else {
				viewModelHasPreviousDrawable = null;
			}
			final long isPlayingDirty = dirtyFlags & 0x6800L;
			if (isPlayingDirty != 0) {
				// read viewModel.isPlaying
				final ObservableBoolean viewModelIsPlaying1 = viewModel != null ? viewModel.isPlaying : null;

				updateRegistration(11, viewModelIsPlaying1);

				final boolean viewModelIsPlaying = viewModelIsPlaying1 != null ? viewModelIsPlaying1.get() : false;
				if (isPlayingDirty != 0) {
					dirtyFlags |= viewModelIsPlaying ? 0x10000L : 0x8000L;
				}
				// read viewModel.isPlaying.get() ? R.drawable.ic_pause_white_24dp : R.drawable.ic_play_arrow_white_24dp
				viewModelIsPlayingDrawable = (viewModelIsPlaying) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(playButton.getContext(), R.drawable.ic_pause_white_24dp)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(playButton.getContext(), R.drawable.ic_play_arrow_white_24dp));
			} else {
				viewModelIsPlayingDrawable = null;
			}
			// 0x7000 follows the same pattern as the other masks: 0x1000 for hasNext plus 0x2000
			// and 0x4000.
			final long hasNextDirty = dirtyFlags & 0x7000L;
			if (hasNextDirty != 0) {
				// read viewModel.hasNext
				final ObservableBoolean viewModelHasNext1 = viewModel != null ? viewModel.hasNext : null;

				updateRegistration(12, viewModelHasNext1);

				final boolean viewModelHasNext = viewModelHasNext1 != null ? viewModelHasNext1.get() : false;
				if (hasNextDirty != 0) {
					dirtyFlags |= viewModelHasNext ? 0x40000L : 0x20000L;
				}
				// read viewModel.hasNext.get() ? R.drawable.ic_skip_next_white_24dp : R.drawable.ic_skip_next_gray_24dp
				viewModelHasNextDrawable = (viewModelHasNext) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(nextButton.getContext(), R.drawable.ic_skip_next_white_24dp)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(nextButton.getContext(), R.drawable.ic_skip_next_gray_24dp));
			} else {
				viewModelHasNextDrawable = null;
			}
		} else {
			viewModelIsTablet = false;
			viewModelNeedShowWatchMoreNot = false;
			durationEmpty = false;
			duration = 0;
			viewModelIsLoading = false;
			playButtonVisibility = 0;
			bufferingPosition = 0;
			currentTime = 0;
			viewModelHasNextDrawable = null;
			viewModelIsPlayingDrawable = null;
			viewModelHasPreviousDrawable = null;
			viewModelAdapter = null;
			viewModelTitle = null;
			viewModelShowTitle = null;
		}
		// isVideo is only read while the watch-more list is shown
		final long isVideoDirty = dirtyFlags & 0x200000L;
		String relatedContentText;
		if (isVideoDirty != 0) {
			// read viewModel.isVideo
			final ObservableBoolean viewModelIsVideo1 = viewModel != null ? viewModel.isVideo : null;

			// isVideo is registered only on this path, so while the episodes text is shown any
			// earlier isVideo registration stays in place.
			updateRegistration(6, viewModelIsVideo1);

			// viewModelIsVideo stays false when the observable is null, which selects the
			// more-audios string.
			if (viewModelIsVideo1 != null) {
				viewModelIsVideo = viewModelIsVideo1.get();
			}
			if (isVideoDirty != 0) {
				dirtyFlags |= viewModelIsVideo ? 0x100000L : 0x80000L;
			}
			// read viewModel.isVideo ? R.string.related_content_more_videos : R.string.related_content_more_audios
			relatedContentText = shareText.getResources()
					.getString(viewModelIsVideo ? R.string.related_content_more_videos
					: R.string.related_content_more_audios);
		} else {
			relatedContentText = null;
		}
		// Example: needShowWatchMore false yields media_episodes; true with isVideo true yields
		// related_content_more_videos, and with isVideo false related_content_more_audios.
		final long watchMoreDirty = dirtyFlags & 0x6048L;
		if (watchMoreDirty != 0) {
			if (viewModelNeedShowWatchMoreNot) {
				relatedContentText = shareText.getResources().getString(R.string.media_episodes);
			}
			shareTextValue = relatedContentText;
		}
		// The mute switch and duration text are shown only while watch-more is off.
		if ((dirtyFlags & 0x6008L) != 0) {
			BindingAdapters.bindVisible(this.muteSwitch, viewModelNeedShowWatchMoreNot);
			BindingAdapters.bindVisible(this.episodeDurationText, viewModelNeedShowWatchMoreNot);
		}
		if ((dirtyFlags & 0x6100L) != 0) {
			BindingAdapters.bindAdapter(this.playlistRecycler, viewModelAdapter);
		}
		if (watchMoreDirty != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareText, shareTextValue);
		}
		// Listeners never change, so they are attached only on a full invalidation; scrollUpButton
		// gets source id 1 and closeButton id 2.
		if ((dirtyFlags & 0x4000L) != 0) {
			this.scrollUpButton.setOnClickListener(this.headerClickListener);
			this.closeButton.setOnClickListener(this.scrollUpListener);
			this.nextButton.setOnClickListener(this.nextClickListener);
			this.playButton.setOnClickListener(this.playClickListener);
			this.previousButton.setOnClickListener(this.previousClickListener);
		}
		if ((dirtyFlags & 0x6020L) != 0) {
			BindingAdapters.bindVisible(this.progressBar, viewModelIsLoading);
			this.playButton.setVisibility(playButtonVisibility);
		}
		// The episode title goes to subtitleText and the show title to errorText.
		if ((dirtyFlags & 0x6010L) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelTitle);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, viewModelShowTitle);
		}
		if ((dirtyFlags & 0x7000L) != 0) {
			androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.nextButton, viewModelHasNextDrawable);
		}
		if ((dirtyFlags & 0x6200L) != 0) {
			BindingAdapters.bindVisible(this.nextButton, viewModelIsTablet);
			BindingAdapters.bindVisible(this.previousButton, viewModelIsTablet);
		}
		if ((dirtyFlags & 0x6800L) != 0) {
			androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playButton, viewModelIsPlayingDrawable);
		}
		if ((dirtyFlags & 0x6400L) != 0) {
			androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.previousButton, viewModelHasPreviousDrawable);
		}
		// The seek bar carries playback state: max from duration, progress from currentTime and
		// secondary progress from bufferingPosition. For example, 300, 120 and 180 draw 40% played
		// and 60% buffered. Max is set before progress, so a new position is not clamped to an old
		// max when both change in one pass.
		if ((dirtyFlags & 0x6004L) != 0) {
			this.volumeSeekBar.setMax(duration);
			BindingAdapters.bindGone(this.volumeSeekBar, durationEmpty);
		}
		if ((dirtyFlags & 0x6080L) != 0) {
			androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.volumeSeekBar, currentTime);
		}
		if ((dirtyFlags & 0x6002L) != 0) {
			this.volumeSeekBar.setSecondaryProgress(bufferingPosition);
		}
	}

}
