/*
 * Renders every article of a widget as a small-image item, either directly in a composable through
 * itemContent or as lazy-list entries through renderContent. Both paths mark only the last article
 * to hide its divider.
 */
package org.pritetix.layout.homescreen.widgets

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

import org.pritetix.layout.homescreen.widgets.components.SmallImageItem
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Category
import org.pritetix.model.entity.Widget

class SmallImagesWidget(widget: Widget) :
    BaseWidget(widget, widgetId = widget.id, contentType = "TrendsWidget") {
    @Composable
    override fun itemContent(
        showCategory: (Category) -> Unit,
        showArticle: (Article) -> Unit,
        toggleBookmark: (Article) -> Unit
    ) {
        val articles = ArrayList(widget!!.articles)
        // This throws on an empty article list. The flag is set on the Article itself, so it
        // persists beyond this copy.
        articles.last().setShouldHideDivider()
        for (article in articles) {
            SmallImageItem(article, toggleBookmark, showArticle, showCategory)
        }
    }

    override fun renderContent(
        scope: LazyListScope,
        showCategory: (Category) -> Unit,
        showArticle: (Article) -> Unit,
        toggleBookmark: (Article) -> Unit
    ) {
        val articles = ArrayList(widget!!.articles)
        articles.last().setShouldHideDivider()
        // Each article becomes its own lazy entry, and all entries share one content type, so item
        // compositions can be reused as the list scrolls.
        scope.items(articles, contentType = { "SmallImageItem" }) { article ->
            SmallImageItem(article, toggleBookmark, showArticle, showCategory)
        }
    }

}
