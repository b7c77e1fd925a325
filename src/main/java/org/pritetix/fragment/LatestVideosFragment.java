/*
 * Shows the latest videos list by binding fragment_video_latest to VideoLatestViewModel and acting
 * as its view. Swipe-to-refresh and the offline and empty retry buttons are forwarded to the view
 * model. Article, bookmark and online/offline events are passed up to the base activity. The view
 * model hears that the view is visible only if the user-visible hint is set when the view is
 * created. Each resume resets the home drawer state and starts the LatestVideos Chartbeat view,
 * which onPause stops.
 */
package org.pritetix.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.base2.BaseHomeActivity;
import app.databinding2.LatestVideosFragmentBinding;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.en.R;
import org.pritetix.misc.LinearLayoutManagerWithSmoothScroller;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.VideoLatestViewModel;

import app.ui.host.Scrollable;

public class LatestVideosFragment extends BaseHomeActivity<LatestVideosFragmentBinding, VideoLatestViewModel, VideoLatestViewModel.IVideoLatestView>
        implements VideoLatestViewModel.IVideoLatestView, SwipeRefreshLayout.OnRefreshListener, Scrollable {

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_video_latest, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This fragment is the refresh listener, so a pull gesture lands in onRefresh and from
        // there in the view model.
        getBinding().swipeRefreshLayout.setOnRefreshListener(this);
        getBinding().swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        // scrollUp relies on the layout manager set here; without it, that method does nothing.
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getActivity()));

        setupOfflineRetryButton();
        setupEmptyRetryButton();

        // The view model is told the view is visible only when getUserVisibleHint() holds at this point.
        if (getUserVisibleHint()) {
            getViewModel().onViewIsVisible();
        }

        AnalyticsHelper.trackLatestVideosScreen();
    }

    @Override
    public void showArticleDetail(Article article) {
        // Opening an article is left entirely to the base activity.
        getBaseActivity().openArticle3(article);
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        // Bookmarks are forwarded only while a base activity is attached, and are otherwise
        // dropped.
        if (getBaseActivity() != null) {
            getBaseActivity().onBookmarkSelected(bookmark);
        }
    }

    @Override
    public void onOfflineData() {
        // Cached data shows the activity's offline bar, and onOnlineDataLoaded hides it again.
        getBaseActivity().showOfflineBar();
    }

    @Override
    public void onOnlineDataLoaded() {
        getBaseActivity().dismissOfflineBar();
    }

    @Override
    public void onRefresh() {
        getViewModel().onRefresh();
    }

    private void setupOfflineRetryButton() {
        getBinding().getRoot().findViewById(R.id.offline_layout_retry_button)
                .setOnClickListener(this::onOfflineRetryClick);
    }

    private void setupEmptyRetryButton() {
        getBinding().getRoot().findViewById(R.id.empty_layout_retry_button)
                .setOnClickListener(this::onEmptyRetryClick);
    }

    /**
     * Both retry buttons trigger the same reload of video items, whether the list was offline or
     * empty.
     */
    private void onOfflineRetryClick(View view) {
        getViewModel().loadVideoItems();
    }

    private void onEmptyRetryClick(View view) {
        getViewModel().loadVideoItems();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.VIDEO_LATEST;
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.LatestVideos);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drawer and home state are reset before the Chartbeat view starts. onPause stops the same
        // LatestVideos view.
        showHomeDrawer();
        resetHome();
        AnalyticsHelper.getInstance().startChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.LatestVideos);
    }

    @Override
    public void setupToolbar() {
        // An instant jump to the top, unlike the animated scroll in scrollUp.
        getBinding().recyclerView.scrollToPosition(0);
    }

    @Override
    public void scrollUp() {
        // Each link is checked so the call is harmless before the view exists or after it is
        // destroyed.
        if (getBinding() != null && getBinding().recyclerView != null && getBinding().recyclerView.getLayoutManager() != null) {
            // Smooth-scrolls to position 0 through the layout manager, passing null for the
            // RecyclerView.State.
            getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
        }
    }

    /**
     * The arguments bundle is empty, and setArguments is still called so the fragment always has
     * one.
     */
    public static LatestVideosFragment newInstance() {
        Bundle args = new Bundle();
        LatestVideosFragment fragment = new LatestVideosFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
