/*
 * Builds the default ButtonStyle values; each call returns a new instance with the theme's medium
 * corners, and gradientStyleWithBrush copies the gradient default to change only its corners.
 */
package design.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.RectangleShape
import app.sidemenu.Dimens
import app.sidemenu.shapes
import app.sidemenu.ThemeColors.primaryGradient
import app.sidemenu.ThemeColors.violet
import app.sidemenu.ThemeColors.white
import app.sidemenu.ThemeColors.yellow

/**
 * Default styles for [ButtonStyle]
 */

fun defaultLoadingStyle() = ButtonStyle.Loading(contentColor = violet, corners = shapes.medium)

/**
 * darkRipple is left at the Gradient default of true.
 */
fun defaultGradientStyle() =
    ButtonStyle.Gradient(contentColor = white, backgroundGradient = primaryGradient, corners = shapes.medium)

/**
 * Default gradient style with rectangular corners
 */
fun gradientStyleWithBrush() =
    defaultGradientStyle().copy(corners = RectangleShape)

/**
 * The border and the content use the same yellow.
 */
fun defaultOutlinedStyle() = ButtonStyle.Outlined(contentColor = yellow, borderStroke = BorderStroke(
    Dimens.borderWidth,
    yellow,
), corners = shapes.medium)
