/*
 * Abstract data-binding class for the audio episode row: inflate loads item_episode_audio through
 * the binding library, which creates the concrete subclass, and bind passes in the
 * EpisodeItemViewHolder kept in viewModel. The constructor records the nine views in public final
 * fields, so callers reach the cover, play button, texts and progress bar directly.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.en.R;
import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.EpisodeItemViewHolder;

public abstract class EpisodeAudioBinding extends ViewDataBinding {

  /**
   * Parameter order must match the order in which the concrete subclass passes the views. Four
   * parameters share the CustomFontTextView type, so a swap among them would still compile but
   * wire the wrong text views.
   */
  protected EpisodeAudioBinding(Object component, View root, int fields, ImageView coverImage, ImageButton playButton,
      LinearLayout container, RelativeTimeTextView timeText, CustomFontTextView titleText,
        CustomFontTextView dateText, CustomFontTextView durationText, SeekBar progressBar,
        CustomFontTextView statusText) {
        super(component, root, fields);
    this.coverImage = coverImage;
    this.playButton = playButton;
    this.container = container;
    this.timeText = timeText;
    this.titleText = titleText;
    this.dateText = dateText;
    this.durationText = durationText;
    this.progressBar = progressBar;
    this.statusText = statusText;
  }

  public final ImageView coverImage;

  public final ImageButton playButton;

  public final LinearLayout container;

  public final RelativeTimeTextView timeText;

  public final CustomFontTextView titleText;

  public final CustomFontTextView dateText;

  public final CustomFontTextView durationText;

  public final SeekBar progressBar;

  public final CustomFontTextView statusText;

  /**
   * Protected so the subclass can read the bound holder; bind is the only entry point declared
   * here for giving it a value.
   */
  protected EpisodeItemViewHolder viewModel;

  /**
   * Overload for callers without a binding component. The default component is passed on.
   */
  public static EpisodeAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static EpisodeAudioBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    // inflateInternal inflates the layout under root and returns the binding the library maps to
    // it, typed as EpisodeAudioBinding through its generic return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_episode_audio, root, attachToRoot, component);
  }

  public abstract void bind(EpisodeItemViewHolder viewModel);
}
