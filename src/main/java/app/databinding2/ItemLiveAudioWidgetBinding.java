/*
 * Declares the abstract binding for the live audio widget row. It exposes the title, time,
 * controls layout and seek bar views and takes a LiveAudioHolder through setViewModel, which
 * subclasses implement.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dalrovel.LiveAudioHolder;
import org.pritetix.en.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.view.CustomFontTextView;

public abstract class ItemLiveAudioWidgetBinding extends ViewDataBinding {
  protected LiveAudioHolder viewModel;

  public final CustomFontTextView titleView;

  public final ConstraintLayout controlsLayout;

  public final CustomFontTextView timeView;

  public final AutoUpdateSeekBar seekBar;

  protected ItemLiveAudioWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomFontTextView titleView, ConstraintLayout controlsLayout,
      CustomFontTextView timeView, AutoUpdateSeekBar seekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.controlsLayout = controlsLayout;
    this.timeView = timeView;
    this.seekBar = seekBar;
  }

  public static ItemLiveAudioWidgetBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component, so custom binding adapters registered through a
    // component apply here too.
    return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemLiveAudioWidgetBinding inflateInternal(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Inflates R.layout.item_live_widget_live_audio; the cast relies on that layout being bound to
    // a subclass of this type.
    return (ItemLiveAudioWidgetBinding) ViewDataBinding.inflateInternal(
        inflater, R.layout.item_live_widget_live_audio, root, attachToRoot, component
    );
  }

  public abstract void setViewModel(LiveAudioHolder viewModel);
}
