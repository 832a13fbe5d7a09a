/*
 * Receives a broadcast carrying a time extra and shows a timer notification when the permissions
 * component reports not enabled and the extra is present. The extra is read as seconds and passed
 * to TimerNotifier as whole minutes.
 */
package com.welvatec.elviepump.notification.timer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.welvatec.elviepump.PumpApplication
import java.util.concurrent.TimeUnit
import app.timer.TimerNotifier

class TimerBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val NOTIFICATION_TIME_KEY: String = "NOTIFICATION_TIME_IN_MINUTES"
    }

    /**
     * True when the permissions component in the application graph reports isEnabled() as false.
     */
    private fun isTimerDisabled(): Boolean = PumpApplication.applicationComponent.permissionsComponent.isEnabled().not()

    /**
     * Treats the extra as seconds and truncates to whole minutes, so 1800 gives 30 and 90 gives 1.
     */
    private fun getNotificationMinutes(intent: Intent): Int =
            TimeUnit.SECONDS
                    .toMinutes(intent.getLongExtra(NOTIFICATION_TIME_KEY, -1L)).toInt()

    private fun getNotificationTimeInMinutes(intent: Intent): Long = intent.getLongExtra(NOTIFICATION_TIME_KEY, -1L)

    /**
     * A missing extra reads as the -1 default, which suppresses the notification; both conditions
     * must hold.
     */
    private fun shouldShowNotification(intent: Intent): Boolean =
            isTimerDisabled() && getNotificationTimeInMinutes(intent) != -1L

    override fun onReceive(context: Context, intent: Intent) {

        if (shouldShowNotification(intent)) {

            val notifier = TimerNotifier(
                    applicationContext = context.applicationContext,
                    minutes = getNotificationMinutes(intent))

            notifier.show()
        }
    }
}
