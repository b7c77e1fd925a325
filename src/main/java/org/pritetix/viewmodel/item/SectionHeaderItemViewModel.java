/*
 * A RecyclerView holder for section headers in three layouts: createNormal, createDark and
 * createLive each inflate their own binding and attach a new holder to it. The bindTo overloads
 * fill the title, the category and the more-button flag. onClick and onClickTitle forward the
 * category or the title to a CategorySelectedListener when the more button is enabled.
 */
package org.pritetix.viewmodel.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.SectionHeaderBinding;
import app.databinding2.SectionHeaderDarkBinding;
import app.databinding2.SectionHeaderLiveBinding;

import org.pritetix.model.entity.Category;

public class SectionHeaderItemViewModel extends RecyclerView.ViewHolder {

    public final ObservableField<Category> category = new ObservableField<>();
    public final ObservableField<String> sectionTitle = new ObservableField<>();
    public final ObservableBoolean showMoreButton = new ObservableBoolean();

    protected CategorySelectedListener mCategorySelectedListener;

    /**
     * Each overload sets only its own fields, so a recycled holder keeps the other values, such as
     * the category, from its last bind.
     */
    public void bindTo(String sectionTitle) {
        this.sectionTitle.set(sectionTitle);
    }

    public void bindTo(String sectionTitle, boolean showMoreButton) {
        this.sectionTitle.set(sectionTitle);
        this.showMoreButton.set(showMoreButton);
    }

    public void bindTo(Category category, boolean showMoreButton) {
        this.category.set(category);
        this.showMoreButton.set(showMoreButton);
    }

    /**
     * Holders are built only through the factories, which also attach the holder to its binding.
     */
    private SectionHeaderItemViewModel(View itemView,
                                       CategorySelectedListener listener) {
        super(itemView);
        mCategorySelectedListener = listener;
    }

    public static SectionHeaderItemViewModel createNormal(LayoutInflater inflater,
                                                          ViewGroup parent,
                                                          CategorySelectedListener listener) {
        SectionHeaderBinding binding = SectionHeaderBinding.inflate(inflater, parent, false);
        SectionHeaderItemViewModel viewModel = new SectionHeaderItemViewModel(binding.getRoot(), listener);

        binding.setViewModel(viewModel);

        return viewModel;
    }

    public static SectionHeaderItemViewModel createDark(LayoutInflater inflater,
                                                        ViewGroup parent,
                                                        CategorySelectedListener listener) {
        SectionHeaderDarkBinding binding = SectionHeaderDarkBinding.inflate(inflater, parent, false);
        SectionHeaderItemViewModel viewModel = new SectionHeaderItemViewModel(binding.getRoot(), listener);

        binding.setViewModel(viewModel);

        return viewModel;
    }

    public static SectionHeaderItemViewModel createLive(LayoutInflater inflater,
                                                        ViewGroup parent) {
        SectionHeaderLiveBinding binding = SectionHeaderLiveBinding.inflate(inflater, parent, false);
        // Unlike the other two factories, this one takes no listener and passes null.
        SectionHeaderItemViewModel viewModel = new SectionHeaderItemViewModel(binding.getRoot(), null);

        binding.setViewModel(viewModel);

        return viewModel;
    }

    /**
     * onClick sends the category and onClickTitle sends the title. Both check only showMoreButton,
     * so the caller must bind the matching data.
     */
    public void onClick() {
        if (showMoreButton.get()) {
            mCategorySelectedListener.onCategorySelected(category.get());
        }
    }

    public void onClickTitle() {
        if (showMoreButton.get()) {
            mCategorySelectedListener.onTitleSelected(sectionTitle.get());
        }
    }

    /**
     * Receivers must implement both callbacks, even if their headers use only one of them.
     */
    public interface CategorySelectedListener {
        void onCategorySelected(Category category);
        void onTitleSelected(String title);
    }
}
