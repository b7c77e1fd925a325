/*
 * Composable pieces of an article card: a 16:9 image with an optional bookmark overlay and a type
 * badge, titles in several sizes, a category label, a bookmark toggle and a relative timestamp
 * that refreshes itself. ArticleImageComposite stacks ArticleImage, a gradient, BookmarkIcon and
 * ArticleTypeIcon in one box, and sizes measured during layout are fed back through remembered
 * state to pick the image URL and the gradient height. Several composables check
 * LocalInspectionMode so that previews skip repository, locale and timer work and show fixed
 * values. Bookmark state is read from LiveData, while the toggle itself is left to the caller's
 * callback.
 */
package org.pritetix.layout.homescreen.widgets.components

import android.os.Handler
import android.os.Looper
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onRemeasured
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.em
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import app.content.BookmarkRepository
import org.pritetix.en.R
import org.pritetix.layout.common.PrimaryFontText
import org.pritetix.layout.common.SecondaryRegularFontText
import org.pritetix.model.entity.Article
import org.pritetix.model.entity.Category
import org.pritetix.utils.DateTimeUtils
import org.pritetix.utils.UiUtils
import kotlin.math.abs

@Composable
fun ArticleDivider(article: Article) {
    // The spacer and divider are both added only when the article asks for a divider, so the last
    // card in a list can end without a separator line.
    if (article.showDivider()) {
        Spacer(Modifier.size(dimensionResource(id = R.dimen.global_spacing_m)))
        Divider(color = colorResource(id = R.color.divider))
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun ArticleImage(article: Article, modifier: Modifier = Modifier) {
    // This stays null until the first measure, so no resized URL is built before the real pixel
    // size is known.
    var imageSize by remember { mutableStateOf<IntSize?>(null) }

    GlideImage(
        model = imageSize?.let { UiUtils.getRoundedResizedUrl(article.image, it.width, it.height, true) },
        contentDescription = "",
        modifier = modifier.onRemeasured {
            // Storing the measured size triggers recomposition with a URL sized to those pixels,
            // for example 320x180.
            imageSize = it
        },
        requestBuilderTransform = {
            it.placeholder(R.drawable.image_placeholder_wide)
        }
    )
}

@Composable
fun ArticleImageComposite(article: Article, modifier: Modifier = Modifier, @DimenRes iconPadding: Int = R.dimen.global_spacing_xs, showBookmark: Boolean = false, onToggleBookmark: (Article) -> Unit = {  }) {
    // This starts at zero, so the gradient has no height until the image has been measured once.
    var sizeImage by remember { mutableStateOf(IntSize.Zero) }

    // The box height follows from its width: 320 px wide gives 180 px tall.
    Box(modifier = modifier.aspectRatio(16f / 9f)) {
        ArticleImage(article, Modifier
            .matchParentSize()
            .onRemeasured {
                sizeImage = it
            })
        // The bookmark and the dark gradient behind it appear together, so the white icon stays
        // readable on bright images.
        if (showBookmark) {
            Box(Modifier
                .matchParentSize()
                .background(Brush.verticalGradient(
                    colors = listOf(Color(0x99000000), Color.Transparent),
                    startY = 0f,
                    endY = sizeImage.height.toFloat() / 3
                ))
            )
            BookmarkIcon(article = article,
                onToggleBookmark = onToggleBookmark,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(dimensionResource(id = R.dimen.global_spacing_s)),
                darkIcon = false)
        }
        // The type badge is drawn last so it sits above the image, and nothing is drawn when the
        // article has no type icon.
        ArticleTypeIcon(Modifier
            .align(Alignment.TopStart),
            article.typeIcon, iconPadding)
    }
}

@Composable
fun ArticleTitle(title: String, modifier: Modifier = Modifier) {
    PrimaryFontText(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.Start),
        color = colorResource(id = R.color.primaryTextColor),
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = MaterialTheme.typography.body1
    )
}

@Composable
fun ArticleTitleFixedHeight(title: String, lines: Int, modifier: Modifier = Modifier) {
    // Unlike ArticleTitle, this sets minLines equal to maxLines, so every title takes exactly the
    // given number of lines and cards of equal size line up whatever the title length.
    PrimaryFontText(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.Start),
        color = colorResource(id = R.color.primaryTextColor),
        overflow = TextOverflow.Ellipsis,
        maxLines = lines,
        minLines = lines,
        style = MaterialTheme.typography.body1
    )
}

@Composable
fun ArticleTitleLarge(title: String) {
    PrimaryFontText(
        text = title,
        modifier = Modifier
            .wrapContentWidth(Alignment.Start),
        color = colorResource(id = R.color.primaryTextColor),
        fontSize = 22.sp,
        lineHeight = 1.3.em,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = MaterialTheme.typography.h5
    )
}

@Composable
fun ArticleTypeIcon(modifier: Modifier, @DrawableRes icon: Int?, @DimenRes iconPadding: Int) {
    icon?.let {
        Icon(painter = painterResource(it), contentDescription = "", modifier = modifier
            .background(colorResource(id = R.color.videoIconBackground))
            .padding(dimensionResource(id = iconPadding)), tint = Color.White)
    }
}

@Composable
fun ArticleZone(article: Article, zoneClickable: Boolean, onShowZone: (Category) -> Unit, modifier: Modifier = Modifier) {
    // A missing category yields empty text, and previews skip the uppercase step because it
    // depends on the service locale.
    val text =
        if (article.categoryTitle == null) ""
        else if (LocalInspectionMode.current) article.categoryTitle
        else article.categoryTitle.uppercase(UiUtils.parseLocale(article.service.serviceIsoLocale))
    val color = if (zoneClickable) colorResource(id = R.color.articleCategoryTextColor)
    else colorResource(id = R.color.secondaryTextColor)
    SecondaryRegularFontText(
        text = text,
        modifier = modifier
            .wrapContentWidth(Alignment.Start)
            .run {
                // The click handler is attached only when clicks are enabled and a category title
                // exists; otherwise the modifier passes through unchanged. The Category is built
                // from the article's id, title and service.
                if (zoneClickable && article.categoryTitle != null) clickable {
                    onShowZone(Category(article.categoryId, article.categoryTitle, article.service))
                }
                else this
            },
        color = color,
        style = MaterialTheme.typography.body1
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BookmarkIcon(article: Article, onToggleBookmark: (Article) -> Unit, modifier: Modifier = Modifier, darkIcon: Boolean = true) {
    // Previews get a fixed, unbookmarked LiveData, so the repository is never touched there.
    val isBookmarked = if (LocalInspectionMode.current) MutableLiveData(false)
    else BookmarkRepository.getBookmarkLiveData(article)
    // The accessibility label reads the LiveData value at composition time rather than the
    // observed state, and it names the action a click will perform.
    val clickLabel = if (isBookmarked.value == true) "Unbookmark" else "Bookmark"
    val isChecked by isBookmarked.observeAsState()

    // Four drawables cover checked or unchecked on a dark or light icon. The light set is used
    // over the image gradient.
    @DrawableRes
    val icon =
    if (darkIcon) {
        if (isChecked == true) R.drawable.ic_bookmark_black_semitransparent_24dp
        else R.drawable.ic_bookmark_border_black_semitransparent_24dp
    } else {
        if (isChecked == true) R.drawable.ic_bookmark_white_24dp
        else R.drawable.ic_bookmark_border_white_24dp
    }
    // Turning off minimum touch-target enforcement keeps the button at 24 dp instead of enlarging
    // it to the default interactive size.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false,
    ) {
        IconToggleButton(
            checked = isChecked == true,
            onCheckedChange = { onToggleBookmark(article) },
            modifier = modifier
                .semantics { onClick(label = clickLabel, action = null) }
                .padding(0.dp)
                .size(24.dp)
        ) {
            if (darkIcon) Icon(painterResource(icon), null)
            else Icon(painterResource(icon), null, tint = Color.White)
        }
    }
}

@Composable
fun RelativeTime(article: Article, modifier: Modifier = Modifier) {
    // The text is keyed on the article, so a different article recomputes it at once. Previews
    // show a fixed string.
    var text by if (!LocalInspectionMode.current) remember(article) {
        mutableStateOf(DateTimeUtils.getRelativeTime(article.pubDate.time, article.service).toString())
    } else remember {
        mutableStateOf("30 min")
    }

    if (!LocalInspectionMode.current) {
        DisposableEffect(article) {
            val handler = Handler(Looper.getMainLooper())
            // The runnable is declared before it is assigned so that its body can reschedule
            // itself.
            lateinit var runnable: Runnable
            runnable = Runnable {
                val diff = abs(System.currentTimeMillis() - article.pubDate.time)
                // The refresh rate drops as the article ages: 30 seconds old refreshes each
                // minute, 3 hours old each hour, 2 days old each day, and over a week old each
                // week. abs lets future dates follow the same steps.
                val interval = when {
                    diff > 7 * 24 * 60 * 60 * 1000L -> 7 * 24 * 60 * 60 * 1000L
                    diff > 24 * 60 * 60 * 1000L -> 24 * 60 * 60 * 1000L
                    diff > 60 * 60 * 1000L -> 60 * 60 * 1000L
                    else -> 60 * 1000L
                }
                text = DateTimeUtils.getRelativeTime(article.pubDate.time, article.service).toString()
                handler.postDelayed(runnable, interval)
            }
            // The first post runs almost at once and then starts the self-rescheduling loop.
            handler.post(runnable)

            onDispose {
                // Pending callbacks are removed when the article changes or the composable leaves,
                // which ends the loop.
                handler.removeCallbacks(runnable)
            }
        }
    }

    PrimaryFontText(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.Start),
        color = colorResource(id = R.color.relativeTimeTextColor),
        style = MaterialTheme.typography.caption
    )
}
