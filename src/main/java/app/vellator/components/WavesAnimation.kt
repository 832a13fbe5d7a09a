/*
 * Draws a filled dot centered in the available square, plus ring outlines that grow from the dot's
 * edge to the square's edge, start at staggered times and fade out near full size. Each Wave owns
 * an Animatable radius that a coroutine drives in an endless loop, and its Canvas reads that value
 * when it draws.
 */
package app.vellator.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.extensions.dpToPx
import app.sidemenu.ThemeColors
import kotlinx.coroutines.delay
import kotlin.math.min

@Composable
fun WavesAnimation(
    modifier: Modifier = Modifier,
    radius: Float = 27f,
    duration: Int = 2000,
    count: Int = 3,
) {
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Using the smaller side keeps the rings circular and inside the bounds.
        val min = min(maxWidth.value, maxHeight.value).dp
        // The radius parameter is halved, so the default 27 gives a dot radius of 13.5 dp,
        // converted to pixels.
        val dotRadius = radius.div(2f).dpToPx
        val waveRadius = min.value.div(2f).dpToPx

        Dot(
            modifier = Modifier.size(min),
            radius = dotRadius
        )

        // Start offsets spread the waves evenly over one cycle: duration 2000 and count 3 give 0,
        // 666 and 1333 ms after integer division.
        repeat(count) { index ->
            Wave(
                modifier = Modifier.size(min),
                initialRadius = dotRadius,
                maxRadius = waveRadius,
                duration = duration,
                delayMillis = index * duration / count,
            )
        }
    }
}

@Composable
private fun Dot(
    modifier: Modifier,
    radius: Float,
) {
    Canvas(
        modifier = modifier,
        onDraw = {
            drawCircle(
                color = ThemeColors.blue,
                radius = radius,
                style = Fill,
                center = center,
            )
        }
    )
}

@Composable
private fun Wave(
    modifier: Modifier,
    initialRadius: Float,
    maxRadius: Float,
    duration: Int,
    delayMillis: Int,
) {
    val radius = remember { Animatable(initialRadius) }

    // Keyed on the remembered Animatable, so the loop starts once per Wave and is cancelled when
    // the Wave leaves composition.
    LaunchedEffect(radius) {
        delay(timeMillis = delayMillis.toLong())
        radius.animateTo(maxRadius, animationSpec = repeatableSpec(duration))
    }

    // The wave fades out over the remaining 30% of its growth
    val alphaFade = duration.times(1 - 0.7)
    // The ring hides once its radius passes 70% of the maximum. After each restart the radius
    // snaps back to initialRadius, so the ring reappears at once with no enter transition.
    AnimatedVisibility(
        visible = radius.value < maxRadius * 0.7,
        enter = EnterTransition.None,
        exit = delayedFadeIn(alphaFade)
    ) {
        Canvas(
            modifier = modifier,
            onDraw = { drawFilledCircle(radius.value) },
        )
    }
}

/**
 * Restart mode jumps back to the start value after each cycle instead of reversing.
 */
private fun repeatableSpec(animation: Int) = infiniteRepeatable<Float>(
    animation = tween(animation, easing = FastOutSlowInEasing),
    repeatMode = RepeatMode.Restart
)

/**
 * The fractional duration is truncated to whole milliseconds, so 2000 gives a 600 ms fade.
 */
private fun delayedFadeIn(animation: Double) = fadeOut(
    tween(animation.toInt())
)

/**
 * The Stroke style draws only an outline 1 dp wide.
 */
private fun DrawScope.drawFilledCircle(radius: Float) {
    drawCircle(
        color = ThemeColors.blue,
        radius = radius,
        center = center,
        style = Stroke(width = 1f.dpToPx)
    )
}
