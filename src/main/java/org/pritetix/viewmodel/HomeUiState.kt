package org.pritetix.viewmodel

import org.pritetix.layout.homescreen.widgets.BaseWidget
import org.pritetix.utils.UiUtils

/**
 * Sealed interface containing the UI states of the Home screen. The UI states are defined as subclasses of
 * [HomeUiState].
 */
sealed interface HomeUiState {
    /**
     * Shared by both states, so the UI can read these flags without checking which case it holds.
     */
    val isLoading: Boolean
    val isRefreshing: Boolean
    val isError: Boolean
    val newContentAvailable: Boolean

    /**
     * On phones the live widget follows the first widget's items: a first widget with 3 items
     * gives position 3.
     */
    data class HasArticles(
        val widgets: List<BaseWidget>,
        override val isLoading: Boolean,
        override val isRefreshing: Boolean,
        override val isError: Boolean,
        override val newContentAvailable: Boolean,
        val scrollToTop: Boolean,
        val scrollToDalroVel: Boolean,
    ) : HomeUiState {
        // On tablets the live widget is always at position 1
        val dalroVelPosition: Int
            get() = if (UiUtils.isTablet()) 1 else widgets[0].getItemCount()
    }

    data class NoArticles(
        override val isLoading: Boolean,
        override val isRefreshing: Boolean,
        override val isError: Boolean,
        override val newContentAvailable: Boolean,
    ) : HomeUiState
}
