/*
 * Turns a Widget into home-screen content in two ways: render adds a header item and then the
 * subclass's content to a LazyListScope, while fullItem composes the same header and itemContent
 * inside one Column. The header appears only when widget is non-null. Subclasses supply
 * renderContent and itemContent, and the Factory companion picks the subclass for a given Widget.
 */
package org.pritetix.layout.homescreen.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import org.pritetix.layout.homescreen.widgets.components.WidgetHeader
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Category
import org.pritetix.model.entity.Widget
import org.pritetix.model.entity.Widget.WidgetLayoutId
import org.pritetix.model.entity.Widget.WidgetType

abstract class BaseWidget(val widget: Widget?, private val widgetId: Int, val contentType: String) {
    /**
     * Counts the articles plus one, matching the single header item that render adds for a
     * non-null widget, so 4 articles give 5; it throws if widget is null.
     */
    open fun getItemCount(): Int {
        return this.widget!!.articles.size + 1
    }

    fun render(
            scope: LazyListScope,
            showCategory: (Category) -> Unit,
            showArticle: (Article) -> Unit,
            toggleBookmark: (Article) -> Unit
    ) {
        // The header goes into the scope first so that it sits above the content in the list.
        renderHeader(scope, showCategory)
        renderContent(scope, showCategory, showArticle, toggleBookmark)
    }

    private fun renderHeader(
            scope: LazyListScope,
            showCategory: (Category) -> Unit,
    ) = with(scope) {
        // A null widget adds no header item, and the contentType lets the lazy list reuse header
        // compositions only with other headers.
        this@BaseWidget.widget?.let {
            item(contentType = "WidgetHeader") { WidgetHeader(it, showCategory) }
        }
    }
    abstract fun renderContent(
            scope: LazyListScope,
            showCategory: (Category) -> Unit,
            showArticle: (Article) -> Unit,
            toggleBookmark: (Article) -> Unit
    )

    @Composable
    fun fullItem(
            showCategory: (Category) -> Unit,
            showArticle: (Article) -> Unit,
            toggleBookmark: (Article) -> Unit,
            modifier: Modifier = Modifier,
    ) = Column(modifier = modifier) {
        widget?.let { WidgetHeader(widget = it, onShowZone = showCategory) }
        itemContent(showCategory, showArticle, toggleBookmark)
    }

    @Composable
    abstract fun itemContent(showCategory: (Category) -> Unit, showArticle: (Article) -> Unit, toggleBookmark: (Article) -> Unit)

    companion object Factory {

        // Trends widgets are chosen by type, all others by their app layout
        fun create(widget: Widget) : BaseWidget {
            // This check runs before the layout switch, so a Trends widget gets TrendsWidget
            // whatever its layout id, and any layout id not listed falls back to
            // BigSmallImagesWidget.
            if (WidgetType.Trends == widget.widgetType) return TrendsWidget(widget)

            return when (widget.widgetLayoutIdApp) {
                WidgetLayoutId.BigSmallImages -> BigSmallImagesWidget(widget)
                WidgetLayoutId.BigImages -> BigImagesWidget(widget)
                WidgetLayoutId.Slider -> SliderWidget(widget)
                WidgetLayoutId.NoImagesList -> NoImagesListWidget(widget)
                WidgetLayoutId.SmallImageList -> SmallImageListWidget(widget)
                WidgetLayoutId.SmallImages -> SmallImagesWidget(widget)
                WidgetLayoutId.TopStory -> TopStoryWidget(widget)
                else -> BigSmallImagesWidget(widget)
            }
        }
    }
}
