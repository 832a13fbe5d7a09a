/*
 * Lays out a blinking light, the play icon swap and a second blinking light in one row, each timed
 * from when it first enters composition. With the defaults the play icon changes after 1 s and
 * both lights start blinking after 3 s, so the swap shows first.
 */
package app.vellator.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.delay
import vellator.nav.ConnectionIcons
import app.sidemenu.SideMenuDimens

/**
 * Blinking light and center icon with appearance animation.
 */
@Composable
fun BlinkingAnimation() {
    val spacing = SideMenuDimens.spacing

    Row(
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BlinkingLight()

        PlayButtonAnimation()

        BlinkingLight()
    }
}

@Composable
private fun BlinkingLight(
    delayMillis: Int = 3000, // 3 seconds delay
    durationMillis: Int = 600 // Duration of each blink
) {
    // Starting at 0 keeps the light fully transparent for the whole initial delay.
    val alphaAnimatable = remember { Animatable(0f) }

    // Keyed on the remembered Animatable, so the delay and loop start once per entry into
    // composition, not on every recomposition.
    LaunchedEffect(alphaAnimatable) {
        delay(delayMillis.toLong()) // Delay before blinking starts
        // Each half runs durationMillis / 2, so with 600 the fade in and the fade out take 300 ms
        // each, one full blink per 600 ms; animateTo never completes because the spec repeats
        // forever.
        alphaAnimatable.animateTo(
            targetValue = 1f,
            animationSpec = blinkSpec(durationMillis / 2),
        )
    }

    Image(
        painter = painterResource(id = ConnectionIcons.blink),
        contentDescription = null,
        alpha = alphaAnimatable.value
    )
}

/**
 * Reverse makes each repeat run back from 1 to 0 instead of jumping to 0, which gives the fade
 * out.
 */
private fun blinkSpec(durationMillis: Int): InfiniteRepeatableSpec<Float> {

    return infiniteRepeatable(
        animation = tween(durationMillis, easing = LinearEasing),
        repeatMode = RepeatMode.Reverse
    )

}
