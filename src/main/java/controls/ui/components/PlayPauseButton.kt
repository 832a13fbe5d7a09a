/*
 * Renders the circular play/pause control, picking its image from the device state. While the
 * device is being searched for, it also overlays a spinner that rotates without end. The caller
 * supplies the click handler, and the button keeps no state of its own, working out the icon again
 * on each recomposition.
 */
package controls.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import app.pump.icons.PumpIcons
import app.pump.state.DeviceState
import app.text.withTestTag
import app.theme.PlayPauseButtonSize

@Composable
fun PlayPauseButton(state: DeviceState, onClick: () -> Unit) {
    IconButton(
        modifier = Modifier.size(PlayPauseButtonSize).clip(CircleShape).withTestTag("Play/Pause button"),
        onClick = onClick
    ) {
        Image(painterResource(iconFor(state)), null)

        // ConnectingIndicator is composed only in this state, so its infinite transition starts
        // when searching begins and is dropped once the state changes.
        if (state == DeviceState.SEARCHING_FOR_DEVICE) {
            ConnectingIndicator()
        }
    }
}

// Endlessly rotating ring drawn over the icon while the device is being searched for
@Composable
private fun ConnectingIndicator() {
    val transition = rememberInfiniteTransition()
    // With linear easing and Restart, the ring turns from 0 to 360 degrees in 1500 ms and then
    // jumps back to 0, which looks seamless because 360 and 0 are the same angle.
    val rotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1500,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        )
    )

    Image(
        painter = painterResource(PumpIcons.spinner),
        contentDescription = null,
        modifier = Modifier.graphicsLayer { rotationZ = rotation }
    )
}

/**
 * This when is used as an expression with no else branch, so a new DeviceState value will not
 * compile until it is mapped here.
 */
private fun iconFor(state: DeviceState): Int = when (state) {
    DeviceState.NOT_STARTED,
    DeviceState.PAUSED -> PumpIcons.play
    DeviceState.RUNNING -> PumpIcons.pause
    DeviceState.SEARCHING_FOR_DEVICE -> PumpIcons.searching
    DeviceState.CONNECTABLE,
    DeviceState.NOT_CONNECTABLE -> PumpIcons.connect
}
