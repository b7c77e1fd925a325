/*
 * Shows the list of primary regions for the current language and applies the one the user picks.
 * onCreate reads the update flag from the arguments and either shows the empty state or starts
 * loading the items. onNext fills the services list and, in update mode, records the id of the
 * item that is already selected. Items report a pick through onItemSelected, which compares it
 * with that recorded id to decide whether anything changed. onNextClicked then applies the
 * selected item's service and hands navigation to the view.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import app.log.Logger;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import app.content.LanguageRepository;
import app.content.PrimaryRegionServices;

import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.RxUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.PrimaryRegionItemViewModel;

import app.log.ErrorFormatter;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import io.reactivex.rxjava3.core.Observable;

public class SelectPrimaryRegionViewModel extends BaseViewModel<SelectPrimaryRegionViewModel.ISelectPrimaryServiceView> implements PrimaryRegionItemViewModel.IPrimaryRegionItemViewModelListener {
    public static final String KEY_IS_UPDATE = "key_is_update";
    public final ItemBinding itemView = ItemBinding.of(6, R.layout.item_selectable_two_rows);
    public final ObservableList<PrimaryRegionItemViewModel> services = new ObservableArrayList<>();
    public final ObservableBoolean isServiceSelected = new ObservableBoolean();
    public final ObservableBoolean isUpdate = new ObservableBoolean();
    public final ObservableBoolean selectionChanged = new ObservableBoolean();
    /**
     * Read once when the view model is built; it does not follow later changes to the preference.
     */
    public final ObservableBoolean isOnboardingCompleted = new ObservableBoolean(AppPreferences.isFirstLaunchFinished());

    /**
     * Id of the item that was already selected when the list loaded in update mode; it stays 0
     * until onNext sets it.
     */
    private int mPreselectedService;

    @Override
    public void onCreate(Bundle args, Bundle savedInstanceState) {
        super.onCreate(args, savedInstanceState);

        // Without arguments the screen runs as a first-time selection, not an update.
        if(args != null){
            isUpdate.set(args.getBoolean(KEY_IS_UPDATE, false));
        }else {
            isUpdate.set(false);
        }

        isServiceSelected.set(false);

        Language language = LanguageRepository.getCurrentLanguage();
        // A blank language name is treated like no language: nothing is loaded and the empty state
        // is shown.
        if (language == null || language.getLanguageName().trim().isEmpty()) {
            showEmpty();
        } else {
            loadServices(language);
        }

        if(!AppPreferences.isFirstLaunchFinished()) {
            AnalyticsHelper.trackRegionSelectionOnboardingView();
        } else {
            AnalyticsHelper.trackRegionSelectionSettingsView();
        }

        AppPreferences.setRegionSelectionOpened(true);
    }

    @Override
    public void onItemSelected(Service selected) {

        isServiceSelected.set(true);

        // Only in update mode can a pick count as unchanged. For example, with preselected id 3,
        // picking id 3 clears selectionChanged and picking id 5 sets it; outside update mode every
        // pick sets it.
        if(isUpdate.get() && selected.getId() == mPreselectedService) {
            selectionChanged.set(false);
        } else {
            selectionChanged.set(true);
        }

        // Clears the selection flag on every item in the list.
        for (PrimaryRegionItemViewModel service : services) {
            service.isSelected.set(false);
        }

        if(!AppPreferences.isFirstLaunchFinished()) {
            AnalyticsHelper.trackOnboardingRegionSelected(selected.getRegionName());
        } else {
            AnalyticsHelper.trackSettingsRegionSelected(selected.getRegionName());
        }
    }

    public void onNextClicked() {

        if(!AppPreferences.isFirstLaunchFinished()) {
            AnalyticsHelper.trackOnboardingRegionNext();
        } else {
            AnalyticsHelper.trackSettingsRegionNext();
        }

        // Applies the service of each item whose flag is set; if no item is selected, nothing is
        // applied and the view is not told to move on.
        for (PrimaryRegionItemViewModel service : services) {

            if (service.isSelected.get()) {
                RfeApplication.getInstance().applyService(service.service.get());
                getViewOptional().goNext(isUpdate.get());
            }
        }
    }

    public void onNext(List<PrimaryRegionItemViewModel> items) {

        // Appends a default-constructed item after the loaded ones, so the list passed in must be
        // mutable.
        items.add(new PrimaryRegionItemViewModel());

        services.addAll(items);

        for(PrimaryRegionItemViewModel model:services){
            if(model.isSelected.get()){
                isServiceSelected.set(true);
                // During first selection a preselected item already counts as a change; in update
                // mode its id is kept so that picking it again does not count.
                if(!isUpdate.get()) {
                    selectionChanged.set(true);
                } else {
                    mPreselectedService = model.service.get().getId();
                }
            }
        }

        showContent();
    }

    private void loadServices(Language language) {
        // The result is cast to an Observable of item lists, delivered on the main thread, and
        // registered through addSubscription.
        addSubscription(
                ((Observable<List<PrimaryRegionItemViewModel>>) PrimaryRegionServices.getPrimaryRegionItems(language, this))
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe(this::onNext, this::onError));
    }

    public void onError(Throwable e) {
        Logger.error(ErrorFormatter.format(e));
        // A load failure is only logged; the screen still switches to content with whatever items
        // are in the list.
        showContent();
    }

    public interface ISelectPrimaryServiceView extends IBaseView {

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        void goNext(boolean isUpdate);

        @Override
        void removeViewModel();
    }
}
