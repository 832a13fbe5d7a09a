/*
 * Shows a bottom confirmation dialog for finishing the session, driven entirely by the store
 * passed in: its visibility comes from the store's state, and each button answers by dispatching
 * an event back to that store.
 */
package controls.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import trackingcompose.LocalTrackingAnalytics
import app.localization.stringResource
import app.pump.controls.ControlsEvent
import app.pump.controls.ControlsState
import app.pump.controls.PumpEvent
import app.pump.icons.PumpIcons
import app.state.Store
import com.welvatec.elviepump.mvi.core.common.collectAsState
import design.components.BottomDialog

@Composable
fun FinishSessionAlert(processor: Store<PumpEvent, ControlsState, ControlsEvent>) {
    // The dialog is shown or hidden only by showFinishAlert in the store's state. This
    // composable keeps no visibility of its own.
    val showAlert = processor.collectAsState { it.showFinishAlert }
    // The analytics instance is read here during composition, because CompositionLocal.current
    // cannot be read inside the click lambda.
    val analytics = LocalTrackingAnalytics.current
    // Dismissing dispatches ResetClicked, and confirming logs finish_session and then dispatches
    // FinishClicked. Neither button hides the dialog itself, so it stays until the store clears
    // showFinishAlert. The dismiss lambda is remembered per processor.
    BottomDialog(
        isVisible = showAlert.value,
        onDismiss = remember(processor) { { processor.dispatch(PumpEvent.ResetClicked) } },
        onConfirm = {
            analytics.logEvent("finish_session")
            processor.dispatch(PumpEvent.FinishClicked)
        },
        iconRes = PumpIcons.finishSession,
        title = stringResource("controls.alert.finish.title"),
        confirmText = stringResource("controls.alert.finish.confirm"),
        dismissText = stringResource("controls.alert.finish.cancel")
    )
}
