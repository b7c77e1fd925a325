/*
 * Holds the views of a continue-watching row for two layout variants. One has left and right
 * buttons, time text and a container; the other has a thumbnail overlay, play and close buttons, a
 * shadow view and a controls layout. Each protected constructor passes its binding arguments to
 * ViewDataBinding, stores its own variant's views and sets every field of the other variant to
 * null. Title, duration and progress views belong to both variants, so only those three fields are
 * non-null under either constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;

public abstract class ContinueWatchingItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton leftButton;

  @NonNull
  public final ImageButton rightButton;

  @NonNull
  public final CustomFontTextView titleText;

  @NonNull
  public final CustomFontTextView timeText;

  @NonNull
  public final CustomFontTextView durationText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SeekBar progressBar;

  // The views of the row variant with a thumbnail overlay and a close button (second constructor).
  public final ImageButton playButton;
  public final View shadowView;
  public final ImageView thumbnail;
  public final ImageButton closeButton;
  public final FrameLayout overlay;
  public final RelativeLayout controlsLayout;

  /**
   * Left for subclasses to fill; neither constructor sets it, so it starts null.
   */
  protected ContinueWatchingItemViewModel viewModel;

  protected ContinueWatchingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton leftButton, ImageButton rightButton, CustomFontTextView titleText,
      CustomFontTextView timeText, CustomFontTextView durationText,
      ConstraintLayout container, SeekBar progressBar) {
    // The first three arguments go to ViewDataBinding unchanged and the rest are stored as passed.
    // The second variant's fields are nulled here because every final field must be assigned in
    // each constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.titleText = titleText;
    this.timeText = timeText;
    this.durationText = durationText;
    this.container = container;
    this.progressBar = progressBar;
    this.playButton = null;
    this.shadowView = null;
    this.thumbnail = null;
    this.closeButton = null;
    this.overlay = null;
    this.controlsLayout = null;
  }

  /**
   * The row variant with a thumbnail overlay: views are stored exactly as passed, and
   * localFieldCount is the number of observables a subclass listens to.
   */
  protected ContinueWatchingItemBinding(Object bindingComponent, View root, int localFieldCount, ImageButton playButton, View shadowView, ImageView thumbnail, ImageButton closeButton, FrameLayout overlay, CustomFontTextView titleText, RelativeLayout controlsLayout, SeekBar progressBar, CustomFontTextView durationText) {
    super(bindingComponent, root, localFieldCount);
    this.playButton = playButton;
    this.shadowView = shadowView;
    this.thumbnail = thumbnail;
    this.closeButton = closeButton;
    this.overlay = overlay;
    this.titleText = titleText;
    this.controlsLayout = controlsLayout;
    this.progressBar = progressBar;
    this.durationText = durationText;
    // Although marked @NonNull, these four are null for this variant, so code shared by both row
    // kinds must check for null before using them.
    this.leftButton = null;
    this.rightButton = null;
    this.timeText = null;
    this.container = null;
  }
}
