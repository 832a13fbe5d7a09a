/*
 * Draws a clickable navigation icon from AlertLayoutIds, tinted with the given color, which
 * defaults to the surrounding content color.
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

@Composable
fun DrawerButton(
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    onClick: () -> Unit
) {
    IconButton(onClick, modifier) {
        // Passing color as the tint replaces the icon's own colors.
        Icon(painterResource(AlertLayoutIds.navigationIcon), contentDescription = "Drawer", tint = color)
    }
}
