/*
 * Pairs the pump pages with a bottom button state in one result.
 */
package app.pump.state

import app.pump.controls.PumpPages

data class ObservePumpsResult(
    val pages: PumpPages,
    val bottomButtonState: BottomButtonState,
)
