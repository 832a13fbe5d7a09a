/*
 * Adapts the RxJava-based LimaManager to Kotlin coroutines. Observables become Flows through
 * asFlow, and Singles are awaited. Each status getter takes the first PumpStatus emission and
 * picks out one field from it.
 */
package app.injection2

import app.commands.CommandResponse
import app.commands.DeviceCommand
import com.welvatec.elviepump.data.domain.model.DomainPumpMode
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.data.domain.model.DomainVacuumLevel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import pump.connection.PumpDeviceStateBase

class LimaDeviceBleCoroutines(
  private val limaManager: LimaManager
) {

  fun deviceInfo(): PumpState2 {
    return limaManager.deviceInfo()
  }

  fun stateFlow(): Flow<PumpDeviceStateBase> = limaManager.deviceStates().asFlow()

  suspend fun executeCommand(command: DeviceCommand): CommandResponse =
    limaManager.executeCommand(command).await()

  /**
   * Suspends until pumpStatus emits once, then cancels the subscription. If the stream completes
   * without emitting, first() throws NoSuchElementException; pumpState and vacuumLevel behave the
   * same way.
   */
  suspend fun pumpMode(): DomainPumpMode {
    return limaManager.pumpStatus()
      .map { it.pumpMode }
      .asFlow()
      .first()
  }

  suspend fun pumpState(): DomainPumpState {
    return limaManager.pumpStatus()
      .map { it.pumpState }
      .asFlow()
      .first()
  }

  suspend fun vacuumLevel(): DomainVacuumLevel {
    return limaManager.pumpStatus()
      .map { it.vacuumLevel }
      .asFlow()
      .first()
  }
}
