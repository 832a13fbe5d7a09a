/*
 * Emits a bottle alert for one pump side each time the reported bottle status moves into a full
 * state while any pump is saved. Status snapshots are filtered by shouldAlertForBottle, which
 * compares each status with the last one it recorded, and matches become a ConnectionAlertState
 * carrying the side's ValnoRo. Because detection is edge-triggered, this presenter has no reset
 * and calling reset() throws.
 */
package alert

import app.device.mapping.toDomainValnoRo
import app.pump.model.PumpStatus
import app.pump2.PumpApi
import app.settings.PumpPreferences
import app.signin.orDefault
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.libraries.bluetooth.core.models.BottleStatus
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpMode
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpState
import com.welvatec.elviepump.libraries.bluetooth.core.models.VacuumLevel
import domain.Alert
import firstsession.AlertPresenter
import io.reactivex.Observable

class BottleAlert(
    private val bluetoothManager: PumpApi,
    private val pumpPreferences: PumpPreferences,
    private val side: Int,
) : AlertPresenter {

    /**
     * Starts as UNKNOWN, so the first FULL snapshot counts as a new full state.
     */
    private var lastBottleStatus = BottleStatus.UNKNOWN.value
    private val pumpStatus = PumpStatus(
        pumpState = PumpState.OFF_STATE,
        vacuumLevel = VacuumLevel.ZERO,
        pumpMode = PumpMode.STIMULATION,
        valnoRo = ValnoRo.UNKNOWN
    )

    override fun observe(): Observable<Alert> =
        bluetoothManager.observeStatusSnapshot(side)
            .filter { shouldAlertForBottle(it.bottleStatusId) }
            .map { buildAlert(side) }

    override fun reset() {
        throw UnsupportedOperationException("Bottle alert can't reset show state")
    }

    private fun buildAlert(side: Int): Alert {
        val valnoRo = resolveSide(side)
        return Alert.ConnectionAlertState(BOTTLE_ALERT_NAME, valnoRo.toDomainValnoRo(), side = side)
    }

    private fun resolveSide(side: Int): ValnoRo =
        bluetoothManager.observeConnection(side).orDefault(pumpStatus).valnoRo

    private fun hasPumps() = pumpPreferences.getSavedPumps().isNotEmpty()

    /**
     * Because of short-circuiting, lastBottleStatus is updated only while a pump is saved;
     * snapshots seen with no saved pumps do not change it.
     */
    private fun shouldAlertForBottle(bottleStatus: Int): Boolean {
        return hasPumps() && isNewlyFull(bottleStatus)
    }

    /**
     * FULL and POTENTIAL_OVERFLOW count as one full state. UNKNOWN to FULL alerts, FULL to
     * POTENTIAL_OVERFLOW does not, and FULL to any other status and back to FULL alerts again.
     */
    private fun isNewlyFull(bottleStatus: Int): Boolean {
        val isNewFullStatus = isFullStatus(bottleStatus) &&
                !(lastBottleStatus == BottleStatus.FULL.value || lastBottleStatus == BottleStatus.POTENTIAL_OVERFLOW.value)
        this.lastBottleStatus = bottleStatus
        return isNewFullStatus
    }

    private fun isFullStatus(bottleStatus: Int): Boolean =
        bottleStatus == BottleStatus.FULL.value || bottleStatus == BottleStatus.POTENTIAL_OVERFLOW.value

    private companion object {
        const val BOTTLE_ALERT_NAME = "BOTTLE"
    }
}
