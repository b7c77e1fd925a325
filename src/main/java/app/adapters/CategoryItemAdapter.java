/*
 * Shows a list of category wrappers whose rows toggle selection when tapped. The adapter hands
 * each row's wrapper to a holder, which publishes it through an observable field that the inflated
 * binding reads. The holder is set as the binding's view model, so taps from the layout reach
 * toggleSelection. Toggling changes the wrapper's own isSelected flag, records an analytics event
 * and tells the shared listener, so the selection lives in the list entries rather than in the
 * recycled views.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding2.CategoryItemBinding;

import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class CategoryItemAdapter extends RecyclerView.Adapter
{
    /**
     * The list is kept as passed, not copied, so wrapper flags flipped by a row are visible to
     * whoever supplied it.
     */
    private List<CategoryItemWrapper> items;

    private SelectCategoriesAdapter.CategoryListener listener;

    public CategoryItemAdapter(List<CategoryItemWrapper> items, SelectCategoriesAdapter.CategoryListener listener)
    {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return CategoryItemViewHolder.create(LayoutInflater.from(viewGroup.getContext()), viewGroup, listener);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        // Only one holder kind is ever created, so this cast always matches.
        CategoryItemViewHolder holder = (CategoryItemViewHolder) viewHolder;
        holder.bind(items.get(i));
    }

    public static class CategoryItemViewHolder extends RecyclerView.ViewHolder
    {
        public final ObservableField<CategoryItemWrapper> item = new ObservableField<>();

        private SelectCategoriesAdapter.CategoryListener listener;

        CategoryItemViewHolder(CategoryItemBinding binding, SelectCategoriesAdapter.CategoryListener listener)
        {
            super(binding.getRoot());
            this.listener = listener;
            binding.setViewModel(this);
        }

        static CategoryItemViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup, SelectCategoriesAdapter.CategoryListener listener)
        {
            CategoryItemBinding binding = CategoryItemBinding.inflate(layoutInflater, viewGroup, false);
            return new CategoryItemViewHolder(binding, listener);
        }

        public void bind(CategoryItemWrapper category)
        {
            item.set(category);
        }

        /**
         * Needs bind to have run first, since the wrapper is read from the item field. After the
         * flip, the new value picks the branch: an unselected wrapper becomes selected, is tracked
         * as selected and is reported through onItemSelected with its category.
         */
        public void toggleSelection()
        {
            CategoryItemWrapper category = item.get();
            category.isSelected.set(!category.isSelected.get());
            if (category.isSelected.get())
            {
                AnalyticsHelper.trackCategorySelected(item.get().category.get());
                listener.onItemSelected(item.get().category.get());
            }
            else
            {
                AnalyticsHelper.trackCategoryDeselected(item.get().category.get());
                listener.onItemDeselected(item.get().category.get());
            }
        }
    }
}
