/*
 * Adapts an Rx-based PumpApi to coroutines: each call converts an Rx stream with asFlow, and the
 * suspend functions wait for its first emission. Commands run through a pipeline that builds a
 * request, filters the session stream to addressed replies, extracts their payload and maps it to
 * a response. The settings readers take one field from the first settings emission for a slot.
 * Instances share no state beyond pumaManager.
 */
package app.pump2

import app.commands.CommandResponse
import app.commands.DeviceCommand
import app.pump.commands2.ResultPayloadExtractor
import app.signin.toPumaRequest
import com.welvatec.elviepump.data.domain.model.DomainPumpMode
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.data.domain.model.DomainVacuumLevel
import device.PumpAddressedCommand
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.asFlow
import pump.connection.PumpConnection

class PumaDeviceBleCoroutines(
    private val pumaManager: PumpApi,
) {

    val connectionState: PumpDeviceState
        get() = pumaManager.getDeviceState()

    fun observeConnectionState(): Flow<PumpDeviceState> =
        pumaManager.observeState().asFlow()

    /**
     * Suspends until the first session emission whose first element is a PumpAddressedCommand.
     * Other emissions are dropped, and first() throws NoSuchElementException if the stream ends
     * without a match.
     */
    suspend fun executeCommand(
        command: DeviceCommand,
        targetAddress: Int
    ): CommandResponse =
        pumaManager.fetchSession(command.toPumaRequest(), targetAddress)
            .filter { it.first is PumpAddressedCommand }
            .map(ResultPayloadExtractor)
            .map(PumpModelMapper)
            .asFlow()
            .first()

    fun observeValues(): Flow<Map<Int, PumpConnection>> {
        return pumaManager.observeDevices().asFlow()
    }

    /**
     * pumpMode, pumpState and vacuumLevel each subscribe to the slot's settings, read one field
     * from the first emission, then cancel the subscription.
     */
    suspend fun pumpMode(slot: Int): DomainPumpMode {
        return pumaManager.observeSettings(slot)
            .map {
                it.pumpMode
            }
            .asFlow()
            .first()
    }

    suspend fun pumpState(slot: Int): DomainPumpState {
        return pumaManager.observeSettings(slot)
            .map {
                it.pumpState
            }
            .asFlow()
            .first()
    }

    suspend fun vacuumLevel(slot: Int): DomainVacuumLevel {
        return pumaManager.observeSettings(slot)
            .map { it.vacuumLevel }
            .asFlow()
            .first()
    }

}
