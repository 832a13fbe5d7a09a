/*
 * A single picker row: a full-width box 60 dp tall with centred text that responds to clicks
 * without a ripple.
 */
package account.picker.subcomponents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.sidemenu.Typography
import design.components.FigmaText
import modifiers.noRippleClickable

@Composable
fun PickerItem(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .noRippleClickable(onClick)
    ) {
        FigmaText(
            modifier = Modifier.align(Alignment.Center),
            text = text,
            textAlign = TextAlign.Center,
            style = Typography.bodyMedium,
        )
    }
}
