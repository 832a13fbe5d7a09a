/*
 * Translates between the app's command, outcome and device-state types and the pump-specific
 * request and status models. Commands become byte-supplying request objects for sending. Dispatch
 * outcomes become command responses, the BLE device state becomes a connection state, and pump
 * status readings become domain status values. Each mapping is a stateless extension function
 * built on `when` expressions with no else branch, so every subtype or enum value of the source
 * type must have a branch for the file to compile.
 */
package app.inject.settings

import app.commands.CommandResponse
import app.commands.DeviceCommand
import app.lima.LimaIntensity
import app.lima.LimaPumpMode
import app.lima.LimaState
import app.lima.LimaStatus
import app.pump.model.PumpDeviceState
import app.talrolor.SetIntensityRequest
import app.talrolor.SetModeRequest
import app.talrolor.SetStateRequest
import app.talrolor.SetVacuumLevelRequest
import app.talrolor.StopRequest
import ble.bytes.ByteSupplier
import com.welvatec.elviepump.data.domain.model.DomainValnoRo
import com.welvatec.elviepump.data.domain.model.DomainPumpMode
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.data.domain.model.DomainVacuumLevel
import domain.PumpConnectionState
import domain.PumpStatus
import pump.dispatch.Outcome
import com.polidea.rxandroidble2.RxBleConnection

/**
 * Maps each command to the request object that encodes it; numeric values reach the request
 * through LimaIntensity.fromId, and the mode through LimaPumpMode.fromInvertedId applied to the
 * domain mode's code.
 */
fun DeviceCommand.toRequest(): ByteSupplier {
    return when (this) {
        is DeviceCommand.StartSession -> SetStateRequest(LimaState.PLAY)
        is DeviceCommand.PauseDevice -> SetStateRequest(LimaState.PLAY)
        is DeviceCommand.StopSession -> SetStateRequest(LimaState.PAUSE)
        is DeviceCommand.SetVacuumLevel -> SetVacuumLevelRequest(LimaIntensity.fromId(vacuumLevel.code))
        is DeviceCommand.SwitchModeRequest -> SetModeRequest(LimaPumpMode.fromInvertedId(pumpMode.code))
        is DeviceCommand.UpdateStimExprInitialValues -> SetIntensityRequest(
            LimaIntensity.fromId(stimulationValue),
            LimaIntensity.fromId(expressionValue)
        )
        DeviceCommand.ResetDevice -> StopRequest()
    }
}

/**
 * A success carries no value into the response, while a failure's error is passed through
 * unchanged.
 */
fun Outcome.toResponse(): CommandResponse {
    return when (this) {
        is Outcome.Success -> CommandResponse.SuccessResponse
        is Outcome.Failure -> CommandResponse.ErrorResponse(error)
    }
}

/**
 * Only a PumpDeviceState.Device has a BLE connection state, and its info is kept in the matching
 * connected, connecting, disconnecting or disconnected state; any other PumpDeviceState becomes
 * IdleState with no info.
 */
fun PumpDeviceState.toConnectionState(): PumpConnectionState {
    return if (this is PumpDeviceState.Device) {
        when (connectionState) {
            RxBleConnection.RxBleConnectionState.CONNECTED -> PumpConnectionState.ConnectedState(info)
            RxBleConnection.RxBleConnectionState.CONNECTING -> PumpConnectionState.ConnectingState(info)
            RxBleConnection.RxBleConnectionState.DISCONNECTING -> PumpConnectionState.DisconnectingState(info)
            RxBleConnection.RxBleConnectionState.DISCONNECTED -> PumpConnectionState.DisconnectedState(info)
        }
    } else {
        PumpConnectionState.IdleState
    }
}

/**
 * Builds a domain status from the pump's state, intensity and mode; valnoRo is not taken from the
 * status and is always UNKNOWN.
 */
fun LimaStatus.toDomainStatus(): PumpStatus {
    return PumpStatus(
        pumpState = state.toDomainState(),
        vacuumLevel = limaIntensity.toDomainVacuumLevel(),
        pumpMode = mode.toDomainMode(),
        valnoRo = DomainValnoRo.UNKNOWN
    )
}

/**
 * Mode and intensity convert by handing their code to the domain enum's fromId lookup, so both
 * sides are tied by code values rather than by names.
 */
private fun LimaPumpMode.toDomainMode(): DomainPumpMode =
    DomainPumpMode.fromId(code)

private fun LimaState.toDomainState(): DomainPumpState {
    return when (this) {
        LimaState.POWER_DOWN -> DomainPumpState.OFF_STATE
        LimaState.PLAY -> DomainPumpState.PUMPING_STATE
        LimaState.PAUSE -> DomainPumpState.PAUSED_STATE
    }
}

private fun LimaIntensity.toDomainVacuumLevel(): DomainVacuumLevel =
    DomainVacuumLevel.fromId(code)
