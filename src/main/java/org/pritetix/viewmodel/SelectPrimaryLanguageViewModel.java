/*
 * Lists primary-language choices, tracks the user's pick, applies it, and routes onward by how
 * many services that language has. loadLanguages feeds onNext, which wraps the list with a header
 * and a placeholder and appends it to languages. In update or preselected mode,
 * setSelectedLanguage marks the current language and may route at once. onNextClicked takes the
 * selected service, saves it, and passes through decideWhereToGoNext to onNextService.
 * onNextService opens service selection when there are several services and applies the service
 * and finishes when there is exactly one. isUpdate and isPreselected come only from
 * savedInstanceState.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import app.log.Logger;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

import app.content.LanguageRepository;
import app.content.PrimaryRegionServices;

import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.PrimaryLanguageItemViewModel;
import org.pritetix.viewmodel.item.SelectableTwoRowsItemViewModel;

import app.log.ErrorFormatter;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import io.reactivex.rxjava3.core.Observable;

public class SelectPrimaryLanguageViewModel extends BaseViewModel<SelectPrimaryLanguageViewModel.ISelectLanguageView>
        implements PrimaryLanguageItemViewModel.IPrimaryLanguageItemViewModelListener {

    public static final String KEY_IS_UPDATE = "key_is_update";
    public static final String KEY_IS_PRESELECTED = "KEY_IS_PRESELECTED";

    public final OnItemBind onItemBind = (itemBinding, position, model) -> {
        // Index 0 gets the header layout, and every other index, including the trailing
        // placeholder, gets the two-row layout.
        if (position == 0) {
            itemBinding.set(6, R.layout.item_select_language_header);
        } else {
            itemBinding.set(6, R.layout.item_selectable_two_rows);
        }
    };
    public final ObservableList languages = new ObservableArrayList();
    public final ObservableBoolean isLanguageSelected = new ObservableBoolean();
    public final ObservableBoolean isUpdate = new ObservableBoolean();
    public final ObservableBoolean isPreselected = new ObservableBoolean();
    /**
     * Read once when the view model is built and not updated afterwards.
     */
    public final ObservableBoolean isOnboardingCompleted = new ObservableBoolean(!AppPreferences
            .isShowNotificationScreen());
    /**
     * Second-row text of the preselected item, compared case-insensitively in onItemSelected.
     */
    private String mPreselectedLanguage;

    private void decideWhereToGoNext(Language language) {
        // The service lookup is asynchronous, and navigation happens only when onNextService
        // receives the list.
        addSubscription(((Observable<List<Service>>) PrimaryRegionServices.getServicesForLanguage(language)
                .compose(RxUtils.mainThreadTransformer()))
                .subscribe(this::onNextService, throwable -> Logger.error(ErrorFormatter.format(throwable))));
    }

    private Service getSelectedLanguage() {
        // Defaults to index 1, the first entry after the header, so languages needs at least two
        // entries. The loop keeps the last entry flagged as selected.
        Service selectedLanguage = ((PrimaryLanguageItemViewModel) languages.get(1)).getService();
        for (PrimaryLanguageItemViewModel csiLanguageItemViewModel : (List<PrimaryLanguageItemViewModel>)languages) {
            if (csiLanguageItemViewModel.isSelected.get()) {
                selectedLanguage = csiLanguageItemViewModel.getService();
            }
        }
        return selectedLanguage;
    }

    private void loadLanguages() {
        addSubscription(LanguageRepository.observeLanguageItems(this)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(this::onNext, this::onError));
    }

    private void savePrimaryService(Service service) {
        RfeApplication.getInstance().applyService(service);
    }

    private void saveSelectedLanguage(Service service) {
        RfeApplication.getInstance().selectService(service);
    }

    private void setSelectedLanguage() {
        Language currentLanguage = LanguageRepository.getCurrentLanguage();
        for (PrimaryLanguageItemViewModel primaryLanguageItemViewModel: (List<PrimaryLanguageItemViewModel>) languages) {
            // Skips entries without a service and matches the current language through asLanguage
            // equality.
            if (primaryLanguageItemViewModel.getService() != null &&
                    primaryLanguageItemViewModel.getService().asLanguage().equals(currentLanguage)) {
                primaryLanguageItemViewModel.isSelected.set(true);
                mPreselectedLanguage = primaryLanguageItemViewModel.secondRow.get();
                // In preselected mode the screen routes onward right away, without waiting for
                // Next.
                if (isPreselected.get()) {
                    decideWhereToGoNext(currentLanguage);
                }
                // blockingFirst waits for the first service list. In update mode, a current
                // language with at most one service leaves isLanguageSelected false, while two or
                // more services set it true.
                if (isUpdate.get() && ((List) PrimaryRegionServices.getServicesForLanguage(primaryLanguageItemViewModel.getService().asLanguage()).blockingFirst()).size() <= 1) {
                    isLanguageSelected.set(false);
                }
                else {
                    isLanguageSelected.set(true);
                }
                // Stops at the first match, so at most one entry is marked.
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle arguments) {
        super.onCreate(savedInstanceState, arguments);

        // Both flags come only from the saved state. Without it both are false, and onNext then
        // skips setSelectedLanguage.
        if (savedInstanceState != null) {
            isUpdate.set(savedInstanceState.getBoolean(KEY_IS_UPDATE, false));
            isPreselected.set(savedInstanceState.getBoolean(KEY_IS_PRESELECTED, false));
            isLanguageSelected.set(savedInstanceState.getBoolean(KEY_IS_PRESELECTED, false));
        } else {
            isUpdate.set(false);
            isPreselected.set(false);
        }

        loadLanguages();
    }

    public void onError(Throwable throwable) {
        Logger.error(ErrorFormatter.format(throwable));
        // Errors are logged and the content state is shown, with whatever languages have been
        // loaded so far.
        showContent();
    }

    @Override
    public void onItemSelected(PrimaryLanguageItemViewModel primaryLanguageItemViewModel) {
        Service service = primaryLanguageItemViewModel.getService();
        // In update mode, picking the preselected language again while it has at most one service
        // sets isLanguageSelected false. Any other pick sets it true.
        if (isUpdate.get() && primaryLanguageItemViewModel.secondRow.get().equalsIgnoreCase(mPreselectedLanguage) && ((List) PrimaryRegionServices.getServicesForLanguage(service.asLanguage()).blockingFirst()).size() <= 1) {
            isLanguageSelected.set(false);
        }
        else {
            isLanguageSelected.set(true);
        }
        // Clears isSelected on every entry, and nothing in this method sets it back.
        for (PrimaryLanguageItemViewModel csiLanguageItemViewModel : (List<PrimaryLanguageItemViewModel>) languages) {
            csiLanguageItemViewModel.isSelected.set(false);
        }
        // The analytics event depends on whether the first launch has finished.
        if (!AppPreferences.isFirstLaunchFinished()) {
            AnalyticsHelper.trackOnboardingLanguageSelected(primaryLanguageItemViewModel.secondRow.get());
        } else {
            AnalyticsHelper.trackLanguageChanged(primaryLanguageItemViewModel.secondRow.get());
        }
    }

    /**
     * Wraps the loaded list in place with the header at index 0 and a trailing placeholder, then
     * appends everything to languages. setSelectedLanguage runs once when isUpdate or
     * isPreselected is true.
     */
    public void onNext(List<PrimaryLanguageItemViewModel> loadedLanguages) {
        // The header is a PrimaryLanguageItemViewModel that carries the onboarding flag.
        SelectableTwoRowsItemViewModel xemptyHeader = new PrimaryLanguageItemViewModel();
        xemptyHeader.isOnboardingCompleted.set(isOnboardingCompleted.get());
        ((List) loadedLanguages).add(0, xemptyHeader);
        loadedLanguages.add(new PrimaryLanguageItemViewModel());
        // Appends without clearing, so each emission adds its entries after any already present.
        languages.addAll(loadedLanguages);
        if (isUpdate.get() || isPreselected.get()) {
            setSelectedLanguage();
        }
        showContent();
    }

    public void onNextClicked() {
        AnalyticsHelper.trackLanguageNextClicked();
        Service selectedLanguageId = getSelectedLanguage();
        // The selection is saved before the view is told and before routing begins.
        saveSelectedLanguage(selectedLanguageId);
        getViewOptional().languageChanged();
        decideWhereToGoNext(selectedLanguageId.asLanguage());
    }

    public void onNextService(List<Service> services) {
        // With several services the user picks one, and with exactly one it is applied directly.
        if (services.size() > 1) {
            getViewOptional().goToSelectPrimaryService(isUpdate.get());
        } else if (services.size() == 1) {
            savePrimaryService(services.get(0));
            getViewOptional().finish(isUpdate.get());
        } else {
            // An empty list is only logged, and the screen stays where it is.
            Logger.warn("There is no service for selected language!");
        }

    }

    public interface ISelectLanguageView extends IBaseView {
        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        @Override
        void removeViewModel();

        void finish(boolean isUpdate);

        void languageChanged();

        void goToSelectPrimaryService(boolean isUpdate);
    }
}
