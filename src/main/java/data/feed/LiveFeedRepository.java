/*
 * Caches audio and video show categories per service id, and the current live feed, loaded through
 * MediaRepository and LiveRepository and delivered on the main thread. The constructor calls
 * loadData, which requests the preselected primary service's categories and the live feed.
 * getCategory reads the caches and starts a per-service load on a miss, using loadingServices to
 * skip a service whose request is already running. liveFeedObservable hands out the cached feed,
 * or parks emitters in pendingObservers until onLiveFeedLoaded or onLiveFeedError serves them.
 * Every subscription is registered with the application through addDisposable.
 */
package data.feed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import app.content.LiveRepository;
import app.content.PrimaryRegionServices;

import app.log.Logger;

import org.pritetix.RfeApplication;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.model.entity.LiveFeed;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.RxUtils;

public class LiveFeedRepository {

    /**
     * Used only to register each subscription through addDisposable.
     */
    private RfeApplication app;
    /**
     * Maps a service id to an inner map from category id to Category; each non-empty load clears
     * and refills the inner map.
     */
    private Map audioCategories;
    private Map videoCategories;
    /**
     * Null until the first feed arrives and again after clear; while it is null,
     * liveFeedObservable defers its subscribers.
     */
    private LiveFeed liveFeed;
    /**
     * Emitters waiting for a feed; the list is emptied after every load success or error.
     */
    private List pendingObservers;
    /**
     * Services whose category requests are running; getCategory starts no new request for a
     * service listed here, and a success or an error removes it.
     */
    private List loadingServices;
    /**
     * The current live feed subscription, kept so the next loadLiveFeed can dispose it.
     */
    private Disposable liveFeedLoad;

    public LiveFeedRepository(RfeApplication app) {
        super();
        this.app = app;
        audioCategories = new HashMap();
        videoCategories = new HashMap();
        pendingObservers = new ArrayList();
        loadingServices = new ArrayList();
        // Loading starts here, so every collection above must already exist before this call.
        loadData();
    }

    /**
     * Live status is taken from the LIVE_FEED data set of a wrapper built from the feed.
     */
    private static Boolean isLive(LiveFeed feed) {
        return feed.createLiveDataWrapper(LiveDataWrapper.LiveDataSet.LIVE_FEED).hasLive();
    }

    /**
     * The primary service is marked as loading before the requests start, so a getCategory for it
     * in the meantime does not request it again; the result or error of either request removes the
     * mark.
     */
    protected void loadDefaultCategories() {
        loadingServices.add(PrimaryRegionServices.getPreselectedPrimary());

        app.addDisposable(
                MediaRepository.getAudioCategories()
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe(
                               this::onDefaultAudioLoaded,
                                e -> loadingServices.remove(PrimaryRegionServices.getPreselectedPrimary())
                        )
        );
        app.addDisposable(
                MediaRepository.getVideoShows()
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe(
                                this::onDefaultVideoLoaded,
                                e -> loadingServices.remove(PrimaryRegionServices.getPreselectedPrimary())
                        )
        );
    }

    /**
     * Requests both category kinds for one service. The caller adds the service to loadingServices
     * first, and an error on either stream removes it, so a later getCategory retries.
     */
    private void loadServiceCategories(Service service) {
        app.addDisposable(
                MediaRepository.getAudioShowsFor(service)
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe(
                                categories -> onServiceAudioLoaded(service, categories),
                                e -> loadingServices.remove(service)
                        )
        );
        app.addDisposable(
                MediaRepository.getVideoShowsFor(service)
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe(
                                categories -> onServiceVideoLoaded(service, categories),
                                e -> loadingServices.remove(service)
                        )
        );
    }

    private void onServiceAudioLoaded(Service service, List categories) {
        storeAudioCategories(service.getServiceId(), categories);
        loadingServices.remove(service);
    }

    private static void ignoreAudioError(Throwable e) {
    }

    /**
     * An empty result leaves the stored categories for the service untouched. A non-empty list
     * refills the inner map, keyed by category id, and a duplicate id keeps the last Category.
     */
    private void storeAudioCategories(int serviceId, List categories) {
        if (!categories.isEmpty()) {
            Map audioCategoryMap;

            // if service categories exist clear out the map
            if (audioCategories.get(serviceId) != null) {
                ((Map) audioCategories.get(serviceId)).clear();
            } else {
                audioCategories.put(serviceId, new HashMap());
            }

            audioCategoryMap = (Map) audioCategories.get(serviceId);

            Category category;
            // The update clause of the loop stores the category that the body has just read, so
            // each element is put after it is read.
            for (Iterator iterator = categories.iterator(); iterator.hasNext(); audioCategoryMap.put(
                    category.getId(), category)) {
                category = (Category) iterator.next();
            }
        }

    }

    private void setLiveFeed(LiveFeed liveFeed) {
        this.liveFeed = liveFeed;
        // compose runs each time a feed is set, before any waiting observer is notified.
        this.liveFeed.compose();
    }

    private void onDefaultVideoLoaded(List categories) {
        storeVideoCategories(PrimaryRegionServices.getPreselectedPrimary().getId(), categories);
        loadingServices.remove(PrimaryRegionServices.getPreselectedPrimary());
    }

    private static void ignoreDefaultVideoError(Throwable e) {
    }

    private static void ignoreVideoError(Throwable e) {
    }

    /**
     * Drops the cached categories and the feed but keeps loadingServices and pendingObservers, so
     * loads already running still finish and are still not repeated.
     */
    public void clear() {
        audioCategories.clear();
        videoCategories.clear();
        liveFeed = null;

    }

    /**
     * Like clear, and also forgets the category requests in flight, so that after a service
     * switch the next loadData asks again for every service.
     */
    public void clear2() {
        clear();
        loadingServices.clear();
    }

    /**
     * Waiting emitters get onNext but never onComplete. Once the list is cleared, later
     * subscribers get the cached feed through Observable.just.
     */
    private void onLiveFeedLoaded(LiveFeed liveFeed) {
        setLiveFeed(liveFeed);
        Iterator iterator = pendingObservers.iterator();

        while (iterator.hasNext()) {
            ((ObservableEmitter) iterator.next()).onNext(this.liveFeed);
        }

        pendingObservers.clear();
        Logger.debug("Loaded live feed");
    }

    /**
     * The Observable.just path emits the feed and completes; the created path emits only when a
     * load succeeds or fails.
     */
    public Observable<LiveFeed> liveFeedObservable() {
        if (liveFeed == null) {
            return Observable.create(this::subscribeLiveFeed);
        }
        return Observable.just(liveFeed);
    }

    private void onDefaultAudioLoaded(List categories) {
        storeAudioCategories(PrimaryRegionServices.getPreselectedPrimary().getId(), categories);
        loadingServices.remove(PrimaryRegionServices.getPreselectedPrimary());
    }

    private static void ignoreDefaultAudioError(Throwable e) {
    }

    /**
     * Returns null when the media's service has no cached categories of its kind, in which case a
     * load starts unless one is already running, or when the show id is not in that service's map.
     * For example, the first call for video media of service 5 returns null and starts loading,
     * and a call after onServiceVideoLoaded finds the show.
     */
    public Category getCategory(Media media) {
        Category category = null;
        if (!media.isAudio()) {
            if (!videoCategories.isEmpty() && videoCategories.get(media.getServiceId())
                    != null && !((Map) videoCategories.get(media.getServiceId())).isEmpty()) {
                category = (Category) ((Map) videoCategories.get(media.getServiceId())).get(
                        media.getShowId());
            } else if (!loadingServices.contains(media.getService())) {
                loadingServices.add(media.getService());
                loadServiceCategories(media.getService());
            }
        } else if (!audioCategories.isEmpty() && audioCategories.get(media.getServiceId())
                != null && !((Map) audioCategories.get(media.getServiceId())).isEmpty()) {
            category = (Category) ((Map) audioCategories.get(media.getServiceId())).get(
                    media.getShowId());
        } else if (!loadingServices.contains(media.getService())) {
            loadingServices.add(media.getService());
            loadServiceCategories(media.getService());
        }

        return category;
    }

    private void storeVideoCategories(int serviceId, List categories) {
        if (!categories.isEmpty()) {
            Map audioCategoryMap;

            if (videoCategories.get(serviceId) != null) {
                ((Map) videoCategories.get(serviceId)).clear();
            } else {
                videoCategories.put(serviceId, new HashMap());
            }

            audioCategoryMap = (Map) videoCategories.get(serviceId);

            Category category;
            for (Iterator iterator = categories.iterator(); iterator.hasNext(); audioCategoryMap.put(
                    category.getId(), category)) {
                category = (Category) iterator.next();
            }
        }
    }

    /**
     * Runs on each subscription and checks liveFeed again, because the feed may have loaded
     * between liveFeedObservable and the subscribe call.
     */
    private void subscribeLiveFeed(ObservableEmitter liveFeedObserver) {
        if (liveFeed == null) {
            pendingObservers.add(liveFeedObserver);
        } else {
            liveFeedObserver.onNext(liveFeed);
        }
    }

    private void onServiceVideoLoaded(Service service, List categories) {
        storeVideoCategories(service.getServiceId(), categories);
        loadingServices.remove(service);
    }

    public void loadLiveFeed() {
        // A newer load disposes the one in flight, whose answer (the previous service's, after a
        // service switch) could otherwise land last and replace the new service's feed.
        if (liveFeedLoad != null) {
            liveFeedLoad.dispose();
        }
        // When the source completes without an item, defaultIfEmpty supplies new LiveFeed(true),
        // so waiting observers still receive a feed.
        app.addDisposable(liveFeedLoad =
                LiveRepository.getLiveFeed2()
                        .defaultIfEmpty(new LiveFeed(true))
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe(this::onLiveFeedLoaded,
                                this::onLiveFeedError)
        );
    }

    public Observable<Boolean> liveStatusObservable() {
        return liveFeedObservable().map(LiveFeedRepository::isLive);
    }

    /**
     * Only emitters that are already waiting get the error; any cached feed is kept.
     */
    private void onLiveFeedError(Throwable e) {
        Logger.error(e, "Live feed error");
        Iterator iterator = pendingObservers.iterator();

        while (iterator.hasNext()) {
            ((ObservableEmitter) iterator.next()).onError(e);
        }

        pendingObservers.clear();
    }

    /**
     * Also serves to reload after clear2; loadLiveFeed disposes any live feed load still running.
     */
    public void loadData() {
        loadDefaultCategories();
        loadLiveFeed();
    }
}
