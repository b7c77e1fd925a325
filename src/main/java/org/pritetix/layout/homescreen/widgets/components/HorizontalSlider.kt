/*
 * Shows a widget's articles as a sideways-scrolling row of equal-width article cards.
 * HorizontalSlider lazily creates one HorizontalSliderItem per entry in widget.articles and passes
 * its three callbacks down, where they take new names. Each card stacks the image, a row with the
 * zone label and bookmark icon, and the title. Tapping the card calls the detail callback. The
 * preview draws a single card with a sample article and empty callbacks.
 */
package org.pritetix.layout.homescreen.widgets.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview

import org.pritetix.en.R
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Category
import org.pritetix.model.entity.Widget

@Composable
fun HorizontalSlider(
    widget: Widget,
    showCategory: (Category) -> Unit,
    showArticle: (Article) -> Unit,
    toggleBookmark: (Article) -> Unit
) {

    Surface {

        // Padding on the row itself insets the first and last cards, on top of each card's own
        // padding.
        LazyRow(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.global_spacing_s))) {
            val articles = widget.articles
            // Every item has the same content type, so the row can reuse any item's composition
            // for another. No key is given, so items are tracked by position.
            items(items = articles,
                contentType = { "HorizontalSliderItem" },
                itemContent = { article ->
                    HorizontalSliderItem(article, toggleBookmark, showArticle, showCategory)
                })
        }

    }

}

/**
 * Item of widget HorizontalSlider
 */
@Composable
fun HorizontalSliderItem(
    article: Article,
    onToggleBookmark: (Article) -> Unit,
    onShowDetail: (Article) -> Unit,
    onShowZone: (Category) -> Unit
) {
    // Modifier order matters: clickable comes after padding, so only the area inside the padding
    // responds to taps.
    Column(
        modifier = Modifier
            .width(dimensionResource(id = R.dimen.item_article_min_width))
            .padding(dimensionResource(id = R.dimen.global_spacing_s))
            .clickable { onShowDetail(article) }
    ) {

        ArticleImageComposite(article, Modifier.fillMaxWidth())

        Spacer(Modifier.height(dimensionResource(id = R.dimen.global_spacing_s)))

        // SpaceBetween keeps the zone at the start edge and the bookmark at the end edge.
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ArticleZone(article, zoneClickable = true, onShowZone = onShowZone)
            BookmarkIcon(article, onToggleBookmark = onToggleBookmark)
        }

        Spacer(Modifier.height(dimensionResource(id = R.dimen.global_spacing_s)))

        ArticleTitleFixedHeight(title = article.title, lines = 3)
    }
}

@Preview(showBackground = true, widthDp = 210, heightDp = 80)
@Composable
fun HorizontalSliderItemPreview() {
    // Fake article for preview
    val article = Article(0, 8, "")
    article.title = "Merkel: Russia's Actions Erode Mutual Trust"
    article.categoryTitle = "TOP STORIES"

    Surface {

        // The empty lambdas make taps do nothing in the preview.
        HorizontalSliderItem(article,
        {}, {}, {})

    }
}
