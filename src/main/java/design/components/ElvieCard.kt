/*
 * Wraps content in a clickable, rounded Material card whose fill and content colors swap between
 * white and blue when selected. Depth comes from two stacked light-blue shadows added by a private
 * modifier instead of the card's elevation, which is set to zero.
 */
package design.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.sidemenu.SideMenuDimens
import app.sidemenu.ThemeColors
import app.text.shadow
import androidx.compose.ui.unit.DpOffset

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ElvieCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    cornerRadius: Dp = SideMenuDimens.cardCornerRadius,
    selected: Boolean = false,
    content: @Composable () -> Unit
) {
    // The two colors invert together so content stays readable: selected gives a blue fill with
    // white content, unselected the reverse.
    Card(
        onClick = onClick,
        modifier = modifier.cardShadow(),
        enabled = enabled,
        shape = RoundedCornerShape(cornerRadius),
        backgroundColor = if (selected) ThemeColors.blue else ThemeColors.white,
        contentColor = if (selected) ThemeColors.white else ThemeColors.blue,
        elevation = 0.dp
    ) {
        content()
    }
}

/**
 * Applies a wider shadow at 10% opacity, then a tighter one at 5%, both offset only vertically.
 */
private fun Modifier.cardShadow(): Modifier =
    shadow(
        blurRadius = SideMenuDimens.shadowRadius,
        alpha = .1f,
        color = ThemeColors.lightBlue,
        offset = DpOffset(0.dp, SideMenuDimens.shadowOffsetY)
    ).shadow(
        blurRadius = SideMenuDimens.shadowRadiusSmall,
        alpha = .05f,
        color = ThemeColors.lightBlue,
        offset = DpOffset(0.dp, SideMenuDimens.shadowOffsetYSmall)
    )
