/*
 * Runs a full firmware upload to one pump and reports progress as a stream of upgrade states.
 * upgrade must be called first, because it stores the pump's MAC address and every later step
 * reads it. It then checks that the pump is primed with enough battery, uploads the firmware and
 * waits for the pump to reconnect. The upload stream is merged with a connection-loss watcher, and
 * each emitted state is written to upgradeState, which the watcher and the error handlers read.
 * The reconnecting flag keeps the watcher from reporting a failure while the reconnect is awaited.
 */
package firmwareupgrade2

import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.FatalFirmwareError
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.NoPumpWithGivenMacAddressException
import com.welvatec.elviepump.ui.firmwarepuma.PumaNoFirmwareFoundException
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import pump.connection.ConnectionEventFlow
import pump.connection.PumpConnectionState.Connected
import connectionmatch.containedIn
import firmware.models.DefaultFirmwareData
import firmware.models.FirmwareType
import app.firmware5.FirmwareReader
import firmware.FirmwareUpgradeState
import firmware.FirmwareUpgradeState.*
import firmware.PumaPartialFirmwareStateChange
import firmware.PumaPartialFirmwareStateChange.FirmwareUpgradeChanged
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.rx2.asObservable
import app.settings.PumpPreferences
import app.pump2.PumpApi
import app.pump2.PumpConnection
import domain.BatteryLevel
import java.util.concurrent.TimeUnit

class FirmwareUpgrader(
        private val pumpBluetoothManager: PumpApi,
        private val firmwareFileReader: FirmwareReader,
        private val connectionEvents: ConnectionEventFlow,
        private val pumpPreferences: PumpPreferences
) {
    companion object

    /**
     * True only from the start of awaitReconnect until it yields a result; while set, connection
     * events are not treated as a lost connection.
     */
    private var reconnecting = false
    var upgradeState: FirmwareUpgradeState = IDLE
        private set

    /**
     * Set by upgrade, and holds the placeholder until then.
     */
    private var macAddress: MacAddress = MacAddress.placeholder

    private val currentPump: PumpConnection?
        get() = pumpBluetoothManager.getCurrentInfo() as PumpConnection?

    private val successState: FirmwareUpgradeState
        get() = if (hasSecondPump()) SECOND_PUMP_READY_FOR_UPDATE else UPGRADE_SUCCESSFUL

    /**
     * Adds the address to the pumps-to-refresh set and bonds the device with the full image, then
     * waits for the reconnect for each item the bonding emits. UPGRADE_IN_PROGRESS is emitted
     * first. An error becomes a failure state from mapError, unless upgradeState is already
     * UPGRADE_SUCCESSFUL, in which case that state is kept.
     */
    private fun uploadFirmware(firmware: ByteArray): Observable<FirmwareUpgradeState> {
        val firmwareData = DefaultFirmwareData(firmware)
        saveMacAddress(macAddress.value)

        return pumpBluetoothManager.bondDevice(FirmwareType.FULL, macAddress, firmwareData)
                .toObservable()
                .flatMap { awaitReconnect() }
                .startWith(UPGRADE_IN_PROGRESS)
                .onErrorReturn { if (upgradeState != UPGRADE_SUCCESSFUL) mapError(it) else upgradeState}
    }


    /**
     * Turns an upload error into a final state. A BLE disconnect is reported as still in progress
     * and leaves the device registered. Every other error removes the device first, and a missing
     * pump gets its own failure state.
     */
    private fun mapError(e: Throwable) = when (e) {
        is NoPumpWithGivenMacAddressException -> {
            disconnectPump()

            UPGRADE_FAILED_NO_CONNECTED_PUMP
        }
        is BleDisconnectedException -> UPGRADE_IN_PROGRESS
        is FatalFirmwareError -> {
            disconnectPump()

            UPGRADE_FAILED_UNKNOWN
        }
        else -> {
            disconnectPump()

            UPGRADE_FAILED_UNKNOWN
        }
    }

    /**
     * Needs the primed state and a battery level above 40: a level of 40 fails, and 41 passes.
     */
    private fun isPrimedWithBattery(pumpState: DomainPumpState, batteryLevel: BatteryLevel): Boolean {
        return pumpState == DomainPumpState.PRIMED_STATE && batteryLevel.level > 40
    }

    /**
     * Each connection event is held back 2000 ms. Then, if containedIn matches it to this pump's
     * address and canRetryUpgrade still holds, the device is removed and
     * UPGRADE_FAILED_CONNECTION_LOST is emitted. The check runs after the delay, so a reconnect
     * wait or a success that began in the meantime suppresses it.
     */
    private fun watchConnectionLoss(): Observable<FirmwareUpgradeState> =
            connectionEvents.asObservable().delay(2000, TimeUnit.MILLISECONDS)
                    .filter { containedIn(it, macAddress) && canRetryUpgrade() }
                    .map {
                        disconnectPump()
                        UPGRADE_FAILED_CONNECTION_LOST
                    }

    private fun canRetryUpgrade(): Boolean =
            !reconnecting && upgradeState != UPGRADE_SUCCESSFUL && upgradeState != SECOND_PUMP_READY_FOR_UPDATE

    private fun saveMacAddress(macAddress: String) {
        // The stored set is copied, the address is added and the whole set is written back; adding
        // an address that is already present changes nothing.
        val macAddresses: MutableSet<String> = pumpPreferences.getPumpsToRefresh().toMutableSet()
        macAddresses.add(macAddress)
        pumpPreferences.setPumpsToRefresh(macAddresses)
    }

    /**
     * Any current connection that the API reports counts as a second pump, which makes
     * successState SECOND_PUMP_READY_FOR_UPDATE instead of UPGRADE_SUCCESSFUL.
     */
    private fun hasSecondPump(): Boolean {
        return currentPump != null
    }

    private fun disconnectPump() {
        pumpBluetoothManager.removeDeviceByMac(macAddress)
    }

    fun upgrade(pumaDevice: PumpConnection): Observable<PumaPartialFirmwareStateChange> {
        macAddress = pumaDevice.pumpInfo.macAddress
        // Firmware is chosen by chip type. A null result turns into a PumaNoFirmwareFoundException
        // error in upgradeWithFirmware, but only once the status check has passed.
        val firmware = firmwareFileReader.readFirmware(pumaDevice.chipType)

        // A pump that is not primed or has too little battery ends the stream with one
        // UPGRADE_FAILED_UNKNOWN and no upload.
        return checkPumpStatus(pumaDevice.pumpInfo.macAddress)
                .flatMapObservable { primed ->
                    if (primed) {
                        upgradeWithFirmware(firmware)
                                .map { FirmwareUpgradeChanged(it) as PumaPartialFirmwareStateChange }
                    } else {
                        Observable.just(FirmwareUpgradeChanged(UPGRADE_FAILED_UNKNOWN))
                    }
                }
    }

    private fun upgradeWithFirmware(firmware: ByteArray?): Observable<FirmwareUpgradeState> =
            if (firmware != null) {
                // Both sources feed upgradeState, so the watcher and the error handlers see the
                // latest state, whichever stream produced it.
                Observable.merge(uploadFirmware(firmware), watchConnectionLoss())
                        .doOnNext { upgradeState = it }
            } else {
                Observable.error(PumaNoFirmwareFoundException)
            }


    private fun awaitReconnect(): Observable<FirmwareUpgradeState> {
        // Set before subscribing, so connection events seen during the wait are not reported as a
        // lost connection.
        reconnecting = true

        // Waits up to 120000 ms for the first Connected event for this address. On success it
        // clears the flag, removes the device and emits successState. On a timeout or other error
        // while still waiting, it removes the device and emits UPGRADE_FAILED_AT_COMPLETE;
        // otherwise it repeats upgradeState.
        return connectionEvents.asObservable()
                .filter { it is Connected && it.info.macAddress == macAddress }
                .take(1)
                .timeout(120000, TimeUnit.MILLISECONDS)
                .map {
                    reconnecting = false
                    disconnectPump()

                    successState
                }
                .onErrorReturn {
                    if (reconnecting) {
                        reconnecting = false
                        disconnectPump()

                        UPGRADE_FAILED_AT_COMPLETE
                    } else {
                        upgradeState
                    }
                }
    }

    /**
     * Looks up the pump's index, then pairs its settings and bottle streams. combineLatest emits
     * only after both streams have produced a value, and the first pair decides the result. If the
     * combined stream completes without a value, the Single fails.
     */
    private fun checkPumpStatus(macAddress: MacAddress): Single<Boolean> {
        return pumpBluetoothManager.findIndex(macAddress.value)
                .flatMap { pumpIndex ->
                    val settings = pumpBluetoothManager.observeSettings(pumpIndex)
                    val bottle = pumpBluetoothManager.observeBottle(pumpIndex)

                    Observable.combineLatest(settings, bottle, { settingsDataState, bottleDataState ->
                        isPrimedWithBattery(settingsDataState.pumpState, bottleDataState)
                    })
                            .take(1)
                            .firstOrError()
                }
    }
}
