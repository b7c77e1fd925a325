/*
 * Backs the settings screen. It fills its observable fields from the repositories and preferences
 * each time a view binds. It writes the push and offline-download toggles through to
 * PrimaryRegionServices, and turning push on first asks OneSignal for notification permission when
 * it is missing. The two load flags let the first checked-change callback after a load go by
 * without analytics, so only user toggles are tracked. Click handlers for language, categories,
 * region and proxy just ask the view to open the matching picker.
 */
package org.pritetix.viewmodel;

import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.onesignal.Continue;
import com.onesignal.ContinueResult;
import com.onesignal.OneSignal;

import app.content.CategoryRepository;
import app.content.LanguageRepository;
import app.content.PrimaryRegionServices;

import org.pritetix.RfeApplication;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.proxy.ProxyConnection;
import org.pritetix.utils.AppPreferences;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public class SettingsViewModel extends BaseViewModel<SettingsViewModel.ISettingsView> {

    public static final String ARG_FIRST_START = "ARG_FIRST_START";

    public final ObservableField<String> selectedLanguage = new ObservableField<>();
    public final ObservableField<String> primaryRegion = new ObservableField<>();
    public final ObservableField<String> proxyConnection = new ObservableField<>();
    public final ObservableInt numberOfSelectedCategories = new ObservableInt();
    public final ObservableInt numberOfLanguages = new ObservableInt();
    public final ObservableBoolean pushNotificationsEnabled = new ObservableBoolean();
    public final ObservableBoolean autoDownloadForOfflineEnabled = new ObservableBoolean();
    /**
     * Set only when the arguments carry ARG_FIRST_START; otherwise it stays false.
     */
    public final ObservableBoolean firstStart = new ObservableBoolean();
    public final ObservableBoolean hasServiceSelection = new ObservableBoolean();
    public final ObservableBoolean isSingleLanguage = new ObservableBoolean();
    public final ObservableBoolean hasRegionSelection = new ObservableBoolean();
    public final ObservableBoolean hasMyNews = new ObservableBoolean();
    public final ObservableBoolean notificationsDisabled = new ObservableBoolean();
    public final ObservableBoolean hasSettingsCategories = new ObservableBoolean();
    /**
     * Only changed through setSettingsChanged; nothing in this class sets it on its own.
     */
    private boolean mSettingsChanged = false;

    // Tell a change caused by loading the settings apart from a user toggle
    private boolean notifSettingsLoad = true;
    /**
     * Both start true. Each is cleared either by the first checked-change callback it guards or by
     * loadSettingsData when the loaded value is off.
     */
    private boolean autoDownSettingsLoad = true;

    @Override
    public void onCreate(Bundle args, Bundle savedInstanceState) {
        super.onCreate(args, savedInstanceState);

        if (args != null && args.containsKey(ARG_FIRST_START)) {
            firstStart.set(args.getBoolean(ARG_FIRST_START, false));
        }

        // Content is shown at once; the values themselves are filled in onBindView.
        showContent();
    }

    @Override
    public void onBindView(ISettingsView viewMvp) {
        super.onBindView(viewMvp);
        // Reloading on every bind picks up values changed on the pickers this screen opens.
        loadSettingsData();
    }

    /**
     * Writes the new value through first, then decides whether to track it. For example, with
     * auto-download loaded as on, the flag stays true, the first callback with true only clears
     * it, and a later user switch to off is tracked as false.
     */
    public void onAutoDownloadForOfflineCheckedChanged(boolean checked) {
        autoDownloadForOfflineEnabled.set(checked);
        PrimaryRegionServices.setAutoDownloadEnabled(checked);

        // Analytics only for a user toggle, not for the settings load
        if (!autoDownSettingsLoad) {
            AnalyticsHelper.trackAutoDownloadToggle(checked);
        } else {
            autoDownSettingsLoad = false;
        }
    }

    /**
     * Click path: flips the current value and writes it through, with no analytics and without
     * touching the load flag.
     */
    public void onAutoDownloadForOfflineClicked() {
        autoDownloadForOfflineEnabled.set(!autoDownloadForOfflineEnabled.get());
        PrimaryRegionServices.setAutoDownloadEnabled(autoDownloadForOfflineEnabled.get());
    }

    public void onPushNotificationsCheckedChanged(boolean checked) {
        if (checked) {
            // When permission is already granted, the toggle, the field and the subscription are
            // all turned on directly.
            if (OneSignal.getNotifications().getPermission()) {
                getViewOptional().setNotificationsToggle(true);
                pushNotificationsEnabled.set(true);
                PrimaryRegionServices.setPushSubscribed(true);

                // Analytics only for a user toggle, not for the settings load
                if (!notifSettingsLoad) {
                    AnalyticsHelper.trackPushNotificationsToggle(true);
                } else {
                    notifSettingsLoad = false;
                }
            } else {
                OneSignal.getNotifications().requestPermission(true, Continue.with(result -> {
                    // Only a successful request whose data is TRUE counts as granted. A denial or
                    // a failure sets the toggle, the field and the subscription to off.
                    boolean granted = result.isSuccess() && Boolean.TRUE.equals(result.getData());
                    getViewOptional().setNotificationsToggle(granted);
                    pushNotificationsEnabled.set(granted);
                    PrimaryRegionServices.setPushSubscribed(granted);

                    // Analytics only for a user toggle, not for the settings load
                    if (!notifSettingsLoad) {
                        AnalyticsHelper.trackPushNotificationsToggle(granted);
                    } else {
                        notifSettingsLoad = false;
                    }
                }));
            }
        } else {
            // Turning push off needs no permission, so the value is written straight through.
            PrimaryRegionServices.setPushSubscribed(checked);

            pushNotificationsEnabled.set(checked);

            // Analytics only for a user toggle, not for the settings load
            if (!notifSettingsLoad) {
                AnalyticsHelper.trackPushNotificationsToggle(pushNotificationsEnabled.get());
            } else {
                notifSettingsLoad = false;
            }
        }
    }

    public void onPushNotificationsClicked() {
        // Click path for an off-to-on switch: it goes through the same permission check, but
        // without analytics and without updating the view's toggle.
        if (!pushNotificationsEnabled.get()) {
            if (OneSignal.getNotifications().getPermission()) {
                {
                    pushNotificationsEnabled.set(true);
                    PrimaryRegionServices.setPushSubscribed(true);
                }
            } else {
                OneSignal.getNotifications().requestPermission(true, Continue.with(result -> {
                    boolean granted = result.isSuccess() && Boolean.TRUE.equals(result.getData());
                    pushNotificationsEnabled.set(granted);
                    PrimaryRegionServices.setPushSubscribed(granted);
                }));
            }
        } else {
            // The field is true in this branch, so this always turns push off.
            pushNotificationsEnabled.set(!pushNotificationsEnabled.get());
            PrimaryRegionServices.setPushSubscribed(pushNotificationsEnabled.get());
        }
    }

    public void onLanguageClicked() {
        getViewOptional().selectLanguage();
    }

    public void onLanguagesClicked() {
        getViewOptional().selectLanguages();
    }

    public void onCategoriesClicked() {
        getViewOptional().selectCategories();
    }

    public void onRegionClicked() {
        getViewOptional().selectPrimaryService();
    }

    public void onProxyClicked() {
        getViewOptional().selectProxySetting();
    }

    public void onResetShowcaseClicked() {
        AnalyticsHelper.trackResetShowcase();
        ShowcaseQueue.resetAll();
        getViewOptional().showResetShowcaseInfo();
    }

    public boolean isSettingsChanged() {
        return mSettingsChanged;
    }

    public void setSettingsChanged(boolean changed) {
        mSettingsChanged = changed;
    }

    public void loadSettingsData() {

        pushNotificationsEnabled.set(PrimaryRegionServices.isNotificationsEnabled());
        // When push loads as off, the flag is cleared here, so the next change is counted as a
        // user toggle.
        if (!pushNotificationsEnabled.get()) notifSettingsLoad = false;
        autoDownloadForOfflineEnabled.set(PrimaryRegionServices.isAutoDownloadEnabled());
        if (!autoDownloadForOfflineEnabled.get()) {
            autoDownSettingsLoad = false;
        }

        // The current language and the preselected primary service are dereferenced without null
        // checks.
        selectedLanguage.set(LanguageRepository.getCurrentLanguage().getLanguageName());
        primaryRegion.set(PrimaryRegionServices.getPreselectedPrimary().getServiceName());
        numberOfSelectedCategories.set(CategoryRepository.currentCategories().size());
        // Blocks the calling thread until the first emission of the selected languages; an empty
        // stream makes blockingGet throw.
        numberOfLanguages.set(LanguageRepository.loadSelectedLanguages().firstOrError().blockingGet().size());


        Context context = getContext();
        proxyConnection.set(AppPreferences.getProxyConnection().getTitle(context));

        // These flags are fixed; with both set to true, hasSettingsCategories always ends up true.
        hasServiceSelection.set(true);
        hasMyNews.set(true);
        notificationsDisabled.set(false);
        hasSettingsCategories.set(hasServiceSelection.get() || hasMyNews.get());
        isSingleLanguage.set(false);
        hasRegionSelection.set(true);
    }

    public void setProxy(ProxyConnection proxyConnection) {
        // Hands the proxy to the push manager, then shows its title for the current context.
        RfeApplication.getInstance().getPushManager().setProxyConnection(proxyConnection);
        this.proxyConnection.set(proxyConnection.getTitle(getContext()));
    }

    public interface ISettingsView extends IBaseView {

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        @Override
        void removeViewModel();

        void selectLanguage();

        void selectLanguages();

        void selectCategories();

        void selectPrimaryService();

        void selectProxySetting();

        void showResetShowcaseInfo();

        void setNotificationsToggle(boolean toggle);
    }
}
