/*
 * Runs article searches driven by a SearchView, shows the results in a bound adapter, and switches
 * the view between progress, content, empty and offline states. Events from observeSearchView are
 * filtered by length, delayed if they are text changes, and passed to searchQuery. searchQuery
 * records the query in mLastQuery and subscribes to ArticleModel.searchArticles. Only results
 * whose query still equals mLastQuery reach onNext or onError and then onDataLoaded. mLastQuery is
 * also read by analytics, onArticleClicked and retrySearch. The SearchView subscription is kept
 * apart from addSubscription so it can be disposed on re-observe and in onDestroy.
 */
package org.pritetix.viewmodel;

import android.os.Bundle;
import android.widget.SearchView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.adapters.SearchResultsAdapter;

import app.log.Logger;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;

import app.content.BookKeys;

import app.content.BookmarkRepository;

import org.pritetix.misc.SearchViewObserverOnSubscribe;
import org.pritetix.misc.Result;
import org.pritetix.model.ArticleModel;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.Video;
import org.pritetix.utils.MainThreadUtils;
import org.pritetix.utils.RxUtils;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.viewmodel.base.BaseViewModel;
import org.pritetix.viewmodel.base.IBaseView;

import app.log.ErrorFormatter;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class SearchViewModel extends BaseViewModel<SearchViewModel.ISearchView> implements SearchResultsAdapter.ArticleClickListener {

    /**
     * Each text-change event is delayed by this many milliseconds on its own, so earlier events
     * still fire. Their late results are then dropped by the mLastQuery check in searchQuery.
     */
    private static final int SEARCH_DEBOUNCE_DELAY_MILLIS = 500;
    /**
     * Text changes shorter than this are dropped, but submits pass at any length: typing "ab"
     * starts no search, while submitting "ab" does.
     */
    private static final int SEARCH_MIN_QUERY_LENGTH = 3;

    /**
     * Created on the first results with this view model as the click listener. Later results reuse
     * it through setArticles.
     */
    public final ObservableField<SearchResultsAdapter> adapter = new ObservableField<>();
    public final ObservableBoolean searchExecuted = new ObservableBoolean();

    /**
     * Held outside addSubscription so that observeSearchView can dispose and replace it on its
     * own.
     */
    private Disposable mSearchViewObservableSubscription = null;
    private String mLastQuery;
    private boolean searchClicked;
    private boolean canSearch = true;

    private void onDataLoaded(List<Article> articles) {
        // The first result set builds the adapter, and every later set replaces the articles in
        // the existing one.
        if (adapter.get() == null) {
            adapter.set(new SearchResultsAdapter(articles, this));
        } else {
            adapter.get().setArticles(articles);
        }

        // mLastQuery is the most recently issued query; only results for that query reach here.
        if (articles.isEmpty()) {
            showEmpty();
            AnalyticsHelper.trackSearchNoResults(mLastQuery);
            AnalyticsHelper.logSearchNoResults(mLastQuery);
        } else {
            showContent();
            AnalyticsHelper.trackSearchResults(mLastQuery);
            AnalyticsHelper.logSearchResults(mLastQuery);
        }
    }

    private void onLoadingError(Throwable throwable) {
        // Every search failure, whatever its cause, is logged and shown as the offline state.
        Logger.error(ErrorFormatter.format(throwable));
        showOffline();
    }

    private void onQueryTextChanged(String query) {
        searchQuery(query);
    }

    private void onQueryTextSubmitted(String query) {
        // A submit searches at once, without the delay that text changes get, and then hides the
        // keyboard.
        searchQuery(query);
        getViewOptional().hideSoftKeyboard();
        Logger.warn("Tarno");
        canSearch = true;
    }

    /**
     * The query is stored before subscribing, so results from any earlier query in flight fail the
     * equality check below. showProgress is posted to the main thread because this can be reached
     * from the thread that the delay operator emits on.
     */
    private void searchQuery(String query) {
        mLastQuery = query;
        MainThreadUtils.runOnMainThread(this::showProgress);
        searchExecuted.set(true);

        // Earlier searches are not cancelled, but their results are ignored once a newer query
        // has been issued.
        addSubscription(((Observable<?>) ArticleModel.searchArticles(query))
                .compose(RxUtils.mainThreadTransformer())
                .map(BookKeys::toResult)
                .subscribe(result -> {
                    // Objects.equals also matches a null query, which is what retrySearch passes
                    // if no search has run yet.
                    if (Objects.equals(query, mLastQuery)) {
                        onNext(result);
                    }
                }, throwable -> {
                    if (Objects.equals(query, mLastQuery)) {
                        onError(throwable);
                    }
                }));
    }

    public void observeSearchView(SearchView searchView) {
        // Disposes any earlier SearchView subscription first, so calling this again does not leave
        // two streams each starting searches.
        if (mSearchViewObservableSubscription != null && !mSearchViewObservableSubscription.isDisposed()) {
            mSearchViewObservableSubscription.dispose();
        }

        mSearchViewObservableSubscription =
                Observable.create((ObservableOnSubscribe<SearchViewObserverOnSubscribe.QueryEvent>) new SearchViewObserverOnSubscribe(searchView))
                        .filter(queryEvent ->
                                queryEvent.getQuery().length() >= SEARCH_MIN_QUERY_LENGTH
                                        || queryEvent.getType() == SearchViewObserverOnSubscribe.EventType.EVENT_TEXT_SUBMIT)
                        .flatMap(queryEvent -> {
                            switch (queryEvent.getType()) {
                                case EVENT_TEXT_CHANGE:
                                    return Observable.just(queryEvent)
                                            .delay(SEARCH_DEBOUNCE_DELAY_MILLIS, TimeUnit.MILLISECONDS);
                                case EVENT_TEXT_SUBMIT:
                                    return Observable.just(queryEvent);
                            }
                            // Reached only for event types not handled above; it emits nothing.
                            return Observable.empty();
                        })
                        .subscribe(queryEvent -> {
                            switch (queryEvent.getType()) {
                                case EVENT_TEXT_CHANGE:
                                    Logger.debug("onQueryTextChange: %s", queryEvent.getQuery());
                                    onQueryTextChanged(queryEvent.getQuery());
                                    break;
                                case EVENT_TEXT_SUBMIT:
                                    Logger.debug("onQueryTextSubmit: %s", queryEvent.getQuery());
                                    onQueryTextSubmitted(queryEvent.getQuery());
                                    break;
                            }
                        }, throwable -> Logger.error(ErrorFormatter.format(throwable)));
    }

    @Override
    public void onArticleClicked(Article article) {
        // Reports the last issued query together with the clicked article's title.
        AnalyticsHelper.trackSearchResultClicked(mLastQuery, article.getTitle());
        // Video articles open the video player, and all others open the detail screen.
        if (article.isVideo()) {
            getViewOptional().showVideo(article.getArticleVideo());
        } else {
            getViewOptional().showArticleDetail(article);
        }
    }

    @Override
    public void onBookmarkArticle(Article article) {
        // Toggles the bookmark: it saves when the article is not bookmarked, otherwise it removes.
        // Only a save notifies the view.
        if (!BookmarkRepository.isArticleBookmarked(article)) {
            BookmarkRepository.saveArticleBookmark(article)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(bookmark -> {
                        getViewOptional().onBookmarkSaved(bookmark);
                        AnalyticsHelper.trackArticleBookmarked(article);
                    }, throwable -> Logger.error(ErrorFormatter.format(throwable)));
        } else {
            ((Observable<?>) BookmarkRepository.removeArticleBookmark(article))
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(removed -> { }, throwable -> Logger.error(ErrorFormatter.format(throwable)));
        }
    }

    @Override
    public void onCategorySelected(Category category) {
        getViewOptional().showCategoryArticles(category);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Bundle arguments) {
        super.onCreate(savedInstanceState, arguments);
        // The screen starts in the empty state until a query runs.
        showEmpty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the SearchView subscription is disposed here; searches go through addSubscription
        // instead.
        if (mSearchViewObservableSubscription != null && !mSearchViewObservableSubscription.isDisposed()) {
            mSearchViewObservableSubscription.dispose();
        }
    }

    public void onError(Throwable throwable) {
        onLoadingError(throwable);
    }

    /**
     * Unwraps the Result. onDataLoaded calls isEmpty on the value, so it must not be null.
     */
    public void onNext(Result<List<Article>> articlesResult) {
        onDataLoaded(articlesResult.getValue());
    }

    public void refresh(String query) {
        searchQuery(query);
    }

    public void retrySearch() {
        // Repeats the last issued query and passes through the same stale-result check.
        searchQuery(mLastQuery);
    }

    public interface ISearchView extends IBaseView {
        @Override
        ViewModelBindingConfig getViewModelBindingConfig();

        @Override
        void removeViewModel();

        void showArticleDetail(Article article);

        void showVideo(Video articleVideo);

        void showCategoryArticles(Category category);

        void onBookmarkSaved(Bookmark bookmark);

        void hideSoftKeyboard();
    }
}
