/*
 * Shows a widget's articles in one horizontal slider, either composed directly or added to a lazy
 * list as a single item. Before drawing, the last article is flagged to hide its divider.
 */
package org.pritetix.layout.homescreen.widgets

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

import org.pritetix.layout.homescreen.widgets.components.HorizontalSlider
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Category
import org.pritetix.model.entity.Widget

class SliderWidget(
    widget: Widget
) : BaseWidget(widget, widget.id, "SliderWidget") {

    override fun getItemCount() = 2

    @Composable
    override fun itemContent(
        showCategory: (Category) -> Unit,
        showArticle: (Article) -> Unit,
        toggleBookmark: (Article) -> Unit
    ) {
        // The last article of the list is drawn without a divider
        widget!!.articles.toMutableList().last().setShouldHideDivider()

        HorizontalSlider(
            widget = widget, showCategory, showArticle, toggleBookmark
        )
    }

    override fun renderContent(
        scope: LazyListScope,
        showCategory: (Category) -> Unit,
        showArticle: (Article) -> Unit,
        toggleBookmark: (Article) -> Unit
    ) {

        // This flags the shared Article object, not a copy. It throws if the widget is null or has
        // no articles.
        widget!!.articles.toMutableList().last().setShouldHideDivider()

        // The whole slider takes up one lazy item, so the lazy list never holds the articles as
        // separate entries.
        scope.item(
            contentType = "HorizontalSlider"
        ){
          HorizontalSlider(
              widget = widget,
              showCategory,
              showArticle,
              toggleBookmark
          )
        }
    }
}
