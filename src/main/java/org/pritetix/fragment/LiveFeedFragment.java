/*
 * Shows a live feed list from LiveFeedViewModel, refreshing it in onResume and on pull-to-refresh
 * and loading it from the offline retry button. The view model calls back through ILiveFeedView to
 * open articles, play media and finish the host activity. Chartbeat tracking for the Live view
 * runs between onResume and onPause.
 */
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
 * Live feed list screen. It refreshes on onResume, on pull-to-refresh and on offline retry.
 */
public class LiveFeedFragment extends BaseMvvmActivity<LiveFeedFragmentBinding, LiveFeedViewModel, LiveFeedViewModel.ILiveFeedView> implements LiveFeedViewModel.ILiveFeedView, SwipeRefreshLayout.OnRefreshListener {

    private void setupOfflineRetry() {
        getBinding().getRoot().findViewById(org.pritetix.en.R.id.offline_layout_retry_button)
            .setOnClickListener(this::onOfflineRetryClick);
    }

    private void onOfflineRetryClick(View v) {
        // Retry calls loadLiveFeed, while onResume and pull-to-refresh go through refreshLiveFeed.
        getViewModel().loadLiveFeed();
    }

    private void setupRecyclerView() {
        // Gives the list a vertical LinearLayoutManager; onViewCreated calls this after the
        // refresh listener and retry button are set.
        if (getBinding() != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            getBinding().recyclerView.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This balances startChartbeatTracking in onResume for the same Live view.
        AnalyticsHelper.getInstance().stopChartbeatTracking(ChartbeatHelper.ChartbeatView.Live);
    }

    @Override
    public void finishActivity() {
        // Finishes the host on the view model's request; requireActivity throws if the fragment is
        // already detached.
        requireActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume passes false here, while pull-to-refresh uses the no-argument overload. Keep the two
        // call paths distinct.
        getViewModel().refreshLiveFeed(false);
        AnalyticsHelper.getInstance().startChartbeatTracking(getActivity(), ChartbeatHelper.ChartbeatView.Live);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(org.pritetix.en.R.layout.fragment_live_feed, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The screen is tracked with a null argument on every onViewCreated.
        AnalyticsHelper.trackLiveFeedScreen(null);

        getBinding().swipeRefresh.setOnRefreshListener(this);
        getBinding().swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getActivity(), org.pritetix.en.R.color.colorAccent));

        setupOfflineRetry();
        setupRecyclerView();
    }

    @Override
    public void onRefresh() {
        getViewModel().refreshLiveFeed();
    }

    @Override
    public void openArticle(Article article) {
        // The open is tracked before the article activity starts, using the same article.
        AnalyticsHelper.trackLiveFeedArticleOpened(article);
        startActivity(SimpleFragmentActivity.createArticleIntent(getActivity(), article));
    }

    @Override
    public void playMedia(Media mediaItem) {
        // Plays from the start only when the host is a MediaBaseActivity; any other host ignores
        // the request.
        if (getActivity() instanceof MediaBaseActivity) {
            ((MediaBaseActivity) getActivity()).playMediaFromStart(mediaItem);
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.LIVE_FEED;
    }

    @Override
    public void setupToolbar() {
        // Jumps to the top without animation, unlike the smooth scroll used by the bookmarks and
        // article screens.
        getBinding().recyclerView.scrollToPosition(0);
    }
}
