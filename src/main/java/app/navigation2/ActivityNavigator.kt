/*
 * Implements the pump command handler by launching Android components from a given activity. Home
 * starts the connection service, a message opens the summary screen for a user session, and a
 * command opens the controls screen. Each target receives its input through string-keyed intent
 * extras.
 */
package app.navigation2

import android.app.Activity
import android.content.Intent
import com.welvatec.elviepump.connection.service.ConnectionService
import pump.command.PumpCommandHandler
import com.welvatec.elviepump.feature.controls.activity.ControlsActivity
import com.welvatec.elviepump.ui.summary.SummaryActivity

internal class ActivityNavigator : PumpCommandHandler {
    override fun showHome(activity: Activity) {
        val intent = Intent(activity, ConnectionService::class.java)
        // AUTO_CONNECT is stored as a Long zero, so the receiver must read it as a Long.
        intent.putExtra("AUTO_CONNECT", 0L)
        activity.startService(intent)
    }

    override fun showMessage(activity: Activity, userSessionId: String) {
        val intent = Intent(activity, SummaryActivity::class.java)
        intent.putExtra("user_session_id", userSessionId)
        // The summary screen is also flagged to return home.
        intent.putExtra("EXTRA_RETURN_HOME", true)
        activity.startActivity(intent)
    }

    override fun sendCommand(
        activity: Activity,
        controlsDestination: PumpCommandHandler.TimerCommand
    ) {
        val controlsIntent = Intent(activity, ControlsActivity::class.java)
        // The TimerCommand goes in as an extra, so its type must be storable in an Intent.
        controlsIntent.putExtra("destination_key", controlsDestination)
        activity.startActivity(controlsIntent)
    }
}
