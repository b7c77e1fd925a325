package org.pritetix.fragment;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.base2.BaseMvvmActivity;
import app.databinding2.LiveFeedFragmentBinding;
import app.ui.base.MediaBaseActivity;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.LiveFeedViewModel;

/**
 * Live feed list screen. It refreshes on g1, on pull-to-refresh and on offline retry.
 */
public class LiveFeedFragment extends BaseMvvmActivity<LiveFeedFragmentBinding, LiveFeedViewModel, LiveFeedViewModel.ILiveFeedView> implements LiveFeedViewModel.ILiveFeedView, SwipeRefreshLayout.OnRefreshListener {

    private void setupOfflineRetry() {
        getBinding().getRoot().findViewById(org.pritetix.en.R.id.offline_layout_retry_button)
            .setOnClickListener(this::onOfflineRetryClick);
    }

    private void onOfflineRetryClick(View v) {
        // Retry calls loadLiveFeed directly, not either refreshLiveFeed overload.
        getViewModel().loadLiveFeed();
    }

    private void setupRecyclerView() {
        // Nothing is set when the binding is null, and the list then has no layout manager.
        if (getBinding() != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(H());
            getBinding().recyclerView.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void b1() {
        super.b1();
        // This balances startChartbeatTracking in g1 for the same Live view.
        AnalyticsHelper.getInstance().stopChartbeatTracking(ChartbeatHelper.ChartbeatView.Live);
    }

    @Override
    public void finishActivity() {
        M1().finish();
    }

    @Override
    public void g1() {
        super.g1();
        // g1 passes false here, while pull-to-refresh uses the no-argument overload. Keep the two
        // call paths distinct.
        getViewModel().refreshLiveFeed(false);
        AnalyticsHelper.getInstance().startChartbeatTracking(B(), ChartbeatHelper.ChartbeatView.Live);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(org.pritetix.en.R.layout.fragment_live_feed, H());
    }

    @Override
    public void k1(View view, Bundle savedInstanceState) {
        super.k1(view, savedInstanceState);

        // The screen is tracked with a null argument on every k1.
        AnalyticsHelper.trackLiveFeedScreen(null);

        getBinding().swipeRefresh.setOnRefreshListener(this);
        getBinding().swipeRefresh.setColorSchemeColors(ContextCompat.getColor(B(), org.pritetix.en.R.color.colorAccent));

        setupOfflineRetry();
        setupRecyclerView();
    }

    @Override
    public void onRefresh() {
        getViewModel().refreshLiveFeed();
    }

    @Override
    public void openArticle(Article article) {
        // The open is tracked before the article activity is started.
        AnalyticsHelper.trackLiveFeedArticleOpened(article);
        h2(SimpleFragmentActivity.createArticleIntent(B(), article));
    }

    @Override
    public void playMedia(Media mediaItem) {
        if (B() instanceof MediaBaseActivity) {
            ((MediaBaseActivity) B()).playMediaFromStart(mediaItem);
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.LIVE_FEED;
    }

    @Override
    public void setupToolbar() {
        getBinding().recyclerView.F1(0);
    }
}
