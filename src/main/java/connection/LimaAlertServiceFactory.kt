package connection

import com.welvatec.elviepump.alert.legacy.AlertType
import firstsession.AlertPresenter

/**
 * The LIMA alert sources by alert type, one instance each.
 */
class LimaAlertServiceFactory(
    private val batteryAlert: LimaBatteryAlertSource,
    private val connectionAlert: LimaConnectionState
) {

    /**
     * Throws IllegalArgumentException for a type other than BATTERY_LIMA and CONNECTION_LIMA.
     */
    fun presenterFor(alertType: AlertType): AlertPresenter = when (alertType) {
        AlertType.BATTERY_LIMA -> batteryAlert
        AlertType.CONNECTION_LIMA -> connectionAlert
        else -> throw IllegalArgumentException("Requested wrong alertType: $alertType")
    }
}
