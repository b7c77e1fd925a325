/*
 * Loads all categories and lays them out as rows for a sectioned adapter. The rows are a header,
 * then for each language a title row followed by one row per service holding that service's
 * categories, and finally a trailing empty-layout row. Both groupings use LinkedHashMap, so
 * languages and services appear in the order they first occur in the loaded list. The adapter's
 * selection callbacks do nothing here; saveCategories reads each wrapper's isSelected flag
 * directly when confirming or moving to the order screen. The adapter outlives view rebinding, so
 * onBindView hands it to each newly bound view.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import app.log.Logger;

import app.adapters.SelectCategoriesAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import app.content.CategoryRepository;

import org.pritetix.en.R;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.RxUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import app.log.ErrorFormatter;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import io.reactivex.rxjava3.core.Single;

public class CategoriesSelectViewModel extends BaseViewModel<CategoriesSelectViewModel.ICategoriesSelectView> implements SelectCategoriesAdapter.CategoryListener {

    private List<SelectCategoriesAdapter.SelectCategoriesItem> mData = new ArrayList<>();

    public final ObservableField<SelectCategoriesAdapter> adapter = new ObservableField<>();

    @Override
    public void onBindView(ICategoriesSelectView view) {
        super.onBindView(view);
        // The adapter is null on the first bind because it is created only after data loads. On
        // later binds the new view needs the existing adapter attached again.
        if (adapter.get() != null) {
            getViewOptional().setUpRecyclerView(adapter.get());
        }
    }

    private void onDataLoaded(List<CategoryItemWrapper> categories) {
        // mData is the list instance given to the adapter, so it is cleared and refilled in place
        // and notifyDataSetChanged is enough to refresh it.
        mData.clear();

        mData.add(new SelectCategoriesAdapter.SelectCategoriesItem(R.layout.item_select_categories_header));

        // Group categories by their service
        LinkedHashMap<Service, List<CategoryItemWrapper>> servicesWithCategories = new LinkedHashMap<>();
        for (CategoryItemWrapper categoryItemWrapper : categories) {
            // Services are matched as map keys by their equals and hashCode, so equal services
            // from different categories share one entry.
            if (!servicesWithCategories.containsKey(categoryItemWrapper.category.get().getService())) {
                servicesWithCategories.put(categoryItemWrapper.category.get().getService(), new ArrayList<>());
            }
            servicesWithCategories.get(categoryItemWrapper.category.get().getService()).add(categoryItemWrapper);
        }

        // Group services by their language
        LinkedHashMap<Language, List<Service>> languagesWithServices = new LinkedHashMap<>();
        for (Service service : servicesWithCategories.keySet()) {
            // Languages are grouped the same way, through equals and hashCode on the key.
            if (!languagesWithServices.containsKey(service.asLanguage())) {
                languagesWithServices.put(service.asLanguage(), new ArrayList<>());
            }
            languagesWithServices.get(service.asLanguage()).add(service);
        }

        // Example: services S1 (en), S2 (de) and S3 (en) in that order give rows for the header,
        // the en title, S1, S3, the de title, S2 and the empty row.
        for (Language language : languagesWithServices.keySet()) {
            mData.add(new SelectCategoriesAdapter.SelectCategoriesItem(language.getLanguageNameLocalized()));
            for (Service service : languagesWithServices.get(language)) {
                mData.add(new SelectCategoriesAdapter.SelectCategoriesItem(servicesWithCategories.get(service), service));
            }
            // The last row added is the final service under this language, S3 and S2 in the
            // example. Every language entry holds at least one service, so this index is never a
            // title row.
            mData.get(mData.size() - 1).setExpanded(true);
        }

        mData.add(new SelectCategoriesAdapter.SelectCategoriesItem(R.layout.item_empty));
        // The first load creates the adapter and passes it to the view for setup. Later loads only
        // notify the adapter that already holds mData.
        if (adapter.get() == null) {
            adapter.set(new SelectCategoriesAdapter(mData, this));
            getViewOptional().setUpRecyclerView(adapter.get());
        } else {
            adapter.get().notifyDataSetChanged();
        }
        showContent();
    }

    private void onLoadingError(Throwable throwable) {
        Logger.error(ErrorFormatter.format(throwable));
        showOffline();
    }

    public void loadCategories() {
        showProgress();
        // The source is treated as a Single, so each call produces exactly one onDataLoaded or
        // onLoadingError.
        addSubscription(((Single<List<CategoryItemWrapper>>) CategoryRepository.observeCategoryItems())
                .toObservable()
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(
                        result -> onDataLoaded(result),
                        err -> onLoadingError(err)));
    }

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstance) {
        super.onCreate(arguments, savedInstance);
        loadCategories();
    }

    @Override
    public void onItemSelected(Category category) {
    }

    @Override
    public void onItemDeselected(Category category) {
    }

    public void onConfirmClicked() {
        // The analytics event is logged before saving and before the view is told.
        AnalyticsHelper.logCategoriesConfirmed();
        saveCategories();
        getViewOptional().onConfirmClicked();
    }

    public void onOrderCategoriesSelect() {
        saveCategories();
        getViewOptional().goToCategoriesOrder();
    }

    public void saveCategories() {
        // Rows without an item list, meaning getItems returns null, are skipped; the remaining
        // service rows are flattened into their category wrappers.
        Observable.fromIterable(mData)
                .filter(item -> {
                    return item.getItems() != null;
                })
                .map(item -> {
                    return (List<CategoryItemWrapper>) item.getItems();
                })
                .flatMap(item -> {
                    return Observable.fromIterable(item);
                })
                .flatMap(value -> {
                    // Issues one save or remove per category. toList().blockingGet waits for every
                    // call to complete and rethrows the first error.
                    if (value.isSelected.get()) {
                        return CategoryRepository.saveSelectedCategory(value.category.get());
                    } else {
                        return CategoryRepository.removeSelectedCategory(value.category.get());
                    }
                }).toList().blockingGet();
    }

    public interface ICategoriesSelectView extends IBaseView {
        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        void setUpRecyclerView(SelectCategoriesAdapter adapter);

        void onConfirmClicked();

        void goToCategoriesOrder();

        @Override
        void removeViewModel();
    }
}
