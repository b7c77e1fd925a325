/*
 * Shows the continue-watching list, reloading it on each resume and whenever a local
 * "refresh-bookmarks" broadcast arrives. While a swipe refresh runs, touches on the list are
 * swallowed; the view model calls enableScrolling afterwards to let them through again. Item
 * actions open the episode detail screen or play media from the start through the host activity,
 * and start and stop Chartbeat tracking per filter in onResume and onPause.
 */
package org.pritetix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.base2.BaseMvvmActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.databinding2.ContinueWatchingListBinding;
import app.ui.base.MediaBaseActivity;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import com.google.android.material.snackbar.Snackbar;

import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.ContinueWatchingListViewModel;

import app.ui.host.Scrollable;

public class ContinueWatchingFragment extends BaseMvvmActivity<ContinueWatchingListBinding, ContinueWatchingListViewModel, ContinueWatchingListViewModel.IView>
        implements ContinueWatchingListViewModel.IView, SwipeRefreshLayout.OnRefreshListener, Scrollable {

    /**
     * Any broadcast matching the filter set in onCreate reloads the items; the intent's contents
     * are not read.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getViewModel().loadContinueWatchingItems();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. Both calls use the same receiver instance, which
        // they need in order to match.
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(refreshReceiver, new IntentFilter("refresh-bookmarks"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext())
                .unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the chartbeat view taken from the current filter. The filter has to be the same
        // one used in onResume, or start and stop target different views.
        AnalyticsHelper.getInstance()
                .stopChartbeatView(getViewModel().getFilter()
                        .getChartbeatViewContinue());
    }

    @Override
    public void closeActivity() {
        // requireActivity throws if the fragment is detached, rather than silently doing nothing.
        requireActivity().finish();
    }

    @Override
    public void enableScrolling() {
        if (getBinding() == null) {
            return;
        }
        // The listener returns false, so touches fall through to the RecyclerView's normal
        // handling and undo the block set by onRefresh.
        getBinding().recyclerView.setOnTouchListener(ContinueWatchingFragment::ignoreTouch);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHostCallbacks().setToolbarTitle(getContext().getString(org.pritetix.en.R.string.continue_playing));
        getViewModel().loadContinueWatchingItems();
        // The list is reloaded every time onResume runs, not only on first creation.
        AnalyticsHelper.getInstance()
                .startChartbeatView(getActivity(), getViewModel().getFilter()
                        .getChartbeatViewContinue());
    }

    private static boolean ignoreTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(org.pritetix.en.R.layout.fragment_continue_watching_list, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().swipeRefreshLayout
                .setOnRefreshListener(this);
        getBinding().swipeRefreshLayout
                .setColorSchemeColors(androidx.core.content.ContextCompat.getColor(getActivity(), org.pritetix.en.R.color.colorAccent));
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getHostCallbacks() != null) {
            getHostCallbacks().onBookmarkSelected(bookmark);
        }
    }


    @Override
    public void onRefresh() {
        if (getBinding() != null) {
            // The listener returns true, which consumes every touch before the list handles it,
            // and stopScroll halts any fling already running; both keep the list still until
            // enableScrolling is called.
            getBinding().recyclerView.setOnTouchListener(ContinueWatchingFragment::blockTouch);
            getBinding().recyclerView.stopScroll();
            getViewModel().onRefresh();
        }
    }

    private static boolean blockTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void openEpisodeDetail(Media item) {
        Intent i = SimpleFragmentActivity.createBuilder(getActivity(), UnavailableEpisodeFragment.class)
                .withArguments(UnavailableEpisodeFragment.createArgs(item))
                .withToolbar(true)
                .withTransparentToolbar(true)
                .withTheme(org.pritetix.en.R.style.AppTheme_DarkTheme)
                .build();
        startActivity(i);
    }

    @Override
    public void playMedia(Media item) {
        // Collapses the home app bar before playback when hosted by the home activity; playback
        // itself needs a media activity host.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setAppBarExpandedAnimated(false);
        }
        if (getActivity() instanceof MediaBaseActivity) {
            ((MediaBaseActivity) getActivity()).playMediaFromStart(item);
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.CONTINUE_WATCHING_LIST;
    }

    @Override
    public void setupToolbar() {
        getBinding().recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void scrollUp() {
        getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
    }

    @Override
    public void showRemoveSnack(Snackbar.Callback onDismissCallback, View.OnClickListener onUndoClickListener) {
        // The view model supplies both callbacks, so undo and final removal are decided there; the
        // fragment only builds and shows the snackbar.
        Snackbar.make(getBinding().getRoot(), org.pritetix.en.R.string.continue_watching_removed_message, Snackbar.LENGTH_LONG)
                .addCallback(onDismissCallback)
                .setAction(org.pritetix.en.R.string.action_undo, onUndoClickListener)
                .setTextColor(getResources().getColor(org.pritetix.en.R.color.snackBarTextColor))
                .show();
    }
}
