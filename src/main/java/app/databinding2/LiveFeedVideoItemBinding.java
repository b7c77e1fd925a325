/*
 * Declares the abstract binding for the single live-feed video item layout. It holds the seek bar,
 * the root layout and the title text view, plus a protected LiveVideoHolder field named mItem, and
 * leaves setItem to concrete bindings. The inflate overloads create the binding from the layout
 * resource.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dalrovel.LiveVideoHolder;

import org.pritetix.en.R;
import org.pritetix.misc.AutoUpdateSeekBar;
import org.pritetix.view.CustomFontTextView;

public abstract class LiveFeedVideoItemBinding extends ViewDataBinding {
    protected LiveVideoHolder mItem;
    public final AutoUpdateSeekBar seekBar;
    public final ConstraintLayout rootLayout;
    public final CustomFontTextView titleText;
  protected LiveFeedVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, CustomFontTextView titleText, AutoUpdateSeekBar seekBar
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBar = seekBar;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }
  public abstract void setItem(LiveVideoHolder item);
  public static LiveFeedVideoItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The three-argument form passes the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static LiveFeedVideoItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated view is added to root. The cast relies on this
    // layout producing a binding of this type.
    return (LiveFeedVideoItemBinding)inflateInternal(inflater, R.layout.item_live_feed_video_single, root, attachToRoot, component);
  }
}
