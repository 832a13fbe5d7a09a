/*
 * Converts pump models read over Bluetooth into domain models. Enums are translated either by an
 * explicit case list or by passing their raw id to the domain type's fromId. The public extensions
 * combine these private helpers to build bottle, connection, sensor and status objects. None of
 * the functions keep state, so they can be called in any order.
 */
package app.pump2

import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.data.domain.model.DomainBottleStatus
import com.welvatec.elviepump.data.domain.model.DomainValnoRo
import com.welvatec.elviepump.data.domain.model.DomainPumpMode
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.data.domain.model.DomainVacuumLevel
import com.welvatec.elviepump.libraries.bluetooth.core.models.BottleStatus
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpMode
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpState
import com.welvatec.elviepump.libraries.bluetooth.core.models.VacuumLevel
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState
import domain.BottleState
import domain.PumpConnectionState
import app.pump.model.PumpDeviceState


/**
 * Matches by raw value rather than by constant, so both enums must agree on their numeric ids;
 * what happens to an id with no match is decided inside DomainPumpMode.fromId.
 */
private fun PumpMode.toDomainPumpMode(): DomainPumpMode {
  return DomainPumpMode.fromId(value)
}

private fun ValnoRo.toDomainValnoRo(): DomainValnoRo {
  return DomainValnoRo.fromId(code)
}

/**
 * Written out case by case and returned as an expression with no else branch, so adding a
 * PumpState constant stops compilation until it is mapped here.
 */
private fun PumpState.toDomainPumpState(): DomainPumpState {
  return when (this) {
    PumpState.OFF_STATE -> DomainPumpState.OFF_STATE
    PumpState.PRIMED_STATE -> DomainPumpState.PRIMED_STATE
    PumpState.PUMPING_STATE -> DomainPumpState.PUMPING_STATE
    PumpState.PAUSED_STATE -> DomainPumpState.PAUSED_STATE
    PumpState.BUSY_STATE -> DomainPumpState.BUSY_STATE
    PumpState.READY_TO_BOND_STATE -> DomainPumpState.READY_TO_BOND_STATE
  }
}

private fun VacuumLevel.toDomainVacuumLevel(): DomainVacuumLevel {
  return DomainVacuumLevel.fromId(value)
}

fun BottleStatus.toDomainBottleStatus(): DomainBottleStatus {
  return when (this) {
    BottleStatus.ABSENT -> DomainBottleStatus.ABSENT
    BottleStatus.EMPTY -> DomainBottleStatus.EMPTY
    BottleStatus.FULL -> DomainBottleStatus.FULL
    BottleStatus.NOT_EMPTY -> DomainBottleStatus.NOT_EMPTY
    BottleStatus.POTENTIAL_OVERFLOW -> DomainBottleStatus.POTENTIAL_OVERFLOW
    BottleStatus.UNKNOWN -> DomainBottleStatus.UNKNOWN
  }
}

/**
 * The status id makes a round trip: it is parsed as a Bluetooth BottleStatus, mapped to the domain
 * enum and stored as that enum's code, so the result holds the domain code rather than the
 * incoming id.
 */
fun app.pump.model.BottleState.toPumpStatusModel(): BottleState {
  return BottleState(
      currentMilkVolume = currentMilkVolume,
      currentConfidenceInterval = currentConfidenceInterval,
      currentBottleSize = currentBottleSize,
      bottleStatusId = BottleStatus.fromId(bottleStatusId).toDomainBottleStatus().code
  )
}

/**
 * PumpDeviceState here is the imported app.pump.model type, because an explicit import takes
 * precedence over the sealed class of the same name in this package. A Device gets one connection
 * state per RxBle state and passes its info along, while Disconnected becomes IdleState.
 */
fun PumpDeviceState.toConnectionState(): PumpConnectionState {
  return when (this) {
    is PumpDeviceState.Device -> {
      when (connectionState) {
        RxBleConnectionState.DISCONNECTING -> PumpConnectionState.DisconnectingState(info)
        RxBleConnectionState.DISCONNECTED -> PumpConnectionState.DisconnectedState(info)
        RxBleConnectionState.CONNECTING -> PumpConnectionState.ConnectingState(info)
        RxBleConnectionState.CONNECTED -> PumpConnectionState.ConnectedState(info)
      }
    }

    PumpDeviceState.Disconnected -> PumpConnectionState.IdleState
  }
}

fun app.pump.model.MilkLevelSensor.toDeviceConfig(): domain.MilkLevelSensor {
  return domain.MilkLevelSensor(
      accelerationX,
      accelerationY,
      accelerationZ,
      proximityOne,
      proximityTwo,
      proximityThree
  )
}

/**
 * The state goes through the exhaustive mapping above, while mode, vacuum and valnoRo go through
 * fromId lookups; the configuration id is copied unchanged.
 */
fun app.pump.model.PumpStatus.toDomainSettings() = domain.PumpStatus(
    pumpState = pumpState.toDomainPumpState(),
    vacuumLevel = vacuumLevel.toDomainVacuumLevel(),
    pumpMode = pumpMode.toDomainPumpMode(),
    valnoRo = valnoRo.toDomainValnoRo(),
    configurationId = configurationID
)
