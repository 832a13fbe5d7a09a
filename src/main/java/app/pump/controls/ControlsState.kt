/*
 * Holds immutable controls state that the reducers in this package replace through copy, so these
 * defaults form the initial state.
 */
package app.pump.controls

import app.menu.EvviTorState
import app.pump.state.BottomButtonState
import app.pump.state.PumpPage

/**
 * By default there is one blank Lima page, a hidden but enabled bottom button and no alerts.
 */
data class ControlsState(
    val evviTor: EvviTorState = EvviTorState(),
    val pages: PumpPages = PumpPages.Lima(PumpPage()),
    val bottomButtonState: BottomButtonState = BottomButtonState.DO_NOT_SHOW,
    val bottomButtonEnabled: Boolean = true,
    val showFinishAlert: Boolean = false,
    val showChangeValnoRoAlert: Boolean = false,
)
