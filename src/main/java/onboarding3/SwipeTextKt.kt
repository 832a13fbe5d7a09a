/*
 * Shows the localized onboarding swipe hint full width and centred, below a theme top padding, and
 * fades it with an animated alpha.
 */
package onboarding3

import app.sidemenu.Typography
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import app.localization.stringResource
import design.components.FigmaText
import design.theme.swipeTextTopPadding

/**
 * Fades the localized swipe hint in or out.
 *
 * @param visible show the Swipe text if true
 */
@Composable
fun SwipeText(visible: Boolean) {
    // Animates linearly toward 1 or 0 over 800 ms whenever visible flips. A change mid-fade starts
    // from the current alpha, so hiding at 0.5 runs a fresh 800 ms tween down to 0.
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(durationMillis = 800, easing = LinearEasing)
    )

    // Alpha is applied in graphicsLayer, so the text keeps its layout space even at alpha 0 and
    // the fade never shifts nearby content.
    FigmaText(
        text = stringResource("onboarding.swipe"),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = swipeTextTopPadding)
            .graphicsLayer(alpha = alpha),
        style = Typography.body.copy(textAlign = TextAlign.Center)
    )
}
