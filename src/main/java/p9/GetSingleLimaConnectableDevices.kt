/*
 * Watches the Lima index's connection status together with the Lima pump page, and each time
 * either flow emits, it emits a result holding a Lima page and a button state derived from that
 * pump's status.
 */
package p9

import app.injection.domain.PumpCombinedStatusProvider
import app.pump.controls.PumpPages
import app.pump.controls2.ObserveLimaPumpUseCase
import app.pump.state.BottomButtonState
import app.pump.state.ObservePumpsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import pump.connection.PumpIndex

class GetSingleLimaConnectableDevices(
  private val observeConnectionStatusFlowUseCase: PumpCombinedStatusProvider,
  private val observeLimaPump: ObserveLimaPumpUseCase
) : () -> Flow<ObservePumpsResult> {

  override operator fun invoke(): Flow<ObservePumpsResult> {
    // Nothing is emitted until both flows have produced a value; the status value is unused and
    // only causes the result to be recomputed.
    return combine(
      observeConnectionStatusFlowUseCase(PumpIndex.LIMA),
      observeLimaPump(),
    ) { pumpConnectedStatus, limaPump ->
      ObservePumpsResult(
        pages = PumpPages.Lima(limaPump),
        bottomButtonState = BottomButtonState.forDeviceState(limaPump.status),
      )
    }
  }
}
