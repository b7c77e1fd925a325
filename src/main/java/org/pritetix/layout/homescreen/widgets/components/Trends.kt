/*
 * Renders one entry of a ranked trending list: a large rank number on the left, and to its right a
 * header row from ArticleZone and BookmarkIcon with the title beneath, followed by a divider under
 * the whole entry. TrendsItem builds the layout and does not handle user actions itself; it passes
 * each of its three callbacks on. A tap on the outer column opens the article, and the other two
 * callbacks go to the header components. PositionText reads the preselected region service on
 * every composition to choose how digits are formatted.
 */
package org.pritetix.layout.homescreen.widgets.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import app.content.PrimaryRegionServices
import org.pritetix.en.R
import org.pritetix.layout.common.PrimaryFontText
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Category
import java.util.Locale

@Composable
private fun PositionText(position: Int, modifier: Modifier = Modifier) {
    // Digits follow the device locale only when the service asks for localized rankings
    val text = if (PrimaryRegionServices.getPreselectedPrimary().shouldLocalizeMostPopular()) {
        // Formatting with the device locale may produce non-ASCII digits in some locales, while
        // Locale.US always yields ASCII digits.
        String.format(Locale.getDefault(),"%d", position)
    } else {
        String.format(Locale.US, "%d", position)
    }
    PrimaryFontText(
        modifier = modifier.widthIn(min = dimensionResource(id = R.dimen.item_article_number_width)),
        text = text,
        color = colorResource(id = R.color.secondaryTextColor),
        fontSize = 40.sp,
        style = MaterialTheme.typography.body1,
        textAlign = TextAlign.Center
    )
}

@Composable
fun TrendsItem(
    article: Article,
    onToggleBookmark: (Article) -> Unit,
    onShowDetail: (Article) -> Unit,
    onShowZone: (Category) -> Unit
) {
    Surface {
        // Padding comes before clickable in the chain, so the padded margin lies outside the touch
        // area that opens the detail.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.global_spacing_m),
                    vertical = dimensionResource(id = R.dimen.global_spacing_s)
                )
                .clickable {
                    onShowDetail(article)
                }
        ) {
            Row {
                PositionText(position = article.position)
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.global_spacing_l)))
                // weight(1f) gives this column the width left over after the rank and spacer, so a
                // long title wraps instead of pushing the bookmark aside.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = dimensionResource(id = R.dimen.global_spacing_s))
                ) {
                    // SpaceBetween places the zone at the start and the bookmark at the far end.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        ArticleZone(article, true, onShowZone)
                        BookmarkIcon(article, onToggleBookmark)
                    }
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.global_spacing_s)))
                    val title = article.title
                    ArticleTitle(title)
                }
            }
            // The divider sits in the outer column, so it spans beneath both the rank and the
            // text.
            ArticleDivider(article = article)
        }
    }
}

@Preview
@Composable
fun TrendsPreview() {
    val trendsArticle = Article(0, 8, "").also {
        it.title = "Merkel: Russia's Actions Erode Mutual Trust"
        it.categoryTitle = "TOP STORIES"
        // Setting the position to 1 makes the preview show a single-digit rank.
        it.position = 1
    }
    TrendsItem(
        article = trendsArticle,
        onToggleBookmark = {},
        onShowDetail = {},
        onShowZone = {},
    )
}
