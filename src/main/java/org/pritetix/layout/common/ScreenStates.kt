/*
 * Provides two full-screen placeholder states built from resource ids. LoadingLayout overlays the
 * app logo on a spinning progress indicator, both in the accent color. NoContentLayout stacks an
 * optional icon, a title, a description and a RoundedAccentButton in a centered column. Spacing
 * comes from the shared global_spacing dimension resources.
 */
package org.pritetix.layout.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.pritetix.en.R

@Composable
fun LoadingLayout() {
    Surface {
        // Progress spinner with the app logo centered inside it
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.Center)
        ) {
            // Both children are centered in the same Box, so the icon declared after the indicator
            // is drawn on top of it, inside the ring.
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(id = R.color.colorAccent)
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_progress_logo),
                contentDescription = "",
                modifier = Modifier.align(Alignment.Center),
                tint = colorResource(id = R.color.colorAccent)
            )
        }
    }
}

/**
 * The title, description and buttonText are string resource ids read through stringResource. The
 * icon is a drawable resource id, and null hides the icon entirely.
 */
@Composable
fun NoContentLayout(
    buttonAction: () -> Unit,
    title: Int,
    description: Int,
    buttonText: Int,
    icon: Int? = null
) {
    Surface {
        // The column is inset on the sides by global_spacing_xxxl and has no vertical padding, and
        // its children are centered horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.global_spacing_xxxl),
                    vertical = 0.dp
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The spacer is skipped together with the icon, so with a null icon the title is the
            // first child and has no gap above it.
            if (icon != null) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = ""
                )
                Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.global_spacing_l)))
            }
            SecondaryRegularFontText(
                text = stringResource(id = title),
                color = colorResource(id = R.color.primaryTextColor),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )
            // The same xl gap separates the title from the description and the description from
            // the button.
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.global_spacing_xl)))
            SecondaryRegularFontText(
                text = stringResource(id = description),
                color = colorResource(id = R.color.secondaryTextColor),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
            Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.global_spacing_xl)))
            // RoundedAccentButton upper-cases the resolved label, so the case of the button text
            // resource does not affect what is shown.
            RoundedAccentButton(
                text = stringResource(id = buttonText),
                onClick = buttonAction
            )
        }
    }
}
