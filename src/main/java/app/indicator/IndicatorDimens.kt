package app.indicator

import app.extensions.dp
import app.extensions.toPx

/** Pixel dimensions shared across the indicator renderers. */
object IndicatorDimens {
    /**
     * The ring renderers inset their radius by 1 dp to match this width.
     */
    val strokeWidth: Float = 1.dp
    /**
     * Converted once, when the object is first used.
     */
    val largeTextSize: Float = 14f.toPx
    val smallTextSize: Float = 12f.toPx
}
