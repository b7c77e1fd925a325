/*
 * Shows My News articles in a vertical staggered grid backed by MyNewsDateViewModel, as a page of
 * the MyNewsFragment pager. Pull-to-refresh, retry and the pager's refresh() call all lead to the
 * view model. The view model calls back through IMyNewsView to open articles or category feeds,
 * report online or offline data, and forward saved bookmarks to the host. Category feeds open in
 * SimpleFragmentActivity with CategoryFeedFragment, started from the host activity with request
 * code 89. The empty-state button asks a HomeActivityHost to open settings.
 */
package org.pritetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.MyNewsAdapter;
import app.ui.base2.BaseHomeActivity;
import app.databinding2.MyNewsDateBinding;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.MyNewsDateViewModel;

import app.ui.host.HomeActivityHost;
import app.ui.host.Scrollable;

public class MyNewsDateFragment extends
    BaseHomeActivity<MyNewsDateBinding, MyNewsDateViewModel, MyNewsDateViewModel.IMyNewsView>
    implements MyNewsDateViewModel.IMyNewsView, Scrollable, SwipeRefreshLayout.OnRefreshListener,
        MyNewsFragment.Refreshable {

    // ------------------------------------------------------------------------
    // VIEW BINDINGS
    // ------------------------------------------------------------------------

    private void bindEmptyLayoutButton() {
        // The empty-state and offline buttons are both looked up inside the binding root, so both
        // need to exist in fragment_my_news_date.
        getBinding().getRoot().findViewById(R.id.my_news_empty_layout_button)
                .setOnClickListener(this::onEmptyButtonClicked);
    }

    private void bindRetryButton() {
        getBinding().getRoot().findViewById(R.id.offline_layout_retry_button)
                .setOnClickListener(this::onRetryClicked);
    }

    private void invalidateLayoutSpans() {
        // Returns quietly until a layout manager is set, because the scroll listener and
        // setUpLayout both call this.
        if (getBinding() == null || getBinding().recyclerView.getLayoutManager() == null) {
            return;
        }
        // The cast relies on setUpLayout having installed a StaggeredGridLayoutManager.
        final StaggeredGridLayoutManager staggeredGridLayoutManager =
            ((StaggeredGridLayoutManager) getBinding().recyclerView.getLayoutManager());
        // Makes the layout recompute which column each item goes in, so items reflow to fill the
        // columns.
        staggeredGridLayoutManager.invalidateSpanAssignments();
    }

    // ------------------------------------------------------------------------
    // EVENTS
    // ------------------------------------------------------------------------

    private void onEmptyButtonClicked(final View view) {
        // navigateToHome opens settings on the host activity.
        navigateToHome();
    }

    private void onRetryClicked(final View view) {
        getViewModel().loadMyNews();
    }

    // ------------------------------------------------------------------------
    // PUBLIC METHODS
    // ------------------------------------------------------------------------

    public static MyNewsDateFragment newInstance() {
        // No arguments are stored; the empty Bundle only gives the fragment an arguments object.
        MyNewsDateFragment fragment = new MyNewsDateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setUpLayout() {
        if (getBinding() == null) {
            return;
        }

        // The column count comes from the screen width and the minimum item width; for example, a
        // result of 2 gives two staggered columns.
        final int paramColumnSpans = UiUtils.getColumnCountForWidth(R.dimen.item_my_new_min_width);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(paramColumnSpans,
                StaggeredGridLayoutManager.VERTICAL);

        // GAP_HANDLING_NONE keeps the layout from moving items on its own to close gaps, so gaps
        // are cleared by invalidateSpanAssignments on each scroll-state change instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        getBinding().recyclerView.setLayoutManager(layoutManager);
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                invalidateLayoutSpans();
            }
        });
        // Called once straight away so the first layout starts from fresh span assignments.
        invalidateLayoutSpans();
    }

    private void navigateToHome() {
        // Opening settings needs a host activity that implements HomeActivityHost; any other host
        // throws IllegalStateException.
        if (!(getActivity() instanceof HomeActivityHost)) {
            throw new IllegalStateException("Activity has to implement IHomeActivity.");
        }
        ((HomeActivityHost) getActivity()).openSettings();
    }

    // ------------------------------------------------------------------------
    // LIFECYCLE
    // ------------------------------------------------------------------------

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.getInstance().onChartbeatViewLeft(ChartbeatHelper.ChartbeatView.MyNewsDate);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter can still be null on the first onResume, before the list is populated.
        if (getBinding().recyclerView.getAdapter() != null) {
            getBinding().recyclerView.getAdapter().notifyDataSetChanged();
        }
        AnalyticsHelper.getInstance().trackChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.MyNewsDate);
    }

    // ------------------------------------------------------------------------
    // PUBLIC METHODS
    // ------------------------------------------------------------------------

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_my_news_date, getContext());
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh listener and colour are set before setUpLayout installs the layout manager
        // and the scroll listener.
        getBinding().refreshLayout.setOnRefreshListener(this);
        getBinding().refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.colorAccent));
        bindEmptyLayoutButton();
        bindRetryButton();
        setUpLayout();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        // No toolbar screen is reported for this page; the enclosing MyNewsFragment reports
        // MY_NEWS.
        return null;
    }

    @Override
    public void openCategoryDetail(Category category) {
        final Intent intent = SimpleFragmentActivity.createBuilder(getActivity(), CategoryFeedFragment.class)
                .withArguments(CategoryFeedFragment.createArguments(category))
                .withDisplayHomeAsUp(true)
                .withTheme(R.style.TranslucentStatusTheme)
                .build();
        // Started from the activity rather than the fragment, so the result for request code 89
        // goes to the activity's onActivityResult, not this fragment's.
        getActivity().startActivityForResult(intent, 89);
    }

    @Override
    public void openArticle(Article article) {
        getHostCallbacks().openArticle3(article);
    }

    @Override
    public void onOnlineDataLoaded() {
        getHostCallbacks().dismissOfflineBar();
    }

    @Override
    public void onOfflineData() {
        getHostCallbacks().showOfflineBar();
    }

    @Override
    public void refresh() {
        // MyNewsFragment.onRefresh calls this on each page; it reloads through the same loadMyNews
        // path as retry.
        getViewModel().loadMyNews();
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getHostCallbacks() == null) {
            return;
        }
        getHostCallbacks().onBookmarkSelected(bookmark);
    }

    @Override
    public void setupToolbar() {
        if (getBinding() == null || getBinding().recyclerView == null) {
            return;
        }
        // scrollToPosition jumps to the top without animation, unlike the smooth scroll in
        // scrollUp.
        getBinding().recyclerView.scrollToPosition(0);
    }

    @Override
    public void scrollUp() {
        if (getBinding() == null || getBinding().recyclerView == null
            || getBinding().recyclerView.getLayoutManager() == null) {
            return;
        }
        // Smooth scroll to position 0; the null state argument goes straight to the layout
        // manager.
        getBinding().recyclerView.getLayoutManager().smoothScrollToPosition(getBinding().recyclerView, null, 0);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh uses the view model's onRefresh, a separate path from the loadMyNews
        // used by retry and refresh().
        getViewModel().onRefresh();

    }

    /**
     * The list's layout comes from setUpLayout, so the adapter hook from the view model adds
     * nothing here.
     */
    @Override
    public void setUpRecyclerView(MyNewsAdapter adapter) {
        // do nothing
    }

}
