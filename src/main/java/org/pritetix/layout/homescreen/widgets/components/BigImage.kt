/*
 * Composables that draw one article as a large-image card inside a Surface, stacking image, zone
 * label, large title, relative time and a divider in a column. Taps anywhere in the column open
 * the detail view, while bookmark toggles and zone taps are passed down to the image and zone
 * children.
 */
package org.pritetix.layout.homescreen.widgets.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import org.pritetix.en.R
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Category

/**
 * Renders the image at full width by handing all the work to ArticleImageComposite, with the
 * bookmark callback forwarded unchanged.
 */
@Composable
private fun BigImage(article: Article, onToggleBookmark: (Article) -> Unit) {
    ArticleImageComposite(
        article,
        Modifier.fillMaxWidth(),
        R.dimen.global_spacing_s,
        true,
        onToggleBookmark
    )
}

@Composable
fun BigImageItem(
    article: Article,
    onToggleBookmark: (Article) -> Unit,
    onShowDetail: (Article) -> Unit,
    onShowZone: (Category) -> Unit
) {
    Surface {
        // Padding is applied before clickable, so the padded margin around the card does not
        // respond to taps.
        Column(
            modifier = Modifier
                .padding(
                    dimensionResource(R.dimen.global_spacing_m),
                    dimensionResource(R.dimen.global_spacing_s)
                )
                .clickable { onShowDetail(article) }
        ) {
            BigImage(article, onToggleBookmark)
            // The three spacers all use the same small spacing, and none sits before the divider.
            Spacer(Modifier.height(dimensionResource(R.dimen.global_spacing_s)))
            ArticleZone(article, true, onShowZone)
            Spacer(Modifier.height(dimensionResource(R.dimen.global_spacing_s)))
            ArticleTitleLarge(article.title)
            Spacer(Modifier.height(dimensionResource(R.dimen.global_spacing_s)))
            RelativeTime(article)
            ArticleDivider(article)
        }
    }
}

@Composable
fun BigImagePreview() {
    val article = Article(0, 8, "")
    // The title is set after construction because the constructor call only receives two numbers
    // and an empty string.
    article.title = "Merkel: Russia's Actions Erode Mutual Trust"
    article.setCategoryTitle("TOP STORIES")
    // The empty lambdas make every tap in the preview do nothing.
    BigImageItem(article, {}, {}, {})
}
