/*
 * Renders a widget's articles as a plain column of ListItem rows, either composed directly in
 * itemContent or added to a LazyListScope in renderContent. Both paths first flag the final
 * article to hide its divider.
 */
package org.pritetix.layout.homescreen.widgets

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

import org.pritetix.layout.homescreen.widgets.components.ListItem
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Category
import org.pritetix.model.entity.Widget

class NoImagesListWidget(
    widget: Widget
) : BaseWidget(widget, widget.id, "NoImagesListWidget") {

    @Composable
    override fun itemContent(
        showCategory: (Category) -> Unit,
        showArticle: (Article) -> Unit,
        toggleBookmark: (Article) -> Unit
    ) {
        // toMutableList copies only the list, not the Article objects, so the divider flag set
        // below stays on the widget's own last article. An empty article list makes last() throw,
        // and a null widget fails at the !! check.
        val items = widget!!.articles.toMutableList()
        // The last article of the list is drawn without a divider
        items.last().setShouldHideDivider()

        for (article in items) {
            ListItem(
                article,
                toggleBookmark,
                showArticle,
                showCategory
            )
        }
    }

    override fun renderContent(
        scope: LazyListScope,
        showCategory: (Category) -> Unit,
        showArticle: (Article) -> Unit,
        toggleBookmark: (Article) -> Unit
    ) {

        val items = widget!!.articles.toMutableList()
        items.last().setShouldHideDivider()

        // Each article becomes its own lazy item, and all of them share the "ListItem" content
        // type.
        scope.items(
            items,
            contentType = { "ListItem" }
        ) { article ->
            ListItem(
                article,
                toggleBookmark,
                showArticle,
                showCategory,
            )
        }
    }
}
