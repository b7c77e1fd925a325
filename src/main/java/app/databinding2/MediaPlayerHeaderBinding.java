/*
 * Declares the abstract binding for the media player header layout. It holds its root layout and
 * its title, subtitle and relative-time text views, plus a protected Media field named mMedia, and
 * leaves setMedia to concrete bindings. The inflate overloads create the binding from the header
 * layout resource.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.model.entity.base.Media;
import org.pritetix.view.CustomFontTextView;

public abstract class MediaPlayerHeaderBinding extends ViewDataBinding {
    protected Media mMedia;
    public final RelativeTimeTextView timeText;
    public final LinearLayout rootLayout;
    public final CustomFontTextView titleText;
    public final CustomFontTextView subtitleText;
  protected MediaPlayerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout, CustomFontTextView titleText, RelativeTimeTextView timeText
        , CustomFontTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeText = timeText;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
  public abstract void setMedia(Media media);
  public static MediaPlayerHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static MediaPlayerHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated view is added to root. The cast relies on the
    // header layout producing a binding of this type.
    return (MediaPlayerHeaderBinding)inflateInternal(inflater, org.pritetix.en.R.layout.item_media_player_header, root, attachToRoot, component);
  }
}
