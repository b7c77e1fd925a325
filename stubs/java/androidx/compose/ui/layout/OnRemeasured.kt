// Stand-in for the older Compose Modifier.onRemeasured, which no served ui artifact holds: hands on
// to the real Modifier.onSizeChanged, which reports the measured size in the same way.
package androidx.compose.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize

fun Modifier.onRemeasured(onRemeasured: (IntSize) -> Unit): Modifier = onSizeChanged(onRemeasured)
