/*
 * Application entry point that builds the app-wide objects in onCreate and exposes them through
 * the static getInstance and getters; apart from getProxyConfig, these return null until onCreate
 * has run. onCreate sets up, in order, Crashlytics logging, Paper storage and the stored language,
 * then settings, media player, connectivity, push manager and an hourly live-feed sync, then
 * analytics, foreground tracking, push notifications and a global RxJava error handler.
 * selectService chooses a service, and applyService switches the primary service by persisting it,
 * resetting the API client, reapplying language and fonts, retagging push and resyncing.
 * Foreground and background callbacks from ForegroundDetector enqueue or cancel the TV news-cast
 * job, refresh the push subscription and refresh widgets.
 */
package org.pritetix;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDexApplication;
import androidx.work.WorkManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;
import com.onesignal.notifications.INotificationWillDisplayEvent;

import app.callbacks.MediaPlayer;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.viewpump.ViewPump;
import io.paperdb.Paper;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.UndeliverableException;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import org.pritetix.utils.SettingsStore;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;


import app.content.LanguageRepository;
import app.content.PrimaryRegionServices;

import app.log.Logger;
import org.pritetix.api.ApiClient;
import app.log.ErrorFormatter;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import rx_activity_result2.RxActivityResult;

import app.notifications.NotificationClickHandler;

import org.pritetix.en.R;
import org.pritetix.leanback.job.NewsCastCheckJob;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.misc.ForegroundDetector;
import org.pritetix.provider.WidgetProvider;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.ConnectivityHelper;
import org.pritetix.utils.MobileStartup;
import org.pritetix.utils.NotificationHelper;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.view.FontInterceptor;

import data.feed.LiveFeedRepository;

import org.pritetix.push.PushManager;
import org.pritetix.utils.proxy.ProxyConfig;

public class RfeApplication extends MultiDexApplication implements ForegroundDetector.ForegroundListener {

    /**
     * Assigned at the start of onCreate; getInstance returns null before then.
     */
    private static RfeApplication instance;

    private LiveFeedRepository syncManager;

    private ConnectivityHelper prefs;

    private MediaPlayer services;

    private NotificationClickHandler notificationClickListener;

    private CompositeDisposable disposables;

    private PushManager pushManager;

    private SettingsStore settings;

    /**
     * Final and built at construction, so unlike the other fields it can be used before onCreate
     * and is never replaced.
     */
    private final ProxyConfig proxyConfig = new ProxyConfig();

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped with the stored locale before it is attached, so resources
        // resolve in the app's language from the first lookup.
        super.attachBaseContext(UiUtils.wrapWithLocale(base));
    }

    /**
     * Stores the language's ISO locale and RTL flag in AppPreferences, builds a localized context
     * and reinitializes ViewPump with a font interceptor. The default font path is read from the
     * preselected primary service rather than from lang, which is why applyService saves the
     * preselection before calling this.
     */
    private void applyLanguage(Language lang) {
        AppPreferences.setLanguage(lang.getServiceIsoLocale());
        AppPreferences.setLanguageRtl(lang.isRtl());
        UiUtils.createLocalizedContext(this, lang.getServiceIsoLocale());
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new FontInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath(PrimaryRegionServices.getPreselectedPrimary()
                                .getSecondaryRegularFontPath())
                        .setFontAttrId(R.attr.fontPath)
                        .build()
                ))
                .build());
    }

    /**
     * Used as the app_version in-app message trigger value in initPush.
     */
    private String getAppVersion() {
        return "5.9.1.3";
    }

    /**
     * Returns application instance.
     *
     * @return Rfe application object.
     */
    public static RfeApplication getInstance() {
        return instance;
    }

    public void addDisposable(Disposable disposable) {
        // disposables is created in onCreate, so calling this any earlier dereferences null.
        disposables.add(disposable);
    }

    @Override
    public void onBackground() {
        // Cancels every WorkManager request tagged NewsCastCheckJob; onForeground is where TV mode
        // enqueues NewsCastCheckJob's periodic request.
        WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag("NewsCastCheckJob");

        // Send widget update intent
        this.sendBroadcast(WidgetProvider.createRefreshIntent(this));
    }

    public ConnectivityHelper getSettingsManager() {
        return prefs;
    }

    public LiveFeedRepository getSyncManager() {
        return syncManager;
    }

    public SettingsStore getSettingsStore() {
        return settings;
    }

    public MediaPlayer getServiceRepo() {
        return services;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public ProxyConfig getProxyConfig() {
        return proxyConfig;
    }

    /** Called when the task is swiped away: the player and its service stop, and so does the proxy. */
    public void release() {
        // Both fields are assigned in onCreate, so calling this any earlier throws
        // NullPointerException.
        services.stop(true);
        pushManager.stop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // newConfig is not used: the configuration passed up is rebuilt from the locale-wrapped
        // application context, so the app's chosen locale is kept across system configuration
        // changes.
        super.onConfigurationChanged(UiUtils.wrapWithLocale(getApplicationContext()).getResources().getConfiguration());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, so code run later in this method can already reach the application through
        // getInstance.
        instance = this;

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // From here on, Logger output also goes through CrashlyticsTree into Crashlytics.
        Logger.plant(new CrashlyticsTree());

        AppContextHolder.setAppContext(getApplicationContext());

        // Paper must be initialized before any Paper book is read or written, which the
        // storage-backed calls below may do.
        Paper.init(this);

        //Applies language changes to the whole application
        applyLanguage(LanguageRepository.getCurrentLanguage());

        NotificationHelper.createNotificationChannels();

        settings = new SettingsStore(this);

        // settings is built first because MediaPlayer takes it as a constructor argument.
        services = new MediaPlayer(this, settings);

        prefs = new ConnectivityHelper(this);

        // initialize PushManager
        pushManager = new PushManager(getBaseContext());
        // The push manager is always constructed, but it is started only with network access and
        // after the first launch has finished. onForeground and release still call it in either
        // case.
        if (ConnectivityHelper.isInternetAvailable(this) && AppPreferences.isFirstLaunchFinished()) {
            pushManager.start();
        }

        disposables = new CompositeDisposable();
        syncManager = new LiveFeedRepository(this);
        // interval(1, 1, HOURS) waits one hour before the first tick, so this timer does not sync
        // at startup. Each tick calls refreshPeriodically, which starts syncManager.loadData and
        // passes the tick on to logSync; errors go to logError. The subscription is kept in
        // disposables.
        Disposable disposable = Observable.interval(1L, 1L, TimeUnit.HOURS)
                .flatMap(this::refreshPeriodically)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(RfeApplication::logSync, RfeApplication::logError);

        addDisposable(disposable);

        RxActivityResult.register(this);
        AnalyticsHelper.init(this);

        //Adds a listener for app foreground and background
        ForegroundDetector.getInstance().addListener(this);
        // The detector receives every activity lifecycle callback and reports foreground and
        // background changes to the listener added above.
        registerActivityLifecycleCallbacks(ForegroundDetector.getInstance());

        if (!UiUtils.isTelevisionMode()) {
            MobileStartup.init(getApplicationContext());
        }

        initPush();

        // Errors that RxJava cannot deliver to any subscriber go to handleRxError.
        RxJavaPlugins.setErrorHandler(RfeApplication::handleRxError);

        ErrorFormatter.init();

        AppPreferences.reportAnalyticsProperties();

        //Sync primary service with Crashlytics reporting
        FirebaseCrashlytics.getInstance().setCustomKey("primary_service_id", PrimaryRegionServices.getPreselectedPrimary().getId());

        // pruneWork deletes records of finished work from WorkManager's database.
        WorkManager.getInstance(getApplicationContext()).pruneWork();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        pushManager.stop();
        ForegroundDetector.getInstance().removeListener(this);
    }

    public void initPush() {
        // The leanback feature marks a TV device; on TV none of the push setup below runs.
        if (getPackageManager().hasSystemFeature("android.software.leanback")) {
            Logger.d("Running on TV, push notification initialisation not proceeding");
            return;
        }

        OneSignal.initWithContext(this, getString(R.string.onesignal_app_id));
        // The push user's language is always set to en, whatever language applyLanguage chose.
        OneSignal.getUser().setLanguage("en");
        // Runs before a notification is shown while the app is in the foreground; see
        // suppressNotification.
        OneSignal.getNotifications().addForegroundLifecycleListener(RfeApplication::suppressNotification);
        // The null check keeps repeated initPush calls from registering a second click handler,
        // while the other steps rerun on each call.
        if (notificationClickListener == null) {
            notificationClickListener = new NotificationClickHandler();
            OneSignal.getNotifications().addClickListener(notificationClickListener);
        }
        tagPrimaryService();
        if (!PrimaryRegionServices.isNotificationsEnabled()) {
            // initPush only opts the subscription out here; nothing in it opts the subscription
            // back in.
            OneSignal.getUser().getPushSubscription().optOut();
        }
        OneSignal.getInAppMessages().addTrigger("app_version", getAppVersion());
        OneSignal.getDebug().setLogLevel(LogLevel.NONE);
    }

    private static void suppressNotification(INotificationWillDisplayEvent event) {
        if (!AppPreferences.isNotificationEnabled()) {
            // preventDefault stops this notification from being displayed when notifications are
            // turned off in AppPreferences.
            event.preventDefault();
        }
    }

    @Override
    public void onForeground() {
        if (UiUtils.isTelevisionMode()) {
            // A new periodic request is enqueued on every foreground in TV mode, and onBackground
            // cancels work by the NewsCastCheckJob tag.
            WorkManager.getInstance(this).enqueue(NewsCastCheckJob.createPeriodicRequest());
        }

        //Synchronise push subscription
        getPushManager().refresh();
    }

    public void resetSync() {
        // syncManager is null until onCreate, so calls made earlier do nothing; otherwise clear2
        // runs before loadData reloads.
        if (syncManager != null) {
            syncManager.clear2();
            syncManager.loadData();
        }
    }

    public void tagPrimaryService() {
        if (getPackageManager().hasSystemFeature("android.software.leanback")) {
            return;
        }
        // The tag uses getServiceId, while the Crashlytics key in onCreate and applyService uses
        // getId.
        OneSignal.getUser().addTag("primary_service_id",
                Integer.toString(PrimaryRegionServices.getPreselectedPrimary().getServiceId()));
    }

    /**
     * Prefers a service already stored as preselected for the chosen service's language. For
     * example, if service X with language L is picked and a stored preselection for L has id 7,
     * that stored service is applied. If none is stored or its id is 0 or less, X itself is
     * applied.
     */
    public void selectService(Service service) {
        Service selectedService = PrimaryRegionServices.readPreselected(service.getLanguage());

        if (selectedService != null && selectedService.getId() > 0) {
            applyService(selectedService);
        } else {
            applyService(service);
        }
    }

    /**
     * The two saves are subscribed on the io scheduler and not awaited, so the remaining steps run
     * at once on the calling thread. ApiClient's cache and client are reset before the language
     * and push tag change, and resetSync runs last so the reload follows every other update.
     */
    public void applyService(Service selectedService) {
        //First save preselected primary and then update selected languages
        PrimaryRegionServices.savePreselectedPrimary(selectedService)
                .subscribeOn(Schedulers.io())
                .subscribe();

        LanguageRepository.addSelectedLanguage(selectedService.asLanguage())
                .subscribeOn(Schedulers.io())
                .subscribe();

        ApiClient.clearCache();
        ApiClient.resetClient();

        PrimaryRegionServices.savePreselected(selectedService);

        // Report primary service to Crashlytics
        FirebaseCrashlytics.getInstance().setCustomKey("primary_service_id", selectedService.getId());

        //Applies the selected Service language
        applyLanguage(selectedService.asLanguage());

        ChartbeatHelper.init(this);

        tagPrimaryService();

        NotificationHelper.createNotificationChannels();

        //Perform article resync with respect to a new Service
        resetSync();
    }

    /**
     * loadData is called as a side effect, and the tick is re-emitted unchanged so logSync fires
     * once per hour.
     */
    private Observable<Long> refreshPeriodically(Long tick) {
        syncManager.loadData();
        return Observable.just(tick);
    }

    private static void logSync(Long tick) {
        Logger.d("Syncing global data");
    }

    private static void logError(Throwable throwable) {
        Logger.e(ErrorFormatter.format(throwable));
    }


    /**
     * Unwraps UndeliverableException to judge its cause. Interrupts are only logged; anything else
     * is handed to the current thread's uncaught-exception handler as if it had been thrown there.
     * Example: an UndeliverableException wrapping an InterruptedIOException is just logged, while
     * one wrapping an IllegalStateException goes to that handler.
     */
    private static void handleRxError(Throwable error) {
        if (error instanceof UndeliverableException) {
            error = error.getCause();
        }

        if (error instanceof InterruptedException || error instanceof InterruptedIOException) {
            Logger.e(ErrorFormatter.format(error));

        } else {
            Thread.currentThread().getUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), error);
        }
    }

    /**
     * Forwards Logger calls to Crashlytics. VERBOSE is dropped, the other priorities become
     * one-letter breadcrumbs, and only warnings or worse that carry a throwable are recorded as
     * exceptions.
     */
    private static class CrashlyticsTree extends Logger.Tree {
        @Override
        protected void log(int priority, String tag, String message, Throwable throwable) {
            String level;
            switch (priority) {
                case Log.VERBOSE:
                    return;
                case Log.DEBUG:
                    level = "D";
                    break;
                case Log.INFO:
                    level = "I";
                    break;
                case Log.WARN:
                    level = "W";
                    break;
                case Log.ASSERT:
                    level = "A";
                    break;
                // ERROR and any unrecognized priority fall through to E.
                default:
                    level = "E";
                    break;
            }

            // Breadcrumb format is level/tag: message, so a WARN with tag Net and message timeout
            // becomes W/Net: timeout.
            FirebaseCrashlytics.getInstance().log(level + "/" + tag + ": " + message);

            // Below WARN leaves only DEBUG and INFO here, and they are never recorded as
            // exceptions; neither is any call without a throwable.
            if (priority < Log.WARN || throwable == null) {
                return;
            }

            // Socket timeouts and unresolved hosts stay as breadcrumbs only and are not recorded
            // as exceptions.
            if (throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException) {
                return;
            }

            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }
}
