/*
 * Connects a media player screen's views to a MediaPlayerViewModel and routes its button clicks
 * back to that model. Each of nine observables on the model has its own bit in dirtyFlags. A
 * change only sets that bit, and executeBindings later reads the changed observables, re-registers
 * them and updates just the views that depend on them. Calling setViewModel marks every observable
 * dirty, and the full-rebind bit set at construction also installs the eight click listeners. All
 * reads and writes of dirtyFlags happen under synchronized(this), and each ClickListener calls
 * back into onClick with a fixed numeric id.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import org.pritetix.model.entity.base.Media;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.MediaPlayerViewModel;

/**
 * Implements ClickHandler so that every ClickListener built in the constructor calls onClick with
 * its own id, and one dispatch method serves all eight buttons.
 */
public class FragmentMediaPlayerBinding extends AudioPlayerBinding implements org.pritetix.generated.callback.ClickListener.ClickHandler {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Holds views that have no expressions of their own but must still be found, here the four
   * containers put in bindings slots 17 to 20.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static {
    VIEWS_WITH_IDS.put(org.pritetix.en.R.id.fragment_media_player_top_bar, 17);
    VIEWS_WITH_IDS.put(org.pritetix.en.R.id.fragment_media_player_aspect_layout, 18);
    VIEWS_WITH_IDS.put(org.pritetix.en.R.id.audio_player_episode_title, 19);
    VIEWS_WITH_IDS.put(org.pritetix.en.R.id.audio_player_control_layout, 20);
  }

  private final RelativeLayout root;

  private final ImageButton seekBackButton;

  private final ImageButton seekForwardButton;

  private final LinearLayout liveLayout;

  private final ImageView shareButton;

  private final ImageView bookmarkButton;

  private final ImageView liveIndicator;

  private final CustomFontTextView titleView;

  private final View.OnClickListener closeClickListener;

  private final View.OnClickListener seekForwardClickListener;

  private final View.OnClickListener playerClickListener;

  private final View.OnClickListener shareClickListener;

  private final View.OnClickListener bookmarkClickListener;

  private final View.OnClickListener seekBackClickListener;

  private final View.OnClickListener collapseClickListener;

  private final View.OnClickListener playClickListener;

  // bits 0x1-0x100 mark the view model's observables, 0x200 the view model itself, 0x400 a full rebind
  private long dirtyFlags = -1;

  public FragmentMediaPlayerBinding(DataBindingComponent bindingComponent, View root) {
    // 21 is the size of the bindings array, covering slots 0 to 20, including the four filled from
    // VIEWS_WITH_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentMediaPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 9 is the number of observable slots, matching localFieldId cases 0 to 8 in onFieldChange and
    // the slots passed to updateRegistration.
    super(bindingComponent, root, 9
        , (LinearLayout) bindings[20]
        , (LinearLayout) bindings[19]
        , (CustomFontTextView) bindings[6]
        , (ConstraintLayout) bindings[18]
        , (CustomFontTextView) bindings[8]
        , (CustomFontTextView) bindings[10]
        , (ImageButton) bindings[12]
        , (LinearLayout) bindings[7]
        , (SeekBar) bindings[9]
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[17]
        , (ImageButton) bindings[2]
        , (ImageButton) bindings[1]
        );
    // Clears the tag each bound view carried in the layout once mapBindings has located it.
    this.showTitleText.setTag(null);
    this.currentTimeText.setTag(null);
    this.durationText.setTag(null);
    this.playButton.setTag(null);
    this.progressLayout.setTag(null);
    this.seekBar.setTag(null);
    this.thumbnailImage.setTag(null);
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.seekBackButton = (ImageButton) bindings[11];
    this.seekBackButton.setTag(null);
    this.seekForwardButton = (ImageButton) bindings[13];
    this.seekForwardButton.setTag(null);
    this.liveLayout = (LinearLayout) bindings[14];
    this.liveLayout.setTag(null);
    this.shareButton = (ImageView) bindings[15];
    this.shareButton.setTag(null);
    this.bookmarkButton = (ImageView) bindings[16];
    this.bookmarkButton.setTag(null);
    this.liveIndicator = (ImageView) bindings[4];
    this.liveIndicator.setTag(null);
    this.titleView = (CustomFontTextView) bindings[5];
    this.titleView.setTag(null);
    this.closeButton.setTag(null);
    this.collapseButton.setTag(null);
    setRootTag(root);
    // LISTENERS
    this.closeClickListener = new org.pritetix.generated.callback.ClickListener(this, 2);
    this.seekForwardClickListener = new org.pritetix.generated.callback.ClickListener(this, 6);
    this.playerClickListener = new org.pritetix.generated.callback.ClickListener(this, 3);
    this.shareClickListener = new org.pritetix.generated.callback.ClickListener(this, 7);
    this.bookmarkClickListener = new org.pritetix.generated.callback.ClickListener(this, 8);
    this.seekBackClickListener = new org.pritetix.generated.callback.ClickListener(this, 4);
    this.collapseClickListener = new org.pritetix.generated.callback.ClickListener(this, 1);
    this.playClickListener = new org.pritetix.generated.callback.ClickListener(this, 5);
    // Sets only 0x400, but every section mask in executeBindings includes that bit, so the first
    // pass reads every observable and also installs the listeners.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts, including the 0x400 left by the constructor before the first pass.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because a full rebind already covers every other bit.
      dirtyFlags = 0x400L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration in executeBindings, from 0
    // (bufferingPosition) to 8 (isPlaying); any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeBufferingPosition((ObservableField<Integer>) object, fieldId);
      case 1 :
        return onChangeFormattedDuration((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeDuration((ObservableField<Integer>) object, fieldId);
      case 3 :
        return onChangeEpisode((ObservableField<Media>) object, fieldId);
      case 4 :
        return onChangeIsRendered((ObservableBoolean) object, fieldId);
      case 5 :
        return onChangeIsBookmarked((ObservableBoolean) object, fieldId);
      case 6 :
        return onChangeFormattedCurrentTime((ObservableField<String>) object, fieldId);
      case 7 :
        return onChangeCurrentTime((ObservableField<Integer>) object, fieldId);
      case 8 :
        return onChangeIsPlaying((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onChangeBufferingPosition(ObservableField<Integer> BufferingPosition, int fieldId) {
    // A fieldId of 0 means the whole observable changed; other ids return false. For example, a
    // new buffering position sets 0x1, so the next pass runs only the 0x601 sections and updates
    // the seek bar's secondary progress.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeFormattedDuration(ObservableField<String> FormattedDuration, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeDuration(ObservableField<Integer> Duration, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeEpisode(ObservableField<Media> Episode, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeIsRendered(ObservableBoolean IsRendered, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeIsBookmarked(ObservableBoolean IsBookmarked, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeFormattedCurrentTime(ObservableField<String> FormattedCurrentTime, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeCurrentTime(ObservableField<Integer> CurrentTime, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeIsPlaying(ObservableBoolean IsPlaying, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      // Only variable id 6, the view model, is accepted; false tells the caller that the id was
      // not handled here.
      if (6 == variableId) {
        setViewModel((MediaPlayerViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(MediaPlayerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x200 is part of every section mask, so a new model causes every observable to be read
      // again and re-registered against that model; listeners are not reinstalled, which is not
      // needed because onClick reads mViewModel when the click happens.
      dirtyFlags |= 0x200L;
    }
    // Tells observers of this binding that its variable with id 6 has changed.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes the bits and clears them under the lock, so any change arriving during this pass sets
    // its bit again and is picked up by a later pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // field declarations
    boolean ViewModelEpisodeIsLive = false;
    String ViewModelEpisodeTitle = null;
    String ViewModelEpisodeShowTitle = null;
    int ViewModelShowTitleVisibility = 0;
    boolean ViewModelEpisodeIsBroadcastingNow = false;
    String ViewModelEpisodeImage = null;
    boolean notRendered = false;
    String formattedCurrentTime = null;
    String formattedDuration = null;
    int buffering_position = 0;
    int duration = 0;
    boolean durationMissing = false;
    int current_time = 0;
    MediaPlayerViewModel viewModel = this.mViewModel;
    Drawable playPauseDrawable = null;
    Drawable bookmarkDrawable = null;

    if ((dirtyFlags & 0x7ffL) != 0) {
      // Every section mask is 0x600 plus one observable bit, so the section runs for its own
      // change, for a new model or for a full rebind; 0x601 here is bufferingPosition.
      if ((dirtyFlags & 0x601L) != 0) {
        ObservableField<Integer> ViewModelBufferingPosition = null;
        if (viewModel != null) {
          ViewModelBufferingPosition = viewModel.bufferingPosition;
        }
        // Points slot 0 at the current model's field, or at nothing when there is no model, so
        // later changes come back through onFieldChange case 0.
        updateRegistration(0, ViewModelBufferingPosition);
        // safeUnbox turns a null value or a missing model into 0.
        buffering_position = ViewDataBinding.safeUnbox(ViewModelBufferingPosition != null ? ViewModelBufferingPosition.get() : null);
      }
      if ((dirtyFlags & 0x602L) != 0) {
        ObservableField<String> ViewModelFormattedDuration = null;
        if (viewModel != null) {
          ViewModelFormattedDuration = viewModel.formattedDuration;
        }
        updateRegistration(1, ViewModelFormattedDuration);
        if (ViewModelFormattedDuration != null) {
          formattedDuration = ViewModelFormattedDuration.get();
        }
      }
      if ((dirtyFlags & 0x604L) != 0) {
        ObservableField<Integer> ViewModelDuration = null;
        if (viewModel != null) {
          ViewModelDuration = viewModel.duration;
        }
        updateRegistration(2, ViewModelDuration);
        Integer durationValue = null;
        if (ViewModelDuration != null) {
          durationValue = ViewModelDuration.get();
        }
        duration = ViewDataBinding.safeUnbox(durationValue);
        durationMissing = ViewDataBinding.safeUnbox(durationValue) < 1;
      }
      if ((dirtyFlags & 0x608L) != 0) {
        ObservableField<Media> ViewModelEpisode = null;
        if (viewModel != null) {
          ViewModelEpisode = viewModel.episode;
        }
        updateRegistration(3, ViewModelEpisode);
        Media episode = null;
        if (ViewModelEpisode != null) {
          episode = ViewModelEpisode.get();
        }
        // With no episode, the strings stay null and the flags stay false, so the show title goes
        // invisible and both text views receive null.
        if (episode != null) {
          ViewModelEpisodeImage = episode.getImage();
          ViewModelEpisodeIsBroadcastingNow = episode.isBroadcastingNow();
          ViewModelEpisodeShowTitle = episode.getShowTitle();
          ViewModelEpisodeTitle = episode.getTitle();
          ViewModelEpisodeIsLive = episode.isLive();
        }
        ViewModelEpisodeIsBroadcastingNow = ViewDataBinding.safeUnbox(ViewModelEpisodeIsBroadcastingNow);
        boolean showTitleMissing = ViewModelEpisodeShowTitle == null;
        if ((dirtyFlags & 0x608L) != 0) {
          dirtyFlags |= showTitleMissing ? 4096L : 2048L;
        }
        // a missing show title keeps its space
        ViewModelShowTitleVisibility = showTitleMissing ? View.INVISIBLE : View.VISIBLE;
      }
      if ((dirtyFlags & 0x610L) != 0) {
        ObservableBoolean ViewModelIsRendered = null;
        if (viewModel != null) {
          ViewModelIsRendered = viewModel.isRendered;
        }
        updateRegistration(4, ViewModelIsRendered);
        notRendered = !(ViewModelIsRendered != null ? ViewModelIsRendered.get() : false);
      }
      if ((dirtyFlags & 0x620L) != 0) {
        ObservableBoolean ViewModelIsBookmarked = null;
        if (viewModel != null) {
          ViewModelIsBookmarked = viewModel.isBookmarked;
        }
        updateRegistration(5, ViewModelIsBookmarked);
        boolean isBookmarked = ViewDataBinding.safeUnbox(ViewModelIsBookmarked != null ? ViewModelIsBookmarked.get() : false);
        if ((dirtyFlags & 0x620L) != 0) {
          dirtyFlags |= isBookmarked ? 16384L : 8192L;
        }
        // Chooses the filled bookmark icon when the item is bookmarked and the outlined one when
        // it is not.
        bookmarkDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.bookmarkButton.getContext(), isBookmarked ? org.pritetix.en.R.drawable.ic_bookmark_white_24dp : org.pritetix.en.R.drawable.ic_bookmark_border_white_24dp);
      }
      if ((dirtyFlags & 0x640L) != 0) {
        ObservableField<String> ViewModelFormattedCurrentTime = null;
        if (viewModel != null) {
          ViewModelFormattedCurrentTime = viewModel.formattedCurrentTime;
        }
        updateRegistration(6, ViewModelFormattedCurrentTime);
        if (ViewModelFormattedCurrentTime != null) {
          formattedCurrentTime = ViewModelFormattedCurrentTime.get();
        }
      }
      if ((dirtyFlags & 0x680L) != 0) {
        ObservableField<Integer> ViewModelCurrentTime = null;
        if (viewModel != null) {
          ViewModelCurrentTime = viewModel.currentTime;
        }
        updateRegistration(7, ViewModelCurrentTime);
        current_time = ViewDataBinding.safeUnbox(ViewModelCurrentTime != null ? ViewModelCurrentTime.get() : null);
      }
      if ((dirtyFlags & 0x700L) != 0) {
        ObservableBoolean ViewModelIsPlaying = null;
        if (viewModel != null) {
          ViewModelIsPlaying = viewModel.isPlaying;
        }
        updateRegistration(8, ViewModelIsPlaying);
        boolean isPlaying = false;
        if (ViewModelIsPlaying != null) {
          isPlaying = ViewModelIsPlaying.get();
        }
        if ((dirtyFlags & 0x700L) != 0) {
          dirtyFlags |= isPlaying ? 65536L : 32768L;
        }
        // Shows the pause icon while playing and the play icon otherwise.
        playPauseDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.playButton.getContext(), isPlaying ? org.pritetix.en.R.drawable.ic_pause_circle_outline_white_62dp : org.pritetix.en.R.drawable.ic_play_circle_outline_white_62dp);
      }
    }
    // Pushes the episode fields: isLive goes to bindGone for both seek buttons and the live
    // layout, and isBroadcastingNow goes to bindVisible for the live indicator.
    if ((dirtyFlags & 0x608L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.showTitleText, ViewModelEpisodeShowTitle);
      this.showTitleText.setVisibility(ViewModelShowTitleVisibility);
      org.pritetix.utils.BindingAdapters.bindImageUrl(this.thumbnailImage, ViewModelEpisodeImage);
      org.pritetix.utils.BindingAdapters.bindGone(this.seekBackButton, ViewModelEpisodeIsLive);
      org.pritetix.utils.BindingAdapters.bindGone(this.seekForwardButton, ViewModelEpisodeIsLive);
      org.pritetix.utils.BindingAdapters.bindGone(this.liveLayout, ViewModelEpisodeIsLive);
      org.pritetix.utils.BindingAdapters.bindVisible(this.liveIndicator, ViewModelEpisodeIsBroadcastingNow);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, ViewModelEpisodeTitle);
    }
    if ((dirtyFlags & 0x640L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentTimeText, formattedCurrentTime);
    }
    if ((dirtyFlags & 0x602L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, formattedDuration);
    }
    // The listener objects are fixed and created once, so they are attached only on a full rebind.
    if ((dirtyFlags & 0x400L) != 0) {
      this.playButton.setOnClickListener(this.playClickListener);
      this.thumbnailImage.setOnClickListener(this.playerClickListener);
      this.seekBackButton.setOnClickListener(this.seekBackClickListener);
      this.seekForwardButton.setOnClickListener(this.seekForwardClickListener);
      this.shareButton.setOnClickListener(this.shareClickListener);
      this.bookmarkButton.setOnClickListener(this.bookmarkClickListener);
      this.closeButton.setOnClickListener(this.closeClickListener);
      this.collapseButton.setOnClickListener(this.collapseClickListener);
    }
    if ((dirtyFlags & 0x700L) != 0) {
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playButton, playPauseDrawable);
    }
    if ((dirtyFlags & 0x604L) != 0) {
      org.pritetix.utils.BindingAdapters.bindGone(this.progressLayout, durationMissing);
      this.seekBar.setMax(duration);
    }
    if ((dirtyFlags & 0x680L) != 0) {
      androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, current_time);
    }
    if ((dirtyFlags & 0x601L) != 0) {
      // Buffering is shown as secondary progress against the same maximum as playback.
      this.seekBar.setSecondaryProgress(buffering_position);
    }
    if ((dirtyFlags & 0x610L) != 0) {
      org.pritetix.utils.BindingAdapters.bindVisible(this.thumbnailImage, notRendered);
    }
    if ((dirtyFlags & 0x620L) != 0) {
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bookmarkButton, bookmarkDrawable);
    }
  }

  @Override
  public final void onClick(int sourceId , View callbackArg_0) {
    // Reads the model at click time, so a click before any model is set does nothing, and
    // listeners created once still reach a model set later.
    MediaPlayerViewModel viewModel = this.mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      // Ids come from the constructor; an id with no case does nothing.
      switch(sourceId) {
        case 1: {
          viewModel.collapse();
          break;
        }
        case 2: {
          viewModel.close();
          break;
        }
        case 3: {
          viewModel.onPlayerClick();
          break;
        }
        case 4: {
          viewModel.seekBack();
          break;
        }
        case 5: {
          viewModel.onPlayClick();
          break;
        }
        case 6: {
          viewModel.seekForward();
          break;
        }
        case 7: {
          viewModel.onShareClick();
          break;
        }
        case 8: {
          viewModel.onBookmarkClick();
          break;
        }
      }
    }
  }
}
