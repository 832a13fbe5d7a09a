/*
 * Draws a fixed-size icon button whose icon tint is worked out by disabledColor from the theme's
 * onSurface colour and the enabled flag.
 */
package controls.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.text.disabledColor
import app.theme.MinimalIconButtonSize

@Composable
fun MinimalIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    // MinimalIconButtonSize is chained after the caller's modifier rather than replacing it.
    IconButton(
        modifier = modifier
            .size(MinimalIconButtonSize),
        onClick = onClick,
        enabled = enabled
    ) {
        // A null contentDescription gives the icon no accessibility label of its own.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = disabledColor(MaterialTheme.colors.onSurface, enabled)
        )
    }
}
