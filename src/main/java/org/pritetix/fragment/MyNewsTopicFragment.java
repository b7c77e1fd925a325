/*
 * Shows the user's news topics in a staggered grid with pull-to-refresh and buttons for empty and
 * offline states. onViewCreated wires the layout manager, span re-checks and buttons. The view
 * model later hands in the adapter through setUpRecyclerView and reports offline or online data,
 * which toggles the host's offline bar. Opening an article goes through the host callbacks;
 * opening a category starts a separate activity; and the empty-state button asks the home host to
 * open settings.
 */
package org.pritetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.MyNewsAdapter2;
import app.ui.base2.BaseHomeActivity;
import app.databinding2.MyNewsTopicBinding;
import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.MyNewsTopicViewModel;
import org.pritetix.viewmodel.item.TopicHeaderItemDecoration;

import app.ui.host.HomeActivityHost;
import app.ui.host.Scrollable;

public class MyNewsTopicFragment extends BaseHomeActivity<MyNewsTopicBinding, MyNewsTopicViewModel, MyNewsTopicViewModel.IMyNewsView> implements MyNewsTopicViewModel.IMyNewsView, Scrollable, SwipeRefreshLayout.OnRefreshListener, MyNewsFragment.Refreshable {

    public static MyNewsTopicFragment newInstance() {
        // Arguments are an empty bundle, so later code can attach arguments without a null check.
        Bundle args = new Bundle();
        MyNewsTopicFragment fragment = new MyNewsTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupEmptyButton() {
        this.getBinding().getRoot()
                .findViewById(org.pritetix.en.R.id.my_news_empty_layout_button)
                .setOnClickListener(this::onEmptyButtonClicked);
    }

    private void setupOfflineRetryButton() {
        this.getBinding().getRoot()
                .findViewById(org.pritetix.en.R.id.offline_layout_retry_button)
                .setOnClickListener(this::onRetryClicked);
    }

    /**
     * Makes the staggered layout recompute which column each item is in on its next layout. It
     * does nothing when there is no binding or layout manager.
     */
    private void invalidateSpans() {
        if (this.getBinding() == null) {
            return;
        }
        if (this.getBinding().mRecyclerView.getLayoutManager() == null) {
            return;
        }
        // The cast holds because setupRecyclerView installs a StaggeredGridLayoutManager before
        // this runs from the scroll listener.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) this.getBinding().mRecyclerView.getLayoutManager();
        layoutManager.invalidateSpanAssignments();
    }

    private void setupRecyclerView() {
        if (this.getBinding() == null) {
            return;
        }
        // The column count comes from how many minimum-width items fit the screen, and the
        // orientation value 1 is vertical.
        int columns = UiUtils.getColumnCountForWidth(org.pritetix.en.R.dimen.item_my_new_min_width);
        StaggeredGridLayoutManager layout = (new StaggeredGridLayoutManager(columns, 1));
        // With gap handling off, the layout does not re-pack items itself, so invalidateSpans is
        // called on every scroll-state change to close gaps.
        layout.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        this.getBinding().mRecyclerView.setLayoutManager(layout);
        this.getBinding().mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                MyNewsTopicFragment.this.invalidateSpans();
            }
        });
        this.invalidateSpans();
    }

    private void onEmptyButtonClicked(View v) {
        this.requestHomeNavigation();
    }

    private void onRetryClicked(View v) {
        this.getViewModel().loadMyNews();
    }

    private void requestHomeNavigation() {
        // The empty-state button needs a home host; any other host throws IllegalStateException,
        // while a home host opens settings.
        if (!(getActivity() instanceof HomeActivityHost)) {
            throw new IllegalStateException("Activity has to implement IHomeActivity.");
        } else {
            ((HomeActivityHost) getActivity()).openSettings();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.getInstance()
                .stopChartbeatView(ChartbeatHelper.ChartbeatView.MyNewsCategory);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every visible row on return, so changes made on other screens show up; the
        // adapter may still be null before the view model has set it.
        if (this.getBinding().mRecyclerView.getAdapter() != null) {
            this.getBinding().mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        AnalyticsHelper.getInstance()
                .startChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.MyNewsCategory);
    }

    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(org.pritetix.en.R.layout.fragment_my_news_topic, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getBinding().mSwipeRefresh
                .setOnRefreshListener(this);
        this.getBinding().mSwipeRefresh
                .setColorSchemeColors(androidx.core.content.ContextCompat.getColor(getActivity(), org.pritetix.en.R.color.colorAccent));
        this.setupEmptyButton();
        this.setupOfflineRetryButton();
        this.setupRecyclerView();
    }

    @Override
    public void refresh() {
        this.getViewModel().loadMyNews();
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (this.getHostCallbacks() != null) {
            this.getHostCallbacks().onBookmarkSelected(bookmark);
        }
    }

    public void onOfflineData() {
        this.getHostCallbacks().showOfflineBar();
    }

    public void onOnlineDataLoaded() {
        this.getHostCallbacks().dismissOfflineBar();
    }

    public void onRefresh() {
        this.getViewModel().onRefresh();
    }

    public void openArticle(Article article) {
        this.getHostCallbacks().openArticle3(article);
    }

    public void openCategoryDetail(Category category) {
        Intent nextIntent = SimpleFragmentActivity.createBuilder(getActivity(), CategoryFeedFragment.class)
                .withArguments(CategoryFeedFragment.createArguments(category))
                .withToolbar(true)
                .withTheme(org.pritetix.en.R.style.TranslucentStatusTheme)
                .build();
        // Started from the activity, so the result for request code 89 goes to the activity's
        // onActivityResult rather than this fragment's.
        getActivity()
                .startActivityForResult(nextIntent, 89);
    }

    public ToolbarConfig.Screens getToolbarScreen() {
        return null;
    }

    public void setupToolbar() {
        // Jumps without animation, unlike scrollUp, which smooth-scrolls to position 0.
        this.getBinding().mRecyclerView.scrollToPosition(0);
    }

    public void scrollUp() {
        this.getBinding().mRecyclerView.getLayoutManager().smoothScrollToPosition(this.getBinding().mRecyclerView, null, 0);
    }

    public void setUpRecyclerView(MyNewsAdapter2 adapter) {
        // The header decoration needs the adapter to know which positions are topic headers, and
        // it is spaced by the small global spacing dimension.
        this.getBinding().mRecyclerView
                .addItemDecoration(new TopicHeaderItemDecoration(
                        this.getBinding().mRecyclerView,
                        adapter,
                        getResources().getDimension(org.pritetix.en.R.dimen.global_spacing_s)));
    }
}
