/*
 * Wraps Material's modal bottom sheet so a screen shows restContent behind a swipeable dialog
 * topped by a drag handle. The sheet starts expanded or hidden according to expanded, and
 * half-expanded is skipped, so it only moves between Expanded and Hidden. onDismiss is reported
 * from the dismiss lambda handed to dialogContent, from the back handler, and from the state's
 * value-change check whenever the sheet heads to Hidden.
 */
package design.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors
import app.sidemenu.contentPadding
import app.sidemenu.cornerShape
import kotlinx.coroutines.launch

private val smallPadding = 4.dp
private val contentHeight = 53.dp

// Drag handle shown at the top of the sheet
@Composable
private fun GreyBox() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.handleTopPadding),
        horizontalArrangement = Arrangement.Center,
    ) {
        Box(
            modifier = Modifier
                .height(smallPadding)
                .width(contentHeight)
                .clip(cornerShape.handle)
                .background(ThemeColors.teal),
        )
    }
}

@ExperimentalMaterialApi
@Composable
fun SwipeableBottomDialogLayout(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismiss: () -> Unit,
    shape: Shape = contentPadding,
    backgroundColor: Color = ThemeColors.white,
    dialogContent: @Composable ColumnScope.(() -> Unit) -> Unit,
    handle: @Composable (ModalBottomSheetState) -> Unit = {},
    restContent: @Composable () -> Unit,
) {
    // The state's initial value is only taken when it is first remembered, so a later change to
    // expanded does not by itself open or close the sheet.
    val state = rememberBottomDialogState(
        expanded = expanded,
        onDismiss = onDismiss,
    )

    val scope = rememberCoroutineScope()
    // Reports the dismissal first, then animates the sheet away in a coroutine, since hide
    // suspends and cannot run directly inside a click or back callback.
    val dismiss = {
        onDismiss()
        scope.launch {
            state.hide()
        }
    }

    // Hands the caller the sheet state during composition, so outside code can show or hide the
    // sheet.
    handle(state)

    // Back presses are only taken while the sheet is visible; once it is hidden they reach other
    // handlers.
    BackHandler(enabled = state.isVisible) { dismiss() }

    ModalBottomSheetLayout(
        modifier = modifier,
        sheetContent = {
            GreyBox()
            Spacer(modifier = Modifier.height(Dimens.handleBottomSpacing))
            dialogContent { dismiss() }
        },
        sheetState = state,
        sheetShape = shape,
        sheetBackgroundColor = backgroundColor,
    ) {
        restContent()
    }
}

/**
 * confirmValueChange always returns true, so no swipe or scrim tap is ever blocked; the check only
 * serves to call onDismiss when the target is Hidden.
 */
@Composable
@ExperimentalMaterialApi
private fun rememberBottomDialogState(
    expanded: Boolean,
    onDismiss: () -> Unit,
) = rememberModalBottomSheetState(
    initialValue = if (expanded) ModalBottomSheetValue.Expanded else ModalBottomSheetValue.Hidden,
    confirmValueChange = {
        if (it == ModalBottomSheetValue.Hidden) {
            onDismiss()
        }
        true
    },
    skipHalfExpanded = true,
)
