/*
 * Builds and maintains a sectioned list for choosing languages: a header, a "my languages" label,
 * the enabled languages with the active one first, a "more languages" label, all other languages,
 * and a trailing empty item. LanguageRepository's language-state stream feeds onNext, which
 * rebuilds mData through setData and then creates or refreshes the adapter. mData is the list
 * handed to the adapter and is refilled in place rather than replaced. Choosing an item asks the
 * repository to add or remove that language, then moves the item within mData to the "more
 * languages" label's index and tells the adapter about the move.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.log.Logger;

import app.adapters.LanguageSelectAdapter;

import java.util.ArrayList;
import java.util.List;

import app.content.LanguageRepository;

import org.pritetix.en.R;
import org.pritetix.misc.NoOpObserver;
import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import app.log.ErrorFormatter;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import io.reactivex.rxjava3.core.Observable;

public class SelectLanguagesViewModel extends BaseViewModel<SelectLanguagesViewModel.ISelectLanguagesView>
        implements LanguageSelectAdapter.LanguageSelectListener {

    public final ObservableField<LanguageSelectAdapter> adapter = new ObservableField<>();
    /**
     * Set once in onCreate from the current language.
     */
    public final ObservableBoolean isRtl = new ObservableBoolean();

    /**
     * Null until the first setData, then the same list object is cleared and refilled on each
     * emission.
     */
    private List<LanguageSelectAdapter.LanguageItem> mData;

    private void loadLanguages() {
        // Progress stays visible until onNext or onError calls showContent.
        showProgress();

        addSubscription(LanguageRepository.observeLanguageStates()
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(this::onNext, this::onError));
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle arguments) {
        super.onCreate(savedInstanceState, arguments);

        isRtl.set(LanguageRepository.getCurrentLanguage().isRtl());

        loadLanguages();
    }

    public void onError(Throwable throwable) {
        // Errors show the content state rather than an error state, so the list may stay empty.
        Logger.error(ErrorFormatter.format(throwable));
        showContent();
    }

    @Override
    public void onItemSelected(LanguageSelectAdapter.LanguageItem item) {
        // Enabled items are added to the selected languages, and all others are removed. The
        // repository result is only logged on error and is not awaited.
        if (item.isEnabled()) {
            ((Observable<?>) LanguageRepository.addSelectedLanguage(item.getLanguage()))
                    .compose(RxUtils.mainThreadTransformer())
                    .doOnError(throwable -> Logger.error(ErrorFormatter.format(throwable)))
                    .subscribeWith(new NoOpObserver());
            AnalyticsHelper.trackLanguageAdded(item.getLanguage().getLanguageName());
        } else {
            ((Observable<?>) LanguageRepository.removeSelectedLanguage(item.getLanguage()))
                    .compose(RxUtils.mainThreadTransformer())
                    .doOnError(throwable -> Logger.error(ErrorFormatter.format(throwable)))
                    .subscribeWith(new NoOpObserver());
            AnalyticsHelper.trackLanguageRemoved(item.getLanguage().getLanguageName());
        }

        // Both indices are taken before the removal. Finding the label relies on LanguageItem
        // equality, and if no equal item is found the last index is used.
        int removeIndex = mData.indexOf(item);
        int moreLanguagesIndex = mData.indexOf(new LanguageSelectAdapter.LanguageItem(AppContextHolder.getString(R.string
                .select_languages_more_languages)));
        if (moreLanguagesIndex == -1) {
            moreLanguagesIndex = mData.size() - 1;
        }
        // Removal shifts later items down by one. In the list [header, My, A, B, More, C, D,
        // empty], C at index 5 is reinserted at index 4, just above More. A at index 2 is also
        // reinserted at index 4, which is now just below More.
        mData.add(moreLanguagesIndex, mData.remove(removeIndex));

        // Reports the same from and to indices that were used on mData.
        adapter.get().notifyItemMoved(removeIndex, moreLanguagesIndex);
    }

    public void onNext(List<LanguageSelectAdapter.LanguageItem> data) {
        setData(data);

        // The first emission creates the adapter over mData, and later emissions only notify it,
        // since mData was refilled in place.
        if (adapter.get() == null) {
            adapter.set(new LanguageSelectAdapter(mData, this));
        } else {
            adapter.get().notifyDataSetChanged();
        }

        showContent();
    }

    public void onNextClicked() {
        getViewOptional().nextClicked();
    }

    public void setData(List<LanguageSelectAdapter.LanguageItem> languages) {
        if (mData == null) {
            mData = new ArrayList<>();
        }

        mData.clear();

        // First item will be header
        mData.add(new LanguageSelectAdapter.LanguageItem(R.layout.item_select_languages_header));

        List<LanguageSelectAdapter.LanguageItem> selectedLanguages = new ArrayList<>();
        List<LanguageSelectAdapter.LanguageItem> everyOtherLanguage = new ArrayList<>();

        // Enabled languages go to the top list (the active one first), all others go below
        for (LanguageSelectAdapter.LanguageItem item : languages) {
            if (item.isEnabled()) {
                if (item.isActive()) {
                    selectedLanguages.add(0, item);
                } else {
                    selectedLanguages.add(item);
                }
            } else {
                everyOtherLanguage.add(item);
            }
        }

        mData.add(new LanguageSelectAdapter.LanguageItem(AppContextHolder.getString(R.string.select_languages_my_languages)));
        mData.addAll(selectedLanguages);
        mData.add(new LanguageSelectAdapter.LanguageItem(AppContextHolder.getString(R.string.select_languages_more_languages)));
        mData.addAll(everyOtherLanguage);
        // Marks the last other language as selected, or the "more languages" label if there are no
        // other languages. This happens before the trailing item is added.
        mData.get(mData.size() - 1).setSelected(true);
        // Trailing empty item
        mData.add(new LanguageSelectAdapter.LanguageItem(R.layout.item_empty));
    }

    public interface ISelectLanguagesView extends IBaseView {
        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        @Override
        void removeViewModel();

        void nextClicked();

        void finish();
    }
}
