/*
 * Two composables stack a title, an optional subtitle and a list of menu items in one Column, each
 * in blue text. They differ only in where the items go: TitledMenuSection passes its selected flag
 * through to MenuSection, while TitledWideMenuSection hands them to WideListSection with selected
 * fixed to false. horizontalPadding insets only the title and subtitle, never the item section, so
 * the section keeps the Column's full width.
 */
package app.ui.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.sidemenu.SideMenuDimens
import app.sidemenu.ThemeColors
import app.sidemenu.Typography
import design.components.FigmaText

@Composable
fun TitledMenuSection(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    selected: Boolean = false,
    horizontalPadding: Dp = 0.dp,
    menuItems: List<@Composable () -> Unit>,
) = Column(modifier) {
    // Bottom titleSpacing separates the title from whatever follows, which is the subtitle or,
    // when there is none, the items.
    FigmaText(
        title,
        Modifier
            .padding(bottom = SideMenuDimens.titleSpacing)
            .padding(horizontal = horizontalPadding),
        color = ThemeColors.blue,
        style = Typography.headlineSmall,
    )
    // A null subtitle adds nothing, so the items sit one titleSpacing below the title.
    if (subtitle != null) {
        // The subtitle's start inset is subtitleIndent plus horizontalPadding, because the two
        // padding calls add up.
        FigmaText(
            subtitle,
            Modifier
                .padding(start = SideMenuDimens.subtitleIndent, bottom = SideMenuDimens.titleSpacing)
                .padding(horizontal = horizontalPadding),
            color = ThemeColors.blue,
            style = Typography.labelLarge,
        )
    }
    // Selection state passes through unchanged from the caller.
    MenuSection(
        selected = selected,
        menuItems = menuItems,
    )
}

@Composable
fun TitledWideMenuSection(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    horizontalPadding: Dp = 0.dp,
    menuItems: List<@Composable () -> Unit>,
) = Column(modifier) {
    FigmaText(
        title,
        Modifier
            .padding(bottom = SideMenuDimens.titleSpacing)
            .padding(horizontal = horizontalPadding),
        color = ThemeColors.blue,
        style = Typography.headlineSmall,
    )
    if (subtitle != null) {
        FigmaText(
            subtitle,
            Modifier
                .padding(start = SideMenuDimens.subtitleIndent, bottom = SideMenuDimens.titleSpacing)
                .padding(horizontal = horizontalPadding),
            color = ThemeColors.blue,
            style = Typography.labelLarge,
        )
    }
    // False is passed explicitly because WideListSection's own default for selected is true.
    WideListSection(
        selected = false,
        menuItems = menuItems,
    )
}
