/*
 * Wraps the platform calls that enter and leave foreground state. Any Throwable they raise is
 * wrapped in an error type, logged through Timber and never rethrown.
 */
package pump.list.util

import android.app.Notification
import android.app.Service
import com.welvatec.elviepump.connection.error.StartForegroundFailed
import com.welvatec.elviepump.connection.error.StopForegroundFailed
import timber.log.Timber

fun Service.startForegroundSafely(id: Int, notification: Notification) {
    try {
        startForeground(id, notification)
    } catch (error: Throwable) {
        Timber.e(StartForegroundFailed(error))
    }
}

fun Service.stopForegroundSafely() {
    try {
        // Passing true also removes the foreground notification.
        stopForeground(true)
    } catch (error: Throwable) {
        Timber.e(StopForegroundFailed(error))
    }
}
