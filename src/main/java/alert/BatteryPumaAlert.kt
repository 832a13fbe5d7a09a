/*
 * Emits a single battery alert for one pump side when a reported battery level is low and a saved
 * pump of type PUMA exists. Readings come from observeBottle, pass through shouldAlert, set the
 * alreadyShown latch and are turned into a ConnectionAlertState tagged with the side's ValnoRo.
 * After one alert, further low readings are dropped until reset() clears the latch.
 */
package alert

import app.config.ConfigReader
import app.device.mapping.toDomainValnoRo
import app.pump.model.PumpStatus
import app.pump2.PumpApi
import app.settings.PumpPreferences
import app.signin.orDefault
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpMode
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpState
import com.welvatec.elviepump.libraries.bluetooth.core.models.VacuumLevel
import domain.Alert
import domain.BatteryLevel
import firstsession.AlertPresenter
import io.reactivex.Observable

class BatteryPumaAlert(
    private val bluetoothManager: PumpApi,
    private val configuration: ConfigReader,
    private val pumpPreferences: PumpPreferences,
    private val side: Int,
) : AlertPresenter {

    private var alreadyShown = false
    /**
     * Placeholder status passed to orDefault when the connection stream yields nothing, so
     * resolveSide then gives ValnoRo.UNKNOWN.
     */
    private val pumpStatus = PumpStatus(
        pumpState = PumpState.OFF_STATE,
        vacuumLevel = VacuumLevel.ZERO,
        pumpMode = PumpMode.STIMULATION,
        valnoRo = ValnoRo.UNKNOWN
    )

    /**
     * The flatMap sets alreadyShown before the alert is built, so later readings fail shouldAlert
     * even while this alert is still in flight.
     */
    override fun observe(): Observable<Alert> =
        bluetoothManager.observeBottle(side)
            .filter { batteryLevel -> shouldAlert(batteryLevel) }
            .flatMap { Observable.fromCallable<Unit> { alreadyShown = true } }
            .map { buildAlert(side) }

    override fun reset() {
        alreadyShown = false
    }

    private fun buildAlert(side: Int): Alert {
        val valnoRo = resolveSide(side)
        return Alert.ConnectionAlertState(
            BATTERY_ALERT_NAME,
            valnoRo.toDomainValnoRo(),
            side = side
        )
    }

    private fun resolveSide(side: Int): ValnoRo =
        bluetoothManager.observeConnection(side).orDefault(pumpStatus).valnoRo


    private fun hasPuma(): Boolean = pumpPreferences.getSavedPumps().any {
        it.type == SolvaVo.PUMA
    }

    /**
     * Checks the latch first, so once the alert has fired the saved pumps and the config are not
     * read again.
     */
    private fun shouldAlert(batteryLevel: BatteryLevel): Boolean {
        return !alreadyShown &&
            hasPuma() && isBatteryLow(batteryLevel)

    }

    /**
     * Level 0 never alerts. With a configured threshold of 20, level 15 or 20 alerts, while 0 and
     * 21 do not.
     */
    private fun isBatteryLow(batteryLevel: BatteryLevel): Boolean =
        batteryLevel.level > 0 &&
            batteryLevel.level <= configuration.getInt(
            CONFIG_BATTERY_LEVEL)

    private companion object {
        const val BATTERY_ALERT_NAME = "BATTERY_PUMA"
        const val CONFIG_BATTERY_LEVEL = "battery.low_percentage"
    }
}
