/*
 * Renders one intensity setting as a tappable row that shows the current value, with a number
 * picker that slides open beneath it. The composable keeps the selected position as local state.
 * It shows the value at that position in the row and hands the same position to the picker.
 * Whether the picker is open is decided only by the caller, through visible and onClick. Picking a
 * number updates the row and reports the chosen value upward.
 */
package subcomponents

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntSize
import design.components.MenuDivider
import app.localization.stringResource
import app.ui.picker.Picker
import app.personalize.state.PumpIntensityItemModel
import app.text.withTestTag

@Composable
fun ExpandableIntensitySectionItem(
    model: PumpIntensityItemModel,
    visible: Boolean,
    onClick: () -> Unit,
    onSelectedValue: (value: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.testTag(model.type.name).withTestTag(model.type.label)) {
        // index into values, not the value itself
        var selectedValue: Int by remember { mutableStateOf(model.initialSelectionIndex) }
        // The range is flattened so a picker index maps back to a value: with range 3..7, index 1
        // gives 4. initialSelectionIndex must lie within 0 until values.size, or this lookup
        // throws.
        val values: List<Int> = model.valueRange.toList()
        IntensitySelectionItem(
            modifier = Modifier.withTestTag("intensity setting"),
            icon = model.type.settingId,
            text = stringResource(id = model.descriptionRes),
            value = values[selectedValue],
            onClick = onClick
        )
        // The picker reports indices. The callback stores the index locally, then converts it to
        // the range value before notifying the caller.
        AnimatedVisibilityPicker(visible, selectedValue, model.valueRange) {
            selectedValue = it
            onSelectedValue(values[it])
        }
    }
}

@Composable
private fun AnimatedVisibilityPicker(
    visible: Boolean,
    selectedValue: Int,
    values: IntRange,
    onSelectedValue: (value: Int) -> Unit,
) {
    // The picker leaves composition once it has been hidden, so it appears and disappears with the
    // animated transitions below.
    AnimatedVisibility(
        visible = visible,
        exit = exitTransition(),
        enter = enterTransition()
    ) {
        Column(modifier = Modifier.withTestTag("intensity selection")) {
            MenuDivider()
            Picker(
                modifier = Modifier.withTestTag("picker", "selection: $selectedValue"),
                selectedIndex = selectedValue,
                onSelectedIndex = onSelectedValue,
                items = *values.map(Int::toString).toTypedArray()
            )
        }
    }
}

/**
 * Both transitions combine a 300 ms vertical size animation with a fade, and the two parts run
 * together rather than one after the other.
 */
private fun enterTransition() =
    expandVertically(animationSpec = animationSpec()).plus(fadeIn())

private fun exitTransition() =
    fadeOut().plus(shrinkVertically(animationSpec = animationSpec()))

private fun animationSpec() =
    tween<IntSize>(durationMillis = 300)
