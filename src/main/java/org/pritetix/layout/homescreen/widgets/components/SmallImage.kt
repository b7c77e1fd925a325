/*
 * Renders one article as a compact list row: a fixed-width image on the left, and beside it a
 * column holding the zone label and bookmark icon on one line, then the title and relative time,
 * with a divider under the whole row. The caller supplies three callbacks, each handed the article
 * or its zone: tapping the row opens detail, while the zone label and bookmark icon get their own
 * handlers. The preview builds a sample article to show the layout in the IDE.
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
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import org.pritetix.en.R
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Category

@Composable
fun SmallImageItem(
    article: Article,
    onToggleBookmark: (article: Article) -> Unit,
    onShowDetail: (article: Article) -> Unit,
    onShowZone: (zone: Category) -> Unit,
) {
    Surface {
        // Because clickable comes after padding, only the inset content area responds to taps, not
        // the spacing around it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.global_spacing_m),
                    vertical = dimensionResource(id = R.dimen.global_spacing_s)
                )
                .clickable { onShowDetail(article) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ArticleImageComposite(
                    article,
                    Modifier.width(
                        dimensionResource(id = R.dimen.item_article_image_size),
                    )
                )
                // The image is measured first, so fillMaxWidth here takes only the width left over
                // beside it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(R.dimen.global_spacing_m)
                        ),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ArticleZone(article, true, onShowZone = onShowZone)
                        BookmarkIcon(article, onToggleBookmark = onToggleBookmark)
                    }
                    Spacer(Modifier.height(dimensionResource(R.dimen.global_spacing_s)))
                    ArticleTitle(article.title)
                    Spacer(Modifier.height(dimensionResource(R.dimen.global_spacing_s)))
                    RelativeTime(article)
                }
            }
            // Sits in the outer column, so the divider runs under both the image and the text.
            ArticleDivider(article = article)
        }
    }
}

@Preview
@Composable
fun SmallImagePreview() {
    val article = Article(0, 8, "")
    // Title and category are mutable properties assigned after construction, because the
    // constructor call here does not set them.
    article.title = "Merkel: Russia's Actions Erode Mutual Trust"
    article.categoryTitle = "TOP STORIES"
    SmallImageItem(article, {}, {}, {})
}
