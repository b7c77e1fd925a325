/*
 * Schedule screen for the date chosen in VideoScheduleViewModel, with swipe refresh, a date
 * picker, reminder toasts and playback of scheduled shows. When today's schedule loads and the
 * screen is visible, the first item that is live or can be media scrolled becomes currentItem and
 * the list scrolls to it. The poll reads that item and calls onRefresh once it stops being active
 * or an awaited broadcast starts. Separately, 300 ms after each layout pass, tryScrollToCurrent
 * finds the tracked row and, once the list is idle, anchors the reminder showcase to its schedule
 * button. The handler and layout listener live from onViewCreated to onDestroyView, and the poll's
 * disposables from onResume to onPause.
 */
package org.pritetix.fragment;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.base.MediaBaseActivity;
import app.adapters.ScheduleAdapter;
import app.ui.base2.BaseHomeActivity;
import app.databinding2.VideoScheduleBinding;

import pc.DatePickerFragment;

import app.log.ErrorFormatter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.log.Logger;

import org.pritetix.RfeApplication;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ApiResult;
import org.pritetix.misc.LinearLayoutManagerWithSmoothScroller;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.DateTimeUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ScheduleItemTracker;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.VideoScheduleViewModel;
import org.pritetix.viewmodel.item.MediaItem;
import org.pritetix.viewmodel.item.VideoScheduleItemViewModel;

import io.reactivex.rxjava3.core.Observable;


import app.ui.base.GridSpacingItemDecoration;
import app.ui.host.Scrollable;

/**
 * Schedule screen. A 30-second poll runs from onResume until onPause and decides when to reload. Each layout
 * pass of the list queues an attempt to bring the current item into view and show the reminder
 * tooltip.
 */
public class VideoScheduleFragment extends BaseHomeActivity<VideoScheduleBinding, VideoScheduleViewModel, VideoScheduleViewModel.IVideoScheduleView>
        implements Scrollable, SwipeRefreshLayout.OnRefreshListener, VideoScheduleViewModel.IVideoScheduleView {

    /**
     * Re-entry guard for tryScrollToCurrent; it is set at the start and reset on every exit path
     * so later layout passes can try again.
     */
    private AtomicBoolean scrollRequestBusy = new AtomicBoolean(false);
    /**
     * True while the tooltip for the matched row is still owed; set by scheduleScrollToCurrent and
     * cleared once bindScheduleButton has been called, which also mutes scroll listeners added
     * earlier.
     */
    private boolean pendingScrollToItem = false;
    /**
     * Set on a poll tick when the current item can be media scrolled; a later tick that finds the
     * item broadcasting then triggers one reload and clears it.
     */
    private boolean scrollOnRefresh = false;
    /**
     * First live or media-scrollable item picked by scheduleScrollToCurrent; it stays null until
     * today's data loads, and the poll does nothing while it is null.
     */
    private VideoScheduleItemViewModel currentItem;
    /**
     * Main-looper handler for the delayed scroll attempts; set to null in onDestroyView so layout
     * callbacks after that post nothing.
     */
    private Handler handler;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Recreated in each onResume and holding only the polling subscription.
     */
    private CompositeDisposable disposables;
    /**
     * Kept so a new reminder toast can cancel the previous one.
     */
    private Toast toast;

    private void bindEmptyRetryButton() {
        getBinding()
                .getRoot()
                .findViewById(R.id.empty_layout_retry_button)
                .setOnClickListener(view -> onEmptyRetry(view));
    }

    private void bindOfflineRetryButton() {
        getBinding()
                .getRoot()
                .findViewById(R.id.offline_layout_retry_button)
                .setOnClickListener(view -> onOfflineRetry(view));
    }

    @Override
    public void onDestroyView() {
        // The layout listener is removed from the recycler view's observer before the view goes;
        // each level is checked because the binding or list may already be gone.
        if (globalLayoutListener != null) {
            if (getBinding() != null) {
                if (getBinding().recyclerView != null) {
                    getBinding().recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                }
            }
        }
        handler = null;
        super.onDestroyView();
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_video_schedule, getContext());
    }

    @Override
    public boolean isScrolling() {
        // True only while the layout manager is smooth scrolling; false when there is no binding
        // or layout manager.
        return getBinding() != null
                && getBinding().recyclerView.getLayoutManager() != null
                && getBinding().recyclerView.getLayoutManager().isSmoothScrolling();
    }

    /**
     * An attempt needs items, a host that still wants the SCHEDULED_REMIND showcase, a partly
     * visible list, an idle scroll state and at least one laid-out child; any failed check cancels
     * the attempt.
     */
    private boolean isReadyToScroll() {
        if (getViewModel().isEmpty()) {
            return false;
        }
        if (getHostCallbacks() == null
                || !getHostCallbacks().shouldShowShowcase(ShowcaseQueue.SHOWCASE_ID.SCHEDULED_REMIND)
                || getBinding() == null
                || getBinding().recyclerView == null
                || !UiUtils.isPartiallyVisible(getBinding().recyclerView)) {
            return false;
        }
        // Scroll state 0 means the list is idle
        if (getBinding().recyclerView.getScrollState() != 0) {
            return false;
        }
        return getBinding().recyclerView.getChildCount() > 0;
    }

    private Observable<Boolean> checkMediaScrollable(Long tick) {
        // Emits one value per tick: true when a current item exists and can be media scrolled, is
        // broadcasting now, or is old; false when there is none, which onMediaStateChanged
        // ignores.
        return Observable.just(
                currentItem != null && (currentItem.canBeMediaScrolled()
                        || currentItem.isBroadcastingNow()
                        || currentItem.isOld())
        );
    }

    private void onMediaStateChanged(Boolean itemActive) {
        if (currentItem == null) {
            return;
        }

        // Reload once the current item is no longer active or an awaited item starts broadcasting
        if (!itemActive || (scrollOnRefresh && currentItem.isBroadcastingNow())) {
            scrollOnRefresh = false;
            onRefresh();
        }
        // Checked after the reload so the flag acts on a later tick: tick 1 finds the item can be
        // media scrolled and sets it; tick 2 finds it broadcasting, reloads and clears it, then
        // sets it again if it can still be media scrolled.
        if (currentItem.canBeMediaScrolled()) {
            scrollOnRefresh = true;
        }
    }

    private static void logTimerError(Throwable error) {
        Logger.log(ErrorFormatter.format(error));
    }

    private void startPolling() {
        // Clearing first keeps a single interval running; interval(0, 30 s) checks at once and
        // then every 30 seconds, and an error is logged and ends the interval until the next
        // startPolling.
        disposables.clear();
        disposables.add(
                Observable.interval(0, 30, TimeUnit.SECONDS)
                        .flatMap(VideoScheduleFragment.this::checkMediaScrollable)
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe(
                                VideoScheduleFragment.this::onMediaStateChanged,
                                VideoScheduleFragment::logTimerError
                        )
        );
    }

    private static boolean isScrollable(VideoScheduleItemViewModel item) {
        // An item counts as a target when it can be media scrolled or its live flag is set.
        return item.canBeMediaScrolled()
                || item.isLive.get();
    }

    private static void logScrollError(Throwable error) {
        Logger.log(ErrorFormatter.format(error));
    }

    private void applyCurrentItem(ApiResult currentItem) {
        // An empty result, meaning no item matched, or a binding that has gone leaves currentItem
        // unchanged.
        if (currentItem.isEmpty() || getBinding() == null) {
            return;
        }
        this.currentItem = (VideoScheduleItemViewModel) currentItem.get();
        // indexOf gives -1 when the item is no longer in the view model's list, and then no scroll
        // happens.
        int index = getViewModel().getItems().indexOf(currentItem.get());
        if (index >= 0) {
            getBinding().recyclerView.smoothScrollToPosition(index);
        }
    }

    private void scheduleScrollToCurrent() {
        pendingScrollToItem = true;
        // Items that are live or can be media scrolled pass the filter, each is delayed 300 ms,
        // and first() takes the earliest one or the empty ApiResult default when none match, so
        // applyCurrentItem always receives exactly one result.
        Observable.fromIterable(getViewModel().getItems())
                .filter(VideoScheduleFragment::isScrollable)
                .delay(300L, TimeUnit.MILLISECONDS)
                .map(ApiResult::new)
                .compose(RxUtils.mainThreadTransformer())
                .first(new ApiResult<>(null))
                .subscribe(
                        VideoScheduleFragment.this::applyCurrentItem,
                        VideoScheduleFragment::logScrollError
                );
    }

    private void onEmptyRetry(View view) {
        getViewModel().loadVideoItems();
    }

    private void onOfflineRetry(View view) {
        getViewModel().loadVideoItems();
    }

    private static void logItemClickError(Throwable error) {
        Logger.log(ErrorFormatter.format(error));
    }

    private void showScheduleTooltip(View scheduleChild) {
        // The showcase is anchored to the emitted view and is skipped when it is null.
        if (scheduleChild != null) {
            getHostCallbacks()
                    .showShowcase(
                            scheduleChild,
                            R.string.tooltips_scheduled_remind_title,
                            R.string.tooltips_scheduled_remind_description,
                            ShowcaseQueue.SHOWCASE_ID.SCHEDULED_REMIND
                    );
        }
    }

    private void onDatePicked(String requestKey, Bundle result) {
        // Only the date picker's request key is handled; any fling is stopped before the date
        // changes so the list does not keep moving over the new day's items.
        if ("REQUEST_DATE_PICKER_DATE".equals(requestKey)) {
            Date date = (Date) UiUtils.getSerializableCompat(result, "selected_date_key", Date.class);
            if (getBinding() != null) {
                getBinding().recyclerView.stopScroll();
            }
            getViewModel().setSelectedDate(date);
        }
    }

    private void bindScheduleButton(View matchingScheduledChild) {
        // Waits on the row's schedule button through RxUtils.preDrawObservable and anchors the
        // tooltip to the view it emits; the subscription goes to RxUtils.addDisposable, not this
        // class's disposables, so onPause does not clear it.
        RxUtils.addDisposable(
                RxUtils.preDrawObservable(
                        matchingScheduledChild.findViewById(R.id.item_media_schedule_schedule)
                )
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe(
                                VideoScheduleFragment.this::showScheduleTooltip,
                                VideoScheduleFragment::logItemClickError
                        )
        );
    }

    private void tryScrollToCurrent() {
        // Only one scroll attempt runs at a time
        if (!scrollRequestBusy.compareAndSet(false, true)) {
            return;
        }
        // The busy flag is released here as on every other exit, or no later attempt could run.
        if (!isReadyToScroll()) {
            scrollRequestBusy.set(false);
            return;
        }
        // The tracker gets a copy of the current items, so later changes to the view model's list
        // do not affect this attempt.
        final ObservableArrayList<MediaItem> items = new ObservableArrayList<>();
        items.addAll(getViewModel().getItems());
        ScheduleItemTracker scheduleItemTracker = ScheduleItemTracker.of(items);
        View matchingScheduledChild = UiUtils.findMatchingView(getBinding().recyclerView, scheduleItemTracker);

        // When no laid-out row matches, the list jumps to the tracker's selected position, clamped
        // so -1 becomes 0, and the attempt ends; the next layout pass tries again.
        if (matchingScheduledChild == null) {
            getBinding()
                    .recyclerView
                    .scrollToPosition(
                            Integer.max(
                                    scheduleItemTracker.getSelectedPosition(),
                                    0
                            )
                    );
            scrollRequestBusy.set(false);
            return;
        }

        // In the idle state (0) the tooltip is bound at once and the pending flag cleared.
        if (getBinding().recyclerView.getScrollState() == 0) {
            bindScheduleButton(matchingScheduledChild);
            pendingScrollToItem = false;
        } else {
            // Wait until the list comes to rest before showing the tooltip
            getBinding().recyclerView.addOnScrollListener(
                    new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // The listener stays registered after it fires; it acts only while
                            // pendingScrollToItem is true.
                            if (newState == 0 && pendingScrollToItem) {
                                bindScheduleButton(matchingScheduledChild);
                                pendingScrollToItem = false;
                            }
                        }
                    }
            );
        }
        scrollRequestBusy.set(false);
    }

    private void scheduleScroll() {
        if (handler != null) {
            // Each layout pass posts one attempt 300 ms later; nothing is posted once the handler
            // has been released.
            handler.postDelayed(this::tryScrollToCurrent, 300L);
        }
    }

    @Override
    public void onDataLoaded(Date selectedDate) {
        // currentItem is chosen only for today's date while the screen is visible to the user, but
        // a scroll attempt runs for any date.
        if (DateTimeUtils.isToday(selectedDate) && getUserVisibleHint()) {
            scheduleScrollToCurrent();
        }
        tryScrollToCurrent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper
                .trackVideoScheduleScreen();

        getBinding()
                .refreshLayout
                .setOnRefreshListener(this);

        getBinding()
                .refreshLayout
                .setColorSchemeColors(
                        ContextCompat.getColor(
                                getActivity(),
                                R.color.colorAccent
                        )
                );

        // Created here and released in onDestroyView; the listener queues a delayed attempt on
        // every global layout of the list.
        handler = new Handler(Looper.getMainLooper());
        globalLayoutListener = () -> scheduleScroll();
        getBinding().recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        getBinding()
                .recyclerView
                .addItemDecoration(new GridSpacingItemDecoration(getBinding().separatorView, null));
        // This layout manager's smooth scrolling is what isScrolling checks.
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getActivity()));

        bindOfflineRetryButton();
        bindEmptyRetryButton();

        // Tells the view model that it is visible only when the user visible hint is already set
        // at view creation.
        if (getUserVisibleHint()) {
            getViewModel().onViewIsVisible();
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.VIDEO_SCHEDULE;
    }

    @Override
    public void setupToolbar() {
        if (getBinding() != null) {
            getBinding().recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing cancels the poll so no reload is triggered while paused; onResume builds a
        // fresh container.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
        AnalyticsHelper
                .getInstance()
                .stopChartbeatView(ChartbeatHelper.ChartbeatView.VideoScheduler);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host title is set again on each resume.
        getHostCallbacks()
                .setTitleRes(R.string.media_tab_schedule);

        // Must exist before startPolling, which clears and adds to it.
        disposables = new CompositeDisposable();
        startPolling();

        AnalyticsHelper
                .getInstance()
                .startChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.VideoScheduler);
    }

    @Override
    public void onRefresh() {
        // Both swipe refresh and poll ticks reach here; without a binding the reload is skipped.
        if (getBinding() == null) {
            return;
        }
        getViewModel().onRefresh();
    }

    @Override
    public void scrollUp() {
        if (getBinding() != null) {
            if (getBinding().recyclerView.getLayoutManager() != null) {
                // Scrolls the layout manager to position 0 with no RecyclerView.State, only when a
                // layout manager is set.
                getBinding()
                        .recyclerView
                        .getLayoutManager()
                        .smoothScrollToPosition(getBinding().recyclerView, null, 0);
            }
        }
    }

    @Override
    public void setAdapter(ScheduleAdapter adapter) {
        getBinding().recyclerView.setAdapter(adapter);
    }

    @Override
    public void showDatePicker(Date selectedDate) {
        // The picker is shown only while the screen is added to a host activity.
        if (getActivity() != null && isAdded()) {
            DialogFragment newFragment = DatePickerFragment.newInstance(selectedDate);
            // The result listener is registered on the activity's fragment manager with the
            // activity as lifecycle owner, under the same key onDatePicked checks.
            getActivity()
                    .getSupportFragmentManager()
                    .setFragmentResultListener(
                            "REQUEST_DATE_PICKER_DATE",
                            getActivity(),
                            VideoScheduleFragment.this::onDatePicked
                    );
            newFragment.show(getParentFragmentManager(), "datePicker");
        }
    }

    @Override
    public void showScheduleStatus(boolean subscribed) {
        // The previous toast is cancelled first, so rapid toggling shows only the latest status.
        if (toast != null) {
            toast.cancel();
        }
        if (getContext() != null) {
            // The message depends on whether the reminder was created or removed.
            toast = Toast.makeText(
                    getContext(),
                    subscribed
                            ? R.string.upcoming_media_notif_created
                            : R.string.upcoming_media_notif_removed,
                    Toast.LENGTH_SHORT
            );
            toast.show();
        }
    }

    @Override
    public void showUnavailableEpisodeDetail(Video media) {
        startActivity(
                SimpleFragmentActivity
                        .createBuilder(getActivity(), UnavailableEpisodeFragment.class)
                        .withArguments(UnavailableEpisodeFragment.createArgs(media))
                        .withToolbar(true)
                        .withFullScreen(true)
                        .withTheme(R.style.AppTheme_DarkTheme)
                        .build()
        );
    }

    @Override
    public void watch(MediaShowWrapper show) {
        // A different episode is started from the media's stored progress; when it is already the
        // current episode, playback is left as it is and only the player is opened.
        if (!RfeApplication
                .getInstance()
                .getServiceRepo()
                .isSameEpisode(show.getMedia())) {
            RfeApplication
                    .getInstance()
                    .getServiceRepo()
                    .playShow(show, show.getMedia().getProgressInMillis());
        }
        // The player UI opens only when the host is a MediaBaseActivity.
        if (getActivity() instanceof MediaBaseActivity) {
            ((MediaBaseActivity) getActivity()).openMediaPlayer();
        }
    }
}
