package design.components

import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.sidemenu.AlertLayoutIds

/**
 * Icons of the app bar slots.
 */
enum class AppIcons(@DrawableRes val resId: Int) {
    MenuSharp(AlertLayoutIds.navigationIcon),
    InfoCircle(AlertLayoutIds.infoIcon)
}

/**
 * Draws one of [AppIcons], tinted with the ambient content colour unless [tint] is given.
 */
@Composable
fun TablerIcon(
    name: AppIcons,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current
) {
    Icon(
        painter = painterResource(id = name.resId),
        contentDescription = name.name,
        modifier = modifier,
        tint = tint
    )
}
