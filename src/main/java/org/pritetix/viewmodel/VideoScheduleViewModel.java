/*
 * Loads the video schedule for one day through MediaRepository and shows it as a list of item view
 * models in a ScheduleAdapter, with a blank item appended after the last episode. The adapter and
 * the date live in the view model, so onBindView gives each newly bound view the adapter it
 * already has. Loads start from onViewIsVisible, onRefresh or setSelectedDate and end in onNext or
 * onError, and both of those clear the refreshing flag. EventBus schedule events update every
 * item, and item clicks either open an unavailable-episode detail or fetch what is needed to start
 * playback.
 */
package org.pritetix.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.adapters.ScheduleAdapter;

import app.log.ErrorFormatter;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import events.ScheduleChangeEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pritetix.model.MediaRepository;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.UiUtils;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.MediaItem;
import org.pritetix.viewmodel.item.VideoScheduleItemViewModel;

/**
 * Drives the video schedule list for one day. The selected date starts at today and is kept across
 * binds, and each date change reloads the list.
 */
public class VideoScheduleViewModel extends BaseViewModel<VideoScheduleViewModel.IVideoScheduleView>
        implements VideoScheduleItemViewModel.VideoScheduleItemViewModelCallback {
    /**
     * Formatted text of mSelectedDate, set on each bind and again on each date change.
     */
    public final ObservableField<String> currentSelectedDate = new ObservableField<>();
    /**
     * True while a pull-to-refresh load runs; it suppresses the progress layout and blocks the
     * date picker.
     */
    public final ObservableBoolean isRefreshing = new ObservableBoolean();
    public final ObservableBoolean isTablet = new ObservableBoolean();
    /**
     * Created on the first non-empty result and then reused, so it outlives view rebinds; null
     * until that result arrives.
     */
    private ScheduleAdapter adapter;
    private Date mSelectedDate;

    @Override
    public void onBindView(IVideoScheduleView view) {
        super.onBindView(view);

        // This runs on every bind, so the date is set only once and a rebound view keeps the
        // selected date that matches the reused adapter.
        if (mSelectedDate == null) {
            mSelectedDate = new Date();
        }
        isTablet.set(UiUtils.isTablet());
        currentSelectedDate.set(DateTimeUtils.formatDate(mSelectedDate));

        // This runs on every bind, and EventBus throws when the same subscriber registers twice,
        // hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A rebound view gets the adapter that already holds the last loaded items, without a
        // reload.
        if (adapter != null) {
            getViewOptional().setAdapter(adapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleChanged(ScheduleChangeEvent event) {
        // Events that arrive before the first non-empty load have no items to update.
        if (adapter == null) {
            return;
        }
        for (MediaItem viewModel : adapter.getItems()) {
            viewModel.updateScheduleState(event.getMediaId(), event.isScheduled());
        }
    }

    public void onNext(List<Video> episodes) {
        if (episodes.isEmpty()) {
            // An empty day shows the empty layout and drops items left from the previous date, but
            // keeps the adapter for later loads.
            showEmpty();
            if (adapter != null) {
                adapter.clear();
            }
        } else {
            List<MediaItem> itemViewModels = new ArrayList<>();
            for (Video episode : episodes) {
                itemViewModels.add(new VideoScheduleItemViewModel(getContext(), episode, this));
            }
            // The flag goes on the final episode before the blank item is added; with three
            // episodes the list ends with four items and index 2 marked last.
            itemViewModels.get(itemViewModels.size() - 1).isLast.set(true);
            // Empty trailing item after the last episode
            itemViewModels.add(new VideoScheduleItemViewModel());

            if (adapter == null) {
                adapter = new ScheduleAdapter(itemViewModels);
                getViewOptional().setAdapter(adapter);
            } else {
                adapter.setItems(itemViewModels);
            }

            showContent();
            // The view is told about loaded data only for a non-empty day.
            getViewOptional().onDataLoaded(mSelectedDate);
        }
        isRefreshing.set(false);
    }

    public void onError(Throwable throwable) {
        Logger.logError(ErrorFormatter.format(throwable));
        showOffline();

        isRefreshing.set(false);
    }

    public List<VideoScheduleItemViewModel> getItems() {
        return (List) adapter.getItems();
    }

    public boolean isEmpty() {
        return adapter == null || adapter.isEmpty();
    }

    public void loadVideoItems() {
        // A pull-to-refresh already shows its own indicator, so the progress layout appears only
        // for other loads.
        if (!isRefreshing.get()) {
            showProgress();
        }

        // The transformer moves delivery to the main thread before onNext or onError touch the
        // observable fields and the view.
        addSubscription(MediaRepository.getVideoSchedule(mSelectedDate).toObservable()
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(this::onNext, this::onError));
    }

    public void onChangeDate() {
        // The picker stays closed while a refresh runs or the list is scrolling.
        if (!isRefreshing.get() && !getViewOptional().isScrolling()) {
            getViewOptional().showDatePicker(mSelectedDate);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    public void onRefresh() {
        isRefreshing.set(true);
        loadVideoItems();
    }

    @Override
    public void onVideoClicked(Video video) {
        // A null or empty URL means there is nothing to play, so the detail screen is shown
        // instead of fetching.
        if (video.getUrl() == null || video.getUrl().isEmpty()) {
            getViewOptional().showUnavailableEpisodeDetail(video);
        } else {
            // The state is read before showProgress replaces it, so both callbacks can restore the
            // layout that was showing.
            String currentState = getStatefulLayoutOptional().getState();
            showProgress();

            // Results go to the overloads that take the saved state, not to the list-loading
            // onNext and onError.
            MediaRepository.getContinueWatchingShows(video)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(mediaShowWrapper -> onNext(mediaShowWrapper, currentState), throwable -> onError(throwable, video, currentState));
        }
    }

    @Override
    public void onScheduleChanged(boolean scheduled) {
        getViewOptional().showScheduleStatus(scheduled);
    }

    public void onViewIsVisible() {
        // Loads only when nothing is shown yet, so returning to a filled list does not reload it.
        if (adapter == null || adapter.isEmpty()) {
            loadVideoItems();
        }
    }

    public void onNext(MediaShowWrapper wrapper, String currentState) {
        setState(currentState);
        getViewOptional().watch(wrapper);
    }

    public void onError(Throwable throwable, Video video, String currentState) {
        setState(currentState);
        Logger.logError(ErrorFormatter.format(throwable), "Error loading video clips");
        getViewOptional().showUnavailableEpisodeDetail(video);
    }

    public void setSelectedDate(Date date) {
        mSelectedDate = date;
        // The label changes before the reload starts, so it already shows the new date while
        // loading.
        currentSelectedDate.set(DateTimeUtils.formatDate(mSelectedDate));
        loadVideoItems();
    }

    public interface IVideoScheduleView extends IBaseView {
        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        void onDataLoaded(Date date);

        @Override
        void removeViewModel();

        void setAdapter(ScheduleAdapter adapter);

        void showDatePicker(Date date);

        boolean isScrolling();

        void showUnavailableEpisodeDetail(Video video);

        void showScheduleStatus(boolean scheduled);

        void watch(MediaShowWrapper wrapper);
    }
}
