/*
 * Drives a home screen: it loads the home screen payload, turns its widgets into UI widget objects
 * and publishes them through a StateFlow of Home2ViewModelState that is mapped to a UI state. A
 * load runs refreshState, then sanitizeArticles, prepareWidgets, a state update and
 * precacheArticles, with RxJava results delivered through RxUtils.mainThreadTransformer. Once
 * initialize has run, two interval timers keep going: one reloads the home screen every three
 * minutes only to flag new content, the other polls live data to insert, replace or remove a
 * DalroVel widget at a fixed list position. All writes to the shared state go through a
 * compare-and-set update loop, and navigation and playback requests go out as SingleLiveEvent
 * values.
 */
package org.pritetix.viewmodel

import app.log.Logger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope


import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import io.reactivex.rxjava3.core.Observable

import app.content.BookmarkRepository
import app.content.LiveRepository

import org.pritetix.RfeApplication
import org.pritetix.layout.homescreen.widgets.BaseWidget
import org.pritetix.layout.homescreen.widgets.DalroVel
import org.pritetix.misc.NoOpObserver
import org.pritetix.model.ArticleModel
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.ArticleDetail
import org.pritetix.model.entity.Bookmark
import org.pritetix.model.entity.Category
import org.pritetix.model.entity.HomeScreen2Response
import org.pritetix.model.entity.HomeWrapper
import org.pritetix.model.entity.LiveDataWrapper
import org.pritetix.model.entity.Widget
import org.pritetix.model.entity.base.Media
import org.pritetix.utils.AppPreferences
import org.pritetix.utils.RxUtils
import org.pritetix.utils.analytics.AnalyticsHelper
import org.pritetix.utils.proxy.ProxyConnection
import org.pritetix.viewmodel.base.google.SingleLiveEvent

import app.log.ErrorFormatter

import java.util.Random
import java.util.concurrent.TimeUnit

class Home2ViewModel : ViewModel() {
    /**
     * Used both as the initial delay and as the period of the new-content timer, so the first
     * check comes three minutes after initialize.
     */
    private val refreshNewDataIntervalMinutes = 3L
    /**
     * Upper bound on how many articles precacheArticles hands to prefetchArticles per load.
     */
    private val precachingArticleCount = 3
    /**
     * The DalroVel widget, when present, sits at this position in the widget list, right after the
     * first widget.
     */
    private val dalroVelIndex = 1

    /**
     * Starting with isLoading true makes the first refreshState set isRefreshing to false, so the
     * first load is shown as loading rather than as a refresh.
     */
    private val viewModelState = MutableStateFlow(Home2ViewModelState(isLoading = true))
    /**
     * Lets refresh start the timers only once; after the first initialize, later refreshes only
     * reload data.
     */
    private var initialized = false
    /**
     * Holds the in-flight home screen load so refreshState can dispose it before starting another,
     * leaving only the newest result to write state.
     */
    private var subscription: Disposable? = null

    // UI state exposed to the UI
    val uiState = viewModelState
        .map { it.toUiState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, viewModelState.value.toUiState())

    /**
     * One-shot events for the UI; each public method below just sets the matching value.
     */
    val showArticleDetail = SingleLiveEvent<Article>()
    val showCategory = SingleLiveEvent<Category>()
    val playMedia = SingleLiveEvent<Media>()
    val showCategoryAbout = SingleLiveEvent<Pair<Category, Boolean>>()
    val hasDalroVel = SingleLiveEvent<Boolean>()
    val bookmarkSaved = SingleLiveEvent<Bookmark>()

    /**
     * Collects the timer and bookmark subscriptions and is disposed in onCleared; RxJava disposes
     * anything added to an already disposed composite at once.
     */
    private val compositeSubscription = CompositeDisposable()

    init {
        // When the push manager is not initialized and a proxy connection is set, nothing is
        // loaded and no timers start until refresh calls initialize.
        if (!RfeApplication.getInstance().pushManager.isInitialized && AppPreferences.getProxyConnection() != ProxyConnection.OFF) {
            Logger.debug("HOME PROXY MANAGER NOT INITIALIZED")
        } else {
            initialize()
        }
    }

    internal fun addSubscription(d: Disposable) {
        compositeSubscription.add(d)
    }

    private fun checkDalroVel() {
        // nextInt(50) returns 0 to 49, so adding 10 spreads the start over 10 to 59 seconds.
        val nextInt = Random().nextInt(50) + 10 // initial delay between 10 and 59 seconds
        compositeSubscription.add(
            Observable.interval(nextInt.toLong(), 60, TimeUnit.SECONDS) // first after that delay, then every 60 seconds
                .flatMap {
                    // Each tick subscribes to a fresh live data request for the home screen set.
                    LiveRepository.observeLiveData(
                        LiveDataWrapper.LiveDataSet.HOME_SCREEN
                    )
                }
                .compose(RxUtils.mainThreadTransformer<LiveDataWrapper>())
                .subscribe(
                    { liveDataWrapper ->
                        val widgets = viewModelState.value.widgets
                        // Skipped while there are no widgets, for example before the first load
                        // finishes or after a load error set widgets to null.
                        if (!widgets.isNullOrEmpty()) {
                            val mutableWidgets = widgets.toMutableList()

                            // If slot 1 already holds a DalroVel, it is dropped and rebuilt from
                            // the new data, or left out when the data is empty; otherwise a new
                            // DalroVel is inserted only for non-empty data, pushing the widget at
                            // slot 1 to slot 2.
                            when (mutableWidgets[dalroVelIndex]) {
                                is DalroVel -> {
                                    mutableWidgets.removeAt(dalroVelIndex)
                                    if (liveDataWrapper.isEmpty()) updateViewModelState(mutableWidgets)
                                    else {
                                        mutableWidgets.add(
                                            dalroVelIndex,
                                            createDalroVel(liveDataWrapper)
                                        )
                                        updateViewModelState(mutableWidgets)
                                    }
                                }

                                else -> {
                                    if (!liveDataWrapper.isEmpty()) {
                                        mutableWidgets.add(
                                            dalroVelIndex,
                                            createDalroVel(liveDataWrapper)
                                        )
                                        updateViewModelState(mutableWidgets)
                                    }
                                }
                            }
                        }
                    },
                    { t: Throwable ->
                        Logger.error(ErrorFormatter.format(t))
                    }
                )
        )
    }

    /**
     * Unlike refreshState, this timer never replaces the shown widgets; it only sets
     * newContentAvailable when the fetched list differs from the current one.
     */
    private fun checkNewArticles() {
        compositeSubscription.add(
            Observable.interval(refreshNewDataIntervalMinutes, refreshNewDataIntervalMinutes, TimeUnit.MINUTES)
                .flatMap { ArticleModel.loadHomeScreen() }
                .compose(RxUtils.mainThreadTransformer()).subscribe(
                    { wrapped ->
                        val homeWrapper = sanitizeArticles(wrapped)
                        // Built the same way as a real load, including the DalroVel insertion, so
                        // the comparison in widgetsChanged lines up position by position.
                        val widgets = prepareWidgets(homeWrapper)
                        viewModelState.update { it.copy(newContentAvailable = widgetsChanged(widgets)) }
                    },
                    { t: Throwable ->
                        Logger.error(ErrorFormatter.format(t))
                    }
                )
        )
    }

    /**
     * The two callbacks route the widget's play and category actions back into the playMedia and
     * showCategoryAbout events.
     */
    private fun createDalroVel(liveDataWrapper: LiveDataWrapper) = DalroVel(
        liveDataWrapper,
        { media -> playMedia(media) },
        { category, hasLive -> showCategoryAbout(category, hasLive) })

    /**
     * The flag is set before anything else so refresh never runs this twice, which would start a
     * second pair of timers.
     */
    private fun initialize() {
        initialized = true
        refreshState()
        checkNewArticles()
        checkDalroVel()
    }

    /**
     * Collects the first three items with isArticle in widget order across all widgets; for
     * example, with two in the first widget and four in the second, it takes both from the first
     * and one from the second.
     */
    private fun precacheArticles(homeWrapper: HomeWrapper) {
        val articlesToCache = mutableListOf<Article>()
        for (widget in homeWrapper.homeScreen2Response.widgets) {
            for (article in widget.articles) {
                if (article.isArticle) {
                    articlesToCache.add(article)
                    if (articlesToCache.size == precachingArticleCount) {
                        break
                    }
                }
            }
            if (articlesToCache.size == precachingArticleCount) {
                break
            }
        }

        // Both disposables go to RxUtils.addDisposable, not to the compositeSubscription that
        // onCleared disposes; results are ignored and errors are only logged.
        RxUtils.addDisposable(
            ArticleModel.fetchOfflineArticles()
                .compose(RxUtils.mainThreadTransformer<ArticleDetail>())
                .doOnError { t: Throwable ->
                    Logger.error(ErrorFormatter.format(t))
                }
                .subscribeWith(NoOpObserver<ArticleDetail>())
        )

        RxUtils.addDisposable(
            ArticleModel.prefetchArticles(articlesToCache)
                .compose(RxUtils.mainThreadTransformer())
                .doOnError { t: Throwable ->
                    Logger.error(ErrorFormatter.format(t))
                }
                .subscribeWith(NoOpObserver<Article>())
        )
    }

    /**
     * Trends widgets get 1-based positions on their articles, so a Trends widget with three
     * articles numbers them 1, 2 and 3; the articles are changed in place.
     */
    private fun prepareWidgets(homeWrapper: HomeWrapper): MutableList<BaseWidget> {
        val widgetsToProcess = homeWrapper.homeScreen2Response.widgets
        val processedWidgets = mutableListOf<Widget>()
        for (widget in widgetsToProcess) {
            if (widget.widgetType == Widget.WidgetType.Trends) {
                val positionedArticles = widget.articles.mapIndexed { i, it ->
                    it.position = i + 1
                    it
                }
                widget.articles = positionedArticles
                processedWidgets.add(widget)
            } else {
                processedWidgets.add(widget)
            }
        }

        val uiWidgets = processedWidgets.map { widget ->
            BaseWidget.Factory.create(widget)
        }.toMutableList()

        // Live data that is not empty adds a DalroVel at slot 1, the same slot the live data timer
        // later updates.
        if (!homeWrapper.liveDataWrapper.isEmpty()) {
            uiWidgets.add(dalroVelIndex, createDalroVel(homeWrapper.liveDataWrapper))
        }

        return uiWidgets
    }

    private fun refreshState() {
        // Update view state to display loader on UI
        viewModelState.update { it.copy(isRefreshing = !it.isLoading) }
        // Unsubscribe from previous subscription
        subscription?.let { if (!it.isDisposed) it.dispose() }

        // Replaces the whole widget list and resets all status flags on success, then reports
        // whether live content exists and starts precaching.
        subscription = ArticleModel.loadHomeScreen()
            .compose(RxUtils.mainThreadTransformer())
            .subscribe(
                { wrapped: HomeWrapper ->
                    BookmarkRepository.clearBookmarkCache()
                    val articleList = sanitizeArticles(wrapped)
                    val uiWidgets = prepareWidgets(articleList)
                    viewModelState.update {
                        it.copy(
                            widgets = uiWidgets,
                            isLoading = false,
                            isRefreshing = false,
                            isError = false,
                            newContentAvailable = false,
                            scrollToTop = false
                        )
                    }
                    hasDalroVel.value = articleList.liveDataWrapper.hasLive()
                    precacheArticles(articleList)
                },
                { e: Throwable ->
                    Logger.error(e, "Error loading homescreen data")
                    // On failure widgets become null, which the live data timer treats as nothing
                    // to update; newContentAvailable keeps its value.
                    viewModelState.update {
                        it.copy(
                            widgets = null,
                            isLoading = false,
                            isRefreshing = false,
                            isError = true,
                            scrollToTop = false
                        )
                    }
                }
            )
    }

    /**
     * The article lists of the incoming widgets are replaced in place, while the result is a new
     * HomeScreen2Response holding only widgets with articles left and the same live data wrapper;
     * a widget with only audio articles is dropped.
     */
    private fun sanitizeArticles(homeWrapper: HomeWrapper): HomeWrapper {
        // filter out audio articles, then drop widgets left without articles
        val widgetsToClean = homeWrapper.homeScreen2Response.widgets
        val processedWidgets = mutableListOf<Widget>()
        for (widget in widgetsToClean) {
            val cleanArticles = widget.articles.filterNot { it.isAudio }
            widget.articles = cleanArticles
            processedWidgets.add(widget)
        }
        val response = HomeScreen2Response()
        val widgets = processedWidgets.filterNot { w -> w.articles.isEmpty() }
        response.widgets = widgets
        return HomeWrapper(response, homeWrapper.liveDataWrapper)
    }

    private fun showCategoryAbout(category: Category, hasLive: Boolean) {
        showCategoryAbout.value = Pair(category, hasLive)
    }

    /**
     * Retries until compareAndSet succeeds, so a write made between reading and setting is not
     * lost; the lambda may run more than once and must have no side effects.
     */
    private inline fun MutableStateFlow<Home2ViewModelState>.update(function: (Home2ViewModelState) -> Home2ViewModelState) {
        while (true) {
            val prevValue = value
            val nextValue = function(prevValue)
            if (compareAndSet(prevValue, nextValue)) {
                return
            }
        }
    }

    /**
     * Clears scrollToTop so a live data update does not repeat a pending scroll to the top.
     */
    private fun updateViewModelState(list: List<BaseWidget>) {
        viewModelState.update { it.copy(widgets = list, scrollToTop = false) }
    }

    /**
     * Returns true when there is no current list or the sizes differ, for example 5 shown and 6
     * fetched; with equal sizes it compares each position's widget by equality and returns true on
     * the first mismatch.
     */
    private fun widgetsChanged(widgets: List<BaseWidget>): Boolean {
        return viewModelState.value.widgets?.let { w ->
            if (widgets.size == w.size) {
                (widgets.indices).any { i ->
                    widgets[i].widget != w[i].widget
                }
            } else true
        } ?: true
    }

    override fun onCleared() {
        super.onCleared()
        // The home screen load is held outside the composite, so it is disposed on its own here.
        subscription?.let { if (!it.isDisposed) it.dispose() }
        if (!compositeSubscription.isDisposed) compositeSubscription.dispose()
    }

    fun playMedia(media: Media) {
        playMedia.value = media
    }

    /**
     * Before initialization this runs the full start-up including timers; afterwards it only
     * reloads.
     */
    fun refresh() {
        if (initialized) refreshState()
        else initialize()
    }

    /**
     * Only stores the flag; nothing in this class clears it again.
     */
    fun scrollToDalroVel(found: Boolean) {
        viewModelState.update { it.copy(scrollToDalroVel = found) }
    }

    /**
     * Cleared again by the next load or live data update of the widget list.
     */
    fun scrollToTop() {
        viewModelState.update { it.copy(scrollToTop = true) }
    }

    fun showArticleDetail(article: Article) {
        showArticleDetail.value = article
    }

    fun showCategory(category: Category) {
        showCategory.value = category
    }

    /**
     * The bookmark check decides whether to remove or save; only saving sets bookmarkSaved, and
     * the analytics call runs right after subscribing, before the save result arrives. Errors are
     * only logged.
     */
    fun toggleBookmark(article: Article) {
        viewModelScope.launch {
            if (BookmarkRepository.isArticleBookmarked(article)) {
                val d = BookmarkRepository.removeArticleBookmark(article)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe({
                        Logger.debug("KOTLIN - Bookmark removed")
                    }, {
                        Logger.debug("KOTLIN - error")
                    })
                addSubscription(d)
            } else {
                val d = BookmarkRepository.saveArticleBookmark(article)
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(
                        { savedBookmark ->
                            bookmarkSaved.value = savedBookmark
                            Logger.debug("KOTLIN - Bookmarked")
                        },
                        {
                            Logger.debug("KOTLIN - error")
                        })
                addSubscription(d)
                AnalyticsHelper.trackArticleBookmarked(article)
            }
        }
    }
}
