/*
 * Abstract data-binding base for the media player screen: it holds references to the screen's
 * views and a MediaPlayerViewModel field for a concrete subclass to use. Unlike the item bindings,
 * it declares no inflate method and no setter, so an instance is obtained and viewModel is
 * assigned through the subclass or the binding library. The constructor copies thirty views and
 * one nested binding into public final fields in parameter order. playbackControls is itself a
 * MediaPlayerHeaderBinding, so the header's own views are reached through it rather than through
 * this class.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.MediaPlayerViewModel;

public abstract class MediaPlayerBinding extends ViewDataBinding {

  /**
   * The positional list is long, and many parameters share a type: seven ImageButtons, seven
   * LinearLayouts, six CustomFontTextViews and two SeekBars. A caller that reorders arguments of
   * the same type still compiles but binds the wrong view to a field.
   */
  protected MediaPlayerBinding(Object component, View root, int fields, LinearLayout controlsLayout,
      LinearLayout progressLayout, RelativeLayout titleLayout, CustomFontTextView titleText, LinearLayout infoLayout,
      ConstraintLayout contentLayout, CustomFontTextView durationText, CustomFontTextView positionText,
      ImageButton playButton, LinearLayout controlsContainer, SeekBar seekBar, MediaPlayerHeaderBinding playbackControls,
      LinearLayout speedLayout, SwitchCompat muteSwitch, ImageView artworkImage, RecyclerView playlistRecycler,
      LinearLayout tracksLayout, RelativeLayout shareLayout, CustomFontTextView shareText, LinearLayout headerLayout,
      ImageButton closeButton, Space spacer, CustomFontTextView subtitleText, ImageButton rewindButton, ImageButton forwardButton,
      ImageButton previousButton, ImageButton nextButton, ImageButton repeatButton, SeekBar volumeSeekBar,
      CustomFontTextView errorText, SimpleStatefulLayout statefulLayout) {
        super(component, root, fields);
    this.controlsLayout = controlsLayout;
    this.progressLayout = progressLayout;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.infoLayout = infoLayout;
    this.contentLayout = contentLayout;
    this.durationText = durationText;
    this.positionText = positionText;
    this.playButton = playButton;
    this.controlsContainer = controlsContainer;
    this.seekBar = seekBar;
    this.playbackControls = playbackControls;
    this.speedLayout = speedLayout;
    this.muteSwitch = muteSwitch;
    this.artworkImage = artworkImage;
    this.playlistRecycler = playlistRecycler;
    this.tracksLayout = tracksLayout;
    this.shareLayout = shareLayout;
    this.shareText = shareText;
    this.headerLayout = headerLayout;
    this.closeButton = closeButton;
    this.spacer = spacer;
    this.subtitleText = subtitleText;
    this.rewindButton = rewindButton;
    this.forwardButton = forwardButton;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.repeatButton = repeatButton;
    this.volumeSeekBar = volumeSeekBar;
    this.errorText = errorText;
    this.statefulLayout = statefulLayout;
  }

  public final LinearLayout controlsLayout;

  public final LinearLayout progressLayout;

  public final RelativeLayout titleLayout;

  public final CustomFontTextView titleText;

  public final LinearLayout infoLayout;

  public final ConstraintLayout contentLayout;

  public final CustomFontTextView durationText;

  public final CustomFontTextView positionText;

  public final ImageButton playButton;

  public final LinearLayout controlsContainer;

  public final SeekBar seekBar;

  /**
   * A nested binding object, not a view, so its lifecycle and variables are managed through that
   * binding.
   */
  public final MediaPlayerHeaderBinding playbackControls;

  public final LinearLayout speedLayout;

  public final SwitchCompat muteSwitch;

  public final ImageView artworkImage;

  /**
   * The playlist list view; this class attaches no adapter or layout manager to it.
   */
  public final RecyclerView playlistRecycler;

  public final LinearLayout tracksLayout;

  public final RelativeLayout shareLayout;

  public final CustomFontTextView shareText;

  public final LinearLayout headerLayout;

  public final ImageButton closeButton;

  /**
   * A Space only reserves room in the layout and draws nothing.
   */
  public final Space spacer;

  public final CustomFontTextView subtitleText;

  public final ImageButton rewindButton;

  public final ImageButton forwardButton;

  public final ImageButton previousButton;

  public final ImageButton nextButton;

  public final ImageButton repeatButton;

  public final SeekBar volumeSeekBar;

  public final CustomFontTextView errorText;

  /**
   * The SimpleStatefulLayout is exposed so callers can switch the screen's displayed state through
   * it.
   */
  public final SimpleStatefulLayout statefulLayout;

  /**
   * No getter or setter is declared here, so only subclasses or code in the same package can read
   * or assign it.
   */
  protected MediaPlayerViewModel viewModel;
}
