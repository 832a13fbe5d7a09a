/*
 * Renders a titled side-menu section holding a two-way toggle between LightMode.Normal and
 * LightMode.Dimmed. LightSelector wraps one Selector row in TitledMenuSection. Selector keeps its
 * own remembered choice, so the highlight moves as soon as an option is tapped, and it reports
 * each tap through onSelected. Each SelectorOption draws an icon and a label for one mode, and
 * switches tint and text style by whether it is selected.
 */
package app.ui.lightselector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.localization.stringResource
import app.personalize.state.LightMode
import app.sidemenu.Dimens
import app.sidemenu.SideMenuSpacing
import app.sidemenu.shapes
import app.sidemenu.ThemeColors
import app.sidemenu.Typography
import app.ui.list.TitledMenuSection
import design.components.FigmaText
import modifiers.noRippleClickable
import ui.compose.conditionalModifier

@Composable
fun LightSelector(
    selection: LightMode,
    onSelected: (LightMode) -> Unit
) {
    TitledMenuSection(
        modifier = Modifier.padding(horizontal = SideMenuSpacing.horizontalSpacing),
        title = stringResource("personalize.light_start_title"),
        menuItems = listOf<@Composable () -> Unit>({ Selector(selection, onSelected) })
    )
}

@Composable
private fun Selector(selection: LightMode, onSelected: (LightMode) -> Unit) {
    // This state takes its value from selection only on first composition. After that it changes
    // only through taps in this row, not through later values of selection.
    var state by remember {
        mutableStateOf(selection)
    }
    Row(
        Modifier
            .fillMaxWidth()
            .height(Dimens.fieldHeight)
            .background(ThemeColors.white, shapes.medium),
        Arrangement.Center
    ) {
        // Fixed order: Normal is drawn on the left and Dimmed on the right.
        val options = arrayOf(
            LightMode.Normal,
            LightMode.Dimmed
        )
        options.map { value ->
            val isSelected = state == value
            SelectorOption(isSelected, value) {
                // The local state is set before the callback, so this row shows the new choice
                // even when the caller does not recompose with a new selection.
                state = value
                onSelected(value)
            }
        }
    }
}

@Composable
private fun RowScope.SelectorOption(selected: Boolean, value: LightMode, onClick: () -> Unit) {
    // Each of the two options has weight 0.5f, so they split the row width equally and each half
    // is fully tappable, with no ripple.
    Row(
        Modifier
            .noRippleClickable { onClick() }
            .fillMaxHeight()
            .weight(0.5f)
            .conditionalModifier(selected),
        Arrangement.spacedBy(SideMenuSpacing.horizontalSpacing, Alignment.CenterHorizontally)
    ) {
        // The icon has no content description; the label beside it gives the mode's name as text.
        Icon(
            painterResource(value.settingId),
            contentDescription = null,
            Modifier.align(Alignment.CenterVertically),
            tint = if (selected) ThemeColors.iconSelected else ThemeColors.iconUnselected
        )
        FigmaText(
            stringResource(value.label),
            Modifier.align(Alignment.CenterVertically),
            color = ThemeColors.blue,
            style = when {
                selected -> Typography.displayMedium
                else -> Typography.headlineLarge
            }
        )
    }
}
