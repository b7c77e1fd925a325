/*
 * Lets the user pick categories on a first-start or settings screen and saves the choice. onCreate
 * reads the first-start flag and starts loading. Each loaded list replaces the working list and a
 * snapshot of the categories that were already selected, and is handed to the adapter. The
 * adapter's select and deselect callbacks update two bound flags: whether anything is selected,
 * and whether the selection differs from the snapshot. The done and order actions write every
 * category's state to the repository and wait for it to finish before the view navigates.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.log.Logger;

import app.adapters.FirstStartCategoriesAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import app.content.CategoryRepository;

import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.utils.RxUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import app.log.ErrorFormatter;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public class CategoriesSelectFirstStartViewModel extends BaseViewModel<CategoriesSelectFirstStartViewModel.ISelectCategoriesView> implements FirstStartCategoriesAdapter.CategorySelectionListener {

    public final ObservableBoolean selectionChanged = new ObservableBoolean();
    public final ObservableBoolean isItemSelected = new ObservableBoolean();
    public final ObservableBoolean firstStart = new ObservableBoolean();
    public final ObservableField<FirstStartCategoriesAdapter> adapter = new ObservableField<>();
    public static final String ARG_FIRST_START = "ARG_FIRST_START";

    private List<CategoryItemWrapper> mCategories = new ArrayList<>();
    private List<CategoryItemWrapper> mPreselectedCategories = new ArrayList<>();

    // True when the current selection differs from the preselected categories
    private boolean checkSelectionChanged() {
        // Counts the selected wrappers. contains uses the wrapper's equals, and the snapshot holds
        // the same instances as mCategories, so an unchanged item always matches itself.
        int i = 0;
        for (CategoryItemWrapper categoryItemWrapper : mCategories) {
            if (categoryItemWrapper.isSelected.get()) {
                i++;
                if (!mPreselectedCategories.contains(categoryItemWrapper)) {
                    return true;
                }
            }
        }
        // Any selected item missing from the snapshot has already returned, so a count mismatch
        // here can only mean deselections. Example: snapshot {A,B} with only A still selected
        // gives i=1 against size 2, so the result is true.
        if (i != mPreselectedCategories.size()) {
            return true;
        }
        return false;
    }

    private void onDataLoaded(List<CategoryItemWrapper> categories) {
        // Both lists are cleared before refilling, so a repeated emission from the repository
        // replaces the data instead of appending to it.
        mCategories.clear();
        mPreselectedCategories.clear();
        mCategories.addAll(categories);
        for (CategoryItemWrapper c : categories) {
            if (c.isSelected.get()) {
                mPreselectedCategories.add(c);
            }
        }

        // The source is an in-memory list, so blockingGet returns at once on the calling thread.
        List<CategoryItemWrapper> selectedCategories = Observable.fromIterable(mCategories).filter(value -> value.isSelected.get()).toList().blockingGet();
        // This only raises the flag. Clearing it happens only in onItemDeselected.
        if (selectedCategories.size() > 0) {
            isItemSelected.set(true);
        }
        // The first load creates the adapter around mCategories itself, so the adapter and this
        // view model share the same wrapper objects. Later loads reuse the adapter and refresh it.
        if (adapter.get() == null) {
            adapter.set(new FirstStartCategoriesAdapter(mCategories, this));
        } else {
            adapter.get().setItems(mCategories);
            adapter.get().notifyDataSetChanged();
        }
        showContent();
    }

    private void onLoadingError(Throwable throwable) {
        Logger.error(ErrorFormatter.format(throwable));
        showOffline();
    }

    // Stores the selection state of every category
    private void saveCategories() {
        // Issues one save or remove call per category. toList emits only after every inner call
        // completes, so blockingGet holds the caller until all writes finish. An error from any
        // call is rethrown here.
        Observable.fromIterable(mCategories).flatMap(value -> {
            if (value.isSelected.get()) {
                return CategoryRepository.saveSelectedCategory(value.category.get());
            } else {
                return CategoryRepository.removeSelectedCategory(value.category.get());
            }
        }).toList().toObservable().firstElement().blockingGet();
    }

    public List<CategoryItemWrapper> getCategories() {
        return mCategories;
    }

    public void loadCategories() {
        // Each emission of the repository stream runs onDataLoaded again. The subscription is
        // registered through addSubscription on the base class.
        showProgress();
        addSubscription(
                CategoryRepository.observeSelectableCategories()
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe(
                                success -> onDataLoaded(success),
                                err -> onLoadingError(err))
        );
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstance) {
        super.onCreate(arguments, savedInstance);
        // The flag keeps its default of false when the argument is absent. It is set before
        // loading starts.
        if (arguments != null && arguments.containsKey(ARG_FIRST_START)) {
            firstStart.set(arguments.getBoolean(ARG_FIRST_START));
        }
        loadCategories();
    }

    @Override
    public void onItemSelected(Category category) {
        // A selection guarantees at least one selected item, so the flag is set without a scan.
        isItemSelected.set(true);
        selectionChanged.set(checkSelectionChanged());
    }

    @Override
    public void onItemDeselected(Category category) {
        selectionChanged.set(checkSelectionChanged());
        // Other items may still be selected, so the whole list is scanned before the flag is
        // cleared.
        List<CategoryItemWrapper> selectedCategories = Observable.fromIterable(mCategories).filter(value -> value.isSelected.get()).toList().toObservable().firstElement().blockingGet();
        if (selectedCategories.isEmpty()) {
            isItemSelected.set(false);
        }
    }

    public void onDoneClicked() {
        // Saving blocks, so the view navigates only after every write has completed.
        saveCategories();
        getViewOptional().goNext();
    }

    public void onOrderCategoriesSelect() {
        saveCategories();
        getViewOptional().goToCategoriesOrder();
    }

    public interface ISelectCategoriesView extends IBaseView {
        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        void goNext();

        void goToCategoriesOrder();

        @Override
        void removeViewModel();
    }
}
