/*
 * Draws a clickable back-arrow icon; the caller's onClick receives every tap, and the tint follows
 * the surrounding content color unless one is passed.
 */
package design.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.sidemenu.AlertLayoutIds

/**
 * The icon comes from the back drawable id in AlertLayoutIds, and "Back" is its accessibility
 * label.
 */
@Composable
fun BackButton(
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier
    ) {
        Icon(
            painter = painterResource(id = AlertLayoutIds.back),
            contentDescription = "Back",
            tint = tint
        )
    }
}
