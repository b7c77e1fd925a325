/*
 * Looks up, filters and persists services from LoggingConfig, exposing them as Observables plus
 * blocking helpers that return a Service or null. getServices reads the current entries while
 * getAllServices reads the history list, and lookups by id, host and locale all search the current
 * entries. The chosen primary service is stored in Paper under BOOK_GLOBAL and reloaded by id,
 * with the service whose id is 8 as fallback; per-language preselections use a separate book.
 * Notification and auto-download flags go to AppPreferences, and notification changes also opt the
 * OneSignal push subscription in or out.
 */
package app.content;

import app.config.LoggingConfig;

import android.net.Uri;

import com.onesignal.OneSignal;

import io.paperdb.Paper;

import java.util.List;

import org.pritetix.database.RxPaper;
import org.pritetix.misc.ApiResult;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.AppPreferences;
import org.pritetix.viewmodel.item.PrimaryRegionItemViewModel;

import io.reactivex.rxjava3.core.Observable;

public abstract class PrimaryRegionServices {

    /**
     * Get services which can be associated with provided language.
     *
     * @param language Language to match.
     */
    public static Observable getServicesForLanguage(Language language) {
        // Filters the history list, unlike getServicesByLanguage, which filters only current
        // entries; both emit a single list, possibly empty.
        return getAllServices()
                .flatMap(services -> Observable.fromIterable((Iterable) services))
                .filter(service -> ((Service) service).asLanguage().equals(language))
                .toList()
                .toObservable();
    }

    /**
     * Get instances of {@link PrimaryRegionItemViewModel}s associated with the provided
     * {@link Language}.
     *
     * @param language Language
     * @param listener Listener to pass for {@link PrimaryRegionItemViewModel}s
     * @return Finite observable of {@link PrimaryRegionItemViewModel}s or empty
     */
    public static Observable getPrimaryRegionItems(Language language,
                                                   PrimaryRegionItemViewModel.IPrimaryRegionItemViewModelListener listener) {
        // Resolved by blocking before the stream is built, so calling this method waits on
        // loadPrimaryService and can throw IllegalStateException when no entry has id 8.
        final Service preselectedService = getPreselectedPrimary();

        return getAllServices()
                .flatMap(services -> Observable.fromIterable((Iterable) services))
                .filter(service -> ((Service) service).asLanguage().equals(language))
                // Map to PrimaryRegionItemViewModel
                .map(service -> new PrimaryRegionItemViewModel((Service) service, listener))
                // Select the item matching the preselected service
                .doOnNext(itemViewModel -> {
                    Service itemService = ((PrimaryRegionItemViewModel) itemViewModel).service.get();
                    // Every item whose service equals the preselected one is marked, so equal
                    // services repeated in the history would all appear selected.
                    if (itemService.equals(preselectedService)) {
                        ((PrimaryRegionItemViewModel) itemViewModel).isSelected.set(true);
                    }
                })
                .toList()
                .toObservable();
    }

    public static Observable<List<Service>> getServices() {
        return Observable.just(LoggingConfig.getEntries());
    }

    /**
     * Get list of all services - including all history entries.
     *
     * @return An {@link Observable} of the {@link Service} list.
     */
    public static Observable getAllServices() {
        return Observable.just(LoggingConfig.getHistory());
    }

    /**
     * Finds {@link Service} by id.
     *
     * @param serviceId Service id to search for.
     * @return wrapped Service instance or null
     */
    private static Observable findServiceById(int serviceId) {
        // Each matching entry is wrapped; with no match a single empty ApiResult is emitted
        // instead, so subscribers see at least one element unless an error occurs.
        return getServices()
                .flatMap(services -> Observable.fromIterable((Iterable) services))
                .filter(service -> ((Service) service).getId() == serviceId)
                .map(ApiResult::new)
                .defaultIfEmpty(new ApiResult(null));
    }

    /**
     * finds service by the host url.
     */
    private static Observable findServicesByHost(final String host) {
        return getServices()
                .flatMap(services -> Observable.fromIterable((Iterable) services))
                .filter(service -> Uri.parse(((Service) service).getServiceUrl()).getHost().equalsIgnoreCase(host));
    }

    /**
     * Get services associated with the provided language.
     *
     * @param language Language to match.
     * @return List of matching {@link Service}s.
     */
    public static Observable getServicesByLanguage(Language language) {
        return getServices()
                .flatMap(services -> Observable.fromIterable((Iterable) services))
                .filter(service -> ((Service) service).asLanguage().equals(language))
                .toList()
                .toObservable();
    }

    /**
     * Persist single preselected service.
     *
     * @param preselectedPrimary The preselected service.
     * @return An {@link Observable} with the saved data the emits its value once completed.
     */
    public static Observable savePreselectedPrimary(Service preselectedPrimary) {
        return RxPaper.write("BOOK_GLOBAL", "ITEM_SERVICE_PRIMARY", preselectedPrimary);
    }

    /**
     * Load persisted primary service
     */
    public static Observable loadPrimaryService() {
        // Make sure default service is chosen.
        return RxPaper
                .read("BOOK_GLOBAL", "ITEM_SERVICE_PRIMARY", findDefaultService())
                .onErrorReturn(throwable -> {
                    // A failed read falls back to the default service, which is also the value
                    // used when nothing is stored.
                    return findDefaultService();
                })
                .map(service -> service.getId())
                .flatMap(serviceId -> findServiceById(serviceId))
                .flatMap(apiResult -> {
                    // Reached when the stored id is no longer among current entries, in which case
                    // the default service is used; otherwise the current entry replaces the stored
                    // copy.
                    if (((ApiResult) apiResult).isEmpty()) {
                        final Service defaultService = findDefaultService();
                        return Observable.just(defaultService);
                    }

                    return Observable.just((Service) ((ApiResult) apiResult).get());
                });
    }

    /**
     * Load services for the selected languages.
     */
    static Observable loadLanguageServices() {
        // Emits one list per selected language; a language with no matching services still yields
        // an empty list.
        return LanguageRepository
                .loadSelectedLanguages()
                .flatMap(languages -> Observable.fromIterable((Iterable) languages))
                .flatMap(language -> getServicesByLanguage((Language) language));
    }

    public static Service getPreselectedPrimary() {
        return (Service) PrimaryRegionServices.loadPrimaryService().blockingFirst();
    }

    public static void setAutoDownloadEnabled(boolean enabled) {
        AppPreferences.setAutoDownloadEnabled(enabled);
    }

    public static void setPushSubscribed(boolean toSubscribe) {
        AppPreferences.setNotificationEnabled(toSubscribe);

        // The preference is written first, so it records the requested state even if the OneSignal
        // call throws.
        if (toSubscribe) {
            OneSignal.getUser()
                    .getPushSubscription()
                    .optIn();
        } else {
            OneSignal.getUser()
                    .getPushSubscription()
                    .optOut();
        }
    }

    public static Service findServiceByIdOrNull(int id) {
        // Errors are mapped to an empty result and the first element is taken; when several
        // entries share the id, the first listed wins.
        final ApiResult apiResult = (ApiResult) findServiceById(id)
                .onErrorReturn(throwable -> new ApiResult(null))
                .blockingFirst();

        if (apiResult.isEmpty()) {
            return null;
        }

        return (Service) apiResult.get();
    }

    public static Service findServiceByHostOrNull(String host) {
        // onErrorComplete turns errors into an empty result, and firstElement().blockingGet()
        // returns null when nothing matches.
        return (Service) findServicesByHost(host)
                .onErrorComplete()
                .firstElement()
                .blockingGet();
    }

    public static Service findServiceByLocale(String currentLocale) {
        // Exact, case-sensitive match on the ISO locale; returns null when no entry matches, while
        // errors are thrown to the caller.
        return (Service) getServices()
                .flatMap(services -> Observable.fromIterable((Iterable) services))
                .filter(service -> ((Service) service).getServiceIsoLocale().equals(currentLocale))
                .firstElement()
                .blockingGet();
    }

    private static Service findDefaultService() {
        for (Service service : (List<Service>) LoggingConfig.getEntries()) {
            // The entries must contain a service with id 8, otherwise every caller that needs the
            // default fails with IllegalStateException.
            if (service.getId() == 8) {
                return service;
            }
        }
        throw new IllegalStateException("DEFAULT_SERVICE_ID was not defined correctly - couldn't be found in service list.");
    }

    public static boolean isAutoDownloadEnabled() {
        return AppPreferences.isAutoDownloadEnabled();
    }

    public static boolean isNotificationsEnabled() {
        return AppPreferences.isNotificationEnabled();
    }

    public static void savePreselected(Service service) {
        // The key strips spaces and slashes from the language, so a language "a b/c" is stored
        // under "abc"; readPreselected applies the same normalization to find it.
        Paper
                .book("BOOK_PRESELECTED_PRIMARY_SERVICES")
                .write(service.getLanguage()
                        .replace(" ", "")
                        .replace("/", ""), service);
    }

    public static Service readPreselected(String language) {
        // Returns null when nothing was saved for the normalized key.
        return Paper
                .book("BOOK_PRESELECTED_PRIMARY_SERVICES")
                .read(language
                        .replace(" ", "")
                        .replace("/", ""), null);
    }

}
