/*
 * Loads categories from the API for each service, keeps the user's selected categories per
 * language and one global category order in Paper books, and merges them for the category screens.
 * Every API load goes through loadCategoriesForService, which turns request errors into an empty
 * ApiResult and caches successful responses through BookKeys. The selection lists pair loaded
 * categories with categoriesForAllLanguages, which gathers the stored selections of each selected
 * language. Ordering reads the stored order, adds the currently selected categories to it and
 * sorts by the index it gives each one. Some helpers block the calling thread until the first
 * emission.
 */
package app.content;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.pritetix.api.ApiClient;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;

import app.content.BookKeys;

import app.data.category.CategoryStorage;

import org.pritetix.database.RxPaper;
import org.pritetix.misc.ApiResult;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.model.entity.CategoryOrder;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;

import retrofit2.Response;

public abstract class CategoryRepository {

   public static Observable loadCategories() {
      return loadCategoriesForService(null);
   }

   public static Observable loadCategoriesForService(Service service) {
      // With no service given, the preselected primary service is used, and that same service then
      // names the cache tag and the cached list.
      if (service == null) {
         service = PrimaryRegionServices.getPreselectedPrimary();
      }
      // The parameter is reassigned above, so the lambda below needs this effectively final copy.
      final Service serviceCopy = service;
      // A failed request becomes an empty ApiResult instead of an error, so the chain always
      // reaches wrapCategoryResponse and callers check isEmpty rather than handling onError.
      return ApiClient.forService(service)
            .getArticleZones(BookKeys.getTag("TAG_CATEGORY_LIST_" + service.getServiceId()))
            .map(resp -> new ApiResult(resp))
            .onErrorReturn(error -> emptyResponseOnError((Throwable) error))
            .flatMap(result -> wrapCategoryResponse(serviceCopy, (ApiResult) result));
   }

   public static Observable<Boolean> saveSelectedCategory(Category category) {
      // The book name comes from the category's service language, so each language keeps its own
      // selections; entries are keyed by category id, so saving the same id again overwrites it.
      String persistenceKey = BookKeys.buildKey(category.getService().asLanguage(),
                                       "BOOK_SELECTED_CATEGORIES");
      return RxPaper.write(persistenceKey, Integer.toString(category.getId()), category);
   }

   public static Observable<Boolean> removeSelectedCategory(Category category) {
      String persistenceKey = BookKeys.buildKey(category.getService().asLanguage(),
                                       "BOOK_SELECTED_CATEGORIES");
      return RxPaper.delete(persistenceKey, Integer.toString(category.getId()));
   }

   public static Observable<Boolean> saveCategoryOrder(List<CategoryOrder.CategoryOrderWrapper> orderedCategories) {
      // The order is one list in the global book, shared by all languages, under a single key.
      return RxPaper.write("BOOK_GLOBAL", "LIST_ORDERED_CATEGORIES", orderedCategories);
   }

   public static Observable<List<CategoryItemWrapper>> observeSelectableCategories() {
      Observable selectedCategories = categoriesForAllLanguages();
      // A failed load emits no categories here, and categories without a service get the
      // preselected primary before they are wrapped.
      Observable availableCategories = loadCategories()
            .flatMap(result -> emptyIfError((ApiResult) result))
            .flatMap(list -> Observable.fromIterable((Iterable) list))
            .doOnNext(category -> ensureServiceSet((Category) category))
            .map(category -> new CategoryItemWrapper((Category) category));
      // Each emission pairs the latest selected list with the latest wrapper and marks the wrapper
      // selected when the list contains its category; toList gathers the marked wrappers once both
      // sources complete.
      return Observable.combineLatest(selectedCategories, availableCategories,
                   (selected, wrapper) -> markSelected((List) selected, (CategoryItemWrapper) wrapper))
            .toList()
            .toObservable();
   }

   public static Single<List<CategoryItemWrapper>> observeCategoryItems() {
      Observable selectedCategories = categoriesForAllLanguages();
      // Draws on every language service instead of only the primary, so the list spans all
      // selected languages.
      Observable availableCategories = categoriesByService()
            .toObservable()
            .flatMap(list -> Observable.fromIterable((Iterable) list))
            .map(category -> new CategoryItemWrapper((Category) category));
      return Observable.combineLatest(selectedCategories, availableCategories,
                   (selected, wrapper) -> markSelectedItem((List) selected, (CategoryItemWrapper) wrapper))
            .toList();
   }

   public static Observable categoriesForAllLanguages() {
      // Reads the selected languages, loads each language's stored selections, flattens them into
      // one list and hands that list to CategoryStorage.
      return LanguageRepository.loadSelectedLanguages()
                               .flatMap(list -> Observable.fromIterable((Iterable) list))
                               .flatMap(language -> observeSelectedCategories((Language) language))
                               .flatMap(list -> Observable.fromIterable((Iterable) list))
                               .toList()
                               .toObservable()
                               .flatMap(categories -> CategoryStorage.loadSelectedCategories((List) categories));
   }

   public static Observable<List<Category>> orderedCategories() {
      return categoriesForAllLanguages()
            .flatMap(categories -> applyStoredOrder((List) categories));
   }

   public static Observable<CategoryOrder> loadCategoryOrder() {
      // A missing order entry reads as an empty list, and the zip adds the current selections to
      // the stored order, so categories selected after the order was saved still get a place.
      return RxPaper.read("BOOK_GLOBAL", "LIST_ORDERED_CATEGORIES", new ArrayList<>())
                    .flatMap(list -> CategoryStorage.loadOrderedCategories((List) list))
                    .map(list -> new CategoryOrder((List) list))
                    .zipWith(categoriesForAllLanguages(),
                        (storedOrder, categories) -> withSelectedCategories((CategoryOrder) storedOrder,
                                                                            (List) categories));
   }

   public static Observable orderedCategoryWrappers() {
      return categoriesForAllLanguages()
            .flatMap(categories -> applyStoredOrder((List) categories))
            .map(categories -> wrapWithOrderIndex((List) categories));
   }

   public static List<Category> currentCategories() {
      // Blocks until the first selected-category list is emitted.
      return (List) categoriesForAllLanguages()
            .firstElement()
            .blockingGet();
   }

   public static boolean isCurrentCategory(Category currentCategory) {
      // Matching relies on Category equality, because contains compares with equals.
      return currentCategories().contains(currentCategory);
   }

   public static Single categoriesByService() {
      // A service whose load fails adds no categories, and the rest still make up the list.
      return PrimaryRegionServices.loadLanguageServices()
            .flatMap(list -> Observable.fromIterable((Iterable) list))
            .flatMap(service -> categoriesForService((Service) service))
            .toList();
   }

   private static ObservableSource categoriesForService(Service service) {
      return loadCategoriesForService(service)
            .flatMap(result -> listOrEmptyIfError((ApiResult) result))
            .flatMap(list -> Observable.fromIterable((Iterable) list))
            .map(category -> setServiceOrDefault(service, (Category) category));
   }

   private static ObservableSource observeSelectedCategories(Language language) {
      String persistenceKey = BookKeys.buildKey(language, "BOOK_SELECTED_CATEGORIES");
      return RxPaper.readAll(persistenceKey);
   }

   static Observable applyStoredOrder(List<Category> categories) {
      return loadCategoryOrder()
            .flatMap(storedOrder -> sortedCategories(categories, (CategoryOrder) storedOrder));
   }

   private static ObservableSource sortedCategories(List<Category> categories, CategoryOrder order) {
      // Stable sort by order index: if left has index 3 and right has index 1, the comparator
      // returns 2, so right comes first; equal indices keep their incoming order.
      return Observable.fromIterable(categories)
                .toSortedList((Comparator<Category>) (left, right) -> compareCategories(order, left, right))
                .toObservable();
   }

   private static int compareCategories(CategoryOrder order, Category left, Category right) {
      return order.getCategoryOrder(left) - order.getCategoryOrder(right);
   }

   private static ObservableSource emptyIfError(ApiResult result) {
      // An empty result, as produced after a request error, completes without emitting, so the
      // category is dropped instead of failing the stream.
      return result.isEmpty() ? Observable.empty() : Observable.just((List) result.get());
   }

   private static ObservableSource listOrEmptyIfError(ApiResult result) {
      return result.isEmpty() ? Observable.empty() : Observable.just((List) result.get());
   }

   private static Category setServiceOrDefault(Service service, Category category) {
      if (service == null) {
         service = PrimaryRegionServices.getPreselectedPrimary();
      }
      // The categories are labelled with the service they were loaded for, falling back to the
      // primary service when none was given.
      return category.setService(service);
   }

   private static CategoryOrder withSelectedCategories(CategoryOrder storedOrder,
                                                List<Category> categories) {
      // Changes the stored order in place and returns the same object.
      storedOrder.addSelectedCategories(categories);
      return storedOrder;
   }

   private static void ensureServiceSet(Category c) {
      boolean hasService = c.isServiceSet();
      if (!hasService) {
         c.setService(PrimaryRegionServices.getPreselectedPrimary());
      }
   }

   private static CategoryItemWrapper markSelectedItem(List<Category> selectedCategories,
                                                final CategoryItemWrapper categoryItemWrapper) {
      categoryItemWrapper.isSelected.set(selectedCategories.contains(categoryItemWrapper.category.get()));
      return categoryItemWrapper;
   }

   private static CategoryItemWrapper markSelected(List<Category> selectedCategories,
                                             CategoryItemWrapper categoryItemWrapper) {
      categoryItemWrapper.isSelected.set(selectedCategories.contains(categoryItemWrapper.category.get()));
      return categoryItemWrapper;
   }

   private static List<CategoryOrder.CategoryOrderWrapper> wrapWithOrderIndex(List<Category> categories) {
      // Indices follow the sorted order from zero, so categories A, B, C become wrappers with
      // indices 0, 1 and 2.
      int i = 0;
      List<CategoryOrder.CategoryOrderWrapper> wrapped = new ArrayList<>();
      for (Category category : categories) {
         wrapped.add(new CategoryOrder.CategoryOrderWrapper(category, i++));
      }
      return wrapped;
   }

   private static <T> ApiResult<T> emptyResponseOnError(Throwable ignored) {
      return new ApiResult<>(null);
   }

   private static ObservableSource wrapCategoryResponse(Service service, ApiResult result) {
      // An empty result passes through as a new empty ApiResult, so loadCategoriesForService emits
      // once even when loading failed.
      if (result.isEmpty()) {
         return Observable.just(new ApiResult(null));
      } else {
         String tag = "TAG_CATEGORY_LIST_" + service.getServiceId();
         String listKey = "LIST_CATEGORIES_" + service.getServiceId();
         // For a service id of 5 the response is cached under tag TAG_CATEGORY_LIST_5 and list key
         // LIST_CATEGORIES_5, blocking on the first cached element to get the category list.
         List<Category> categories = (List) BookKeys.cacheResponse(
               (Response) result.get(), tag, BookKeys.bookName(), listKey)
                                             .firstElement().blockingGet();
         return Observable.just(new ApiResult(categories));
      }
   }

}
