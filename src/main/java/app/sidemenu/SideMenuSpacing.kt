package app.sidemenu

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing steps of the guide and menu screens.
 */
object SideMenuSpacing {
    val smallSpacing: Dp = 8.dp
    val mediumSpacing: Dp = 16.dp
    val largeSpacing: Dp = 24.dp
    val horizontalSpacing: Dp = 16.dp
    val buttonSpacing: Dp = 8.dp
    val contentSpacing: Dp = 8.dp
    /** The height the controls give their bottom (start/finish) button. */
    val buttonPadding: Dp = 56.dp
    val screenPadding: Dp = 24.dp
    val bottomSpace: Dp = 24.dp
}
