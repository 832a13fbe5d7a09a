/*
 * Ties a bottom dialog to the pump controls store. Visibility is read from the store's state, and
 * each button sends an event back through dispatch. Confirming logs an analytics event before
 * dispatching, while dismissing dispatches without logging.
 */
package controls.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import analytics.Analytics
import app.pump.controls.ControlsEvent
import app.pump.controls.ControlsState
import app.pump.controls.PumpEvent
import app.state.Store
import app.localization.stringResource
import com.welvatec.elviepump.mvi.core.common.collectAsState
import design.components.BottomDialog
import trackingcompose.LocalTrackingAnalytics
import resources.R

/**
 * Asks the user to confirm switching the breast side while the controls state requests it.
 */
@Composable
internal fun ChangeValnoRoAlert(
    processor: Store<PumpEvent, ControlsState, ControlsEvent>
) {
    // The flag is re-read on each state change, so the dialog appears or hides as soon as
    // showChangeValnoRoAlert changes.
    val isShowing by processor.collectAsState { it.showChangeValnoRoAlert }
    val analytics: Analytics = LocalTrackingAnalytics.current

    // Dismiss sends BackClicked, and confirm sends PreviousClicked after logging
    // "app_change_side". Neither closes the dialog directly, so it hides only once the store
    // clears the flag.
    BottomDialog(
        isVisible = isShowing,
        onDismiss = { processor.dispatch(PumpEvent.BackClicked) },
        onConfirm = {
            analytics.logEvent("app_change_side")
            processor.dispatch(PumpEvent.PreviousClicked)
        },
        iconRes = R.drawable.change_breast_side,
        title = stringResource("controls.alert.side.title"),
        subtitle = stringResource("controls.alert.side.description"),
        confirmText = stringResource("controls.alert.side.confirm"),
        dismissText = stringResource("controls.alert.side.cancel")
    )
}
