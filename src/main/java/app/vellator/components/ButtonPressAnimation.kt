/*
 * Shows a fixed-size icon that switches once from a start image to an end image after a delay. The
 * play and power variants differ only in the image pair they pass.
 */
package app.vellator.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import vellator.nav.ConnectionIcons

private val buttonSize = 80.dp

@Composable
private fun IconSwapAnimation(
    initialIconRes: Int,
    endIconRes: Int,
    delayMillis: Int,
) {
    // The initial resource is read only on first composition, so a later change to initialIconRes
    // does not reset the shown icon.
    val currentIconRes = remember { mutableStateOf(initialIconRes) }

    // After `delayMillis`, swap to the final icon
    LaunchedEffect(currentIconRes) {
        delay(delayMillis.toLong())
        // Writing the state triggers recomposition, and painterResource then loads the end image.
        currentIconRes.value = endIconRes
    }

    // Let the icon swap.
    Box(modifier = Modifier.size(buttonSize), contentAlignment = Alignment.Center) {
        // The 80 dp box keeps the layout size the same if the two images differ in size.
        Image(
            painter = painterResource(currentIconRes.value),
            contentDescription = null,
        )
    }
}

@Composable
fun PlayButtonAnimation(delayMillis: Int = 1000) {
    IconSwapAnimation(ConnectionIcons.play_start, ConnectionIcons.play_end, delayMillis)
}

@Composable
fun PowerButtonAnimation(delayMillis: Int = 1000) {
    IconSwapAnimation(ConnectionIcons.power_start, ConnectionIcons.power_end, delayMillis)
}
