/*
 * Shows a single line of text in the compact small label style and error color, aligned left,
 * under whatever modifier the caller passes.
 */
package design.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.sidemenu.ColorTokens
import app.sidemenu.CompactTypography

@Composable
fun ErrorText(
  modifier: Modifier = Modifier,
  text: String
) {
  Text(
    modifier = modifier,
    text = text,
    style = CompactTypography.labelSmallCompact,
    color = ColorTokens.error,
    textAlign = TextAlign.Left,
  )
}
