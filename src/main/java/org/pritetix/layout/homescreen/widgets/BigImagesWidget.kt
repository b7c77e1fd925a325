/*
 * Shows a widget's articles as BigImageItem rows, either as lazy list items through renderContent
 * or composed directly through itemContent. Both paths copy the article list and flag its last
 * article so that no divider follows it.
 */
package org.pritetix.layout.homescreen.widgets

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

import org.pritetix.layout.homescreen.widgets.components.BigImageItem
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Category
import org.pritetix.model.entity.Widget

class BigImagesWidget(widget: Widget) :
    BaseWidget(widget = widget, widgetId = widget.id, contentType = "BigImagesWidget") {

    override fun renderContent(
            scope: LazyListScope,
            showCategory: (Category) -> Unit,
            showArticle: (Article) -> Unit,
            toggleBookmark: (Article) -> Unit
    ) = with(scope) {
        // The copy holds the same Article objects, so the flag set below changes the widget's own
        // last article, and an empty list makes last() throw.
        val articles = ArrayList(widget!!.articles)
        // The last item draws no divider
        articles.last().setShouldHideDivider()

        // One lazy item per article, all tagged with one contentType so that their compositions
        // can be reused among each other.
        items(
            items = articles,
            contentType = { it: Article -> "BigImageItem" }
        ) { BigImageItem(
            article = it,
            onToggleBookmark = toggleBookmark,
            onShowDetail = showArticle,
            onShowZone = showCategory
        ) }
    }

    @Composable
    override fun itemContent(
            showCategory: (Category) -> Unit,
            showArticle: (Article) -> Unit,
            toggleBookmark: (Article) -> Unit
    ) {
        val articles = ArrayList(widget!!.articles)
        articles.last().setShouldHideDivider()

        articles.forEach { article ->
            BigImageItem(
                article = article,
                onToggleBookmark = toggleBookmark,
                onShowDetail = showArticle,
                onShowZone = showCategory
            )
        }
    }
}
