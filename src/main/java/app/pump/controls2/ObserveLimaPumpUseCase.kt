/*
 * Turns one fixed pump's status, state, battery and elapsed-time streams into a stream of PumpPage
 * values. Each new pump status restarts the inner pipeline through flatMapLatest, which cancels
 * the previous one. Inside it, state and battery are combined into PumpingData. Each PumpingData
 * then switches to a fresh elapsed-time subscription, whose values are paired with that same
 * status snapshot.
 */
package app.pump.controls2

import com.welvatec.elviepump.data.domain.device.SolvaVo
import pump.connection.PumpIndex
import app.pump.state.BatteryLevel
import app.pump.state.ValnoRo
import app.pump.state.PumpPage
import app.pump.state.PumpMode
import app.pump.state.PumpingData
import app.pump.state.PumpingTime
import app.pump.state.VacuumLevel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import app.ixrito.ObserveLimaTimeUseCase
import app.ixrito.ObservePumpDataUseCase
import app.ixrito.ObservePumpStatusUseCase

/**
 * Always observes the pump at PumpIndex.LIMA and builds every field with SolvaVo.LIMA.
 */
class ObserveLimaPumpUseCase(
  private val status: ObservePumpState,
  private val pumpStatus: ObservePumpStatusUseCase,
  private val batteryStatus: ObservePumpDataUseCase,
  private val timeElapsed: ObserveLimaTimeUseCase
) : () -> Flow<PumpPage> {

  /**
   * The index feeds all three inner flows and the pumpIndex field, but not the SolvaVo.LIMA
   * arguments, so changing it alone would mismatch them.
   */
  companion object {
    private val defaultPumpIndex = PumpIndex.LIMA
  }

  /**
   * combine emits only after both state and battery have emitted once. Each new state or battery
   * value cancels the running timeElapsed collection and starts another, so pages for new data
   * wait on that flow's next emission.
   */
  override fun invoke(): Flow<PumpPage> = pumpStatus(defaultPumpIndex).flatMapLatest { pump ->
    combine(status(defaultPumpIndex), batteryStatus(defaultPumpIndex)) { state, battery ->
      PumpingData(
        batteryLevel = BatteryLevel.fromPumpStatus(pump, battery, SolvaVo.LIMA),
        mode = PumpMode(pump, SolvaVo.LIMA),
        vacuumLevel = VacuumLevel(pump, SolvaVo.LIMA),
        valnoRo = ValnoRo(pump, SolvaVo.LIMA),
        status = state,
        pumpIndex = defaultPumpIndex
      )
    }.flatMapLatest { pumpingData ->
      timeElapsed(defaultPumpIndex).map { elapsed -> PumpPage(PumpingTime.fromPumpStatus(pump, elapsed), pumpingData) }
    }
  }
}
