/*
 * Static helpers that supply category and language lists to Rx chains: a non-empty input list is
 * passed straight through, while an empty one triggers a fallback load. For languages, each
 * Language emitted by LanguageRepository.observeAllLanguages becomes a one-element list, which is
 * written under LIST_SELECTED_LANGUAGES before it is emitted. Category lists fall back to lists
 * read through RxPaper from the global book. A private save step then runs on each loaded list as
 * a side effect before the list moves on.
 */
package app.data.category;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.content.LanguageRepository;
import app.content.PrimaryRegionServices;
import io.reactivex.rxjava3.core.Observable;

import app.content.BookKeys;

import org.pritetix.database.RxPaper;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryOrder;
import org.pritetix.model.entity.CategoryOrderWrapper;
import org.pritetix.model.entity.Language;

public abstract class CategoryStorage {

    public static Observable<List<Language>> loadLanguages(List< Language > languageList) {
        if (languageList.isEmpty()) {
            // Each emitted Language becomes its own one-element list, so this Observable can emit
            // several lists, and each is written before it is emitted.
            return LanguageRepository.observeAllLanguages()
                    .map(CategoryStorage::singletonLanguageList)
                    .flatMap(CategoryStorage::loadSelectedLanguages);
        }

        return Observable.just(languageList);
    }

    public static Observable loadSelectedCategories(List<Category> list) {
        if (list.isEmpty()) {
            // An empty ArrayList is the default value for the read. Because doOnNext is used, the
            // list is still emitted unchanged after saveSelectedCategories has run on it.
            return RxPaper.read(BookKeys.globalBook(), "LIST_SELECTED_CATEGORIES", new ArrayList<Category>())
                    .doOnNext(CategoryStorage::saveSelectedCategories);
        }

        return Observable.just(list);
    }

    public static Observable loadOrderedCategories(List<CategoryOrderWrapper> list) {
        if (list.isEmpty()) {
            // Each stored wrapper goes through the CategoryOrder.CategoryOrderWrapper constructor.
            // toList then gathers the results into a single list once the read completes, and only
            // then is that list saved and emitted.
            return RxPaper.read(BookKeys.globalBook(), "LIST_ORDERED_CATEGORIES", new ArrayList<CategoryOrderWrapper>())
                    .flatMap(Observable::fromIterable)
                    .map(CategoryOrder.CategoryOrderWrapper::new)
                    .toList()
                    .toObservable()
                    .doOnNext(CategoryStorage::saveOrderedCategories);
        }

        return Observable.just(list);
    }

    /**
     * A category without a service first gets the preselected primary service. Each category is
     * then written to the per-language book from BookKeys.buildKey, keyed by its id as a string,
     * so a duplicate id overwrites the earlier entry. Last, the global LIST_SELECTED_CATEGORIES
     * entry is deleted.
     */
    private static void saveSelectedCategories(List<Category> selectedCategories) {
        for (Category category : selectedCategories) {
            if (!category.isServiceSet()) {
                category.setService(PrimaryRegionServices.getPreselectedPrimary());
            }
            Paper.book(BookKeys.buildKey(category.getService().asLanguage(), "BOOK_SELECTED_CATEGORIES"))
                    .write(Integer.toString(category.getId()), category);
        }

        Paper.book(BookKeys.globalBook()).delete("LIST_SELECTED_CATEGORIES");
    }

    private static void saveOrderedCategories(List<CategoryOrder.CategoryOrderWrapper> orderedCats) {
        Paper.book("BOOK_GLOBAL")
                .write("LIST_ORDERED_CATEGORIES", orderedCats);

        Paper.book(BookKeys.globalBook()).delete("LIST_ORDERED_CATEGORIES");
    }

    private static ArrayList<Language> singletonLanguageList(Language lang) {
        return new ArrayList<>(Collections.singletonList(lang));
    }

    private static ArrayList<Language> keepList(ArrayList<Language> langList, Boolean success) {
        return langList;
    }

    /**
     * keepList discards the write's Boolean result, so the same list that was passed in is emitted
     * whatever that value is.
     */
    private static Observable<ArrayList<Language>> loadSelectedLanguages(ArrayList<Language> languages) {
        return RxPaper.write("BOOK_GLOBAL", "LIST_SELECTED_LANGUAGES", languages)
                .map(completed -> keepList(languages, completed));
    }
}
