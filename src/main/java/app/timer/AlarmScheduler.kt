/*
 * Schedules one wake-up alarm that fires TimerBroadcastReceiver after a delay, and cancels it,
 * behind the CancellableTimer interface. The last PendingIntent is kept in pendingIntent, so
 * scheduling first removes any earlier alarm and cancel knows what to remove. Both operations
 * return a Single that emits true, or false if the action throws. The work runs only when the
 * Single is subscribed.
 */
package app.timer

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context.ALARM_SERVICE
import android.content.Intent
import android.os.SystemClock
import androidx.core.app.AlarmManagerCompat
import app.timing.CancellableTimer
import com.welvatec.elviepump.notification.timer.TimerBroadcastReceiver
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class AlarmScheduler(private val application: Application) :
    CancellableTimer {

    private var pendingIntent: PendingIntent? = null
    private val alarmManager by lazy {
        application.getSystemService(ALARM_SERVICE) as AlarmManager
    }

    /**
     * delay is read as seconds by computeTriggerTime.
     */
    override fun schedule(delay: Long): Single<Boolean> {
        return Completable.fromAction { scheduleAlarm(delay) }
            .toSingleDefault(true)
            .onErrorReturn { false }
    }

    private fun scheduleAlarm(delay: Long) {
        cancelAlarm()

        val intent = createAlarmIntent(delay)
        // setAndAllowWhileIdle lets the alarm fire even while the device is idle in Doze.
        AlarmManagerCompat.setAndAllowWhileIdle(
            alarmManager,
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            computeTriggerTime(delay),
            intent
        )
        pendingIntent = intent
    }

    /**
     * ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, so the trigger is
     * elapsedRealtime plus the delay. For example, delay 600 gives now + 600000 ms.
     */
    private fun computeTriggerTime(delay: Long): Long {
        val delayMillis = TimeUnit.SECONDS.toMillis(delay)
        return SystemClock.elapsedRealtime() + delayMillis
    }

    override fun cancel(): Single<Boolean> {
        return Completable.fromAction { cancelAlarm() }
            .toSingleDefault(true)
            .onErrorReturn { false }
    }

    /**
     * Does nothing before the first schedule call, when pendingIntent is still null.
     */
    private fun cancelAlarm() {
        pendingIntent?.let {
            alarmManager.cancel(it)
        }
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes every call resolve to the same broadcast
     * PendingIntent with its extra updated. FLAG_IMMUTABLE stops the receiving side from changing
     * it.
     */
    private fun createAlarmIntent(minutes: Long): PendingIntent =
        Intent(application, TimerBroadcastReceiver::class.java)
            .apply { putExtra("NOTIFICATION_TIME_IN_MINUTES", minutes) }
            .let {
                PendingIntent.getBroadcast(
                    application,
                    0,
                    it,
                    FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
                )
            }
}
