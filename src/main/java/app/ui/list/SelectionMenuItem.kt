/*
 * Draws one choice in a selection list as a clickable, horizontally padded row: the label fills
 * the remaining width and switches to the selected text style, and a check icon appears at the end
 * only while selected.
 */
package app.ui.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.sidemenu.AlertLayoutIds
import app.sidemenu.SideMenuSizes
import app.sidemenu.Typography
import app.sidemenu.ThemeColors
import design.components.FigmaText

@Composable
fun SelectionMenuItem(modifier: Modifier = Modifier, text: String, selected: Boolean, onClick: () -> Unit) {
    // clickable is applied before padding, so taps on the padded margins also trigger onClick.
    BaseListItem(modifier = modifier.clickable(onClick = onClick).padding(horizontal = SideMenuSizes.menuItemPadding), leadingContent = {
        FigmaText(
            text = text, modifier = Modifier.weight(1f), color = ThemeColors.blue,

            style = if (selected) {
                Typography.selectedLabel
            } else {
                Typography.label
            },

            )
    }, trailingContent = {
        if (selected) {
            // contentDescription is null, so accessibility services treat the check icon as
            // decorative.
            Image(
                painter = painterResource(AlertLayoutIds.checkIcon),
                contentDescription = null,

                modifier = Modifier.padding(
                    start = SideMenuSizes.checkIconPadding,
                ).align(Alignment.CenterVertically),
            )
        }
    },

    )
}
