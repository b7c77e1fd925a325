/*
 * Holds a two-row selectable item's title, subtitle and image views as public final fields, plus a
 * protected SelectableTwoRowsItemViewModel field for subclasses. The constructor stores only the
 * views, so viewModel stays null until a subclass assigns it.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import org.pritetix.view.CustomFontTextView;
import org.pritetix.viewmodel.item.SelectableTwoRowsItemViewModel;

public abstract class SelectableTwoRowsItemBinding3 extends ViewDataBinding {

  @NonNull
  public final CustomFontTextView titleView;

  @NonNull
  public final CustomFontTextView subtitleView;

  @NonNull
  public final ImageView imageView;

  protected SelectableTwoRowsItemViewModel viewModel;

  protected SelectableTwoRowsItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
                                          CustomFontTextView titleView,
                                          CustomFontTextView subtitleView, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.imageView = imageView;
  }
}
