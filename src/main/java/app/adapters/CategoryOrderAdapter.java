/*
 * Shows a reorderable list of category wrappers between a fixed header row at position 0 and a
 * trailing blank row. Pressing an item's icon asks the listener to start a drag. The touch-helper
 * callbacks onItemMoved and onItemRemoved then edit the list in place and notify the RecyclerView;
 * a move is also reported back to the listener with the moved item. The list is held by reference,
 * so the caller, getItems and the adapter all see the same changes. Each item holder exposes
 * observable fields to its data-bound layout and sends remove clicks to the listener.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import app.databinding2.OrderCategoryBinding;


import org.pritetix.en.R;
import dalrovel.PlainViewHolder;
import org.pritetix.model.entity.CategoryOrder.CategoryOrderWrapper;

public class CategoryOrderAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter
{

  private List items;
  private CategoryOrderListener listener;

  public CategoryOrderAdapter(List items, CategoryOrderListener listener)
  {
    this.items = items;
    this.listener = listener;
  }

  /**
   * Starts a drag only on the first finger-down. Returning false leaves the event unconsumed, so
   * the view keeps its normal touch handling.
   */
  private boolean onDragTouch(RecyclerView.ViewHolder holder, View view, MotionEvent event)
  {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
    {
      listener.onStartDrag(holder);
    }
    return false;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // The view type is a layout resource id, so each case inflates the layout it names. Header and
    // blank rows get a plain holder with nothing to bind.
    RecyclerView.ViewHolder viewHolder = null;
    switch (viewType)
    {
      case R.layout.item_order_category:
        viewHolder = CategoryOrderViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
        break;
      case R.layout.item_empty:
        viewHolder = new PlainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false));
        break;
      case R.layout.item_categories_order_header:
        viewHolder = new PlainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categories_order_header,
                parent, false));
        break;
    }
    return viewHolder;
  }

  public List getItems()
  {
    return items;
  }

  /**
   * Returns null for positions past the list, such as the blank row: with 3 items, position 4
   * gives index 3, which is not below the size 3.
   */
  public CategoryOrderWrapper getItem(int position)
  {
    // Position 0 is the header, so list indices are shifted by one
    if (position - 1 >= items.size())
    {
      return null;
    }
    return (CategoryOrderWrapper) items.get(position - 1);
  }

  @Override
  public void onItemRemoved(int position)
  {
    // Removes by list index but notifies by adapter position, which keeps the header offset.
    items.remove(position - 1);
    notifyItemRemoved(position);
  }

  @Override
  public void onItemMoved(int srcPosition, int targetPosition)
  {
    // Refuses a drop on the trailing blank row: with 3 items the blank row is at 4, and 4 - 1 >=
    // 3.
    if (targetPosition - 1 >= items.size())
    {
      return;
    }

    // Moves the item one step at a time with adjacent swaps, so the other items keep their order.
    // Dragging down from 1 to 3 swaps list indices (0,1) then (1,2); dragging up from 3 to 1 swaps
    // (2,1) then (1,0).
    if (srcPosition < targetPosition)
    {
      for (int i = srcPosition; i < targetPosition; ++i)
        Collections.swap(items, i - 1, i);
    }
    else
    {
      for (int i = srcPosition; i > targetPosition; --i)
        Collections.swap(items, i - 1, i - 2);
    }
    notifyItemMoved(srcPosition, targetPosition);
    // Runs after the swaps, so getItem at the target position returns the item that was just
    // moved.
    listener.onItemDragged(srcPosition, targetPosition, getItem(targetPosition));
  }

  @Override
  public int getItemCount()
  {
    // One header row plus one blank row, so an empty list still yields 2 rows.
    return items.size() + 2;
  }

  @Override
  public int getItemViewType(int position)
  {
    // With 3 items, 0 is the header, 1 to 3 are categories and 4 is the blank row.
    return position == 0 ? R.layout.item_categories_order_header : (position <= items.size() ? R.layout.item_order_category :
            R.layout.item_empty);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    if (position > 0 && position <= items.size())
    {
      CategoryOrderAdapter.CategoryOrderViewHolder viewHolder = (CategoryOrderViewHolder) holder;
      if (viewHolder != null)
      {
        viewHolder.bind((CategoryOrderWrapper) items.get(position - 1));
        CategoryOrderAdapter self = this;
        // Set on every bind, replacing any listener from an earlier bind of this recycled holder.
        // It captures the holder being bound so the drag request names that row.
        viewHolder.imageView.setOnTouchListener((view, event) -> self.onDragTouch(holder, view, event));
      }
    }
  }

  public static class CategoryOrderViewHolder extends RecyclerView.ViewHolder
  {

    public ObservableField<String> categoryName = new ObservableField<>();
    public ObservableField<String> regionName = new ObservableField<>();
    public final ImageView imageView;
    private final ObservableField<CategoryOrderWrapper> wrapper = new ObservableField<>();
    public CategoryOrderListener listener;

    CategoryOrderViewHolder(OrderCategoryBinding binding, CategoryOrderListener listener)
    {
      super(binding.getRoot());
      // Makes this holder the layout's view model, so the layout reads the observable fields
      // declared here.
      binding.setViewModel(this);
      this.imageView = binding.iconView;
      this.listener = listener;
    }

    static CategoryOrderViewHolder create(LayoutInflater inflater, ViewGroup parent, CategoryOrderListener listener)
    {
      OrderCategoryBinding itemBinding = OrderCategoryBinding.inflate(inflater, parent, false);
      return new CategoryOrderViewHolder(itemBinding, listener);
    }

    private void bind(CategoryOrderWrapper categoryWrapper)
    {
      this.wrapper.set(categoryWrapper);
      // Names change only when the wrapper carries a category. The wrapper itself is stored either
      // way, so a remove click still reports it.
      if (categoryWrapper.getCategory() != null)
      {
        this.categoryName.set(categoryWrapper.getCategory().getName());
        this.regionName.set(categoryWrapper.getCategory().getService().getRegionName());
      }
    }

    public void onRemoveClicked()
    {
      // Reports the wrapper from the latest bind; the list is not changed here.
      listener.removeItem(wrapper.get());
    }
  }

  public interface CategoryOrderListener
  {
    void onItemDragged(int fromPos, int toPos, CategoryOrderWrapper item);

    void onStartDrag(RecyclerView.ViewHolder holder);

    void removeItem(CategoryOrderWrapper wrapper);
  }
}
