/*
 * Base class for the binding of the item_live_feed_pager layout. It exposes the layout's
 * RecyclerView as pager and keeps the LiveFeedItem that subclasses receive through setFeed. Both
 * static inflate methods create it, and the three-argument form uses the default binding
 * component.
 */
package app.databinding2;

import androidx.databinding.DataBindingUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.en.R;

import dalrovel.LiveFeedItem;

public abstract class ItemLiveFeedPagerBinding extends androidx.databinding.ViewDataBinding {

  public final RecyclerView pager;

  protected LiveFeedItem viewModel;

  protected ItemLiveFeedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }

  public static ItemLiveFeedPagerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemLiveFeedPagerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Inflates item_live_feed_pager and returns the binding created for that layout; root and
    // attachToRoot behave as they do for LayoutInflater.
    return androidx.databinding.ViewDataBinding.<ItemLiveFeedPagerBinding>inflateInternal(inflater, R.layout.item_live_feed_pager, root, attachToRoot, bindingComponent);
  }

  public abstract void setFeed(LiveFeedItem feed);
}
