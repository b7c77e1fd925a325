/*
 * Shared fields tie this base class to the fragment lifecycle. onResume creates a fresh
 * CompositeDisposable and starts an interval; after 10 to 59 seconds and then every 60, it fetches
 * the subclass's live data set and pushes it into the adapter. onPause disposes the composite,
 * which stops polling. A global layout listener posts a showcase check 300 ms later on a
 * main-thread Handler, and showcasePending stops two checks from running at once. Bookmarks and
 * continue-watching open in SimpleFragmentActivity with the subclass's item filter, tracked as
 * audio or video.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.BaseCategoriesAdapter;
import app.ui.base2.BaseHomeActivity;
import app.content.LiveRepository;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.log.Logger;

import io.reactivex.rxjava3.core.Observable;


import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.en.R;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.BookmarksViewModel;
import org.pritetix.viewmodel.ContinueWatchingListViewModel;
import org.pritetix.viewmodel.MediaViewModel;

import app.ui.host.Scrollable;

/**
 * Base for media lists. Between onResume and onPause it polls live data into the adapter, and once the list
 * is laid out and idle it shows the episodes-watch showcase. Subclasses supply the RecyclerView,
 * item filter, live data set and schedule screen.
 */
public abstract class MediaListFragment<B extends ViewDataBinding, VM extends MediaViewModel<MediaViewModel.IMediaListView>>
        extends BaseHomeActivity<B, VM, MediaViewModel.IMediaListView> implements MediaViewModel.IMediaListView,
        SwipeRefreshLayout.OnRefreshListener, Scrollable {
    /**
     * The current polling subscription, remembered so cancelPolling can drop it before a new one
     * starts.
     */
    private Disposable refreshDisposable;
    /**
     * Subclasses set this before the menu is built; true inflates menu_empty instead of
     * menu_media.
     */
    protected boolean emptyMenu;
    /**
     * Null until the first onResume, then replaced on every resume.
     */
    private CompositeDisposable disposables;
    /**
     * Set while a showcase check is running. Every exit from showWatchingTooltip sets it back to
     * false.
     */
    private AtomicBoolean showcasePending = new AtomicBoolean(false);
    /**
     * Kept so onDestroyView can remove the exact listener instance that was added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Nulled in onDestroyView so that later layout callbacks stop posting checks.
     */
    private Handler handler;

    /**
     * Ready means all of these hold: an adapter with the all-shows header, an attached activity
     * that still wants EPISODES_WATCH, a binding and RecyclerView, an idle scroll state, and at
     * least one laid-out child.
     */
    private boolean isShowcaseReady() {
        if (getViewModel().adapter.get() == null
                || !((BaseCategoriesAdapter) getViewModel().adapter.get()).hasAllShowsHeader()
                || getBaseActivity() == null) {
            return false;
        }
        if (!getBaseActivity().shouldShowShowcase(ShowcaseQueue.SHOWCASE_ID.EPISODES_WATCH)) {
            return false;
        }
        if (getBinding() == null || getRecyclerView() == null) {
            return false;
        }
        if (getRecyclerView().getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return false;
        }
        return getRecyclerView().getChildCount() > 0;
    }

    abstract RecyclerView getRecyclerView();

    abstract LiveDataWrapper.LiveDataSet getLiveDataSet();

    // periodically reloads live data, starting after a random delay
    private void startPolling() {
        // disposables is null until onResume has run, so no polling starts before that.
        if (disposables == null) {
            return;
        }
        cancelPolling();
        // The first delay is nextInt(50) + 10, so 10 to 59 seconds, and the period is 60. For
        // example, a draw of 7 fetches at 17, 77, 137 seconds and so on. Results go through
        // RxUtils.mainThreadTransformer before the adapter is touched. An error is logged and ends
        // this subscription.
        refreshDisposable = Observable.interval(new Random().nextInt(50) + 10, 60L, TimeUnit.SECONDS)
                .flatMap(tick -> fetchLiveData(tick))
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(this::applyLiveData, MediaListFragment::logError);
        // Adding the subscription to the composite lets onPause dispose it along with everything
        // else.
        disposables.add(refreshDisposable);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // emptyMenu is read at inflation time, so it must be set before the menu is created.
        inflater.inflate(emptyMenu ? R.menu.menu_empty : R.menu.menu_media, menu);
    }

    @Override
    public void onDestroyView() {
        // The listener was added in onViewCreated. Removing it needs the binding and RecyclerView to still be
        // reachable.
        if (layoutListener != null && getBinding() != null && getRecyclerView() != null) {
            getRecyclerView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // scheduleShowcaseCheck checks for null, so layout passes after this point post nothing.
        handler = null;
        super.onDestroyView();
    }

    abstract void openSchedule();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The schedule item exists only in menu_media, that is, when emptyMenu is false.
        if (item.getItemId() == R.id.menu_media_schedule) {
            openSchedule();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing the composite ends polling. That is why onResume builds a new CompositeDisposable: a
        // disposed one disposes anything added to it right away.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Must come before startPolling, which returns early while the composite is null.
        disposables = new CompositeDisposable();
        showHomeDrawer();
        resetHome();
        // The view model refreshes on every resume, not just the first.
        getViewModel().refresh();

        getHomeActivity().onMediaScreenResumed();

        // Starts polling last, once the new composite exists.
        startPolling();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        handler = new Handler(Looper.getMainLooper());
        // Fires on every global layout pass, and each pass posts its own delayed check.
        layoutListener = () -> scheduleShowcaseCheck();
        getRecyclerView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private Observable<LiveDataWrapper> fetchLiveData(Long tick) {
        // The tick value is ignored. Each tick subscribes to a new LiveRepository stream for the
        // subclass's data set, and flatMap merges their outputs.
        return LiveRepository.observeLiveData(getLiveDataSet());
    }

    private void applyLiveData(LiveDataWrapper liveData) {
        Log.d("LIVEFEED", "Regular sync");
        // The adapter may not exist yet. When it does, it is cast to BaseCategoriesAdapter to
        // receive the data.
        if (getViewModel().adapter.get() != null) {
            ((BaseCategoriesAdapter) getViewModel().adapter.get()).updateLiveData(liveData);
        }
    }

    private static void logError(Throwable t) {
        Logger.error(t);
    }

    @Override
    public void onOfflineData() {
        getBaseActivity().showOfflineBar();
        // Both offline and online loads try to show the showcase, since either can fill the list.
        showWatchingTooltip();
    }

    @Override
    public void onOnlineDataLoaded() {
        getBaseActivity().dismissOfflineBar();
        showWatchingTooltip();
    }

    private void scheduleShowcaseCheck() {
        // Copied into a local so the null check and the post use the same reference, even if
        // onDestroyView clears the field in between.
        Handler handler = this.handler;
        if (handler != null) {
            handler.postDelayed(() -> showWatchingTooltip(), 300);
        }
    }

    /**
     * The position argument is unused. An item matches when its watching_button is fully visible.
     */
    private static boolean isWatchingButtonVisible(View v, int position) {
        return v != null && UiUtils.isFullyVisible(v.findViewById(R.id.watching_button));
    }

    private void showWatchingTooltip() {
        // compareAndSet lets only one check through at a time. A call that arrives while another
        // check is running simply returns.
        if (showcasePending.compareAndSet(false, true)) {
            if (!isShowcaseReady()) {
                showcasePending.set(false);
                return;
            }

            View itemWithWatchingButtonVisible = UiUtils.findMatchingView(getRecyclerView(),
                    MediaListFragment::isWatchingButtonVisible);
            if (itemWithWatchingButtonVisible == null) {
                // No item shows its watching button fully, so the list is scrolled and the flag
                // cleared. A later layout or data event can then try again.
                UiUtils.scrollToFirstVisible(getRecyclerView());
                showcasePending.set(false);
                return;
            }

            View watchingButton = itemWithWatchingButtonVisible.findViewById(R.id.watching_button);
            // Checked again because the match came from a helper, and a missing button is logged
            // instead of being passed on.
            if (watchingButton == null) {
                Logger.log("Missing watching button in item!");
                showcasePending.set(false);
                return;
            }

            getBaseActivity().showShowcase(
                    watchingButton,
                    R.string.tooltips_episodes_watch_title,
                    R.string.tooltips_episodes_watch_description,
                    ShowcaseQueue.SHOWCASE_ID.EPISODES_WATCH
            );
            // Cleared after showing. Whether it appears again is up to shouldShowShowcase.
            showcasePending.set(false);
        }
    }

    @Override
    public void onRefresh() {
        getViewModel().refresh();
    }

    @Override
    public void openBookmarks() {
        // Any filter other than AUDIO is tracked as video.
        if (getItemFilter() == ItemFilter.AUDIO) {
            AnalyticsHelper.trackAudioBookmarks();
        } else {
            AnalyticsHelper.trackVideoBookmarks();
        }

        // The bookmarks screen gets this list's item filter, plus true, through
        // BookmarksViewModel.newBundle, and uses the dark theme.
        requireActivity().startActivity(SimpleFragmentActivity.createBuilder(requireContext(), BookmarksFragment2.class)
                .withDisplayHomeAsUp(true)
                .withArguments(BookmarksViewModel.newBundle(getItemFilter(), true))
                .withTheme(R.style.AppTheme_DarkTheme)
                .build());
    }

    @Override
    public void openContinueWatchingList() {
        if (getItemFilter() == ItemFilter.AUDIO) {
            AnalyticsHelper.trackAudioContinueList();
        } else {
            AnalyticsHelper.trackVideoContinueList();
        }

        // Mirrors openBookmarks, but for the continue-watching list and its own view model bundle.
        requireActivity().startActivity(SimpleFragmentActivity.createBuilder(requireContext(), ContinueWatchingFragment.class)
                .withDisplayHomeAsUp(true)
                .withArguments(ContinueWatchingListViewModel.newBundle(getItemFilter(), true))
                .withTheme(R.style.AppTheme_DarkTheme)
                .build());
    }

    abstract ItemFilter getItemFilter();

    /**
     * Subclasses call this once their binding exists, because the button is looked up from the
     * binding root.
     */
    protected void setupOfflineRetry() {
        getBinding().getRoot().findViewById(R.id.offline_layout_retry_button)
                .setOnClickListener(this::onRetryClicked);
    }

    @Override
    public void setupToolbar() {
        // The toolbar setup reuses each subclass's scrollUp.
        scrollUp();
    }

    private void onRetryClicked(View view) {
        // Retry behaves exactly like a swipe refresh.
        onRefresh();
    }

    /**
     * CompositeDisposable.remove also disposes the removed subscription, so after startPolling the
     * composite holds at most one polling subscription.
     */
    private void cancelPolling() {
        Disposable refreshDisposable = this.refreshDisposable;
        if (refreshDisposable != null) {
            disposables.remove(refreshDisposable);
        }
    }
}
