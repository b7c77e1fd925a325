/*
 * Abstract data binding base for a layout with an empty-state view, an empty image and a
 * RecyclerView, exposed as public final fields, plus a view model field for subclasses to fill.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.pritetix.viewmodel.item.BookmarkItemViewModel;

public abstract class BookmarkItemBinding7 extends ViewDataBinding
{
  public final View emptyView;
  public final ImageView emptyImage;
  public final RecyclerView bookmarkList;
  protected BookmarkItemViewModel viewModel;

  protected BookmarkItemBinding7(Object paramObject, View paramView, int paramInt, View paramView1, ImageView paramImageView, RecyclerView paramRecyclerView)
  {
    // paramInt goes to ViewDataBinding as the number of observables a subclass registers.
    super(paramObject, paramView, paramInt);
    this.emptyView = paramView1;
    this.emptyImage = paramImageView;
    this.bookmarkList = paramRecyclerView;
  }
}
