/*
 * Renders the home screen from a HomeUiState, choosing between a loading view, an offline or empty
 * message, and the scrolling list of widgets. HomeScreen dispatches on the state type: NoArticles
 * leads to the loading or offline view, and HasArticles leads to the empty message when there are
 * no widgets or to WidgetList otherwise. WidgetList owns the scroll, pull-refresh and snackbar
 * state and reacts to flags on each new state by offering a refresh snackbar, jumping to the top,
 * or scrolling to the DalroVel position before asking for its tooltip. Tablets get a staggered
 * grid of full items, and other devices get a column where each widget adds its own rows. Every
 * user action is passed up through the callback parameters.
 */
package org.pritetix.layout.homescreen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import java.util.Locale

import kotlinx.coroutines.delay

import org.pritetix.en.R
import org.pritetix.layout.common.LoadingLayout
import org.pritetix.layout.common.NoContentLayout
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Category
import org.pritetix.utils.UiUtils
import org.pritetix.viewmodel.HomeUiState

@Composable
fun HomeScreen(
    uiState: HomeUiState,
    onRefresh: () -> Unit,
    showCategory: (Category) -> Unit,
    showArticle: (Article) -> Unit,
    toggleBookmark: (Article) -> Unit,
    showDalroVelTooltip: () -> Unit
) {

    // Any HomeUiState subtype other than HasArticles and NoArticles renders nothing.
    when (uiState) {
        is HomeUiState.HasArticles -> {
            ContentScreen(
                uiState,
                onRefresh,
                showCategory,
                showArticle,
                toggleBookmark,
                showDalroVelTooltip
            )
        }
        is HomeUiState.NoArticles -> {
            NoContent(uiState, onRefresh)
        }
        else -> {
        }
    }
}

@Composable
private fun NoContent(
    articles: HomeUiState.NoArticles,
    onRefresh: () -> Unit
) {
    // A NoArticles state that is not loading is shown as offline, with a retry button that calls
    // onRefresh.
    if (articles.isLoading) {
        LoadingLayout()
    } else {
        OfflineLayout(onRefresh)
    }
}

@Composable
private fun ContentScreen(
    articles: HomeUiState.HasArticles,
    onRefresh: () -> Unit,
    showCategory: (Category) -> Unit,
    showArticle: (Article) -> Unit,
    toggleBookmark: (Article) -> Unit,
    showDalroVelTooltip: () -> Unit
) {
    // A HasArticles state can still carry zero widgets; that case gets the empty message instead
    // of a blank list.
    if (articles.widgets.isEmpty()) {
        EmptyLayout(onRefresh)
    } else {
        WidgetList(articles, onRefresh, showCategory, showArticle, toggleBookmark, showDalroVelTooltip)
    }
}

@Composable
private fun EmptyLayout(onRefresh: () -> Unit) {
    NoContentLayout(
        onRefresh,
        R.string.empty_title,
        R.string.empty_description,
        R.string.button_try_again
    )
}

@Composable
private fun OfflineLayout(onRefresh: () -> Unit) {
    NoContentLayout(
        onRefresh,
        R.string.first_launch_connection_title,
        R.string.first_launch_connection_description,
        R.string.button_try_again,
        R.drawable.ic_offline
    )
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
private fun WidgetList(
    articles: HomeUiState.HasArticles,
    onRefresh: () -> Unit,
    showCategory: (Category) -> Unit,
    showArticle: (Article) -> Unit,
    toggleBookmark: (Article) -> Unit,
    showDalroVelTooltip: () -> Unit
) {
    // The indicator stays visible while isRefreshing is true, and releasing a pull past the
    // threshold calls onRefresh.
    val state = rememberPullRefreshState(articles.isRefreshing, onRefresh)
    // Both scroll states are remembered on every device, but only the one matching the layout
    // picked by UiUtils.isTablet below is attached to a list.
    val lazyListState = rememberLazyListState()
    val staggeredGridState = rememberLazyStaggeredGridState()
    val snackbarState = remember { SnackbarHostState() }
    val snackbarInfoMessage = stringResource(id = R.string.info_panel_new_article)
    // Locale.ROOT keeps the uppercase conversion independent of the device locale.
    val snackbarActionText = stringResource(id = R.string.button_update).uppercase(Locale.ROOT)
    val list = articles.widgets

    // A new state instance restarts this effect and cancels the previous coroutine, including a
    // showSnackbar call that is still waiting for the user.
    LaunchedEffect(articles, snackbarInfoMessage, snackbarActionText) {
        if (articles.newContentAvailable) {
            // showSnackbar suspends until the snackbar is dismissed or its action is tapped; only
            // a tap on the action refreshes, and a timeout or swipe does nothing.
            val result = snackbarState.showSnackbar(
                message = snackbarInfoMessage,
                actionLabel = snackbarActionText,
                duration = SnackbarDuration.Long
            )
            when (result) {
                SnackbarResult.ActionPerformed -> {
                    onRefresh()
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    LaunchedEffect(articles) {
        if (articles.scrollToTop) {
            // The tablet check must match the one that chose the layout, or the scroll would go to
            // a state attached to no list.
            if (UiUtils.isTablet()) {
                staggeredGridState.scrollToItem(0)
            } else {
                lazyListState.scrollToItem(0)
            }
        }
    }

    // On tablets no scroll happens, but the tooltip callback still runs one second later on both
    // layouts.
    LaunchedEffect(articles) {
        if (articles.scrollToDalroVel) {
            if (UiUtils.isTablet().not()) {
                lazyListState.scrollToItem(articles.dalroVelPosition)
            }
            delay(1000L)
            showDalroVelTooltip()
        }
    }

    // The pull gesture is attached to the Box so it works over either list, and the interop
    // connection passes nested scroll events to a View-based parent.
    Box(
        modifier = Modifier
            .pullRefresh(state)
            .nestedScroll(rememberNestedScrollInteropConnection())
    ) {

        if (UiUtils.isTablet()) {
            // Adaptive(350.dp) fits as many columns as allow each to be at least 350 dp wide, so
            // an 800 dp width gives two columns of 400 dp each.
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Adaptive(350.dp),
                state = staggeredGridState,
                contentPadding = PaddingValues(
                    bottom = dimensionResource(id = R.dimen.global_spacing_xxxl)
                )
            ) {
                // contentType limits composition reuse to items of the same type.
                items(
                    items = list,
                    contentType = { item -> item.contentType },
                    itemContent = { item ->
                        item.fullItem(
                            showCategory = showCategory,
                            showArticle = showArticle,
                            toggleBookmark = toggleBookmark
                        )
                    }
                )
            }
        } else {
            LazyColumn(
                Modifier.fillMaxSize(),
                state = lazyListState,
                contentPadding = PaddingValues(
                    bottom = dimensionResource(id = R.dimen.global_spacing_xxxl)
                )
            ) {
                // Each widget receives the LazyListScope and adds its own items, so one widget may
                // contribute several rows.
                list.forEach { widget ->
                    widget.render(
                        scope = this,
                        showCategory = showCategory,
                        showArticle = showArticle,
                        toggleBookmark = toggleBookmark
                    )
                }
            }
        }

        // Declared after the list in the Box so it draws on top, centred at the top edge.
        PullRefreshIndicator(
            articles.isRefreshing,
            state,
            Modifier.align(Alignment.TopCenter),
            contentColor = colorResource(id = R.color.colorAccent)
        )
    }

    // Displays the messages queued by the first effect, with white text on the snackbar_info
    // colour.
    SnackbarHost(snackbarState) {
        Snackbar(
            contentColor = Color.White,
            backgroundColor = colorResource(id = R.color.snackbar_info),
            snackbarData = it
        )
    }
}
