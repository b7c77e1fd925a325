package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.ContinueWatchingItemViewModel;

/**
 * This is the base class for the continue-watching item. It holds the seven views of the layout
 * and a protected view model field. This class itself has no setter for that field.
 */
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

  protected ContinueWatchingItemViewModel viewModel;

  /**
   * The views are stored in the order they are passed.
   */
  protected ContinueWatchingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton leftButton, ImageButton rightButton, CustomFontTextView titleText,
      CustomFontTextView timeText, CustomFontTextView durationText,
      ConstraintLayout container, SeekBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.titleText = titleText;
    this.timeText = timeText;
    this.durationText = durationText;
    this.container = container;
    this.progressBar = progressBar;
  }
}
