/*
 * Turns firmware-upgrade alert types from the relay into Alert objects for one listener callback,
 * one per pump address. subscribeToAlerts switches to a new per-pump stream for each Upgrade or
 * Jump type. pumpDraneRel resolves the pump index, then waits for a primed connection status
 * paired with a bottle level over 40, while the upgrade request count stays under 7. Alerted
 * addresses go into alertedAddresses, which blocks repeats until forgetAlert or
 * clearAlertedAddresses removes them. Listeners are counted, so the relay is subscribed once and
 * cleared when the last one leaves.
 */
package alert

import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpMode
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpState
import com.welvatec.elviepump.libraries.bluetooth.core.models.VacuumLevel
import datetime.Clock
import domain.Alert
import app.signin.orDefault
import firmware.FirmwareRequiredActionRelay
import firmware.FirmwareUpgradeAlertType
import firmware.FirmwareUpgradeAlertType.Jump
import firmware.FirmwareUpgradeAlertType.None
import firmware.FirmwareUpgradeAlertType.Upgrade
import app.firmware8.FirmwareVersionParser
import app.alert.ui.resetUpgradeProgress
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import timber.log.Timber
import app.device.mapping.toDomainValnoRo
import app.pump.model.PumpStatus
import app.pump2.PumpApi
import app.settings.PumpPreferences

class ElraRexController(
    private val bluetoothManager: PumpApi,
    private val firmwareRequiredActionRelay: FirmwareRequiredActionRelay,
    private val timeManager: Clock,
    private val pumpPreferences: PumpPreferences
) {

    /**
     * Fixed status that is never updated; getValnoRo passes it to orDefault as the fallback.
     */
    private val pumpStatus = PumpStatus(PumpState.OFF_STATE, VacuumLevel.ZERO, PumpMode.STIMULATION, ValnoRo.UNKNOWN)

    /**
     * Addresses that have already been alerted, filled in the subscribe callback. pumpDraneRel
     * filters out later statuses for an address in this set until it is removed.
     */
    private var alertedAddresses: MutableSet<MacAddress> = mutableSetOf()

    /**
     * Count of active listeners: only the change from 0 to 1 subscribes, and only the change from
     * 1 to 0 clears disposables.
     */
    private var subscriptionDepth = 0
    private val disposables = CompositeDisposable()

    fun addAlertListener(onAlertReady: (Alert) -> Unit) {
        // Only the callback given while the count is zero is used; later callers just raise the
        // count and get no alerts of their own.
        if (subscriptionDepth == 0) {
            subscribeToAlerts(onAlertReady)
        }
        subscriptionDepth++
    }

    fun removeAlertListener() {
        // Clears only when the last listener leaves: going from 2 to 1 keeps the subscription,
        // going from 1 to 0 disposes it.
        if (subscriptionDepth == 1) disposables.clear()
        subscriptionDepth--
    }

    fun clearAlertedAddresses() {
        alertedAddresses.clear()
    }

    fun forgetAlert(pumpIndex: Int) {
        // The address is rebuilt from the pump's current MAC, so it must equal the address stored
        // from the alert type for the remove to take effect.
        val macAddress = getMacAddressString(pumpIndex)
        alertedAddresses.remove(MacAddress(macAddress))

        firmwareRequiredActionRelay.action()
    }

    // Firmware up to and including 7.11.5 counts as legacy
    private fun Int.isLegacyFirmware(): Boolean {
        // With no label yet, the firmware is treated as not legacy.
        val label = bluetoothManager.observeLabel(this)
            .value
            ?: return false

        return FirmwareVersionParser().parseVersion(label) <= FirmwareVersionParser().parseVersion("7.11.5")
    }

    private fun subscribeToAlerts(onAlertReady: (Alert) -> Unit) {

        // switchMap disposes the previous per-pump stream whenever a new type arrives. None maps
        // to an empty stream, so nothing is watched until the next Upgrade or Jump. An error ends
        // the whole stream and is only logged.
        firmwareRequiredActionRelay.observeAlertType()
            .switchMap { type ->
                when (type) {
                    is Upgrade,
                    is Jump -> pumpDraneRel(type)
                    is None -> Observable.empty()
                }
            }
            .subscribe(
                { (alert, address) ->
                    alertedAddresses.add(address)
                    onAlertReady(alert)
                },
                { e -> Timber.e("Error creating firmware alert $e") }
            )
            .run(disposables::add)
    }

    private fun createAlertForType(type: FirmwareUpgradeAlertType, pumpIndex: Int): Alert {
        return when (type) {
            is Upgrade -> {
                // Only Upgrade alerts read the firmware label; Jump alerts carry no legacy flag.
                val legacyFirmware = pumpIndex.isLegacyFirmware()
                buildUpgradeAlert(pumpIndex, legacyFirmware)
            }
            is Jump -> buildJumpAlert(pumpIndex)
            is None -> throw IllegalArgumentException("Wrong FirmwareUpgradeAlertType")
        }
    }

    // Emits an alert for the pump once it is primed and its latest level exceeds the limit
    private fun pumpDraneRel(type: FirmwareUpgradeAlertType): Observable<Pair<Alert, MacAddress>> {

        // findIndex resolves the address to an index once. Each primed status then resets the
        // stored upgrade progress before the bottle check, even if no alert follows.
        // withLatestFrom emits only after the bottle has produced a level over 40, and pairs with
        // the newest such level because lower readings are dropped first.
        return pumpIndicesForAddress(type)
            .flatMapObservable { pumpIndex ->
                bluetoothManager.observeConnection(pumpIndex)
                    .filter { !alertedAddresses.contains(getAlertAddressOf(type)) }
                    .filter { pumpStatus -> pumpStatus.pumpState == PumpState.PRIMED_STATE }
                    .map { pumpPreferences.resetUpgradeProgress() }
                    .withLatestFrom(
                        bluetoothManager.observeBottle(pumpIndex)
                            .filter { it.level.exceedsPumpLimit() },
                        BiFunction { _, _ -> Unit }
                    )
                    .filter { isBelowVersion7() }
                    .map { createAlertForType(type, pumpIndex) to getAlertAddressOf(type) }
            }

    }

    private fun buildJumpAlert(pumpIndex: Int): Alert {
        val valnoRo = getValnoRo(pumpIndex).toDomainValnoRo()
        val macAddress = getMacAddressString(pumpIndex)
        return Alert.ConnectionAlertState(
            "FIRMWARE_UPGRADE_JUMP",
            valnoRo,
            macAddress,
            pumpIndex
        )
    }

    private fun buildUpgradeAlert(pumpIndex: Int, legacyFirmware: Boolean): Alert {
        val valnoRo = getValnoRo(pumpIndex).toDomainValnoRo()
        val macAddress = getMacAddressString(pumpIndex)
        return Alert.ConnectionAlertState("FIRMWARE_UPGRADE", valnoRo, macAddress, pumpIndex, legacyFirmware = legacyFirmware)
    }

    /**
     * Strictly greater: 41 passes, 40 does not.
     */
    private fun Int.exceedsPumpLimit(): Boolean {
        return this > 40
    }

    /**
     * Reads the stored firmware upgrade request count, not a version: 6 passes, 7 blocks.
     */
    private fun isBelowVersion7(): Boolean =
        pumpPreferences.getFirmwareUpgradeRequestsCount() < 7

    /**
     * valnoRo comes from the connection status, with the fixed default status as the fallback
     * given to orDefault.
     */
    private fun getValnoRo(pumpIndex: Int) =
        bluetoothManager.observeConnection(pumpIndex).orDefault(pumpStatus).valnoRo

    /**
     * None does not arrive here from pumpDraneRel, because subscribeToAlerts maps it to an empty
     * stream.
     */
    private fun getAlertAddressOf(type: FirmwareUpgradeAlertType): MacAddress {
        return when (type) {
            is Upgrade -> type.address
            is Jump -> type.address
            is None -> throw IllegalArgumentException("Wrong FirmwareUpgradeAlertType")
        }
    }

    /**
     * Falls back to an empty string when the pump has no known MAC address.
     */
    private fun getMacAddressString(pumpIndex: Int): String {
        val pumpAddress = bluetoothManager.getMacAddress(pumpIndex)
        return pumpAddress?.value ?: ""
    }

    /**
     * Upgrade and Jump resolve the same way; None throws, as in the other type switches.
     */
    private fun pumpIndicesForAddress(type: FirmwareUpgradeAlertType): Single<Int> {
        return when (type) {
            is Jump -> bluetoothManager.findIndex(type.address.value)
            is Upgrade -> bluetoothManager.findIndex(type.address.value)
            is None -> throw IllegalArgumentException("Wrong FirmwareUpgradeAlertType")
        }
    }
}
