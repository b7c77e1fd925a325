/*
 * Shows selectable categories between a header row at position 0 and a trailing blank row, mapping
 * adapter position p to list index p - 1. Each item holder exposes its wrapper to a data-bound
 * layout. A click toggles the wrapper's selection flag and tells the listener whether the category
 * is now selected or deselected.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding2.ItemFirstStartCategoryBinding;

import org.pritetix.en.R;
import dalrovel.PlainViewHolder;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryItemWrapper;

public class FirstStartCategoriesAdapter extends RecyclerView.Adapter
{

  private List items;
  private CategorySelectionListener listener;

  public FirstStartCategoriesAdapter(List items, CategorySelectionListener listener)
  {
    this.items = items;
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // The view type is the layout resource id. Header and blank rows get a plain holder and are
    // never bound.
    RecyclerView.ViewHolder viewHolder = null;
    switch (viewType)
    {
      case R.layout.item_first_start_category:
        viewHolder = CategoryItemViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
        break;
      case R.layout.item_empty_categories_select:
        viewHolder = new PlainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_categories_select, parent, false));
        break;
      case R.layout.item_select_categories_first_start_header:
        viewHolder = new PlainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_categories_first_start_header, parent, false));
        break;
    }
    return viewHolder;
  }

  /**
   * Only swaps the list reference; no change notification is sent here.
   */
  public void setItems(List items)
  {
    this.items = items;
  }

  @Override
  public int getItemCount()
  {
    // The two extra rows are the header and the blank row: 3 categories give 5 rows, and an empty
    // list gives 2.
    return items.size() + 2;
  }

  @Override
  public int getItemViewType(int position)
  {
    // With 3 items, 0 is the header, 1 to 3 are categories and 4 is the blank row.
    return position == 0 ? R.layout.item_select_categories_first_start_header : (position <= items.size() ? R.layout.item_first_start_category : R.layout.item_empty_categories_select);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // Skips the header and blank rows, which carry no data.
    if (position > 0 && position <= items.size())
    {
      CategoryItemViewHolder viewHolder = (CategoryItemViewHolder) holder;
      viewHolder.bind((CategoryItemWrapper) items.get(position - 1));
    }
  }

  public interface CategorySelectionListener
  {
    void onItemSelected(Category data);

    void onItemDeselected(Category data);
  }

  public static class CategoryItemViewHolder extends RecyclerView.ViewHolder
  {
    /**
     * The observable is raw, so every read casts its value to the wrapper type.
     */
    public final ObservableField wrapper = new ObservableField<>();
    private CategorySelectionListener listener;

    CategoryItemViewHolder(ItemFirstStartCategoryBinding binding, CategorySelectionListener listener)
    {
      super(binding.getRoot());
      this.listener = listener;
      // Makes this holder the layout's view model, so the layout reads wrapper.
      binding.setViewModel(this);
    }

    static CategoryItemViewHolder create(LayoutInflater inflater, ViewGroup parent, CategorySelectionListener listener)
    {
      ItemFirstStartCategoryBinding itemBinding = ItemFirstStartCategoryBinding.inflate(inflater, parent, false);
      return new CategoryItemViewHolder(itemBinding, listener);
    }

    public void bind(CategoryItemWrapper categoryWrapper)
    {
      wrapper.set(categoryWrapper);
    }

    public void onItemClicked()
    {
      // The flag is flipped first, and the new value picks the callback. An unselected item
      // becomes selected and calls onItemSelected with its category; a second click calls
      // onItemDeselected. The flag lives on the wrapper, so it stays with the data when the holder
      // is recycled.
      CategoryItemWrapper item = (CategoryItemWrapper) wrapper.get();
      item.isSelected.set(!item.isSelected.get());
      if (item.isSelected.get())
      {
        listener.onItemSelected(((CategoryItemWrapper) wrapper.get()).category.get());
      }
      else
      {
        listener.onItemDeselected(((CategoryItemWrapper) wrapper.get()).category.get());
      }
    }
  }
}
