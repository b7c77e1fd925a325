/*
 * A RecyclerView holder for a category section header in the news list. create inflates the header
 * layout and attaches this holder to it, and bindTo sets the category and whether the more control
 * is active. onClick then forwards the category to a CategorySelectedListener.
 */
package org.pritetix.viewmodel.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.MyNewsSectionHeaderBinding;

import org.pritetix.model.entity.Category;

public class MyNewsSectionHeaderItemViewModel extends RecyclerView.ViewHolder {

    public final ObservableField<Category> category = new ObservableField<>();
    public final ObservableBoolean showMoreButton = new ObservableBoolean();

    private CategorySelectedListener mCategorySelectedListener;

    private MyNewsSectionHeaderItemViewModel(MyNewsSectionHeaderBinding binding,
                                             CategorySelectedListener listener) {
        super(binding.getRoot());

        mCategorySelectedListener = listener;
        binding.setViewModel(this);
    }

    public static MyNewsSectionHeaderItemViewModel create(LayoutInflater inflater,
                                                          ViewGroup parent,
                                                          CategorySelectedListener listener) {
        MyNewsSectionHeaderBinding binding = MyNewsSectionHeaderBinding.inflate(inflater, parent, false);
        return new MyNewsSectionHeaderItemViewModel(binding, listener);
    }

    public void bindTo(Category category, boolean showMoreButton) {
        this.category.set(category);

        this.showMoreButton.set(showMoreButton);
    }

    /**
     * Clicks do nothing unless bindTo enabled showMoreButton, so headers bound without it never
     * reach the listener.
     */
    public void onClick() {
        if (showMoreButton.get()) {
            mCategorySelectedListener.onCategorySelected(category.get());
        }
    }

    /**
     * Implemented by the list's owner to receive the category of the tapped header.
     */
    public interface CategorySelectedListener {
        void onCategorySelected(Category category);
    }
}
