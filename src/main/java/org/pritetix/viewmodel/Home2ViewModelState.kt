package org.pritetix.viewmodel

import org.pritetix.layout.homescreen.widgets.BaseWidget

/**
 * A structure that holds the home2 screen's UI state, used internally to know
 * how to create the next [HomeUiState] to emit.
 */
internal data class Home2ViewModelState(
    val widgets: List<BaseWidget>? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isError: Boolean = false,
    val newContentAvailable: Boolean = false,
    val scrollToTop: Boolean = false,
    val scrollToDalroVel: Boolean = false
) {
    /**
     * Converts this [Home2ViewModelState] into a more strongly typed [HomeUiState] for driving
     * the ui.
     */
    fun toUiState(): HomeUiState =
        if (widgets == null) {
            // A null widget list is the only route to NoArticles; scrollToTop and
            // scrollToDalroVel are dropped there, since that state has no list to scroll.
            HomeUiState.NoArticles(
                isLoading = isLoading,
                isRefreshing = isRefreshing,
                isError = isError,
                newContentAvailable = newContentAvailable
            )
        } else {
            // An empty list still lands here as HasArticles, not NoArticles.
            HomeUiState.HasArticles(
                widgets = widgets,
                isLoading = isLoading,
                isRefreshing = isRefreshing,
                isError = isError,
                newContentAvailable = newContentAvailable,
                scrollToTop = scrollToTop,
                scrollToDalroVel = scrollToDalroVel,
            )
        }
}
