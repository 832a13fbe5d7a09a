package domain

import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.model.DomainValnoRo

/**
 * An alert to show over the current screen. [name] is the AlertType name it stands for (e.g.
 * "BOTTLE", "CONNECTION_PUMA"); the screen that shows it is picked by the subtype and that name.
 */
sealed class Alert {

    abstract val name: String

    /**
     * An alert about one Puma pump: [valnoRo] is the pump's side (null when unknown), [macAddress]
     * its address ("" when unknown) and [side] its slot index. A lower [priority] is less urgent.
     * [legacyFirmware] marks a firmware upgrade alert for a pump on firmware up to 7.11.5.
     */
    data class ConnectionAlertState(
        override val name: String,
        val valnoRo: DomainValnoRo?,
        val macAddress: String = "",
        val side: Int = 0,
        val priority: Int = 0,
        val legacyFirmware: Boolean = false
    ) : Alert()

    /**
     * An alert about the Lima pump (battery low, connection lost).
     */
    data class BatteryLimaAlert(override val name: String) : Alert()

    /**
     * A firmware upgrade is available for the given Lima pump.
     */
    data class LimaUpgradeElraRex(override val name: String, val pumpInfo: PumpInfo) : Alert()

    /**
     * The session timer set for [timeInMinutes] has run out.
     */
    data class TimerAlertState(override val name: String, val timeInMinutes: Int) : Alert()

    /**
     * Asks the user to personalize the connected pump.
     */
    data class PersonalizePumpAlert(override val name: String) : Alert()

    /**
     * No alert to show: the queue sends it when the alert shown is handled.
     */
    object None : Alert() {
        override val name: String = "NONE"
    }
}
