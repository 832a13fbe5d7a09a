/*
 * Renders a titled menu of intensity items in which at most one item is expanded at a time. The
 * expanded type is kept in local remembered state, and each chosen value is reported to onSelected
 * together with its item type.
 */
package app.pump.intensity

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.localization.stringResource
import app.personalize.state.IntensityType
import app.personalize.state.PumpIntensitySectionModel
import subcomponents.ExpandableIntensitySectionItem
import app.sidemenu.Dimens
import app.ui.list.TitledMenuSection

@Composable
fun PumpIntensitySection(
    modifier: Modifier = Modifier,
    model: PumpIntensitySectionModel,
    onSelected: (itemType: IntensityType, intensityValue: Int) -> Unit,
    initialSelected: IntensityType? = null,
) {
    // Holds the expanded item type, or null when all items are collapsed; initialSelected is read
    // only on first composition, so later changes to it are ignored.
    var selected by remember { mutableStateOf(initialSelected) }
    TitledMenuSection(
        modifier = modifier.padding(horizontal = Dimens.horizontalPadding),
        title = stringResource(id = model.titleRes),
        menuItems = model.items.map { (type, item) ->
            {
                // Only the item whose type equals selected is expanded, so clicking another item
                // moves the expansion to it.
                ExpandableIntensitySectionItem(
                    model = item,
                    visible = selected == type,
                    // Clicking the selected item again collapses it
                    onClick = { selected = if (type != selected) type else null },
                    onSelectedValue = { intensity -> onSelected(type, intensity) },
                )
            }
        }
    )
}
