/*
 * Draws one equal-width bar per guide step, animating each bar toward light teal when its step
 * falls within the current progress and back to yellow otherwise.
 */
package onboarding3

import androidx.compose.animation.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.onboarding.GuideProgress
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors

@Composable
private fun Indicator(modifier: Modifier, show: Boolean) {
    // Remembered so each bar keeps its color across recompositions and animates from it.
    val progressColor = remember { Animatable(initialValue = ThemeColors.yellow) }

    // Restarts when show changes, cancelling any running animation.
    LaunchedEffect(show) {
        progressColor.animateTo(
            if (show) ThemeColors.tealLight else ThemeColors.yellow
        )
    }

    Spacer(
        modifier = modifier
            .height(Dimens.indicatorHeight)
            .background(progressColor.value)
    )
}

@Composable
fun ProgressIndicator(modifier: Modifier, guideProgress: GuideProgress) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.rowPadding),
    ) {
        // With size 4 and progressIndicator 1, bars 0 and 1 turn teal and bars 2 and 3 stay
        // yellow.
        0.until(guideProgress.size).forEach { index ->
            Indicator(
                Modifier.weight(1f, true),
                index <= guideProgress.progressIndicator
            )
        }
    }
}
