package org.pritetix.fragment;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import androidx.core.content.ContextCompat;
import androidx.core.view.a0_2;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.base.MediaBaseActivity;
import app.ui.base2.BaseMvvmActivity;
import app.databinding2.SearchBinding;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.MainThreadUtils;
import org.pritetix.utils.SearchViewStyler;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.SearchViewModel;

/**
 * Search screen. The query text survives recreation through the saved state and is re-run when the
 * menu is rebuilt.
 */
public class SearchFragment extends BaseMvvmActivity<SearchBinding, SearchViewModel, SearchViewModel.ISearchView>
        implements SearchViewModel.ISearchView {

    /**
     * Restored from "KEY_SEARCH" and applied to the search view once the menu exists.
     */
    private String query;
    private SearchView searchView = null;

    private void bindOfflineRetryButton() {
        getBinding()
                .getRoot()
                .findViewById(R.id.offline_layout_retry_button)
                .setOnClickListener(view -> onOfflineRetry(view));
    }

    private void onOfflineRetry(View view) {
        getViewModel().retrySearch();
    }

    /**
     * Assumes the options menu has already created searchView. Clearing focus first stops the view
     * from asking for the keyboard again.
     */
    private void hideKeyboard() {
        searchView.clearFocus();
        if (B() != null) {
            InputMethodManager imm = (InputMethodManager)B().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
    }

    private void setupGrid() {
        // The column count comes from the minimum item width, so wider screens get more columns.
        int columns = UiUtils.getColumnCountForWidth(R.dimen.item_article_category_feed_min_width);
        GridLayoutManager layoutManager = new GridLayoutManager(H(), columns);
        getBinding().resultsList.setLayoutManager(layoutManager);
    }

    @Override
    public void F0(Bundle savedInstanceState) {
        super.F0(savedInstanceState);
        if (getHostCallbacks() != null) {
            getHostCallbacks().setTitleRes(R.string.action_search);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity this screen starts uses request code 0. A successful return re-runs the
        // current query, and other codes go to super.
        if (requestCode == 0) {
            if (Activity.RESULT_OK == resultCode) {
                getViewModel().refresh(query);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void L0(Bundle savedInstanceState) {
        super.L0(savedInstanceState);
        Y1(true);
        // Null on first creation, in which case query stays null.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("KEY_SEARCH");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchManager searchManager = (SearchManager)B().getSystemService(Context.SEARCH_SERVICE);

        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        // Null when the menu has no search item, and then the view is left unconfigured.
        if (searchView != null) {
            a0_2.a(searchItem);

            searchView.setFocusable(true);
            // Expanded and focused at once so the user can type without tapping.
            searchView.setIconified(false);
            searchView.requestFocusFromTouch();
            searchView.setQueryHint(j0(R.string.hint_search));
            searchView.setSearchableInfo(searchManager.getSearchableInfo(B().getComponentName()));

            getViewModel().observeSearchView(searchView);

            SearchViewStyler
                    .from(searchView)
                    .withColor(ContextCompat.getColor(H(), R.color.colorAccent))
                    .apply();

            // Submitting with true re-runs the restored search, not just showing its text.
            if (query != null && !query.isEmpty()) {
                searchView.setQuery(query, true);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean Z0(MenuItem item) {
        // The search item itself returns false here. Any other item re-attaches the view model to
        // the search view first.
        if (item.getItemId() == R.id.action_search) {
            return false;
        }
        getViewModel().observeSearchView(searchView);
        return super.Z0(item);
    }

    @Override
    public void b1() {
        super.b1();
        AnalyticsHelper
                .getInstance()
                .stopChartbeatView(ChartbeatHelper.ChartbeatView.Search);
    }

    @Override
    public void g1() {
        super.g1();
        // The adapter is null until the first results arrive.
        if (getViewModel().adapter.get() != null) {
            getViewModel().adapter.get().o();
        }
        AnalyticsHelper
                .getInstance()
                .startChartbeatView(B(), ChartbeatHelper.ChartbeatView.Search);
    }

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_search, H());
    }

    @Override
    public void h1(Bundle outState) {
        super.h1(outState);
        // Without a search view nothing is saved, and the earlier query stays in memory.
        if (searchView != null) {
            query = searchView.getQuery().toString();
            outState.putString("KEY_SEARCH", query);
        }
    }

    @Override
    public void hideSoftKeyboard() {
        // Runs on the main thread because it touches views.
        MainThreadUtils.runOnMainThread(this::hideKeyboard);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindOfflineRetryButton();
        setupGrid();
        AnalyticsHelper
                .trackSearchScreen();
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        if (getHostCallbacks() != null) {
            getHostCallbacks().onBookmarkSelected(bookmark);
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.SEARCH;
    }

    @Override
    public void setupToolbar() {
        getBinding().resultsList.F1(0);
    }

    @Override
    public void showArticleDetail(Article article) {
        startActivityForResult(SimpleFragmentActivity.createArticleIntent(B(), article), 0);
    }

    @Override
    public void showCategoryArticles(Category category) {
        startActivityForResult(SimpleFragmentActivity.createBuilder(B(), CategoryArticlesFragment.class)
                .withArguments(CategoryArticlesFragment.createArguments(category))
                .withToolbar(true)
                .withTheme(R.style.TranslucentStatusTheme)
                .build(), 0);
    }

    @Override
    public void showVideo(Video video) {
        // Plays only with a non-null, non-empty URL. Otherwise, including when video is null, the
        // unavailable-episode screen opens.
        if (video != null && video.getUrl() != null && !video.getUrl().isEmpty()) {
            if (B() instanceof MediaBaseActivity) {
                ((MediaBaseActivity) B()).playMediaFromStart(video);
            }
        } else {
            startActivityForResult(SimpleFragmentActivity.createBuilder(B(), UnavailableEpisodeFragment.class)
                    .withArguments(UnavailableEpisodeFragment.createArgs(video))
                    .withToolbar(true)
                    .withFullScreen(true)
                    .withTheme(R.style.AppTheme_DarkTheme)
                    .build(), 0);
        }
    }
}
