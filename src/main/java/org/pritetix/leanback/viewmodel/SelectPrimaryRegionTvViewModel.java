/*
 * Runs a TV screen for choosing the primary regional service for the current language. The
 * constructor reads the update flag and loads the region items that have content, or shows the
 * empty state when there is no usable language. It also tracks the screen and re-enables page
 * tracking for the language screen. After loading, a trailing item is appended and any preselected
 * item is recorded. Picking an item clears all selections and posts onNextClicked, which applies
 * each selected service and raises goNextEvent.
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

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import io.reactivex.rxjava3.core.Observable;

import app.content.LanguageRepository;
import app.content.PrimaryRegionServices;

import org.pritetix.RfeApplication;
import org.pritetix.en.R;
import org.pritetix.model.entity.Language;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.google.BaseViewModel;
import org.pritetix.viewmodel.base.google.SingleLiveEvent;
import org.pritetix.viewmodel.item.PrimaryRegionItemViewModel;

import org.pritetix.misc.ViewStates;

import app.log.ErrorFormatter;

public class SelectPrimaryRegionTvViewModel extends BaseViewModel
        implements PrimaryRegionItemViewModel.IPrimaryRegionItemViewModelListener {
    /**
     * The same key string that SelectPrimaryLanguageTvViewModel reads for its update flag.
     */
    public static final String KEY_IS_UPDATE = "key_is_update";
    /**
     * Binds each service item to the item_selectable_two_rows layout.
     */
    public final ItemBinding itemView = ItemBinding.of(6, R.layout.item_selectable_two_rows);
    public final ObservableField<ViewStates.State> state = new ObservableField<>(ViewStates.State.builder().build());
    public final ObservableList services = new ObservableArrayList<>();
    public final ObservableBoolean isServiceSelected = new ObservableBoolean();
    public final ObservableBoolean isUpdate = new ObservableBoolean();
    public final ObservableBoolean selectionChanged = new ObservableBoolean();
    public final ObservableBoolean isOnboardingCompleted = new ObservableBoolean(!AppPreferences.isShowNotificationScreen());
    public final SingleLiveEvent<Boolean> goNextEvent = new SingleLiveEvent<>();
    /**
     * Service code of the item already selected at load in update mode, used to detect an
     * unchanged choice.
     */
    private String mPreselectedService;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public SelectPrimaryRegionTvViewModel(Bundle args) {
        if (args != null) {
            this.isUpdate.set(args.getBoolean(KEY_IS_UPDATE, false));
        } else {
            this.isUpdate.set(false);
        }
        this.isServiceSelected.set(false);
        Language language = LanguageRepository.getCurrentLanguage();
        // A null language or one with a blank name shows the empty state and loads nothing.
        if (language == null || language.getLanguageName().trim().isEmpty()) {
            state.get().setStatus("empty");
        } else {
            loadServices(language);
        }
        if (!AppPreferences.isFirstLaunchFinished()) {
            AnalyticsHelper.trackOnboardingRegionScreen();
        } else {
            AnalyticsHelper.trackRegionScreen();
        }
        // Sets the flag back to true so the language screen tracks its next page view.
        AppPreferences.setCanSendPage(true);
    }

    private static boolean hasContentItem(PrimaryRegionItemViewModel item) {
        return item.service.get().hasAudioContent() || item.service.get().hasVideoContent();
    }


    /**
     * The trampoline schedulers keep the work on the calling thread, and only items whose service
     * has audio or video content are kept.
     */
    private void loadServices(Language language) {
        addSubscription(PrimaryRegionServices.getPrimaryRegionItems(language, this)
                .flatMap(given0 -> Observable.fromIterable((Iterable) given0))
                .filter(given0 -> hasContentItem((PrimaryRegionItemViewModel) given0))
                .toList()
                .subscribeOn(Schedulers.trampoline())
                .observeOn(Schedulers.trampoline())
                .subscribe(given0 -> onNext((List) given0), given0 -> onError((Throwable) given0)));
    }

    public void onError(Throwable throwable) {
        Logger.error(ErrorFormatter.format(throwable));
        // Falls back to the content state after logging, so the screen does not stay in its
        // loading state.
        state.get().setStatus("content");
    }

    public void onGuidedActionClicked(GuidedAction sender) {
        ((PrimaryRegionItemViewModel) ((ActionViewHolder) sender).getItemViewModel()).onItemSelected();
    }

    @Override
    public void onItemSelected(Service service) {
        isServiceSelected.set(true);
        // For example, with a recorded code "X", picking an item with code "x" in update mode
        // leaves selectionChanged false; any other pick sets it true.
        if (isUpdate.get() && service.getServiceCode().equalsIgnoreCase(mPreselectedService)) {
            selectionChanged.set(false);
        } else {
            selectionChanged.set(true);
        }
        // Clears every selection; onNextClicked is posted so it runs after this call returns and
        // reads the selection state at that point.
        for (PrimaryRegionItemViewModel item : (Iterable<PrimaryRegionItemViewModel>) this.services) {
            item.isSelected.set(false);
        }
        mHandler.post(this::onNextClicked);
    }


    public void onNext(List<PrimaryRegionItemViewModel> list) {
        // The trailing item is appended before scanning, and the scan covers every item now in the
        // list.
        list.add(new PrimaryRegionItemViewModel());
        this.services.addAll(list);
        for (PrimaryRegionItemViewModel item : (Iterable<PrimaryRegionItemViewModel>) this.services) {
            if (item.isSelected.get()) {
                this.isServiceSelected.set(true);
                // On first setup, a preselected item counts as a change; in update mode it is
                // instead recorded as the baseline.
                if (!isUpdate.get()) {
                    this.selectionChanged.set(true);
                } else {
                    mPreselectedService = item.service.get().getServiceCode();
                }
            }
        }
        state.get().setStatus("content");
    }

    /**
     * Applies the service of each selected item and raises goNextEvent with the update flag; with
     * no item selected it does nothing.
     */
    public void onNextClicked() {
        for (PrimaryRegionItemViewModel item : (Iterable<PrimaryRegionItemViewModel>) this.services) {
            if (item.isSelected.get()) {
                RfeApplication.getInstance().applyService(item.service.get());
                if (!AppPreferences.isFirstLaunchFinished()) {
                    AnalyticsHelper.trackOnboardingRegionSelected(item.service.get().getRegionName());
                } else {
                    AnalyticsHelper.trackRegionSelected(item.service.get().getRegionName());
                }
                goNextEvent.setValue(isUpdate.get());
            }
        }
    }
}
