/*
 * Draws one article as a list row inside a Surface. The row shows the article's zone and bookmark
 * icon side by side, then its title, a spacer, its relative time and a divider. Each user action
 * is passed back to the caller through a callback; the composable keeps no state of its own.
 */
package org.pritetix.layout.homescreen.widgets.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import org.pritetix.en.R
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Category

/**
 * Each callback receives the same article it was given, except onShowZone, whose parameter type is
 * Category.
 */
@Composable
fun ListItem(
    article: Article,
    onToggleBookmark: (Article) -> Unit,
    onShowDetail: (Article) -> Unit,
    onShowZone: (Category) -> Unit
) {
    Surface {
        // Compose applies modifiers in order, so clickable after padding makes only the area
        // inside the padding respond to taps, and a tap there calls onShowDetail.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.global_spacing_m),
                    vertical = dimensionResource(id = R.dimen.global_spacing_s)
                )
                .clickable { onShowDetail(article) }
        ) {
            // Zone title and bookmark icon
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The zone is built with zoneClickable set to true and is handed onShowZone.
                ArticleZone(
                    article,
                    zoneClickable = true,
                    onShowZone = onShowZone
                )

                BookmarkIcon(article, onToggleBookmark)
            }

            // Title
            article.apply { ArticleTitle(article.title) }

            // Time
            Spacer(Modifier.height(dimensionResource(id = R.dimen.global_spacing_s)))
            RelativeTime(article)

            // Divider
            ArticleDivider(article)
        }
    }
}

/**
 * The preview passes empty lambdas, so taps in it do nothing.
 */
@Preview
@Composable
fun ListItemPreview() {
    // Title and categoryTitle are set with apply after construction, which relies on both being
    // mutable properties of Article.
    ListItem(Article(0, 8, "").apply {
        title = "Merkel: Russia's Actions Erode Mutual Trust"
        categoryTitle = "TOP STORIES"
    }, {}, {}, {})
}
