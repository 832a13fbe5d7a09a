/*
 * Draws circular icon buttons in a soft, shadowed style. SoftIconButton stacks a fixed size, a
 * two-layer shadow, a circular clip and a tinted background on a Material IconButton.
 * SoftIconToggleButton only picks the icon and tint from its checked flag before delegating. The
 * enabled flag disables clicks and also scales the alpha of the icon and shadows through
 * enabledAlpha.
 */
package controls.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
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
import app.text.enabledAlpha
import app.text.shadow
import controls.ui.theme.ControlsThemeAccessor

/**
 * A neumorphism design soft Icon button
 */
@Composable
fun SoftIconButton(modifier: Modifier = Modifier, iconRes : Int, onClick : () -> Unit,
                   tint: androidx.compose.ui.graphics.Color = ControlsThemeAccessor.colors.tertiary,
                   enabled : Boolean = true) {
    // Order matters: the shadows come before the clip, so the clip does not cut them to the
    // circle, while the tint background comes after the clip and fills only the circle.
    IconButton(onClick = onClick, modifier = modifier.size(softIconButtonSize)
        .softIconBorder(enabledAlpha(enabled), ControlsThemeAccessor.colors.background)
        .clip(CircleShape)
        .background(tint), enabled = enabled) {
        Image(painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(softIconSize).alpha(enabledAlpha(enabled))
        )
    }
}

@Composable
fun SoftIconToggleButton(modifier: Modifier = Modifier,
                         uncheckedIcon : Int, checkedIcon : Int,
                         checked: Boolean = false,
                         onClick : () -> Unit,
                         enabled : Boolean = true) {
    val iconRes = if (checked) checkedIcon else uncheckedIcon
    // Checked buttons take the accent color and unchecked ones take tertiary, always overriding
    // SoftIconButton's tint default.
    val c = (if (checked) ControlsThemeAccessor.colors.accent else ControlsThemeAccessor.colors.tertiary)
    SoftIconButton(modifier, iconRes, onClick, c, enabled)
}

/**
 * Layers two shadows with the same alpha scaling; for example, an input alpha of 1 gives each
 * shadow 0.05. Only the second shadow is offset downward and takes the given color.
 */
private fun Modifier.softIconBorder(alpha: Float, shadowColor: androidx.compose.ui.graphics.Color): Modifier {
    return this.shadow(
        blurRadius = primaryShadowBlur,
        cornerRadius = softIconButtonSize,
        alpha = alpha * 0.05f
    ).shadow(
        blurRadius = secondaryShadowBlur,
        cornerRadius = softIconButtonSize,
        offset = DpOffset(0.dp, secondaryShadowOffsetY),
        color = shadowColor,
        alpha = alpha * 0.05f
    )
}
