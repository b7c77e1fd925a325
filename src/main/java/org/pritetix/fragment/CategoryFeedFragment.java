/*
 * Shows the article feed for one category in a grid, backed by CategoryFeedViewModel. The category
 * arrives as a fragment argument built by createArguments. Pull-to-refresh blocks touches on the
 * list and hands off to the view model, whose online or offline callbacks unblock the list and
 * dismiss or show the host's offline bar. The menu offers either add or remove, depending on
 * whether the category is already a current one, and each toggle rebuilds the menu. Selection and
 * bookmark changes mark the activity result RESULT_OK.
 */
package org.pritetix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import app.ui.base2.BaseMvvmActivity;
import app.databinding2.CategoryFeedBinding;
import app.content.CategoryRepository;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

import org.pritetix.en.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.analytics.ChartbeatHelper;
import org.pritetix.viewmodel.CategoryFeedViewModel;

public class CategoryFeedFragment extends
       BaseMvvmActivity<CategoryFeedBinding, CategoryFeedViewModel, CategoryFeedViewModel.ICategoryListView>
       implements CategoryFeedViewModel.ICategoryListView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stores the category under the key ARG_CATEGORY; MyNewsDateFragment.openCategoryDetail builds
     * its launch arguments with this method.
     */
    public static Bundle createArguments(final Category category) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("ARG_CATEGORY", category);
        return arguments;
    }

    private void setUpGridLayout() {
        // The span count comes from the screen width and the minimum item width. For example, with
        // 3 columns, positions 0 and 1 each span all 3, and from position 2 on, three items share
        // a row.
        int spanCount = UiUtils.getColumnCountForWidth(R.dimen.item_article_category_feed_min_width);
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the first two items take the full width
                if (position == 0 || position == 1) {
                    return spanCount;
                }
                return 1;
            }
        });
        getBinding().recyclerView.setLayoutManager(manager);
    }

    // ------------------------------------------------------------------------
    // VIEW BINDINGS
    // ------------------------------------------------------------------------

    private void bindRetryButton() {
        // The retry button is found inside this fragment's own binding root, unlike in
        // CategoriesSelectFragment2.
        getBinding().getRoot().findViewById(R.id.offline_layout_retry_button).setOnClickListener(this::onRetryClicked);
    }

    // blocks touches on the list while refreshing
    private static boolean consumeTouch(View v, MotionEvent event) {
        // Returning true tells the RecyclerView the touch was handled, so scrolling and item taps
        // are swallowed until passTouch is installed again.
        return true;
    }
    private static boolean passTouch(View v, MotionEvent event) {
        // Returning false lets the RecyclerView handle the touch normally.
        return false;
    }
    // ------------------------------------------------------------------------
    // EVENTS
    // ------------------------------------------------------------------------
    private void onRetryClicked(final View view) {
        // Retry reloads only this category's articles, through the view model.
        getViewModel().loadCategoryArticles();
    }

    // ------------------------------------------------------------------------
    // LIFECYCLE
    // ------------------------------------------------------------------------

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Refresh, title, grid and retry setup run in onActivityCreated, after the view and
        // binding exist.
        getBinding().swipeRefresh.setOnRefreshListener(this);
        getBinding().swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.colorAccent));

        if (getHostCallbacks() != null) {
            // Falls back to the literal title "Category" when the view model has no category.
            getHostCallbacks().setToolbarTitle(getViewModel().getCategory() != null ? getViewModel().getCategory().getName() : "Category");
        }

        setUpGridLayout();
        bindRetryButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_category_feed, menu);

        // With no category, or with id -1002 or -1001, both actions are hidden. Otherwise only the
        // fitting action shows: remove when CategoryRepository.isCurrentCategory is true, add when
        // it is false. Id -1003 is not in this check, so it gets add or remove like any ordinary
        // category.
        if (getViewModel().getCategory() == null || getViewModel().getCategory().getId() == -1002
                || getViewModel().getCategory().getId() == -1001) {
            MenuItem addCategory = menu.findItem(R.id.menu_category_feed_add_to_categories);
            // findItem returns null when the menu has no such item, so each lookup is checked
            // before it is hidden.
            if (addCategory != null) {
                addCategory.setVisible(false);
            }
            MenuItem removeCategory = menu.findItem(R.id.menu_category_feed_remove_from_categories);
            if (removeCategory != null) {
                removeCategory.setVisible(false);
            }
        } else {
            if (CategoryRepository.isCurrentCategory(getViewModel().getCategory())) {
                MenuItem addCategory = menu.findItem(R.id.menu_category_feed_add_to_categories);
                if (addCategory != null) {
                    addCategory.setVisible(false);
                }
            } else {
                MenuItem removeCategory = menu.findItem(R.id.menu_category_feed_remove_from_categories);
                if (removeCategory != null) {
                    removeCategory.setVisible(false);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Both items call the same onSelectCategory, so the view model decides whether to add or
        // remove. invalidateOptionsMenu then reruns onCreateOptionsMenu to swap which action is
        // visible.
        switch (item.getItemId()) {
            case R.id.menu_category_feed_add_to_categories:
                getViewModel().onSelectCategory();
                getActivity().invalidateOptionsMenu();
                return true;
            case R.id.menu_category_feed_remove_from_categories:
                getViewModel().onSelectCategory();
                getActivity().invalidateOptionsMenu();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike onCreateOptionsMenu, this dereferences getCategory() without a null check, so a
        // null category throws here. The same holds in onResume and onViewCreated.
        switch (getViewModel().getCategory().getId()) {
            // Id -1003 sends no tracking, -1002 and -1001 map to the TopStories and BreakingNews
            // views, and every other id is tracked as a category. This switch must mirror the one
            // in onResume.
            case -1003:
                break;
            case -1002:
                AnalyticsHelper.getInstance().onChartbeatViewLeft(ChartbeatHelper.ChartbeatView.TopStories);
                break;
            case -1001:
                AnalyticsHelper.getInstance().onChartbeatViewLeft(ChartbeatHelper.ChartbeatView.BreakingNews);
                break;
            default:
                AnalyticsHelper.getInstance().onCategoryLeft(getViewModel().getCategory());
                break;
        }
    }

    // ------------------------------------------------------------------------
    // PUBLIC METHODS
    // ------------------------------------------------------------------------

    @Override
    public void categorySelectChanged(boolean isSelected, Category category) {
        // A null category skips the message and leaves the activity result untouched.
        if (category != null) {
            // isSelected picks the added or the removed string, and either is formatted with the
            // category name.
            String message = isSelected ?
                    getString(R.string.category_added_message, category.getName())
                    : getString(R.string.category_removed_message, category.getName());

            Snackbar.make(getBinding().getRoot(), message, Snackbar.LENGTH_LONG).show();

            // RESULT_OK tells the launching activity that the chosen categories may have changed;
            // MyNewsDateFragment starts this screen for a result.
            getActivity().setResult(Activity.RESULT_OK);

        }
    }

    @Override
    public void showArticleDetail(Article article) {
        // Opening an article is handed to the host through openArticle3.
        getHostCallbacks().openArticle3(article);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is held by the view model and may still be empty on the first onResume.
        if (getViewModel().adapter.get() != null) {
            // notifyDataSetChanged makes the list rebind every visible item on each resume.
            getViewModel().adapter.get().notifyDataSetChanged();
        }
        switch (getViewModel().getCategory().getId()) {
            case -1003:
                break;
            case -1002:
                AnalyticsHelper.getInstance().trackChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.TopStories);
                break;
            case -1001:
                AnalyticsHelper.getInstance().trackChartbeatView(getActivity(), ChartbeatHelper.ChartbeatView.BreakingNews);
                break;
            default:
                AnalyticsHelper.getInstance().trackCategory(getActivity(), getViewModel().getCategory());
                break;
        }
    }

    // ------------------------------------------------------------------------
    // PUBLIC METHODS
    // ------------------------------------------------------------------------

    @Override
    public ViewModelBindingConfig getViewModelBindingConfig() {
        return new ViewModelBindingConfig(R.layout.fragment_category_feed, getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sends the category name to analytics on each view creation, separately from the
        // Chartbeat tracking in onResume.
        AnalyticsHelper.trackCategoryName(getViewModel().getCategory().getName());
    }

    @Override
    public void onBookmarkChanged() {
        // A bookmark change also reports RESULT_OK to the launching activity.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onBookmarkSaved(Bookmark bookmark) {
        // When there are no host callbacks, the saved bookmark is not forwarded.
        if (getHostCallbacks() == null) {
            return;
        }
        getHostCallbacks().onBookmarkSelected(bookmark);
    }

    @Override
    public void onOfflineData() {
        getHostCallbacks().showOfflineBar();
        if (getBinding() != null) {
            // Installs passTouch again once offline data arrives, undoing the touch block set in
            // onRefresh.
            getBinding().recyclerView.setOnTouchListener((v, event) -> { return passTouch(v, event); });
        }
    }

    @Override
    public void onOnlineDataLoaded() {
        getHostCallbacks().dismissOfflineBar();
        if (getBinding() != null) {
            // Installs passTouch again once online data loads, undoing the touch block set in
            // onRefresh.
            getBinding().recyclerView.setOnTouchListener((v, event) -> { return passTouch(v, event); });
        }
    }

    @Override
    public void onRefresh() {
        // Without a binding the whole refresh is skipped, and the view model is not asked to
        // refresh.
        if (getBinding() != null) {
            // The order is: block touches, stop any fling in progress, then start the refresh. The
            // block stays until onOfflineData or onOnlineDataLoaded installs passTouch.
            getBinding().recyclerView.setOnTouchListener((v, event) -> { return consumeTouch(v, event); });
            getBinding().recyclerView.stopScroll();
            getViewModel().onRefresh();
        }
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.CATEGORY_FEED;
    }

    @Override
    public void setupToolbar()  {
        // Setting up the toolbar on this screen only returns the list to its top.
        getBinding().recyclerView.scrollToPosition(0);
    }

    @Override
    public void setCategoryNameAsTitle(String categoryName) {
        // The title is not set when there are no host callbacks.
        if (getHostCallbacks() == null) {
            return;
        }
        getHostCallbacks().setToolbarTitle(categoryName);
    }

}
