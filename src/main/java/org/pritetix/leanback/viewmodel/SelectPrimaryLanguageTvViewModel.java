/*
 * Runs a TV screen for choosing the primary language. The constructor reads mode flags from its
 * arguments and loads the language items that have audio or video content. It also sends a
 * one-shot page-view event. The loaded list gets an extra item at each end, and the current
 * language may be marked selected. Picking an item posts onNextClicked, which saves that
 * language's service, then loads the services for that language. Several services raise the
 * service-chooser event; exactly one is applied and the screen finishes.
 */
package org.pritetix.leanback.viewmodel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.leanback.widget.GuidedAction;

import app.log.Logger;

import org.pritetix.leanback.widget.ActionViewHolder;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import app.content.LanguageRepository;
import app.content.PrimaryRegionServices;

import org.pritetix.RfeApplication;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.google.BaseViewModel;
import org.pritetix.viewmodel.base.google.SingleLiveEvent;
import org.pritetix.viewmodel.item.PrimaryLanguageItemViewModel;
import org.pritetix.viewmodel.item.SelectableTwoRowsItemViewModel;

import org.pritetix.misc.ViewStates;

import app.log.ErrorFormatter;

public class SelectPrimaryLanguageTvViewModel extends BaseViewModel
        implements PrimaryLanguageItemViewModel.IPrimaryLanguageItemViewModelListener {
    public final ObservableField<ViewStates.State> state = new ObservableField<>(ViewStates.State.builder().build());
    public final ObservableList languages = new ObservableArrayList<>();
    public final ObservableBoolean isLanguageSelected = new ObservableBoolean();
    public final ObservableBoolean isUpdate = new ObservableBoolean();
    public final ObservableBoolean isPreselected = new ObservableBoolean();
    /**
     * Starts as the inverse of the notification-screen preference and is copied into the item
     * prepended in onNext.
     */
    public final ObservableBoolean isOnboardingCompleted = new ObservableBoolean(!AppPreferences.isShowNotificationScreen());
    public final SingleLiveEvent<Boolean> goToSelectPrimaryServiceEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> languageChangedEvent = new SingleLiveEvent<>();
    /**
     * Second-row text of the item matching the current language, used in update mode to tell
     * whether the user picked the same language again.
     */
    private String mPreselectedLanguage;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * When args is null, isLanguageSelected keeps its default of false; otherwise it reads the
     * same key as isPreselected.
     */
    public SelectPrimaryLanguageTvViewModel(Bundle args) {
        if (args != null) {
            this.isUpdate.set(args.getBoolean("key_is_update", false));
            this.isPreselected.set(args.getBoolean("KEY_IS_PRESELECTED", false));
            this.isLanguageSelected.set(args.getBoolean("KEY_IS_PRESELECTED", false));
        } else {
            this.isUpdate.set(false);
            this.isPreselected.set(false);
        }
        // Loading starts in the constructor, so results may already be applied before it returns.
        loadLanguages();
        // The page is tracked only when the canSendPage flag is set; it is then cleared here, and
        // SelectPrimaryRegionTvViewModel sets it back to true.
        if (AppPreferences.canSendPage()) {
            if (!AppPreferences.isFirstLaunchFinished()) {
                AnalyticsHelper.trackOnboardingLanguageScreen();
            } else {
                AnalyticsHelper.trackLanguageScreen();
            }
        }
        AppPreferences.setCanSendPage(false);
    }

    /**
     * A service counts only if it has audio or video content; hasContentItem applies the same test
     * to an item's service.
     */
    private static boolean hasContent(Service service) {
        return service.hasAudioContent() || service.hasVideoContent();
    }

    private static boolean hasContentItem(PrimaryLanguageItemViewModel item) {
        return item.getService().hasAudioContent() || item.getService().hasVideoContent();
    }

    /**
     * The trampoline schedulers keep subscription and delivery on the calling thread. toList emits
     * one list, which is empty if no item passes the filter.
     */
    private void loadLanguages() {
        addSubscription(LanguageRepository.observeLanguageItems(this)
                .flatMap(arg0 -> Observable.fromIterable((Iterable) arg0))
                .filter(arg0 -> hasContentItem((PrimaryLanguageItemViewModel) arg0))
                .toList()
                .subscribeOn(Schedulers.trampoline())
                .observeOn(Schedulers.trampoline())
                .toObservable()
                .subscribe(arg0 -> onNext((List) arg0), arg0 -> onError((Throwable) arg0)));
    }

    /**
     * The item added at index 0 carries the onboarding flag and another is appended at the end.
     * Real languages therefore start at index 1, which getSelectedLanguage relies on.
     */
    public void onNext(List<PrimaryLanguageItemViewModel> list) {
        SelectableTwoRowsItemViewModel myVoiceItemViewModel = new PrimaryLanguageItemViewModel();
        myVoiceItemViewModel.isOnboardingCompleted.set(this.isOnboardingCompleted.get());
        ((List) list).add(0, myVoiceItemViewModel);
        list.add(new PrimaryLanguageItemViewModel());
        this.languages.addAll(list);
        // Each mode flag triggers a selection pass on its own; in preselected mode that pass also
        // moves on to service lookup.
        if (isUpdate.get()) {
            setSelectedLanguage();
        }
        if (isPreselected.get()) {
            setSelectedLanguage();
        }
        // The status is set to content even when the filtered list was empty.
        state.get().setStatus("content");
    }

    /**
     * Finds the first item whose service maps to the current language, marks it selected and
     * records its second row. The null check skips items without a service.
     */
    private void setSelectedLanguage() {
        Language currentLanguage = LanguageRepository.getCurrentLanguage();
        for (PrimaryLanguageItemViewModel itemViewModel : (Iterable<PrimaryLanguageItemViewModel>) languages) {
            if (itemViewModel.getService() != null) {
                if (itemViewModel.getService().asLanguage().equals(currentLanguage)) {
                    itemViewModel.isSelected.set(true);
                    mPreselectedLanguage = itemViewModel.secondRow.get();
                    if (isPreselected.get()) {
                        decideWhereToGoNext(currentLanguage);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Collects only the services with content for the language and hands the count decision to
     * onNextService; errors are only logged.
     */
    private void decideWhereToGoNext(Language language) {
        addSubscription(PrimaryRegionServices.getServicesByLanguage(language)
                .flatMap(arg0 -> Observable.fromIterable((Iterable) arg0))
                .filter(arg0 -> hasContent((Service) arg0))
                .toList()
                .toObservable()
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(arg0 -> onNextService((List) arg0), arg0 -> onErrorService((Throwable) arg0)));

    }

    /**
     * For example, 3 services raise the chooser event with the isUpdate flag, 1 service is applied
     * and the screen finishes, and 0 services only log a warning.
     */
    private void onNextService(List<Service> services) {
        if (services.size() > 1) {
            goToSelectPrimaryServiceEvent.setValue(isUpdate.get());
        } else if (services.size() == 1) {
            savePrimaryService(services.get(0));
            finishEvent.call();
        } else {
            Logger.warn("There is no service for selected language!");
        }
    }

    private void onErrorService(Throwable throwable) {
        Logger.error(ErrorFormatter.format(throwable));
    }

    private void savePrimaryService(Service service) {
        RfeApplication.getInstance().applyService(service);
    }

    /**
     * Shows the content state even after a failure, so the screen never stays in its loading
     * state.
     */
    public void onError(Throwable throwable) {
        Logger.error(ErrorFormatter.format(throwable));
        state.get().setStatus("content");
    }

    /**
     * The sender must be an ActionViewHolder whose item is a PrimaryLanguageItemViewModel; the
     * click is routed back through the item so it calls onItemSelected.
     */
    public void onGuidedActionClicked(GuidedAction sender) {
        ((PrimaryLanguageItemViewModel) ((ActionViewHolder) sender).getItemViewModel()).onItemSelected();
    }

    @Override
    public void onItemSelected(PrimaryLanguageItemViewModel itemViewModel) {
        // In update mode, reselecting the language recorded at load, compared ignoring case,
        // counts as no change.
        if (isUpdate.get() && itemViewModel.secondRow.get().equalsIgnoreCase(mPreselectedLanguage)) {
            isLanguageSelected.set(false);
        } else {
            isLanguageSelected.set(true);
        }

        // Clears every selection. Posting onNextClicked runs it after this call returns, so any
        // selection set after the listener returns is what getSelectedLanguage sees.
        for (PrimaryLanguageItemViewModel item : (Iterable<PrimaryLanguageItemViewModel>) this.languages) {
            item.isSelected.set(false);
        }
        mHandler.post(this::onNextClicked);
    }

    // Falls back to the first language entry when nothing is selected.
    private Service getSelectedLanguage() {
        // Index 1 is the first entry after the prepended item. If several items are selected, the
        // last one in list order wins.
        Service service = ((PrimaryLanguageItemViewModel) languages.get(1)).getService();
        for (PrimaryLanguageItemViewModel item : (Iterable<PrimaryLanguageItemViewModel>) languages) {
            if (item.isSelected.get()) {
                service = item.getService();
            }
        }
        return service;
    }


    private void saveSelectedLanguage(Service service) {
        RfeApplication.getInstance().selectService(service);
    }

    /**
     * Saves the chosen service and sends the onboarding or regular analytics event depending on
     * first-launch state. It then signals the language change and looks up that language's
     * services to pick the next screen.
     */
    public void onNextClicked() {
        Service service = getSelectedLanguage();
        saveSelectedLanguage(service);
        if (!AppPreferences.isFirstLaunchFinished()) {
            AnalyticsHelper.trackOnboardingLanguageSelected(getSelectedLanguage().getLanguage());
        } else {
            AnalyticsHelper.trackLanguageSelected(getSelectedLanguage().getLanguage());
        }
        languageChangedEvent.call();
        decideWhereToGoNext(service.asLanguage());
    }

}
