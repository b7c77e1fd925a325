/*
 * Loads articles grouped by category for a multi-section my-news screen and shows them through a
 * MyNewsAdapter2. loadMyNews asks ArticleModel for home articles for the current column count and
 * maps each emission to a Result on the main thread. A successful Result goes to onNetworkNext and
 * any other Result to onOfflineNext. Both feed onDataLoaded, which creates the adapter on the
 * first non-empty result and afterwards only replaces its items. Each section is capped at the
 * width-based column count times NUMBER_OF_ROWS, and the cap is recomputed on each bind once the
 * adapter exists. onResume reloads when the layout state and the category count disagree, and
 * onRefresh reloads without the progress state.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.core.util.Pair;
import androidx.databinding.ObservableField;

import app.log.Logger;

import app.adapters.MyNewsAdapter2;

import java.util.List;

import app.content.BookKeys;

import app.content.BookmarkRepository;
import app.content.CategoryRepository;

import org.pritetix.en.R;
import org.pritetix.misc.Result;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.UiUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;
import org.pritetix.viewmodel.item.MyNewsCategoriesAdapterListener;
import org.pritetix.viewmodel.item.MyNewsSectionHeaderItemViewModel;

import app.log.ErrorFormatter;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import io.reactivex.rxjava3.core.Observable;

public class MyNewsTopicViewModel extends BaseViewModel<MyNewsTopicViewModel.IMyNewsView>
        implements MyNewsCategoriesAdapterListener, MyNewsSectionHeaderItemViewModel.CategorySelectedListener {

    /**
     * Null until the first non-empty load; later loads update it in place through setItems.
     */
    public final ObservableField<MyNewsAdapter2> adapter = new ObservableField<>();
    /**
     * Starts as null, so onCreate must set it to false before loadMyNews unboxes it.
     */
    public final ObservableField<Boolean> isRefreshing = new ObservableField<>();
    public final ObservableField<Boolean> isTablet = new ObservableField<>(UiUtils.isTablet());

    private static final int MOBILE_TITLE_MAX_LINES = 3;
    private static final int TABLET_TITLE_MAX_LINES = 5;
    /**
     * The section cap is this value times the column count, so 3 columns allow 6 articles per
     * section.
     */
    private static final int NUMBER_OF_ROWS = 2;

    @Override
    public void onBindView(MyNewsTopicViewModel.IMyNewsView view) {
        super.onBindView(view);

        // On a bind that happens after the adapter exists, the cap is recomputed for the current
        // width and the adapter is handed to the newly bound view; on the first bind the adapter
        // is still null, so nothing happens here.
        if (adapter.get() != null) {
            adapter.get().setMaxArticlesPerSection(UiUtils.getColumnCountForWidth(R.dimen.item_article_min_width) * NUMBER_OF_ROWS);
            getViewOptional().setUpRecyclerView(adapter.get());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle arguments) {
        super.onCreate(savedInstanceState, arguments);

        isRefreshing.set(false);
        loadMyNews();
    }

    public void loadMyNews() {
        // Loads started by onRefresh skip the progress state; loads from onCreate and onResume
        // show it.
        if (!isRefreshing.get()) {
            showProgress();
        }

        // Each emission is handled on its own, with no toList, so every emitted value replaces the
        // adapter items.
        addSubscription(((Observable<?>) ArticleModel.loadHomeArticles(UiUtils.getColumnCount()))
                .compose(RxUtils.mainThreadTransformer())
                .map(BookKeys::toResult)
                .subscribe(this::onNext, this::onError)
        );
    }

    private void onNext(Result result) {
        if (result.isSuccess()) {
            // Any Result that is not a success is still shown, but as offline data; its value must
            // be a list of category and article pairs.
            onNetworkNext((List<Pair<Category, List<Article>>>) result.getValue());
        } else {
            onOfflineNext((List<Pair<Category, List<Article>>>) result.getValue());
        }
    }

    private void onOfflineNext(List<Pair<Category, List<Article>>> items) {
        this.onDataLoaded(items);
        this.getViewOptional().onOfflineData();
    }

    private void onNetworkNext(List<Pair<Category, List<Article>>> items) {
        this.onDataLoaded(items);
        this.getViewOptional().onOnlineDataLoaded();
    }

    private void onError(Throwable throwable) {
        this.onLoadingError(throwable);
    }

    private void onDataLoaded(List<Pair<Category, List<Article>>> items) {
        if (!items.isEmpty()) {
            if (adapter.get() == null) {
                // This model is passed as both the article listener and the section header
                // listener.
                adapter.set(new MyNewsAdapter2(items,
                        this,
                        this,
                        UiUtils.isTablet() ? TABLET_TITLE_MAX_LINES : MOBILE_TITLE_MAX_LINES,
                        UiUtils.getColumnCountForWidth(R.dimen.item_article_min_width) * NUMBER_OF_ROWS));
                getViewOptional().setUpRecyclerView(adapter.get());
            } else {
                adapter.get().setItems(items);
            }
            showContent();
        } else {
            showEmpty();
        }
        isRefreshing.set(false);
    }

    private void onLoadingError(Throwable throwable) {
        Logger.log(ErrorFormatter.format(throwable));
        showOffline();
        isRefreshing.set(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Here emptyCategories is true when at least one category exists.
        int servicesCount = CategoryRepository.currentCategories().size();
        boolean emptyCategories = servicesCount != 0;

        // Reloads when a "content" state meets 0 categories, or when an "empty" state meets 1 or
        // more categories.
        if ((getStatefulLayoutOptional().getState().equals("content") && !emptyCategories) ||
                (getStatefulLayoutOptional().getState().equals("empty") && emptyCategories)) {
            loadMyNews();
        }
    }

    public void onRefresh() {
        // Set before the load, so loadMyNews skips the progress state.
        isRefreshing.set(true);
        loadMyNews();
    }

    //region Category actions
    @Override
    public void onArticleSelected(Article article) {
        getViewOptional().openArticle(article);
    }

    @Override
    public void onBookmarkArticle(Article article) {
        if (!BookmarkRepository.isArticleBookmarked(article)) {
            RxUtils.addDisposable(
                    BookmarkRepository.saveArticleBookmark(article)
                            .compose(RxUtils.mainThreadTransformer())
                            .subscribe(bookmark -> {
                                        // The view hears about the saved bookmark only after the
                                        // save emits; a failure is only logged.
                                        getViewOptional().onBookmarkSaved(bookmark);
                                    },
                                    error -> Logger.log(ErrorFormatter.format(((Throwable) error)))));

            // Tracked right after the save is started, without waiting for its outcome.
            AnalyticsHelper.trackArticleBookmark(article);
        } else {
            // The removal result is ignored; only errors are logged.
            RxUtils.addDisposable(
                    ((Observable<?>) BookmarkRepository.removeArticleBookmark(article))
                            .compose(RxUtils.mainThreadTransformer())
                            .subscribe(result -> {

                                    },
                                    error -> Logger.log(ErrorFormatter.format(((Throwable) error))))
            );
        }
    }

    @Override
    public void onCategorySelected(Category category) {
        // Hands the view a new Category built from the id, name and service of the selected one.
        getViewOptional().openCategoryDetail(new Category(category.getId(), category.getName(), category.getService()));
    }
    //endregion

    public interface IMyNewsView extends IBaseView {

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        void onOnlineDataLoaded();

        void onOfflineData();

        void setUpRecyclerView(MyNewsAdapter2 adapter);

        void openArticle(Article article);

        void openCategoryDetail(Category category);

        void onBookmarkSaved(Bookmark bookmark);

        @Override
        void removeViewModel();
    }
}
