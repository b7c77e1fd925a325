/*
 * Exposes the app's languages as RxJava streams built from the services that PrimaryRegionServices
 * publishes, and each service turns into a Language through asLanguage. Services with an id above
 * zero are deduplicated by language to form the choosable set. The selected languages are stored
 * as one list under a single key in the BOOK_GLOBAL Paper book and pass through
 * CategoryStorage.loadLanguages before use. Adding and removing both read the stored list, change
 * it in memory and write the whole list back. The language-state stream combines the primary
 * service, the selected list and each choosable language into adapter items.
 */
package app.content;

import app.adapters.LanguageSelectAdapter;
import app.data.category.CategoryStorage;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import org.pritetix.database.RxPaper;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.viewmodel.item.PrimaryLanguageItemViewModel;

public abstract class LanguageRepository {

    private static boolean isValidService(Service service) {
        return service.getId() > 0;
    }

    private static boolean isSpecialService(Service s) {
        return s.getId() == 8;
    }

    // Keeps only the service with id 8
    public static Observable<Language> observeLanguages() {
        // Each emitted service list is flattened into single services, so a list holding several
        // id-8 services yields several languages and a list without one yields nothing for that
        // emission.
        return PrimaryRegionServices.getAllServices()
                .flatMap(services -> Observable.fromIterable((Iterable) services))
                .filter(service -> isSpecialService((Service) service))
                .map(service -> ((Service) service).asLanguage());
    }

    /**
     * Keeps the first service seen for each language and drops later ones that share it; distinct
     * remembers keys across every emitted list, and toList emits the single gathered list only
     * when the services source completes.
     */
    public static Observable<List<Service>> observeServiceLanguages() {
        return PrimaryRegionServices.getAllServices()
                .flatMap(services -> Observable.fromIterable((Iterable) services))
                .filter(service -> isValidService((Service) service))
                .distinct(service -> ((Service) service).getLanguage())
                .toList()
                .toObservable();
    }

    private static boolean hasPositiveId(Service service) {
        return service.getId() > 0;
    }

    public static Observable<Language> observeAllLanguages() {
        return PrimaryRegionServices.loadPrimaryService().map(service -> ((Service) service).asLanguage());
    }

    public static Language getCurrentLanguage() {
        // Synchronous, with no subscription: reads the preselected primary service at call time.
        return PrimaryRegionServices.getPreselectedPrimary().asLanguage();
    }

    public static Language getDefaultLanguage() {
        // Blocks the calling thread until observeLanguages yields its first language; if that
        // stream completes empty, blockingGet returns null.
        return (Language) observeLanguages().firstElement().blockingGet();
    }

    public static Observable<List<LanguageSelectAdapter.LanguageItem>> observeLanguageStates() {

        // combineLatest emits a state whenever any source emits, once all three have emitted at
        // least once, pairing the latest primary service and selected list with the latest
        // language; toList then releases every state together only after all three sources
        // complete.
        return Observable.combineLatest(
                PrimaryRegionServices.loadPrimaryService(),
                loadSelectedLanguages(),
                observeServiceLanguages()
                        .flatMap(services -> Observable.fromIterable((Iterable) services))
                        .map(service -> ((Service) service).asLanguage()),
                (service, selected, language) -> createLanguageState((Service) service, (List) selected, (Language) language)
        )
                .toList()
                .toObservable();

    }

    public static Observable<List<Language>> loadSelectedLanguages() {

        List<Language> list = new ArrayList<>();

        // The stored list is not returned as read: it is passed through
        // CategoryStorage.loadLanguages, and that call's output is what callers receive.
        return RxPaper.read("BOOK_GLOBAL", "LIST_SELECTED_LANGUAGES", list)

                .flatMap(languages -> CategoryStorage.loadLanguages((List) languages));

    }

    /**
     * The first flag is true when the language equals the primary service's own language, and the
     * last is true when the selected list contains it; both depend on Language.equals.
     */
    private static LanguageSelectAdapter.LanguageItem createLanguageState(final Service service, final List<Language> selected, final Language language) {
        return new LanguageSelectAdapter.LanguageItem(
                language.equals(service.asLanguage()),
                language,
                selected.contains(language)
        );
    }

    public static Observable<Boolean> removeSelectedLanguage(final Language language) {
        return loadSelectedLanguages()
                .flatMap(selected -> removeLanguage(language, (List) selected));
    }

    /**
     * Mutates the loaded list in place, and writes it back only when remove found the language;
     * otherwise emits FALSE and leaves storage untouched.
     */
    private static ObservableSource<Boolean> removeLanguage(Language language, List<Language> selected) {
        if (selected.remove(language)) {
            return saveSelectedLanguages(selected);
        }
        return Observable.just(Boolean.FALSE);
    }

    public static Observable<Boolean> addSelectedLanguage(final Language language) {
        // doOnNext edits the loaded list before flatMap saves it, so the order matters; the save
        // runs even when the language was already present, rewriting the unchanged list.
        return loadSelectedLanguages()
                .doOnNext(selected -> addLanguage(language, (List) selected))
                .flatMap(selected -> saveSelectedLanguages((List) selected));
    }

    private static void addLanguage(Language language, List<Language> selected) {
        if (!selected.contains(language)) {
            selected.add(language);
        }
    }

    private static ObservableSource<Boolean> saveSelectedLanguages(List<Language> selected) {
        return RxPaper.write("BOOK_GLOBAL",
                "LIST_SELECTED_LANGUAGES",
                selected);
    }

    public static Observable<List<PrimaryLanguageItemViewModel>> observeLanguageItems(final PrimaryLanguageItemViewModel.IPrimaryLanguageItemViewModelListener listener) {
        // Builds one view model per active service, and every view model gets the same listener.
        return observeActiveLanguages()
                .flatMap(services -> Observable.fromIterable((Iterable) services))
                .map(service -> createLanguageItem(listener, (Service) service))
                .toList()
                .toObservable();
    }

    public static Observable<List<Service>> observeActiveLanguages() {
        // Same filtering and per-language dedup as observeServiceLanguages, but sourced from
        // getServices instead of getAllServices.
        return PrimaryRegionServices.getServices()
                .flatMap(services -> Observable.fromIterable((Iterable) services))
                .filter(service -> hasPositiveId((Service) service))
                .distinct(service -> ((Service) service).getLanguage())
                .toList()
                .toObservable();
    }

    private static PrimaryLanguageItemViewModel createLanguageItem(PrimaryLanguageItemViewModel.IPrimaryLanguageItemViewModelListener listener, Service service) {
        return new PrimaryLanguageItemViewModel(service, listener);
    }
}
