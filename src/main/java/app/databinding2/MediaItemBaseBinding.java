/*
 * Declares the abstract base binding for a media list item. It holds final references to its
 * title, subtitle and relative-time texts, icon image, item layout and action button. It declares
 * no variable and no inflate method; subclasses pass in the mapped views and supply the binding
 * logic.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import org.pritetix.misc.RelativeTimeTextView;
import org.pritetix.view.CustomFontTextView;

public abstract class MediaItemBaseBinding extends ViewDataBinding {
    public final ImageButton actionButton;
    public final RelativeTimeTextView timeText;
    public final CustomFontTextView titleText;
    public final ImageView iconView;
    public final ConstraintLayout itemLayout;
    public final CustomFontTextView subtitleText;
  protected MediaItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomFontTextView titleText, ImageView iconView, CustomFontTextView subtitleText
        , ConstraintLayout itemLayout, ImageButton actionButton
        , RelativeTimeTextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.timeText = timeText;
    this.titleText = titleText;
    this.iconView = iconView;
    this.itemLayout = itemLayout;
    this.subtitleText = subtitleText;
  }
}
