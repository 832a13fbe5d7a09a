/*
 * Draws a horizontal divider in the menu's teal color, with the standard horizontal padding
 * appended to the caller's modifier on both sides.
 */
package design.components

import app.sidemenu.Dimens
import app.sidemenu.ThemeColors
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun MenuDivider(
    modifier: Modifier = Modifier,
) = Divider(
    modifier = modifier.padding(horizontal = Dimens.horizontalPadding),
    color = ThemeColors.teal,
    thickness = Dimens.dividerThickness,
)
