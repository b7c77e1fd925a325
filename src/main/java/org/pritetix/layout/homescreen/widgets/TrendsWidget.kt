/*
 * Renders every article of a widget as a trends item, either as lazy-list entries through
 * renderContent or in a plain loop through itemContent. Only the first article has its divider
 * hidden.
 */
package org.pritetix.layout.homescreen.widgets

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

import org.pritetix.layout.homescreen.widgets.components.TrendsItem
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Category
import org.pritetix.model.entity.Widget

class TrendsWidget(widget: Widget)
    : BaseWidget(widget, widget.id, "TrendsWidget") {

    override fun renderContent(
        scope: LazyListScope,
        showCategory: (Category) -> Unit,
        showArticle: (Article) -> Unit,
        toggleBookmark: (Article) -> Unit
    ) {
        // The copy shares Article objects with the widget, so the divider flag persists on them;
        // an empty list makes first() throw.
        val articles = ArrayList(widget!!.articles)
        articles.first().setShouldHideDivider()
        scope.items(articles, contentType = { "TrendsItem" }) { item ->
            TrendsItem(item, toggleBookmark, showArticle, showCategory)
        }
    }

    @Composable
    override fun itemContent(
        showCategory: (Category) -> Unit,
        showArticle: (Article) -> Unit,
        toggleBookmark: (Article) -> Unit
    ) {
        val articles = ArrayList(widget!!.articles)
        articles.first().setShouldHideDivider()
        // Unlike renderContent, all items are composed at once rather than as they scroll into
        // view.
        for (article in articles) {
            TrendsItem(article, toggleBookmark, showArticle, showCategory)
        }
    }
}
