/*
 * Builds the two-pump result by watching both Puma indices and pairing their latest pages. The
 * private invoke(pumpIndex) joins each index's connection status with its pump page, and the
 * public invoke() combines both sides, so that a new ObservePumpsResult is emitted whenever either
 * side changes.
 */
package p9

import app.valnoro.pairPumps
import app.injection.domain.PumpCombinedStatusProvider
import app.pump.controls.PumpPages
import app.pump.controls2.ObservePumaPumpUseCase
import app.pump.state.BottomButtonState
import app.pump.state.ObservePumpsResult
import app.pump.state.PumpPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import pump.connection.PumpIndex

class GetDoublePumaConnectableDevices(
  private val observeConnectionStatusFlowUseCase: PumpCombinedStatusProvider,
  private val observePumaPump: ObservePumaPumpUseCase
) : () -> Flow<ObservePumpsResult> {

  /**
   * The connection status only triggers a new emission; its value is ignored and the latest pump
   * page passes through.
   */
  private operator fun invoke(pumpIndex: PumpIndex): Flow<PumpPage> {
    return combine(
      observeConnectionStatusFlowUseCase(pumpIndex),
      observePumaPump(pumpIndex),
    ) { pumpConnectedStatus, pump ->
      pump
    }
  }

  override operator fun invoke(): Flow<ObservePumpsResult> {
    val leftSidePuma = invoke(PumpIndex.FIRST_PUMA)
    val rightSidePuma = invoke(PumpIndex.SECOND_PUMA)
    // combine waits until each side has emitted once, then re-emits on any new value; pairPumps
    // builds the pair that is destructured below.
    return combine(leftSidePuma, rightSidePuma) { leftSide,
                                                  rightSide ->
      pairPumps(leftSide, rightSide)
    }.map { pair ->
      val (leftSide, rightSide) = pair
      val pages = PumpPages.DoublePuma(leftSide, rightSide)
      val bottomButtonState =
        BottomButtonState.forDeviceStates(listOf(leftSide.status, rightSide.status))
      ObservePumpsResult(pages = pages, bottomButtonState = bottomButtonState)
    }
  }
}
