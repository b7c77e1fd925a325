/*
 * Renders one article as a tappable list row: a tinted circle marker, the title above its relative
 * time, a bookmark toggle, and a divider underneath. Both actions are passed back to the caller
 * through callbacks that receive this same article, and the row keeps no state of its own. A
 * preview function builds a sample article to display the row.
 */
package org.pritetix.layout.homescreen.widgets.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import org.pritetix.en.R
import org.pritetix.model.entity.Article

@Composable
fun PointItem(
    article: Article,
    onToggleBookmark: (Article) -> Unit,
    onShowDetail: (Article) -> Unit
) {
    Surface {
        // Because clickable comes after padding in the modifier chain, taps on the outer spacing
        // do not open the detail view.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.global_spacing_m),
                    vertical = dimensionResource(id = R.dimen.global_spacing_s),
                )
                .clickable { onShowDetail(article) }
        ) {
            Row {
                Icon(
                    painter = painterResource(id = R.drawable.ic_circle_24),
                    contentDescription = "Item",
                    tint = colorResource(id = R.color.pointIcon)
                )
                // weight(1f) gives this column all the width left after the icon and bookmark, so
                // long titles wrap instead of pushing the bookmark off the row.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = dimensionResource(id = R.dimen.global_spacing_s))
                ) {
                    ArticleTitle(article.title)
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.global_spacing_s)))
                    RelativeTime(article)
                }
                BookmarkIcon(article, onToggleBookmark)
            }
            ArticleDivider(article)
        }
    }
}

@Composable
fun PointItemPreview() {
    val article = Article(0, 8, "")
    article.title = "Merkel: Russia's Actions Erode Mutual Trust"
    article.setCategoryTitle("TOP STORIES")
    // Empty lambdas make taps in the preview do nothing.
    PointItem(article, {}, {})
}
