/*
 * Draws a pill-shaped Material button filled with the accent color, with a white, upper-cased
 * label rendered through SecondaryBoldFontText. A preview composable shows it at 300dp wide.
 */
package org.pritetix.layout.common

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.pritetix.en.R
import java.util.Locale

@Composable
fun RoundedAccentButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, and the minimum width and height from
    // dimension resources are appended after it.
    Button(
        onClick = onClick,
        modifier = modifier
            .defaultMinSize(
                minWidth = dimensionResource(id = R.dimen.rounded_button_min_width),
                minHeight = dimensionResource(
                    id = R.dimen.rounded_button_min_height
                )
            ),
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.colorAccent),
            contentColor = Color.White
        )
    ) {
        // Locale.ROOT keeps the upper-casing the same on every device, so a Turkish locale does
        // not turn "i" into a dotted capital.
        SecondaryBoldFontText(text = text.uppercase(Locale.ROOT))
    }
}

@Composable
@Preview(name = "Button", widthDp = 300)
fun AccentButtonPreview() {
    RoundedAccentButton(text = "Test", onClick = {})
}
