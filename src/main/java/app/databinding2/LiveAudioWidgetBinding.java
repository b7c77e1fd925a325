/*
 * Abstract data-binding class for the single live audio widget: inflate loads
 * item_live_widget_live_audio_single, setViewModel takes a LiveBlogHolder from the caller, and
 * getViewModel reads back the viewModel field. The concrete subclass hands in the five views,
 * which are exposed as public final fields.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.view.CustomFontButton;
import org.pritetix.view.CustomFontTextView;

import dalrovel.LiveBlogHolder;

public abstract class LiveAudioWidgetBinding extends ViewDataBinding {

  /**
   * The seek bar is an AutoUpdateSeekBar and the action control a CustomFontButton, so callers get
   * those types directly instead of plain SeekBar or Button.
   */
  protected LiveAudioWidgetBinding(Object component, View root, int fields, CustomFontButton actionButton,
      CustomFontTextView titleText, ImageView iconImage, CustomFontTextView subtitleText, AutoUpdateSeekBar seekBar) {
        super(component, root, fields);
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.seekBar = seekBar;
  }

  public final CustomFontButton actionButton;

  public final CustomFontTextView titleText;

  public final ImageView iconImage;

  public final CustomFontTextView subtitleText;

  public final AutoUpdateSeekBar seekBar;

  protected LiveBlogHolder viewModel;

  /**
   * Same as the four-argument overload with the default binding component.
   */
  public static LiveAudioWidgetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LiveAudioWidgetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_live_widget_live_audio_single, root, attachToRoot,
      component);
  }

  /**
   * Abstract, so the concrete subclass decides how viewModel is filled and which views refresh;
   * getViewModel reads the field directly.
   */
  public abstract void setViewModel(LiveBlogHolder viewModel);

  /**
   * Getter for viewModel.
   *
   * @return field viewModel.  If not set, {@code null} is returned.
   */
  public LiveBlogHolder getViewModel() {
    return viewModel;
  }
}
