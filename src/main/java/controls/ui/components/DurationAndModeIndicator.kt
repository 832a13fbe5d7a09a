/*
 * Shows the pumping time over a white circle in a centered square Box, with an optional mode image
 * on top. The Box stacks three layers in order, each painting over the previous one. First comes
 * the circle, whose size depends on the mode. Next comes the time text at a fixed fraction of the
 * box. Last comes the mode image, which is only drawn for a known mode.
 */
package controls.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.pump.state.PumpModeType
import app.pump.state.PumpModeType.EXPRESSION
import app.pump.state.PumpModeType.STIMULATION
import app.pump.state.PumpModeType.UNKNOWN
import app.pump.state.PumpingTime
import resources.ControlsDrawables
import kotlin.math.min

/**
 * min(0.76f, 0.71f) is 0.71f, so the text always takes 71% of the box and sits inside the circle
 * for both modes.
 */
private val indicatorWeight = min(0.76f, 0.71f)

@Composable
fun DurationAndModeIndicator(
    modifier: Modifier = Modifier,
    pumpingTime: PumpingTime = PumpingTime(0, 0),
    pumpMode: PumpModeType = UNKNOWN,
) {
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // modeWeight gives a circle 76% of the box for STIMULATION and UNKNOWN, and 71% for
        // EXPRESSION.
        Spacer(
            modifier = Modifier
                .background(Color.White, CircleShape)
                .fillMaxSize(modeWeight(pumpMode)),
        )
        DurationText(
            pumpingTime = pumpingTime,
            modifier = Modifier.fillMaxSize(indicatorWeight),
        )
        ModeIndicator(pumpMode)
    }
}

@Composable
private fun DurationText(pumpingTime: PumpingTime, modifier: Modifier) = ScalableEmphasizedThinText(
    modifier = modifier,
    fontFeatureSettings = "tnum",
    text = pumpingTime.text,
)

@Composable
private fun ModeIndicator(pumpMode: PumpModeType) {
    // Skipping UNKNOWN here keeps modeImageRes from reaching its throwing branch.
    if (pumpMode != UNKNOWN) {
        // With fillMaxSize and Crop, the image is scaled to cover the whole square and any
        // overflow is cut off.
        Image(
            painter = painterResource(id = pumpMode.modeImageRes()),
            contentDescription = null,
            alignment = Alignment.Center,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Returns the resource ID for the mode image based on the pump mode.
 *
 * @return The resource ID for the mode image
 * @throws IllegalArgumentException if called on PumpModeType.UNKNOWN
 */
private fun PumpModeType.modeImageRes(): Int =
    when (this) {
        STIMULATION -> ControlsDrawables.stimulationMode
        EXPRESSION -> ControlsDrawables.expressionMode
        UNKNOWN -> throw IllegalArgumentException("No image for unknown pump mode")
    }

private fun modeWeight(pumpMode: PumpModeType): Float =
    when (pumpMode) {
        STIMULATION -> 0.76f
        EXPRESSION -> 0.71f
        UNKNOWN -> 0.76f
    }
