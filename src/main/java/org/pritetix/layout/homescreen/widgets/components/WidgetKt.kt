/*
 * Draws the header that sits above a home-screen widget, plus preview composables that feed it
 * sample Widget objects. WidgetHeader wraps everything in a Surface and, when the widget has a
 * title, delegates to WidgetHeaderTitle and adds a divider. WidgetHeaderTitle uses widgetTitleZone
 * both to decide whether the row is tappable and whether its chevron is visible. A tap hands a
 * Category built from the zone and title to the caller's onShowZone callback, so navigation stays
 * outside this code.
 */
@file:JvmName("WidgetKt")

package org.pritetix.layout.homescreen.widgets.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.PrimaryRegionServices
import org.pritetix.en.R
import androidx.compose.material.Text
import org.pritetix.model.entity.Category
import org.pritetix.model.entity.Widget

@Composable
fun WidgetHeader(
    widget: Widget,
    onShowZone: (Category) -> Unit,
) {
    Column {
        // A fixed 3dp gap above the Surface separates this header from whatever is drawn above it.
        Spacer(modifier = Modifier.size(3.dp))
        Surface {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The branch depends only on widgetTitle being non-empty, so a title set with the
                // enabled flag false still renders.
                if (widget.widgetTitle.isNotEmpty()) {
                    WidgetHeaderTitle(widget, onShowZone)
                    // The divider's horizontal padding uses the same global_spacing_m as the title
                    // row, so its ends line up with the text.
                    Divider(
                        modifier = Modifier
                            .padding(bottom = dimensionResource(R.dimen.global_spacing_s))
                            .padding(horizontal = dimensionResource(R.dimen.global_spacing_m)),
                    )
                } else {
                    // Without a title there is no row or divider, only a small gap of
                    // global_spacing_s.
                    Spacer(modifier = Modifier.size(dimensionResource(R.dimen.global_spacing_s)))
                }
            }
        }
    }
}

@Composable
fun WidgetHeaderTitle(
    widget: Widget,
    onShowZone: (Category) -> Unit,
) {
    val modifier = Modifier.fillMaxWidth()
    // Only headers that point to a zone react to clicks
    val clickableModifier = if (widget.widgetTitleZone != 0) {
        // The Category is built inside the click lambda, so getPreselectedPrimary is read at tap
        // time rather than at composition.
        modifier.clickable {
            onShowZone(Category(widget.widgetTitleZone, widget.widgetTitle, PrimaryRegionServices.getPreselectedPrimary()))
        }
    } else {
        modifier
    }
    // Because clickable is applied before padding, the padded area around the text is also part of
    // the tap target.
    Row(
        modifier = clickableModifier.padding(
            vertical = dimensionResource(R.dimen.global_spacing_l),
            horizontal = dimensionResource(R.dimen.global_spacing_m),
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = widget.widgetTitle,
            color = colorResource(R.color.secondaryTextColor),
            fontSize = 24.sp,
        )
        // This repeats the zone test used for the clickable modifier, so a visible chevron always
        // means the row responds to taps.
        if (widget.widgetTitleZone != 0) {
            Image(
                painter = painterResource(R.drawable.ic_chevron_right_black_24dp),
                contentDescription = "",
            )
        } else {
            // Invisible chevron keeps the header layout identical
            Image(
                painter = painterResource(R.drawable.ic_chevron_right_black_24dp),
                contentDescription = "",
                modifier = Modifier.alpha(0.0f),
            )
        }
    }
}

@Composable
fun WidgetHeaderClickablePreview() {
    // A non-zero zone makes this sample header clickable with a visible chevron.
    val widget: Widget = Widget().apply {
        this.widgetTitle = "TOP STORIES"
        setWidgetTitleEnabled(true)
        this.widgetTitleZone = 720
    }
    WidgetHeader(widget, {})
}

@Composable
fun WidgetHeaderClickablePreviewRTL() {
    val widget: Widget = Widget().apply {
        this.widgetTitle = "TOP STORIES"
        setWidgetTitleEnabled(true)
        this.widgetTitleZone = 720
    }
    WidgetHeader(widget, {})
}

@Composable
fun WidgetHeaderPreview() {
    // Zone 0 gives a title row that ignores taps and keeps only the invisible chevron.
    val widget: Widget = Widget().apply {
        this.widgetTitle = "TOP STORIES"
        setWidgetTitleEnabled(false)
        this.widgetTitleZone = 0
    }
    WidgetHeader(widget, {})
}

@Composable
fun WidgetHeaderPreviewEmpty() {
    // An empty title exercises the branch that draws just the spacer.
    val widget: Widget = Widget().apply {
        this.widgetTitle = ""
        setWidgetTitleEnabled(false)
        this.widgetTitleZone = 0
    }
    WidgetHeader(widget, {})
}

@Composable
fun WidgetHeaderPreviewRTL() {
    val widget: Widget = Widget().apply {
        this.widgetTitle = "TOP STORIES"
        setWidgetTitleEnabled(false)
        this.widgetTitleZone = 0
    }
    WidgetHeader(widget, {})
}
