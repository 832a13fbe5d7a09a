package controls.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import dimens.primaryShadowBlur
import dimens.secondaryShadowBlur
import dimens.secondaryShadowOffsetY
import dimens.softIconButtonSize
import dimens.softIconSize
import effects.drawShadow
import effects.enabledAlpha
import effects.shadow
import controls.ui.theme.ControlsThemeAccessor

/**
 * A neumorphism design soft Icon button
 */
@Composable
fun SoftIconButton(modifier: Modifier = Modifier, iconRes : Int, onClick : () -> Unit,
                   tint: androidx.compose.ui.graphics.Color = ControlsThemeAccessor.colors.buttonBackground,
                   enabled : Boolean = true) {
    // softIconBorder comes before clip, so its shadows are not cut off by the circle. When
    // disabled, the border shadows and the icon are dimmed through enabledAlpha, but the
    // background tint is not.
    IconButton(onClick = onClick, modifier = o_2.l(modifier, softIconButtonSize)
        .softIconBorder(enabled.enabledAlpha(), ControlsThemeAccessor.colors.shadow)
        .clip(CircleShape)
        .background(tint), enabled = enabled) {
        // contentDescription is null, so the icon is treated as decorative.
        Image(painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = o_2.i(
                Modifier, softIconSize).alpha(enabled.enabledAlpha())
        )
    }
}

@Composable
fun SoftIconToggleButton(modifier: Modifier = Modifier,
                         uncheckedIcon : Int, checkedIcon : Int,
                         checked: Boolean = false,
                         onClick : () -> Unit,
                         enabled : Boolean = true) {
    // The checked state is owned by the caller, and onClick must flip it. Only the icon and
    // background color change here.
    val iconRes = if (checked) checkedIcon else uncheckedIcon
    val c = (if (checked) ControlsThemeAccessor.colors.buttonBackgroundChecked else ControlsThemeAccessor.colors.buttonBackground)
    SoftIconButton(modifier, iconRes, onClick, c, enabled)
}

/**
 * Two shadow layers are drawn, each at 5% of the given alpha (1.0 gives 0.05). Only the second
 * layer uses the theme shadow color and is shifted down by secondaryShadowOffsetY.
 */
private fun Modifier.softIconBorder(alpha: Float, shadowColor: androidx.compose.ui.graphics.Color): Modifier {
    return this.shadow(
        blurRadius = primaryShadowBlur,
        shapeRadius = softIconButtonSize,
        alpha = alpha * 0.05f
    ).drawShadow(
        blurRadius = secondaryShadowBlur,
        shapeRadius = softIconButtonSize,
        bottomRightOffset = DpOffset(0.dp, secondaryShadowOffsetY),
        shadowColor = shadowColor,
        alpha = alpha * 0.05f
    )
}
