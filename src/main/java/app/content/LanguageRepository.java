package app.content;

import app.adapters.LanguageSelectAdapter;
import app.data.category.CategoryStorage;

import java.util.ArrayList;
import java.util.List;

import ma.l_2;
import ma.o_2;

import org.pritetix.database.RxPaper;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.viewmodel.item.PrimaryLanguageItemViewModel;

public abstract class LanguageRepository {

    /**
     * Ids of zero or below are excluded; hasPositiveId applies the same rule.
     */
    private static boolean isValidService(Service service) {
        return service.getId() > 0;
    }

    private static boolean isSpecialService(Service s) {
        return s.getId() == 8;
    }

    // Keeps only the service with id 8
    public static l_2 observeLanguages() {
        return PrimaryRegionServices.observeServices()
                .F(services -> l_2.N((Iterable) services))
                .B(service -> isSpecialService((Service) service))
                .S(service -> ((Service) service).asLanguage());
    }

    /**
     * Languages of services with a positive id, drawn from all services. Each service is tested on
     * its own after the list is flattened.
     */
    public static l_2 observeServiceLanguages() {
        return PrimaryRegionServices.observeServices()
                .F(services -> l_2.N((Iterable) services))
                .B(service -> isValidService((Service) service))
                .p(service -> ((Service) service).getLanguage())
                .n0()
                .k();
    }

    private static boolean hasPositiveId(Service service) {
        return service.getId() > 0;
    }

    public static l_2 observeAllLanguages() {
        return PrimaryRegionServices.observeCurrentService().S(service -> ((Service) service).asLanguage());
    }

    public static Language getCurrentLanguage() {
        return PrimaryRegionServices.getPreselectedPrimary().asLanguage();
    }

    /**
     * Taken from observeLanguages, so it depends on a service with id 8 being present.
     */
    public static Language getDefaultLanguage() {
        return (Language) observeLanguages().D().c();
    }

    public static l_2 observeLanguageStates() {

        // Each item marks whether its language is the current service's language and whether it is
        // in the saved selection. Both checks use Language.equals.
        return l_2.d(
                PrimaryRegionServices.observeCurrentService(),
                loadSelectedLanguages(),
                observeServiceLanguages()
                        .F(services -> l_2.N((Iterable) services))
                        .S(service -> ((Service) service).asLanguage()),
                (service, selected, language) -> createLanguageState((Service) service, (List) selected, (Language) language)
        )
                .n0()
                .k();

    }

    /**
     * A missing entry reads as an empty list. The default is a new list per call, so the in-place
     * add and remove below never alter a shared instance.
     */
    public static l_2 loadSelectedLanguages() {

        List<Language> list = new ArrayList<>();

        // Book and key must match saveSelectedLanguages.
        return RxPaper.readOrDefault("BOOK_GLOBAL", "LIST_SELECTED_LANGUAGES", list)

                .F(languages -> CategoryStorage.loadLanguages((List) languages));

    }

    private static LanguageSelectAdapter.LanguageItem createLanguageState(final Service service, final List<Language> selected, final Language language) {
        return new LanguageSelectAdapter.LanguageItem(
                language.equals(service.asLanguage()),
                language,
                selected.contains(language)
        );
    }

    public static l_2 removeSelectedLanguage(final Language language) {
        return loadSelectedLanguages()
                .F(selected -> removeLanguage(language, (List) selected));
    }

    /**
     * List.remove drops only the first equal entry. When the language is absent, nothing is
     * written and FALSE is emitted.
     */
    private static o_2 removeLanguage(Language language, List<Language> selected) {
        if (selected.remove(language)) {
            return saveSelectedLanguages(selected);
        }
        return l_2.R(Boolean.FALSE);
    }

    /**
     * The list is changed in place and then saved whole, so the write replaces the previous
     * selection.
     */
    public static l_2 addSelectedLanguage(final Language language) {
        return loadSelectedLanguages()
                .u(selected -> addLanguage(language, (List) selected))
                .F(selected -> saveSelectedLanguages((List) selected));
    }

    /**
     * The contains check keeps the saved list free of duplicates when languages are added here.
     */
    private static void addLanguage(Language language, List<Language> selected) {
        if (!selected.contains(language)) {
            selected.add(language);
        }
    }

    private static o_2 saveSelectedLanguages(List<Language> selected) {
        return RxPaper.write("BOOK_GLOBAL",
                "LIST_SELECTED_LANGUAGES",
                selected);
    }

    public static l_2 observeLanguageItems(final PrimaryLanguageItemViewModel.IPrimaryLanguageItemViewModelListener listener) {
        return observeActiveLanguages()
                .F(services -> l_2.N((Iterable) services))
                .S(service -> createLanguageItem(listener, (Service) service))
                .n0()
                .k();
    }

    /**
     * Draws from the primary services, while observeServiceLanguages uses all services. Both drop
     * ids of zero or below.
     */
    public static l_2 observeActiveLanguages() {
        return PrimaryRegionServices.observePrimaryServices()
                .F(services -> l_2.N((Iterable) services))
                .B(service -> hasPositiveId((Service) service))
                .p(service -> ((Service) service).getLanguage())
                .n0()
                .k();
    }

    private static PrimaryLanguageItemViewModel createLanguageItem(PrimaryLanguageItemViewModel.IPrimaryLanguageItemViewModelListener listener, Service service) {
        return new PrimaryLanguageItemViewModel(service, listener);
    }
}
