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
        return new ViewModelBindingConfig(R.layout.fragment_video_latest, H());
    }

    @Override
    public void k1(View view, Bundle savedInstanceState) {
        super.k1(view, savedInstanceState);

        getBinding().swipeRefresh.setOnRefreshListener(this);
        getBinding().swipeRefresh.setColorSchemeColors(ContextCompat.getColor(B(), R.color.colorAccent));

        getBinding().recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(B()));

        // Both buttons are looked up by id under the binding root. The layout must contain
        // offline_layout_retry_button and empty_layout_retry_button, or setOnClickListener throws
        // a NullPointerException.
        setupOfflineRetryButton();
        setupEmptyRetryButton();

        // The view model is told the view is visible only when n0() holds at this point.
        if (n0()) {
            getViewModel().onViewIsVisible();
        }

        AnalyticsHelper.trackLatestVideosScreen();
    }

    @Override
    public void showArticleDetail(Article article) {
        getBaseActivity().openArticle(article);
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        // Without a base activity, a saved bookmark is not passed on.
        if (getBaseActivity() != null) {
            getBaseActivity().onBookmarkSelected(bookmark);
        }
    }

    @Override
    public void onOfflineData() {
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
     * Offline and empty retries do the same thing: reload the video items.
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
    public void b1() {
        super.b1();
        AnalyticsHelper.getInstance().stopChartbeatView(ChartbeatHelper.ChartbeatView.LatestVideos);
    }

    @Override
    public void g1() {
        super.g1();
        // Drawer and home state are reset before the Chartbeat view starts. b1 stops the same
        // LatestVideos view.
        showHomeDrawer();
        resetHome();
        AnalyticsHelper.getInstance().startChartbeatView(B(), ChartbeatHelper.ChartbeatView.LatestVideos);
    }

    @Override
    public void setupToolbar() {
        getBinding().recyclerView.F1(0);
    }

    @Override
    public void scrollUp() {
        // Each link is checked because there may be no binding or no layout manager at the time of
        // the call. The null state is passed straight to the layout manager.
        if (getBinding() != null && getBinding().recyclerView != null && getBinding().recyclerView.getLayoutManager() != null) {
            getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
        }
    }

    public static LatestVideosFragment newInstance() {
        Bundle args = new Bundle();
        LatestVideosFragment fragment = new LatestVideosFragment();
        // An empty argument Bundle is always attached.
        fragment.U1(args);
        return fragment;
    }
}
