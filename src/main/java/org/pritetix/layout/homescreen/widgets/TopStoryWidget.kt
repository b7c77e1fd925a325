/*
 * Renders a widget's articles as one big-image lead story followed by compact point items, either
 * as lazy-list entries through renderContent or composed directly through itemContent. Both paths
 * split the list the same way and hide the lead article's divider.
 */
package org.pritetix.layout.homescreen.widgets

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

import org.pritetix.layout.homescreen.widgets.components.BigImageItem
import org.pritetix.layout.homescreen.widgets.components.PointItem
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Category
import org.pritetix.model.entity.Widget

class TopStoryWidget(widget: Widget)
    : BaseWidget(widget, widget.id, "TopStoryWidget") {

    override fun renderContent(
        scope: LazyListScope,
        showCategory: (Category) -> Unit,
        showArticle: (Article) -> Unit,
        toggleBookmark: (Article) -> Unit
    ) {
        // Copying keeps removeAt below from shrinking the widget's own list, but the Article
        // objects stay shared, so the divider flag persists on them. A null widget or an empty
        // list throws here or at first().
        val modifiedArticles = ArrayList(widget!!.articles)
        modifiedArticles.first().setShouldHideDivider()
        // The first article is shown as a big image, the rest as point items
        val item = modifiedArticles.removeAt(0)
        item.setShouldHideDivider()

        // contentType lets the lazy list reuse compositions only between items of the same kind.
        scope.item(contentType = "BigImageItem") {
            BigImageItem(article = item, onToggleBookmark = toggleBookmark, onShowDetail = showArticle, onShowZone = showCategory)
        }

        // Five articles yield one BigImageItem and four PointItems.
        scope.items(modifiedArticles, contentType = { "PointItem" }) {
            PointItem(it, toggleBookmark, showArticle)
        }
    }

    @Composable
    override fun itemContent(
        showCategory: (Category) -> Unit,
        showArticle: (Article) -> Unit,
        toggleBookmark: (Article) -> Unit
    ) {
        val modifiedArticles = ArrayList(widget!!.articles)
        modifiedArticles.first().setShouldHideDivider()
        val item = modifiedArticles.removeAt(0)
        item.setShouldHideDivider()
        BigImageItem(
            article = item,
            onToggleBookmark = toggleBookmark,
            onShowDetail = showArticle,
            onShowZone = showCategory)
        for (article in modifiedArticles) {
            PointItem(article, toggleBookmark, showArticle)
        }
    }
}
