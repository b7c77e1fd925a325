/*
 * Renders a widget's article list as one small-image item followed by point items, in one of two
 * ways: itemContent emits them directly inside a composable, while renderContent registers them as
 * lazy-list entries with a content type for each kind. Both paths copy the articles, flag the last
 * and the first article to hide their divider, and then split off the first.
 */
package org.pritetix.layout.homescreen.widgets

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

import org.pritetix.layout.homescreen.widgets.components.SmallImageItem
import org.pritetix.layout.homescreen.widgets.components.PointItem
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Category
import org.pritetix.model.entity.Widget

class SmallImageListWidget(widget: Widget) :
    BaseWidget(widget, widgetId = widget.id, contentType = "SmallImageListWidget") {
    @Composable
    override fun itemContent(
        showCategory: (Category) -> Unit,
        showArticle: (Article) -> Unit,
        toggleBookmark: (Article) -> Unit
    ) {
        // The copy lets removeAt drop the first entry without changing widget.articles, but the
        // copy is shallow, so the divider flags land on the shared Article objects.
        val articles = ArrayList(widget!!.articles)
        // An empty list throws here. With a single article, last and first are the same object and
        // no point items follow.
        articles.last().setShouldHideDivider()
        // The first article is shown with a small image, the rest as point items
        val first = articles.removeAt(0)
        first.setShouldHideDivider()
        SmallImageItem(first, toggleBookmark, showArticle, showCategory)
        for (article in articles) {
            PointItem(article, toggleBookmark, showArticle)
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
        val first = articles.removeAt(0)
        first.setShouldHideDivider()
        // Separate content types let the lazy list reuse compositions only between items of the
        // same kind.
        scope.item(contentType = "SmallImageItem") {
            SmallImageItem(first, toggleBookmark, showArticle, showCategory)
        }
        scope.items(articles, contentType = { "PointItem" }) { article ->
            PointItem(article, toggleBookmark, showArticle)
        }
    }

}
