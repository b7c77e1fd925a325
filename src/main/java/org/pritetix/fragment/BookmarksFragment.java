/*
 * Shows the user's bookmarks in a list backed by BookmarksViewModel, reloading them on every
 * onResume, on pull-to-refresh and whenever a local "refresh-bookmarks" broadcast arrives. Through
 * IBookmarksView the view model asks the fragment to open articles, bookmarks and unavailable
 * episodes, play media, show the continue-watching list and show an undo snackbar after a removal.
 * A pull-to-refresh blocks touches on the list until the view model calls enableScrolling. The
 * empty-state button and readNews are forwarded to a host that must implement
 * BookmarksFragmentCallback.
 */
package org.pritetix.fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.base2.BaseHomeActivity;
import app.ui.host.Scrollable;
import app.databinding2.BookmarksFragmentBinding;
import app.ui.base.MediaBaseActivity;

import com.google.android.material.snackbar.Snackbar;

import org.pritetix.activity.HomeActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.BookmarksViewModel;

public class BookmarksFragment extends BaseHomeActivity<BookmarksFragmentBinding, BookmarksViewModel, BookmarksViewModel.IBookmarksView>
        implements BookmarksViewModel.IBookmarksView, SwipeRefreshLayout.OnRefreshListener, Scrollable {

    /**
     * Host contract for readNews; a host without it makes readNews throw IllegalStateException,
     * including when the empty-state button is tapped.
     */
    public interface BookmarksFragmentCallback {
        void readNews();
    }

    /**
     * Registered in onCreate; reloads bookmarks on any "refresh-bookmarks" broadcast without
     * looking at its extras.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getViewModel().loadBookmarks();
        }
    };

    private void setupEmptyButton() {
        // Uses getView(), so it is called from onViewCreated rather than earlier.
        getView().findViewById(org.pritetix.en.R.id.bookmarks_empty_layout_button).setOnClickListener(this::onEmptyButtonClick);
    }

    private void onEmptyButtonClick(View view) {
        readNews();
    }

    /**
     * Returns false so touches reach the list's own handling again; enableScrolling installs it.
     */
    private static boolean rejectTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Returns true, consuming every touch so the list cannot be scrolled or tapped; onRefresh
     * installs it.
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    public static BookmarksFragment newInstance() {
        // The bundle is empty; this screen reads no arguments.
        Bundle bundle = new Bundle();
        BookmarksFragment fragment = new BookmarksFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This same refreshReceiver instance is handed to e in onDestroy. Keep the two calls paired.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, new IntentFilter("refresh-bookmarks"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This balances startChartbeatTracking in onResume for the same Bookmarks view.
        AnalyticsHelper.getInstance().stopChartbeatTracking(ChartbeatHelper.ChartbeatView.Bookmarks);
    }

    @Override
    public void downloadBookmark(Bookmark bookmark) {
        // Asks the base activity to open the bookmark; nothing happens while no base activity is
        // attached.
        if (getBaseActivity() != null) {
            getBaseActivity().openBookmark(bookmark);
        }
    }

    @Override
    public void enableScrolling() {
        // Called by the view model to lift the lock from onRefresh, swapping consumeTouch for
        // rejectTouch; ignored when the binding is gone.
        if (getBinding() != null) {
            getBinding().recyclerView.setOnTouchListener(BookmarksFragment::rejectTouch);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resetHome();
        setTitle(getContext().getString(org.pritetix.en.R.string.navigation_bookmarks));
        // Bookmarks are reloaded each time onResume runs, not only when the view is first built.
        getViewModel().loadBookmarks();

        AnalyticsHelper.getInstance().startChartbeatTracking(getActivity(), ChartbeatHelper.ChartbeatView.Bookmarks);

    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(org.pritetix.en.R.layout.fragment_bookmarks, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Screen tracking runs on each onViewCreated, so a recreated view is tracked again, while
        // Chartbeat tracking follows onResume and onPause.
        AnalyticsHelper.trackBookmarksScreen();
        getBinding().refreshLayout.setOnRefreshListener(this);
        getBinding().refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), org.pritetix.en.R.color.colorAccent));
        setupEmptyButton();
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getBaseActivity() != null) {
            getBaseActivity().onBookmarkSelected(bookmark);
        }
    }

    @Override
    public void onRefresh() {
        if (getBinding() != null) {
            // Swallow touches on the list until scrolling is enabled again
            getBinding().recyclerView.setOnTouchListener(BookmarksFragment::consumeTouch);
            // stopScroll ends a fling already in motion, which blocking new touches alone would
            // not stop.
            getBinding().recyclerView.stopScroll();
            getViewModel().onRefresh();
        }
    }

    @Override
    public void openArticle(Article article) {
        startActivity(SimpleFragmentActivity.createArticleIntent(getActivity(), article));
    }

    @Override
    public void openEpisodeDetail(Media mediaItem) {
        // Shows the media item in UnavailableEpisodeFragment inside a new dark-themed activity
        // with a transparent toolbar.
        startActivity(
            SimpleFragmentActivity.createBuilder(getActivity(), UnavailableEpisodeFragment.class)
                                  .withArguments(UnavailableEpisodeFragment.createArgs(mediaItem))
                                  .withDisplayHomeAsUp(true)
                                  .withTransparentToolbar(true)
                                  .withTheme(org.pritetix.en.R.style.AppTheme_DarkTheme)
                                  .build());
    }

    @Override
    public void playMedia(Media mediaItem) {
        // The two host checks are independent: a HomeActivity gets
        // setAppBarExpandedAnimated(false) first, a MediaBaseActivity starts playback from the
        // start, and a host that is neither ignores the request.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setAppBarExpandedAnimated(false);
        }
        if (getActivity() instanceof MediaBaseActivity) {
            ((MediaBaseActivity) getActivity()).playMediaFromStart(mediaItem);
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.BOOKMARKS_HOME;
    }

    @Override
    public void readNews() {
        if (getActivity() instanceof BookmarksFragmentCallback) {
            ((BookmarksFragmentCallback) getActivity()).readNews();
        } else {
            throw new IllegalStateException("Activity has to implement IBookmarksFragmentCallback.");
        }
    }

    @Override
    public void setupToolbar() {
        getBinding().recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void scrollUp() {
        // Scrollable hook; each link of the binding chain is checked, so calls before the view
        // exists are ignored. The layout manager scrolls with a null RecyclerView.State.
        if (getBinding() != null && getBinding().recyclerView != null && getBinding().recyclerView.getLayoutManager() != null) {
            getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
        }
    }

    @Override
    public void showContinueWatchingList() {
        // requireActivity and requireContext throw when detached, so this must only run while the
        // fragment is attached.
        AnalyticsHelper.trackContinueWatchingOpened();
        requireActivity().startActivity(
            SimpleFragmentActivity.createBuilder(requireContext(), ContinueWatchingFragment.class)
                                  .withDisplayHomeAsUp(true)
                                  .withTheme(org.pritetix.en.R.style.TranslucentStatusTheme)
                                  .build()
        );
    }

    @Override
    public void showRemoveBookmarkSnack(Snackbar.Callback removeSnackCallback, View.OnClickListener onClickListener) {
        // Returns early while detached, since the action text color needs an activity context.
        if (getActivity() == null) {
            return;
        }

        // The caller's callback and undo listener decide what happens on dismissal and undo.
        // setAnchorView with an id throws when no view with id bottomNavigation is found, so the
        // host must include it.
        Snackbar.make(getBinding().getRoot(), org.pritetix.en.R.string.bookmark_removed_message, Snackbar.LENGTH_LONG)
                .addCallback(removeSnackCallback)
                .setAction(org.pritetix.en.R.string.action_undo, onClickListener)
                .setActionTextColor(ContextCompat.getColor(getActivity(), org.pritetix.en.R.color.snackBarTextColor))
                .setAnchorView(org.pritetix.en.R.id.bottomNavigation).show();
    }
}
