/*
 * Base class for the binding of the item_continue_watching_pager layout. It exposes the layout's
 * RecyclerView as pager and keeps the AudioEpisodeListHolder that subclasses receive through
 * setViewModel. Both static inflate methods create it, and the three-argument form uses the
 * default binding component.
 */
package app.databinding2;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.en.R;

import app.ui.holder.AudioEpisodeListHolder;

public abstract class ItemContinueWatchingPagerBinding extends androidx.databinding.ViewDataBinding {

  public final RecyclerView pager;

  protected AudioEpisodeListHolder viewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks and is passed straight
   * to ViewDataBinding.
   */
  protected ItemContinueWatchingPagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }

  public static ItemContinueWatchingPagerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    Object component = DataBindingUtil.getDefaultComponent();
    // Same as the four-argument form, with the default binding component.
    return inflate(inflater, root, attachToRoot, component);
  }

  public static ItemContinueWatchingPagerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Inflates item_continue_watching_pager and returns the binding created for that layout; root
    // and attachToRoot behave as they do for LayoutInflater.
    return androidx.databinding.ViewDataBinding.<ItemContinueWatchingPagerBinding>inflateInternal(inflater, R.layout.item_continue_watching_pager, root, attachToRoot, bindingComponent);
  }

  public abstract void setViewModel(AudioEpisodeListHolder viewModel);
}
