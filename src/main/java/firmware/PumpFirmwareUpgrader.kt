/*
 * Runs a firmware upgrade for one pump. It cancels scheduled upgrade work, connects to the pump
 * with the configured MAC address and waits for that pump's slot to report connected. It then asks
 * which update mode to use and hands the pump to the jump or standard upgrader for that mode. The
 * chosen mode is kept in firmwareMode so that getFirmwareState reads from the same upgrader. Each
 * connected pump is pushed into modeSubject, which drives observeMatchingPump. Because that is a
 * PublishSubject, observeMatchingPump must be subscribed before upgrade emits a pump, or it misses
 * it.
 */
package firmware

import app.firmware2.FirmwareScheduler
import app.firmware2.PumpUpdateMode
import app.firmware2.PumpUpdateMode.JUMP
import app.firmware2.PumpUpdateMode.STANDARD
import app.pump2.PumpApi
import app.pump2.PumpConnection
import app.signin.firstOrNoSuchElementEmpty
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.NoPumpWithGivenMacAddressException
import domain.PumpConnectionState
import firmware.FirmwareUpgradeState.UPGRADE_FAILED_CONNECTION_LOST
import firmware.PumaPartialFirmwareStateChange.ValnoRoChanged
import firmware.PumaPartialFirmwareStateChange.FirmwareUpgradeChanged
import firmware.PumaPartialFirmwareStateChange.NoChange
import firmware.PumaPartialFirmwareStateChange.StateReset
import firmwareupgrade2.FirmwareUpgrader
import firmwareupgrade2.JumpFirmwareUpgrader
import firmwareupgrade2.PumpConnector
import firmwareupgrade2.UpgradableIxriTo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import ixrofen.MacChipInfo
import presentation.BluetoothInteractor
import java.util.concurrent.TimeUnit

class PumpFirmwareUpgrader(
    private val pumpBluetoothManager: PumpApi,
    private val pumpToUpdateUseCase: PumpConnector,
    private val firmwareModeUseCase: UpgradableIxriTo,
    private val jumpUseCase: JumpFirmwareUpgrader,
    private val standardUseCase: FirmwareUpgrader,
    private val firmwareSync: FirmwareScheduler,
    private val macAddress: MacAddress
) : BluetoothInteractor(pumpBluetoothManager) {

    companion object {
        const val MAX_ATTEMPTS = 8
    }

    private val modeSubject = PublishSubject.create<PumpConnection>()
    /**
     * Stays STANDARD until a mode is stored, so getFirmwareState before any upgrade reads the
     * standard upgrader.
     */
    private var firmwareMode: PumpUpdateMode = STANDARD
    private var currentMacAddress: MacAddress = MacAddress.placeholder

    private fun upgradeForMode(
        updateMode: PumpUpdateMode,
        pumpDevice: PumpConnection
    ) = when (updateMode) {
        JUMP -> jumpUseCase.upgradePump(pumpDevice)
        STANDARD -> standardUseCase.upgrade(pumpDevice)
    }

    /**
     * fromCallable defers the write until subscription, so the mode is stored only after
     * startUpgrade emits one.
     */
    private fun setFirmwareMode(mode: PumpUpdateMode) = Single.fromCallable {
        storeFirmwareMode(mode)
    }

    private fun storeFirmwareMode(mode: PumpUpdateMode): PumpUpdateMode {
        firmwareMode = mode

        return firmwareMode
    }

    /**
     * switchMap drops the running upgrade-mode request whenever the slot state changes. Any state
     * other than ConnectedState becomes FirmwareUpdateException, which upgrade turns into a
     * connection-lost result.
     */
    private fun awaitPumpConnection(slot: Int, macChipInfo: MacChipInfo) =
        pumpBluetoothManager.observeSlot(slot)
            .switchMap {
                if (it is PumpConnectionState.ConnectedState) {
                    observeUpgrade(macChipInfo = macChipInfo)
                } else {
                    Observable.error(FirmwareUpdateException())
                }
            }
            .firstOrNoSuchElementEmpty()

    private fun observeUpgrade(macChipInfo: MacChipInfo) = firmwareModeUseCase
        .startUpgrade(upgradablePump = macChipInfo)
        .flatMap { setFirmwareMode(mode = it) }
        .toObservable()

    /**
     * Sync is cancelled first and followed by a 200 ms delay before connecting. Only after that is
     * the pump published and the mode chosen.
     */
    fun upgrade(): Observable<PumaPartialFirmwareStateChange> =
        Completable.fromAction { stopFirmwareSync() }
            .delay(200, TimeUnit.MILLISECONDS)
            .andThen(
                pumpToUpdateUseCase.withConnectedPump(macAddress = macAddress) { pumpDevice ->
                    currentMacAddress = pumpDevice.pumpInfo.macAddress
                    modeSubject.onNext(pumpDevice)
                    val macChipInfo = MacChipInfo(
                        macAddress = currentMacAddress,
                        chipType = pumpDevice.chipType
                    )
                    // Uses the constructor MAC rather than currentMacAddress. A null index throws
                    // here, and only FirmwareUpdateException is mapped below, so that error still
                    // reaches the subscriber.
                    val slotIndex = pumpBluetoothManager.parseIndex(macAddress.value)!!
                    awaitPumpConnection(
                        slot = slotIndex,
                        macChipInfo = macChipInfo,
                    ).flatMapObservable { updateMode ->
                        upgradeForMode(updateMode, pumpDevice)
                    }.onErrorReturn {
                        // A lost connection ends the stream with a final failed state instead of
                        // an error. Every other error is rethrown and delivered as an error.
                        if (it is FirmwareUpdateException) {
                            FirmwareUpgradeChanged(UPGRADE_FAILED_CONNECTION_LOST)
                        } else {
                            throw it
                        }
                    }
                }
            )

    fun forceStop(): PumaPartialFirmwareStateChange {
        Timber.i("Force stop from the outside")

        // Blocks the caller until the device is forgotten. A non-null result is the failure, which
        // is logged rather than thrown, so StateReset is returned either way.
        pumpBluetoothManager.forgetDevice(currentMacAddress).blockingGet()?.let {
            Timber.e(it, "Error occurred while stopping firmware response listener in blockingGet manner")
        }

        return StateReset
    }

    fun getCurrentMacAddressValue(): String = currentMacAddress.value

    /**
     * Reads from whichever upgrader matches the mode stored by the last upgrade.
     */
    fun getFirmwareState(): FirmwareUpgradeState = when (firmwareMode) {
        JUMP -> jumpUseCase.getUpgradeState()
        STANDARD -> standardUseCase.upgradeState
    }

    fun observeMatchingPump(): Observable<PumaPartialFirmwareStateChange> =
        modeSubject.switchMap { pumpDevice ->
            pumpBluetoothManager.observeStatusByMac(
                mac = MacAddress(pumpDevice.pumpInfo.macAddress.value)
            ).filter {
                // currentMacAddress can change when upgrade connects another pump, so updates from
                // a pump that is no longer current are dropped.
                MacAddress(pumpDevice.pumpInfo.macAddress.value) == currentMacAddress
            }
        }.doOnError {
            Timber.e("Error when observing breast side $it")
        }.map<PumaPartialFirmwareStateChange> {
            ValnoRoChanged(
                it.valnoRo
            )
        }.onErrorReturn {
            // A missing pump becomes NoChange. As with any onErrorReturn, the stream completes
            // after that value.
            if (it is NoPumpWithGivenMacAddressException) {
                NoChange
            } else {
                throw it
            }
        }

    private fun stopFirmwareSync() {
        firmwareSync.cancelUpgradeWork()
    }
}
