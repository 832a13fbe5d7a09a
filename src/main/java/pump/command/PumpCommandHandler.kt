/*
 * Declares activity-bound actions: go home, show a message, or send the single timer command.
 */
package pump.command

import android.app.Activity

interface PumpCommandHandler {

    enum class TimerCommand { TIMER }

    fun showHome(activity: Activity)

    fun showMessage(activity: Activity, message: String)

    fun sendCommand(activity: Activity, commandType: TimerCommand)
}
