/*
 * Shows a widget's articles with the first as a big image item and the rest as small image items.
 * itemContent composes them directly in order, while renderContent adds them to a LazyListScope as
 * one single item followed by one lazy item per remaining article. Both copy the list before
 * removing its head.
 */
package org.pritetix.layout.homescreen.widgets

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

import org.pritetix.layout.homescreen.widgets.components.BigImageItem
import org.pritetix.layout.homescreen.widgets.components.SmallImageItem
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Category
import org.pritetix.model.entity.Widget

class BigSmallImagesWidget(widget: Widget) : BaseWidget(widget, widget.id, "BigSmallImagesWidget") {

    @Composable
    override fun itemContent(
            showCategory: (Category) -> Unit, showArticle: (Article) -> Unit, toggleBookmark: (Article) -> Unit
    ) {
        // The ArrayList copy lets removeAt leave widget.articles whole; an empty list makes
        // first() throw NoSuchElementException.
        val newItems = ArrayList(widget!!.articles)
        newItems.first().setShouldHideDivider()
        // The first article is shown as the big image, the rest as small images
        val oneAndFirst = newItems.removeAt(0)
        oneAndFirst.setShouldHideDivider()
        // With four articles, one big item is composed here and three small items in the loop.
        BigImageItem(oneAndFirst, toggleBookmark, showArticle, showCategory)
        for (item in newItems) {
            SmallImageItem(item, toggleBookmark, showArticle, showCategory)
        }
    }

    override fun renderContent(
            scope: LazyListScope,
            showCategory: (Category) -> Unit,
            showArticle: (Article) -> Unit,
            toggleBookmark: (Article) -> Unit
    ) {
        val newItems = ArrayList(widget!!.articles)
        newItems.first().setShouldHideDivider()
        // The first article is shown as the big image, the rest as small images
        val oneAndFirst = newItems.removeAt(0)
        oneAndFirst.setShouldHideDivider()
        // Distinct content types let the lazy list reuse compositions only between items of the
        // same kind.
        scope.item(contentType = "BigImageItem") {
            BigImageItem(oneAndFirst, toggleBookmark, showArticle, showCategory)
        }
        scope.items(newItems, contentType = { "SmallImageItem" }) { item ->
            SmallImageItem(item, toggleBookmark, showArticle, showCategory)
        }
    }
}
