/*
 * Draws an empty 60 dp tall bar with rounded corners, filled with blue at 8% alpha and stretched
 * to the available width; the caller positions it through the modifier it passes in.
 */
package account.picker.subcomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sidemenu.Dimens.cornerRadius
import app.sidemenu.ThemeColors
import app.sidemenu.Dimens.horizontalPadding

@Composable
fun PickerSelectionMarker(modifier: Modifier) {
    // Padding is applied before background, so the tint starts inside horizontalPadding on each
    // side rather than running under it.
    Box(
        modifier = modifier
            .padding(horizontal = horizontalPadding)
            .background(ThemeColors.blue.copy(alpha = 0.08f), RoundedCornerShape(cornerRadius))
            .fillMaxWidth()
            .height(60.dp)
    )
}
