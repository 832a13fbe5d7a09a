/*
 * Renders one text centered across the full available width, using the shared compact body style
 * and content color.
 */
package app.vellator.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.Text
import app.sidemenu.CompactTypography
import app.sidemenu.ThemeColors

@Composable
fun titleText(
    modifier: Modifier = Modifier,
    text: String,
) {
    // The caller's modifier is applied to the row, not to the text.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Filling the width and centering the text also centers wrapped lines, not just the text
        // block.
        Text(
            text = text,
            color = ThemeColors.content,
            textAlign = TextAlign.Center,
            style = CompactTypography.bodySmallCompact,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
