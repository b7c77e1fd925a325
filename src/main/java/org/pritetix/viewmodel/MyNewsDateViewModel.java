/*
 * Loads the sorted article list for a single-section my-news screen and shows it through a
 * MyNewsAdapter. loadMyNews gathers the article stream into one list and maps it to a Result on
 * the main thread. A successful Result goes to onNetworkNext and any other Result to
 * onOfflineNext. Both feed onDataLoaded, which wraps the list as one section with a null category
 * and then either creates the adapter and hands it to the view or replaces the adapter's items.
 * onResume reloads when the layout state disagrees with the category count, and onRefresh reloads
 * without the progress state.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;

import androidx.core.util.Pair;
import androidx.databinding.ObservableField;

import app.log.Logger;

import app.adapters.MyNewsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.content.BookKeys;

import app.content.BookmarkRepository;
import app.content.CategoryRepository;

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

import app.log.ErrorFormatter;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import io.reactivex.rxjava3.core.Observable;

public class MyNewsDateViewModel extends BaseViewModel<MyNewsDateViewModel.IMyNewsView> implements MyNewsCategoriesAdapterListener {

    /**
     * Null until the first non-empty load creates it; later loads reuse it through setItems.
     */
    public final ObservableField<MyNewsAdapter> adapter = new ObservableField<>();
    /**
     * Starts as null, so onCreate must set it to false before loadMyNews runs, because loadMyNews
     * unboxes it.
     */
    public final ObservableField<Boolean> isRefreshing = new ObservableField<>();
    /**
     * Read once, when the model is built.
     */
    public final ObservableField<Boolean> isTablet = new ObservableField<>(UiUtils.isTablet());

    /**
     * Maximum number of title lines passed to the adapter: 3 on phones, and 5 from the next
     * constant on tablets.
     */
    private static final int MOBILE_TITLE_MAX_LINES = 3;
    private static final int TABLET_TITLE_MAX_LINES = 5;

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

        // toList waits for the source to complete and emits a single list; a source that emits
        // nothing yields an empty list, which leads to the empty state.
        addSubscription(((Observable<?>) ArticleModel.loadSortedArticles())
                .toList()
                .toObservable()
                .compose(RxUtils.mainThreadTransformer())
                .map(BookKeys::toResult)
                .subscribe(this::onNext, this::onError)
        );
    }

    public void onOfflineNext(List<Article> articles) {
        this.onDataLoaded(articles);
        this.getViewOptional().onOfflineData();
    }

    public void onNetworkNext(List<Article> articles) {
        this.onDataLoaded(articles);
        this.getViewOptional().onOnlineDataLoaded();
    }

    public void onError(Throwable throwable) {
        this.onLoadingError(throwable);
    }

    /**
     * Any Result that is not a success is still shown, but as offline data; its value must be a
     * List of Article.
     */
    public void onNext(Result result) {
        if (result.isSuccess()) {
            this.onNetworkNext((List<Article>) result.getValue());
        } else {
            this.onOfflineNext((List<Article>) result.getValue());
        }
    }

    private void onDataLoaded(List<Article> articles) {
        if (!articles.isEmpty()) {
            List<Pair<Category, List<Article>>> sections = new ArrayList<>();
            // All articles go into one section whose category is null.
            sections.add(new Pair<>(null, articles));
            // The first load creates the adapter and hands it to the view; later loads only swap
            // the items, so the view keeps the same adapter.
            if (adapter.get() == null) {
                adapter.set(new MyNewsAdapter(sections,
                        this,
                        UiUtils.isTablet() ? TABLET_TITLE_MAX_LINES : MOBILE_TITLE_MAX_LINES));
                getViewOptional().setUpRecyclerView(adapter.get());
            } else {
                adapter.get().setItems(sections);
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

        // For example, a "content" state with 0 categories triggers a reload, and so does an
        // "empty" state with 3 categories; any other pairing leaves the screen as it is.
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

    //region Actions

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
                                        // The view update and the analytics call happen only after
                                        // the save emits; a failure is only logged.
                                        getViewOptional().onBookmarkSaved(bookmark);
                                        AnalyticsHelper.trackArticleBookmark(article);
                                    },
                                    error -> Logger.log(ErrorFormatter.format(((Throwable) error)))));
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
        // Hands the view a new Category built from the id, name and service of the selected one,
        // not the selected instance itself.
        getViewOptional().openCategoryDetail(new Category(category.getId(), category.getName(), category.getService()));
    }

    //endregion

    public interface IMyNewsView extends IBaseView {

        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        void onOnlineDataLoaded();

        void onOfflineData();

        void setUpRecyclerView(MyNewsAdapter adapter);

        void openArticle(Article article);

        void openCategoryDetail(Category category);

        void onBookmarkSaved(Bookmark bookmark);

        @Override
        void removeViewModel();
    }
}
