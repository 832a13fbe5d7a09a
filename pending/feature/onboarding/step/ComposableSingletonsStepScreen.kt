/*
 * Holds one composable lambda that draws the given DescriptionContent through Description with a
 * modifier, for use as a preview.
 */
package feature.onboarding.step

import androidx.compose.foundation.layout.h
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.onboarding.DescriptionContent
import onboarding3.Description

object ComposableSingletonsStepScreen {
    val stepPreview: @Composable (DescriptionContent) -> Unit = @Composable { content ->
        Description(content, Modifier.h())
    }
}
