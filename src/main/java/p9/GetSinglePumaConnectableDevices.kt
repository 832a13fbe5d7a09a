/*
 * Produces the result for the single Puma pump that the caller selects by PumpIndex, joining that
 * index's connection status with its pump page and labelling the page with a side key.
 */
package p9

import app.valnoro.sideLabelKey
import app.injection.domain.PumpCombinedStatusProvider
import app.pump.controls.PumpPages
import app.pump.controls2.ObservePumaPumpUseCase
import app.pump.state.BottomButtonState
import app.pump.state.ObservePumpsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import pump.connection.PumpIndex

class GetSinglePumaConnectableDevices(
  private val observeConnectionStatusFlowUseCase: PumpCombinedStatusProvider,
  private val observePumaPump: ObservePumaPumpUseCase
) : (PumpIndex) -> Flow<ObservePumpsResult> {

  override fun invoke(activePumpIndex: PumpIndex): Flow<ObservePumpsResult> {
    // The first emission waits for both flows; after that the status only triggers recomputation,
    // and the result depends on the pump page alone.
    return combine(
      observeConnectionStatusFlowUseCase(activePumpIndex),
      observePumaPump(activePumpIndex),
    ) { pumpConnectedStatus, pump ->

      ObservePumpsResult(
        pages = PumpPages.SinglePuma(pump.valnoRo.valnoRo.sideLabelKey(), pump),
        bottomButtonState = BottomButtonState.forDeviceState(pump.status),
      )
    }
  }
}
