/*
 * Turns signals from FirstSessionBridge into a one-time first-session alert. A true signal passes
 * only while the stored shown flag is unset, and it becomes a connection alert with priority -1.
 * The flag is set before each alert reaches subscribers, so later signals are filtered out.
 */
package firstsession

import app.settings.PumpPreferences
import com.welvatec.elviepump.alert.legacy.NotSupportedScreenException
import domain.Alert
import io.reactivex.Observable

class FirstSessionAlert(
    private val firstSessionBridge: FirstSessionBridge,
    private val pumpPreferences: PumpPreferences
) : AlertPresenter {

    override fun observe(): Observable<Alert> {
        return firstSessionBridge.alertSubject
            .filter { shouldDisplay(it) }
            .map { createAlert() }
            .doOnNext { pumpPreferences.setFirstSessionAlertShow(true) }
    }

    private fun createAlert(): Alert = Alert.ConnectionAlertState("FIRST_SESSION", null, priority = -1)

    private fun shouldDisplay(shouldDisplay: Boolean): Boolean {
        return !pumpPreferences.isFirstSessionAlertShow() && shouldDisplay
    }

    override fun reset() {
        throw NotSupportedScreenException("First session alert can't be displayed on the summary screen")
    }
}
