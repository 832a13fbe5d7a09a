/*
 * Runs a firmware upgrade session for one pump and reports it as a stream of upgrade states, each
 * wrapped in a partial state change. The upgrade goes ahead only for a primed pump with enough
 * battery. It then adds the pump's address to the pumps-to-refresh preference and merges a
 * pairing-and-reconnect flow with a connection-loss watcher. The mutable fields macAddress,
 * upgrading and upgradeState are shared by these streams and their helpers, so upgradePump must
 * set the address before anything else reads it. After the pump reconnects, the other connected
 * pumps are checked for firmware matching the bundled image, which decides between success and a
 * second pump being ready.
 */
package firmwareupgrade2

import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.FatalFirmwareError
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.NoPumpWithGivenMacAddressException
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import timber.log.Timber
import firmware.FirmwareUpgradeState as FirmwareUpgrade
import firmware.PumaPartialFirmwareStateChange
import connectionmatch.containedIn
import app.firmware2.BundledAndBufferedImageHash
import app.firmware2.FirmwareSizeResolver
import app.firmware5.FirmwareReader
import app.settings.PumpPreferences
import pump.connection.PumpConnectionState.Connected
import pump.connection.ConnectionEventFlow
import app.pump2.PumpApi
import app.pump2.PumpConnection
import domain.BatteryLevel
import domain.PumpStatus
import app.bluetooth.util.md5
import app.bluetooth.util.toHexString
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.rx2.asObservable
import java.util.concurrent.TimeUnit

class JumpFirmwareUpgrader(
    private val pumpBluetoothManager: PumpApi,
    private val firmwareFileReader: FirmwareReader,
    private val connectionEvents: ConnectionEventFlow,
    private val pumpPreferences: PumpPreferences,
) {

    /**
     * Requires PRIMED_STATE and a level strictly above 40, so a level of 40 is rejected and 41 is
     * accepted.
     */
    private fun isPrimedWithEnoughBattery(state: DomainPumpState, battery: BatteryLevel): Boolean {
        val minimumBattery = 40
        return state == DomainPumpState.PRIMED_STATE && battery.level > minimumBattery
    }

    /**
     * Set while waitForConnection waits for the reconnect, and cleared once the pump connects or
     * the wait fails; isUpgrading reads it to gate the connection-loss watcher.
     */
    private var upgrading = false

    /**
     * Holds the placeholder until upgradePump stores the pump's address; the watcher, the
     * reconnect filter and disconnectDevice all read this field rather than a parameter.
     */
    private var macAddress = MacAddress.placeholder

    /**
     * Last state emitted by the merged upgrade stream, written in mergeUpgradeEvents and read by
     * the error fallbacks so that a recorded success is kept.
     */
    private var upgradeState = FirmwareUpgrade.IDLE


    fun getUpgradeState() = upgradeState

    /**
     * Any error from the compatibility check or the upgrade stream is logged and turned into one
     * UPGRADE_FAILED_UNKNOWN item, so subscribers never receive onError.
     */
    fun upgradePump(pumpDevice: PumpConnection): Observable<PumaPartialFirmwareStateChange> {
        macAddress = pumpDevice.pumpInfo.macAddress
        return checkPumpCompatibility(pumpDevice.pumpInfo.macAddress)
            .flatMapObservable { isPumpCompatible ->
                if (isPumpCompatible) {
                    startUpgrade(pumpDevice.pumpInfo.macAddress)
                } else {
                    Observable.just(PumaPartialFirmwareStateChange.FirmwareUpgradeChanged(FirmwareUpgrade.UPGRADE_FAILED_UNKNOWN))
                }
            }.doOnError { error -> Timber.e("Error during invoke FW jump $error") }.onErrorReturnItem(PumaPartialFirmwareStateChange.FirmwareUpgradeChanged(FirmwareUpgrade.UPGRADE_FAILED_UNKNOWN))
    }

    /**
     * Takes the first combined settings and bottle values for the pump's index once both streams
     * have emitted; an error from findIndex or either stream reaches upgradePump's fallback.
     */
    private fun checkPumpCompatibility(address: MacAddress): Single<Boolean> {
        return this.pumpBluetoothManager.findIndex(address.value)
            .flatMap { index ->
                Observable.combineLatest(
                    this.pumpBluetoothManager.observeSettings(index),
                    this.pumpBluetoothManager.observeBottle(index),
                    BiFunction<PumpStatus, BatteryLevel, Boolean> { domainPumpStatus, domainBatteryLevel ->
                        isPrimedWithEnoughBattery(domainPumpStatus.pumpState, domainBatteryLevel)
                    },
                ).take(1)
                    .firstOrError()
            }
    }

    private fun startUpgrade(address: MacAddress): Observable<PumaPartialFirmwareStateChange> {
        // The address is saved before any upgrade event is subscribed, because andThen subscribes
        // to the merged stream only after the completable finishes.
        return Completable.fromCallable { saveMacAddress(address) }
            .andThen(mergeUpgradeEvents(address))
            .map { upgradeStatus -> PumaPartialFirmwareStateChange.FirmwareUpgradeChanged(upgradeStatus) }
    }

    private fun mergeUpgradeEvents(address: MacAddress): Observable<FirmwareUpgrade> {
        // Storing every item keeps upgradeState current for isUpgrading and for the onErrorReturn
        // fallbacks that read it.
        return Observable.merge(upgradeStatusFlow(address), watchConnectionLost())
            .doOnNext { upgradeState -> this.upgradeState = upgradeState }
    }

    private fun watchConnectionLost(): Observable<FirmwareUpgrade> {
        // Because of the two-second delay, the filter checks the flags as they stand two seconds
        // after each event; every event that passes disconnects the device and emits
        // UPGRADE_FAILED_CONNECTION_LOST.
        return connectionEvents.asObservable()
            .delay(2000, TimeUnit.MILLISECONDS)
            .filter { connectionState -> containedIn(connectionState, macAddress) && isUpgrading() }
            .map {
                disconnectDevice()
                FirmwareUpgrade.UPGRADE_FAILED_CONNECTION_LOST
            }
    }

    /**
     * True only when the upgrading flag is clear and the last state is neither UPGRADE_SUCCESSFUL
     * nor SECOND_PUMP_READY_FOR_UPDATE.
     */
    private fun isUpgrading(): Boolean {
        return !this.upgrading && upgradeState != FirmwareUpgrade.UPGRADE_SUCCESSFUL &&
            upgradeState != FirmwareUpgrade.SECOND_PUMP_READY_FOR_UPDATE
    }

    private fun upgradeStatusFlow(address: MacAddress): Observable<FirmwareUpgrade> {
        // UPGRADE_IN_PROGRESS is emitted first, and the reconnect wait starts only after isPaired
        // emits. Errors go through mapUpgradeErrorState unless success has already been recorded,
        // in which case the recorded state is re-emitted.
        return pumpBluetoothManager.isPaired(address)
            .toObservable()
            .flatMap { waitForConnection() }
            .startWith(FirmwareUpgrade.UPGRADE_IN_PROGRESS)
            .onErrorReturn { error ->
                if (getUpgradeState() != FirmwareUpgrade.UPGRADE_SUCCESSFUL) {
                    mapUpgradeErrorState(error)
                } else {
                    getUpgradeState()
                }
            }
    }

    private fun mapUpgradeErrorState(e: Throwable): FirmwareUpgrade {
        return when (e) {
            is NoPumpWithGivenMacAddressException -> {
                disconnectDevice()
                FirmwareUpgrade.UPGRADE_FAILED_NO_CONNECTED_PUMP
            }

            is FatalFirmwareError -> {
                disconnectDevice()
                FirmwareUpgrade.UPGRADE_FAILED_UNKNOWN
            }

            is BleDisconnectedException -> {
                // A BLE disconnect maps to UPGRADE_IN_PROGRESS without removing the device, unlike
                // every other error here.
                FirmwareUpgrade.UPGRADE_IN_PROGRESS
            }

            else -> {
                disconnectDevice()
                FirmwareUpgrade.UPGRADE_FAILED_UNKNOWN
            }
        }
    }

    private fun disconnectDevice() {
        pumpBluetoothManager.removeDeviceByMac(macAddress)
    }

    private fun saveMacAddress(address: MacAddress) {
        // Copies the stored set before adding, so an address already present leaves the set
        // unchanged.
        pumpPreferences.setPumpsToRefresh(pumpPreferences.getPumpsToRefresh().toMutableSet().apply { add(address.value) })
    }

    // Completes the upgrade once the pump connects again within two minutes.
    private fun waitForConnection(): Observable<FirmwareUpgrade> {
        // Set when the inner stream is built, after isPaired has emitted. If the pump does not
        // reconnect within 120000 ms, the timeout error finds the flag still set, disconnects the
        // device and yields UPGRADE_FAILED_AT_COMPLETE.
        upgrading = true
        return connectionEvents.asObservable()
            .filter { connectionState ->
                connectionState is Connected && connectionState.info.macAddress == macAddress
            }
            .take(1)
            .timeout(120000, TimeUnit.MILLISECONDS)
            .flatMapSingle { connectionState ->
                upgrading = false
                // The reconnected pump is removed by address before the search for other pumps
                // runs; an error after the flag is cleared falls back to the stored upgradeState.
                disconnectDevice()
                observeUpgradeResult()
            }
            .onErrorReturn { error ->
                if (upgrading) {
                    upgrading = false
                    disconnectDevice()
                    FirmwareUpgrade.UPGRADE_FAILED_AT_COMPLETE
                } else {
                    upgradeState
                }
            }
    }

    private fun observeUpgradeResult(): Single<FirmwareUpgrade> {
        // A found pump gives SECOND_PUMP_READY_FOR_UPDATE and no pump gives UPGRADE_SUCCESSFUL;
        // any error in the search is also treated as UPGRADE_SUCCESSFUL.
        return observeUpgradeOutcome().map { outcome ->
            when (outcome) {
                is PumpSearchResult.PumpFound -> FirmwareUpgrade.SECOND_PUMP_READY_FOR_UPDATE
                is PumpSearchResult.NoPumpFound -> FirmwareUpgrade.UPGRADE_SUCCESSFUL
            }
        }.onErrorReturnItem(FirmwareUpgrade.UPGRADE_SUCCESSFUL)
    }

    private fun observeUpgradeOutcome(): Single<PumpSearchResult> {
        // Pumps are tried one at a time in snapshot order, and firstElement stops at the first one
        // that upgradeDevice emits. An empty snapshot or no accepted pump gives NoPumpFound, while
        // an error from any pump's check ends the whole search.
        return searchForPump()
            .flattenAsObservable { it }
            .concatMapMaybe { pumpDevice ->
                upgradeDevice(pumpDevice)
            }
            .firstElement()
            .map { pumaDevice -> PumpSearchResult.PumpFound(pumaDevice) as PumpSearchResult }
            .switchIfEmpty(Single.just(PumpSearchResult.NoPumpFound))
    }

    private fun searchForPump(): Single<List<PumpConnection>> {
        // fromCallable takes the snapshot at subscription, which happens after the reconnected
        // pump has been removed.
        return Single.fromCallable {
            getConnectedPumps()
        }
    }

    private fun getConnectedPumps(): List<PumpConnection> {
        // Keeps only connections that report themselves as initialized.
        return (pumpBluetoothManager.getDevicesSnapshot().values as MutableCollection<PumpConnection>)
            .filter { device -> device.isInitialized }
    }

    private fun upgradeDevice(v: PumpConnection): Maybe<PumpConnection> {
        // Only the success of the connectable check matters, since its boolean is replaced by the
        // firmware comparison. A device whose hashes differ completes empty, and a matching device
        // is forgotten by address before it is emitted.
        return connectionDeferred(v)
            .flatMap { checkChipFirmware(v) }
            .filter { matching -> matching }
            .map { v }
            .flatMap { pumaDevice ->
                Maybe.fromCallable {
                    pumpBluetoothManager.forgetDevice(pumaDevice.pumpInfo.macAddress)
                    pumaDevice
                }
            }
    }

    private fun checkChipFirmware(v: PumpConnection): Single<Boolean> {
        // The bundled image for the chip type is MD5-hashed and hex-encoded, then fetchPairingCode
        // is called with 0 and that chip's flash size. The two values are compared through
        // BundledAndBufferedImageHash.matches.
        return Single.fromCallable { v.chipType }
            .map { chipType -> firmwareFileReader.readFirmwareOrThrow(chipType).md5().toHexString() }
            .flatMap { bundledFileHash ->
                pumpBluetoothManager.fetchPairingCode(
                    v.pumpInfo.macAddress,
                    0,
                    FirmwareSizeResolver.flashSizeFor(v.chipType),
                ).map { bufferedImageHash -> BundledAndBufferedImageHash(bundledFileHash, bufferedImageHash) }
            }
            .map { match -> match.matches() }
    }

    private fun connectionDeferred(pumaDevice: PumpConnection): Single<Boolean> {
        // Deferring makes checkConnectable run on each subscription, so in the concatenated search
        // each device is checked only when its turn comes.
        return Single.defer {
            pumpBluetoothManager.checkConnectable(
                pumaDevice.pumpInfo.macAddress,
            )
        }
    }

    /**
     * Outcome of the search for another connected pump whose firmware hash matches the bundled
     * image.
     */
    sealed class PumpSearchResult {
        object NoPumpFound : PumpSearchResult()
        data class PumpFound(val pumaDevice: PumpConnection) : PumpSearchResult()
    }

    companion object
}
