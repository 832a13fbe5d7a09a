/*
 * Builds a PumpPage stream for a caller-chosen pump index. It switches on each pump status,
 * combines state, battery and milk volume into PumpingData, and pairs each PumpingData with
 * elapsed-time values. The same index reaches every upstream flow and the pumpIndex field, so one
 * invocation follows exactly one pump.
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
import app.ixrito.ObserveMilkVolumeUseCase
import app.ixrito.ObservePumpDataUseCase
import app.ixrito.ObservePumpStatusUseCase

/**
 * Same pipeline as the Lima use case, but for the given index. It builds every field with
 * SolvaVo.PUMA and also carries milk volume.
 */
class ObservePumaPumpUseCase(
  private val status: ObservePumpState,
  private val pumpStatus: ObservePumpStatusUseCase,
  private val batteryStatus: ObservePumpDataUseCase,
  private val timeElapsed: ObserveLimaTimeUseCase,
  private val observeMilkVolume: ObserveMilkVolumeUseCase
) : (PumpIndex) -> Flow<PumpPage> {

  /**
   * The three-way combine waits until every flow has emitted once, so a silent milk volume flow
   * keeps pages from appearing even while battery updates. A status change cancels both inner
   * stages. A PumpingData change restarts only the time subscription.
   */
  override fun invoke(pumpIndex: PumpIndex): Flow<PumpPage> = pumpStatus(pumpIndex).flatMapLatest { pump ->
    combine(status(pumpIndex), batteryStatus(pumpIndex), observeMilkVolume(pumpIndex)) { state, battery, milkVolume ->
      PumpingData(
        batteryLevel = BatteryLevel.fromPumpStatus(pump, battery, SolvaVo.PUMA),
        mode = PumpMode(pump, SolvaVo.PUMA),
        vacuumLevel = VacuumLevel(pump, SolvaVo.PUMA),
        valnoRo = ValnoRo(pump, SolvaVo.PUMA),
        status = state,
        milkVolume = milkVolume,
        pumpIndex = pumpIndex
      )
    }.flatMapLatest { pumpingData ->
      timeElapsed(pumpIndex).map { elapsed -> PumpPage(PumpingTime.fromPumpStatus(pump, elapsed), pumpingData) }
    }
  }

}
