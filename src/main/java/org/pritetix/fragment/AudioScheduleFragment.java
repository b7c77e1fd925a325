/*
 * Shows one day's audio schedule in a swipe-refreshable list. It scrolls to the item that is live
 * or can be media-scrolled, and shows a one-time reminder tooltip on that row. The view model
 * calls back through the view interface: setAdapter, onDataLoaded, showDatePicker and
 * showScheduleStatus. The fragment drives scrolling and a 30-second auto-refresh loop. onResume
 * must create the disposable container before subscribeAutoRefresh runs, and onPause clears it.
 * The fields currentItem, scrollPending and autoRefreshArmed are shared between the scroll path
 * and the refresh path.
 */
package org.pritetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.databinding.ObservableArrayList;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.ScheduleAdapter;
import app.ui.base2.BaseMvvmActivity;
import app.databinding2.AudioScheduleBinding;
import app.ui.base.MediaBaseActivity;

import app.log.Logger;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.core.Observable;


import org.pritetix.RfeApplication;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.misc.ApiResult;
import org.pritetix.misc.LinearLayoutManagerWithSmoothScroller;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ScheduleItemTracker;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.AudioScheduleViewModel;
import org.pritetix.viewmodel.item.AudioScheduleItemViewModel;

import pc.DatePickerFragment;

import app.ui.base.GridSpacingItemDecoration;
import app.ui.host.Scrollable;

import app.log.ErrorFormatter;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public class AudioScheduleFragment extends BaseMvvmActivity<AudioScheduleBinding, AudioScheduleViewModel, AudioScheduleViewModel.IAudioScheduleView>
        implements AudioScheduleViewModel.IAudioScheduleView, SwipeRefreshLayout.OnRefreshListener, Scrollable {

    /**
     * Re-entry guard for scrollToLiveItem, which can be reached from both the layout listener and
     * onDataLoaded; every exit path resets it to false.
     */
    private AtomicBoolean scrollGuard = new AtomicBoolean(false);
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * Row chosen by handleScheduledItem; the auto-refresh tick reads its live state to decide when
     * to reload.
     */
    private AudioScheduleItemViewModel currentItem;
    /**
     * Set when loadScheduledItems starts and cleared once the tooltip is highlighted, so a pending
     * scroll listener highlights at most once per load.
     */
    private boolean scrollPending = false;
    /**
     * Set on a tick where the current item can be media-scrolled, so a later tick that finds it
     * broadcasting triggers one refresh.
     */
    private boolean autoRefreshArmed = false;
    private Handler handler;
    private Toast toast;

    private void setupEmptyRetryButton() {
        getBinding().getRoot()
                .findViewById(org.pritetix.en.R.id.empty_layout_retry_button)
                .setOnClickListener(this::onEmptyRetryClicked);
    }

    private void setupOfflineRetryButton() {
        getBinding().getRoot()
                .findViewById(org.pritetix.en.R.id.offline_layout_retry_button)
                .setOnClickListener(this::onOfflineRetryClicked);
    }

    /**
     * Every condition must hold: the list is not empty, the host still wants the SCHEDULED_REMIND
     * showcase, the list is on screen, it is idle (scroll state 0), and it has laid-out children.
     * Any null binding or host returns false instead of throwing.
     */
    private boolean shouldShowShowcase() {
        if (getViewModel().isEmpty()) {
            return false;
        }
        if (getHostCallbacks() == null || !getHostCallbacks().shouldShowShowcase(ShowcaseQueue.SHOWCASE_ID.SCHEDULED_REMIND)) {
            return false;
        }
        if (getBinding() == null || getBinding().recyclerView == null || !UiUtils.isPartiallyVisible(getBinding().recyclerView)) {
            return false;
        }
        if (getBinding().recyclerView.getScrollState() != 0) {
            return false;
        }
        return getBinding().recyclerView.getChildCount() > 0;
    }

    private void subscribeAutoRefresh() {
        // disposables must be non-null here; onResume creates it just before calling this method.
        disposables.clear();
        // Emits immediately and then every 30 seconds. Each tick is mapped to whether the current
        // item is still scrollable, broadcasting or old, and then handled on the main thread.
        disposables.add(Observable.interval(0L, 30L, TimeUnit.SECONDS)
                .flatMap(this::createRefreshObservable)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(this::onAutoRefreshTick, AudioScheduleFragment::logError));
    }

    private void loadScheduledItems() {
        scrollPending = true;
        // Takes the first item that can be media-scrolled or is live, delayed 300 ms. If no item
        // matches, first() emits an ApiResult wrapping null, which handleScheduledItem ignores.
        Observable.fromIterable(getViewModel().getItems())
                .filter(AudioScheduleFragment::isScrollable)
                .delay(300L, TimeUnit.MILLISECONDS)
                .map(ApiResult::new)
                .compose(RxUtils.mainThreadTransformer())
                .first(new ApiResult<>(null))
                .subscribe(this::handleScheduledItem, AudioScheduleFragment::logError2);
    }

    private void onEmptyRetryClicked(View v) {
        getViewModel().loadAudioItems();
    }

    private void onOfflineRetryClicked(View v) {
        getViewModel().loadAudioItems();
    }

    private Observable<Boolean> createRefreshObservable(Long aLong) {
        // False when nothing has been chosen yet, but onAutoRefreshTick returns early in that
        // case, so no refresh happens before a current item exists.
        return Observable.just(currentItem != null && (currentItem.canBeMediaScrolled()
                || currentItem.isBroadcastingNow() || currentItem.isOld()));
    }

    private void onAutoRefreshTick(Boolean isTimeToRefresh) {
        if (currentItem == null) {
            return;
        }
        // Refreshes when the item no longer qualifies, or when it was armed and is now
        // broadcasting. Example: tick 1 finds it media-scrollable, so there is no refresh and it
        // becomes armed; tick 2 finds it broadcasting, so it refreshes and disarms, then re-arms
        // if it is still media-scrollable.
        if (!isTimeToRefresh || autoRefreshArmed && currentItem.isBroadcastingNow()) {
            autoRefreshArmed = false;
            onRefresh();
        }
        if (currentItem.canBeMediaScrolled()) {
            autoRefreshArmed = true;
        }
    }

    private static void logError(Throwable t) {
        Logger.error(ErrorFormatter.format(t));
    }

    private static boolean isScrollable(AudioScheduleItemViewModel itemModel) {
        return itemModel.canBeMediaScrolled() || itemModel.isLive.get();
    }

    private void handleScheduledItem(ApiResult<AudioScheduleItemViewModel> vmResult) {
        // An empty result means no scrollable or live item was found; a null binding means the
        // view was destroyed during the 300 ms delay.
        if (vmResult.isEmpty() || getBinding() == null) {
            return;
        }
        currentItem = vmResult.getValue();
        // Looks the item up again because the list may have changed since the delayed emission; a
        // missing item (-1) is not scrolled to.
        int position = getViewModel().getItems()
                .indexOf(vmResult.getValue());
        if (position >= 0) {
            getBinding().recyclerView
                    .smoothScrollToPosition(position);
        }
    }

    private static void logError2(Throwable t) {
        Logger.error(ErrorFormatter.format(t));
    }

    /**
     * Runs on every global layout pass. Once onDestroyView has nulled the handler it does nothing,
     * so layouts after view teardown schedule no scroll check.
     */
    private void postScrollCheck() {
        if (handler != null) {
            handler.postDelayed(this::scrollToLiveItem, 300L);
        }
    }

    private void showScheduleTooltip(View matchingView) {
        if (matchingView == null) {
            return;
        }
        getHostCallbacks().showShowcase(matchingView,
                org.pritetix.en.R.string.tooltips_scheduled_remind_title,
                org.pritetix.en.R.string.tooltips_scheduled_remind_description,
                ShowcaseQueue.SHOWCASE_ID.SCHEDULED_REMIND);
    }

    private static void logError3(Throwable t) {
        Logger.error(ErrorFormatter.format(t));
    }

    @Override
    public void listen(MediaShowWrapper media) {
        // Only starts playback when a different episode is requested, resuming from the saved
        // progress. The player screen opens either way if the host is a media activity.
        if (!RfeApplication.getInstance()
                .getServiceRepo()
                .isSameEpisode(media.getMedia())) {
            RfeApplication.getInstance()
                    .getServiceRepo()
                    .playShow(media, media.getMedia()
                            .getProgressInMillis());
        }
        if (getActivity() instanceof MediaBaseActivity) {
            ((MediaBaseActivity) getActivity()).openMediaPlayer();
        }
    }

    @Override
    public void onDataLoaded(Date date) {
        // The auto-scroll to the live item applies only to today's schedule and only while the
        // page is visible. The showcase check still runs for any date.
        if (DateTimeUtils.isToday(date) && getUserVisibleHint()) {
            loadScheduledItems();
        }
        scrollToLiveItem();
    }

    private void onDatePicked(String key, Bundle bundle) {
        // The picker's result arrives under this key with the chosen Date in "selected_date_key";
        // other keys are ignored.
        if ("REQUEST_DATE_PICKER_DATE".equals(key)) {
            Date selectedDate = (Date) UiUtils.getSerializableCompat(bundle, "selected_date_key", Date.class);
            if (getBinding() != null) {
                // Stops any running fling or smooth scroll before the view model switches the list
                // to the new date.
                getBinding().recyclerView.stopScroll();
            }
            getViewModel().setSelectedDate(selectedDate);
        }
    }

    private void scrollToLiveItem() {
        if (!scrollGuard.compareAndSet(false, true)) {
            return;
        }
        if (!shouldShowShowcase()) {
            scrollGuard.set(false);
            return;
        }
        // Copies the items into a fresh list so the tracker works on a snapshot rather than the
        // view model's live collection.
        final ObservableArrayList<AudioScheduleItemViewModel> list = new ObservableArrayList<>();
        list.addAll(getViewModel().getItems());
        ScheduleItemTracker tracker = ScheduleItemTracker.of(list);
        final View target = UiUtils.findMatchingView(getBinding().recyclerView, tracker);
        if (target == null) {
            // If no visible row matches, it jumps to the tracker's selected position, clamped to 0
            // when that is negative. It returns without a tooltip; the next layout pass calls this
            // again and may then find the row.
            int target2 = Math.max(tracker.getSelectedPosition(), 0);
            getBinding().recyclerView
                    .scrollToPosition(target2);
            scrollGuard.set(false);
            return;
        }
        // Scroll state 0 is idle, so the tooltip can be placed now. Otherwise a listener waits for
        // the scroll to settle and highlights only if scrollPending is still set.
        if (getBinding().recyclerView.getScrollState() == 0) {
            highlightView(target);
            scrollPending = false;
        } else {
            getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == 0 && scrollPending) {
                        highlightView(target);
                        scrollPending = false;
                    }
                }
            });
        }
        scrollGuard.set(false);
    }

    private void highlightView(View target) {
        // Waits for the row's schedule button to be about to draw, so the tooltip is anchored to a
        // measured view.
        RxUtils.addDisposable(RxUtils.preDrawObservable(target.findViewById(org.pritetix.en.R.id.item_media_schedule_schedule))
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(this::showScheduleTooltip, AudioScheduleFragment::logError3));
    }

    @Override
    public void onDestroyView() {
        // Detaches the same listener instance that onViewCreated registered, so no layout
        // callbacks reach this fragment after the view is gone.
        if (layoutListener != null && getBinding() != null && getBinding().recyclerView != null) {
            getBinding().recyclerView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(layoutListener);
        }
        handler = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // disposables is only assigned in onResume, so it may still be null here.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
        AnalyticsHelper.getInstance()
                .stopChartbeatView(ChartbeatHelper.ChartbeatView.AudioScheduler);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHostCallbacks().setTitleRes(org.pritetix.en.R.string.media_tab_schedule);
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        subscribeAutoRefresh();
        AnalyticsHelper.getInstance()
                .startChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.AudioScheduler);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(org.pritetix.en.R.layout.fragment_audio_schedule, getContext());
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.AUDIO_SCHEDULE;
    }

    @Override
    public boolean isScrolling() {
        // True only while the layout manager runs a smooth scroll; false with no binding or layout
        // manager.
        return getBinding() != null && getBinding().recyclerView.getLayoutManager() != null && getBinding().recyclerView.getLayoutManager().isSmoothScrolling();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.trackAudioSchedule();
        getBinding().refreshLayout
                .setOnRefreshListener(this);
        getBinding().refreshLayout
                .setColorSchemeColors(androidx.core.content.ContextCompat.getColor(getActivity(), org.pritetix.en.R.color.colorAccent));
        handler = new Handler(Looper.getMainLooper());
        // Stored in a field so onDestroyView can remove exactly this listener.
        layoutListener = this::postScrollCheck;
        getBinding().recyclerView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);
        getBinding().recyclerView
                .addItemDecoration(new GridSpacingItemDecoration(getBinding().divider, null));
        getBinding().recyclerView
                .setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getActivity()));
        setupOfflineRetryButton();
        setupEmptyRetryButton();
        // Only tells the view model it is visible when the page is already shown at creation.
        if (getUserVisibleHint()) {
            getViewModel().onViewIsVisible();
        }
    }


    @Override
    public void onRefresh() {
        // Swipe and the auto-refresh tick both reach here; after the view is destroyed, they are
        // ignored.
        if (getBinding() == null) {
            return;
        }
        getViewModel().onRefresh();
    }

    @Override
    public void setupToolbar() {
        if (getBinding() != null) {
            getBinding().recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void scrollUp() {
        if (getBinding() != null && getBinding().recyclerView.getLayoutManager() != null) {
            getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
        }
    }

    @Override
    public void setAdapter(ScheduleAdapter adapter) {
        getBinding().recyclerView
                .setAdapter(adapter);
    }

    @Override
    public void showDatePicker(Date selectedDate) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        final DialogFragment fragment = DatePickerFragment.newInstance(selectedDate);
        // Registered on the activity's fragment manager with the activity as lifecycle owner. The
        // result is delivered under "REQUEST_DATE_PICKER_DATE", and registering again replaces the
        // earlier listener for that key.
        getActivity().getSupportFragmentManager()
                .setFragmentResultListener("REQUEST_DATE_PICKER_DATE", getActivity(), this::onDatePicked);
        fragment.show(getParentFragmentManager(), "datePicker");
    }

    @Override
    public void showEpisodeDetail(Audio item) {
        Intent i = SimpleFragmentActivity.createBuilder(getActivity(), UnavailableEpisodeFragment.class)
                .withArguments(UnavailableEpisodeFragment.createArgs(item))
                .withToolbar(true)
                .withTransparentToolbar(true)
                .withTheme(org.pritetix.en.R.style.AppTheme_DarkTheme)
                .build();
        startActivity(i);
    }

    @Override
    public void showScheduleStatus(boolean isAdd) {
        // Cancels the previous toast first, so quickly toggling reminders shows only the latest
        // status.
        if (toast != null) {
            toast.cancel();
        }
        if (getContext() == null) {
            return;
        }
        int text = isAdd ? org.pritetix.en.R.string.upcoming_media_notif_created
                : org.pritetix.en.R.string.upcoming_media_notif_removed;
        (toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT)).show();
    }
}
