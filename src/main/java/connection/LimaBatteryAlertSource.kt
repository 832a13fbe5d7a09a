/*
 * Turns Lima battery notifications into a single low-battery alert, but only while a Lima pump is
 * saved and no alert has been shown yet. Setting alertShown inside flatMap blocks later
 * notifications until reset() clears the flag, so at most one alert goes out per reset.
 */
package connection

import app.config.ConfigReader
import app.injection2.LimaManager
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.SolvaVo
import firstsession.AlertPresenter
import io.reactivex.Observable
import domain.Alert
import domain.BatteryLevel

class LimaBatteryAlertSource(
    private val limaDevicesManager: LimaManager,
    private val configuration: ConfigReader,
    private val pumpPreferences: PumpPreferences,
) : AlertPresenter {
    
    private var alertShown = false

    override fun observe(): Observable<Alert> =
        limaDevicesManager.notifications()
            .filter { isAlertEligible(it) }
            .flatMap { 
                Observable.fromCallable {
                    alertShown = true
                }
            }
            .map { createBatteryAlert() }

    override fun reset() {
        alertShown = false
    }

    private fun isAlertEligible(batteryLevel: BatteryLevel): Boolean =
        !alertShown && hasLimaPump() && isBatteryLow(batteryLevel)

    /**
     * Zero is excluded and the configured bound is inclusive: with a configured 20, levels 1 to 20
     * count as low, but 0 and 21 do not.
     */
    private fun isBatteryLow(batteryLevel: BatteryLevel): Boolean =
        batteryLevel.level > 0 && batteryLevel.level <= configuration.getInt("lima_battery.low_percentage")

    private fun hasLimaPump(): Boolean =
        pumpPreferences.getSavedPumps().any { it.type == SolvaVo.LIMA }

    private fun createBatteryAlert(): Alert {
        return Alert.BatteryLimaAlert(BATTERY_LIMA)
    }

    companion object {
        private const val BATTERY_LIMA = "BATTERY_LIMA"
    }
}
