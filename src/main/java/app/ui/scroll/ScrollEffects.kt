/*
 * Fades, shrinks, shifts and tilts a list item according to how far the scroll position lies from
 * that item's own slot. Slots are spaced 60 dp apart.
 */
package app.ui.scroll

import android.content.res.Resources
import android.util.Range
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import kotlin.math.absoluteValue
import kotlin.math.asin

fun Modifier.scrollEffect(
    index: Int,
    scrollState: ScrollState
): Modifier = graphicsLayer {
    // Example: index 2 at a scroll of 195 dp gives 75 dp, which clamps to 0.5, giving scale 0.85,
    // alpha 0.4, translationY 30 and a rotation of about -24°.
    val offset = clampOffsetRange(offsetFromScrollState(scrollState, index))
    rotationZ = rotationFromOffset(offset)
    translationY = 60f * offset
    val scale = scaleFromOffset(offset)
    scaleX = scale
    scaleY = scale
    alpha = alphaFromOffset(offset)
}

/**
 * Reads the system display metrics rather than the density of the composition.
 */
private fun screenDensity(): Float = Resources.getSystem().displayMetrics.density

private fun sideOf(offset: Float) =
    if (offset < 0) ScrollSide.AboveCenter else ScrollSide.BelowCenter

/**
 * asin is already negative above the center, where the sign is +1, so items on both sides end up
 * with a negative tilt of equal size.
 */
private fun rotationFromOffset(offset: Float) =
    asin(offset) * sideOf(offset).sign * (Math.toDegrees(1.0).toFloat() * 0.8f)

/**
 * Inside ±0.2 the item is fully opaque; beyond that, alpha falls linearly and reaches 0.4 at ±0.5.
 */
private fun alphaFromOffset(offset: Float) =
    if (Range(-0.2f, 0.2f).contains(offset)) 1f else (0.9f - offset.absoluteValue)

private fun scaleFromOffset(offset: Float) =
    1 - (0.3f * offset.absoluteValue)

// Distance in dp between the scrolled position and the resting position of the item at [index].
private fun offsetFromScrollState(scrollState: ScrollState, index: Int) =
    scrollState.value / screenDensity() + 150f - (index * 60f + 150f)

/**
 * Dividing by 150 maps ±150 dp to ±1, which keeps asin within its domain.
 */
private fun clampOffsetRange(offset: Float): Float = (offset / 150f).coerceIn(-1f, 1f)
