/*
 * Stacks composable menu entries in a column with a teal divider between them, and optionally one
 * after the last entry. The large flag widens the divider's horizontal inset.
 */
package app.ui.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors

@Composable
fun BaseListSection(
    modifier: Modifier = Modifier,
    showLastDivider: Boolean,
    menuItems: List<@Composable () -> Unit>,
    large: Boolean
) {
    val spacing = if (large) Dimens.largeSpacing else Dimens.smallSpacing

    Column(modifier) {

        // Items before this index get a divider below them
        val lastIndex =
            if (showLastDivider) menuItems.size
            else menuItems.size - 1

        menuItems.forEachIndexed { index, item ->
            item()

            // With three items, lastIndex is 2 without the last divider, giving dividers after
            // items 0 and 1. With it, lastIndex is 3, giving a divider after all three.
            if (index < lastIndex) {
                Divider(
                    modifier = Modifier
                        .padding(
                            horizontal = spacing
                        ),
                    color = ThemeColors.teal,
                    thickness = Dimens.dividerThickness
                )
            }
        }
    }
}
