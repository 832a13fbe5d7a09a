/*
 * Shows centered text inside three nested circles built from one modifier chain. Each background
 * paints the whole area it receives, and the padding after it shrinks the area left for the next
 * layer. The result is a translucent outer ring of width outerRingSpacing, a primary-colored ring
 * of width innerRingSpacing, and a secondary-colored disc behind the text.
 */
package controls.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.Text
import controls.ui.theme.ControlsThemeAccessor
import app.sidemenu.CompactTypography
import dimens.innerRingSpacing
import dimens.outerRingSpacing

@Composable
internal fun BorderedText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = CompactTypography.labelMediumCompact
) {
    // The order of background and padding calls decides the layering. Placing a padding before its
    // background would move that color inward and change the ring widths.
    Box(
        modifier = modifier
            .background(color = ControlsThemeAccessor.colors.text.copy(alpha = 0.15f), shape = CircleShape)
            .padding(outerRingSpacing)
            .background(color = ControlsThemeAccessor.colors.primary, shape = CircleShape)
            .padding(innerRingSpacing)
            .background(color = ControlsThemeAccessor.colors.secondary, shape = CircleShape)
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = text,
            textAlign = TextAlign.Center,
            style = style
        )
    }
}
