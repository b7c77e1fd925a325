package org.pritetix.layout.homescreen

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import org.pritetix.en.R

object ComposableSingletons {

    /**
     * A single object instance holds this lambda, so every use gets the same instance instead of a
     * new one.
     */
    object HomescreenKt {
        // Snackbar shown by the home screen, with the accent color for its action
        @JvmField
        val homescreenLambda: @Composable (SnackbarData) -> Unit = { it: SnackbarData ->
            Snackbar(
                it,
                actionColor = colorResource(R.color.colorAccent)
            )
        }
    }
}
