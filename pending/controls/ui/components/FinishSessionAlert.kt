package controls.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.analytics.LocalAnalytics
import app.localization.stringResource
import app.pump.controls.ControlsEffect
import app.pump.controls.ControlsEvent
import app.pump.controls.ControlsState
import app.pump.icons.PumpIcons
import app.state.Store
import com.welvatec.elviepump.mvi.core.common.collectAsState
import design.components.BottomDialog

@Composable
fun FinishSessionAlert(processor: Store<ControlsEvent, ControlsState, ControlsEffect>) {
    // The dialog is shown or hidden only by isShowFinishAlert in the store's state. This
    // composable keeps no visibility of its own.
    val showAlert = processor.collectAsState { it.isShowFinishAlert }
    val analytics = LocalAnalytics.current
    BottomDialog(
        visible = showAlert.value,
        onDismiss = remember(processor) { { processor.dispatch(ControlsEvent.ResetClicked) } },
        onConfirm = {
            analytics.trackEvent("finish_session")
            processor.dispatch(ControlsEvent.FinishClicked)
        },
        iconRes = PumpIcons.finishSession,
        title = stringResource("controls.alert.finish.title"),
        confirmText = stringResource("controls.alert.finish.confirm"),
        dismissText = stringResource("controls.alert.finish.cancel")
    )
}
