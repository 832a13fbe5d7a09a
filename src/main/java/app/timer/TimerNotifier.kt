/*
 * Posts the timer alert notification. show registers the channel, then builds and posts a
 * notification whose title and text come from the app's localization and whose tap opens
 * HomeActivity. minutes is filled into the localized message. Auto-cancel removes the notification
 * when the user taps it.
 */
package app.timer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.content.Context.NOTIFICATION_SERVICE
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ResourcesCompat
import app.sidemenu.R
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.ui.home.HomeActivity

internal class TimerNotifier(private val applicationContext: Context, private val minutes: Int) {

    companion object {
        /**
         * The id is fixed, so each notify call replaces an alert still showing instead of adding
         * another.
         */
        private const val NOTIFICATION_ID = 1000
        private const val CHANNEL_ID = "pump_notification_channel"
    }

    fun show() {
        // The channel must exist before notify on Android 8 and later, or the notification is not
        // shown. Creating an existing channel again keeps the settings the user chose for it.
        registerChannel()
        NotificationManagerCompat.from(applicationContext).notify(
            NOTIFICATION_ID,
            buildNotification()
        )
    }

    private fun buildNotification(): Notification {
        return NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.notification_small_icon)
            .setColor(getAccentColor())
            .setContentTitle(buildTitle())
            .setContentText(buildAlertMessage())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(buildContentIntent())
            .setCategory(Notification.CATEGORY_ALARM)
            .setAutoCancel(true)
            .build()
    }

    private fun buildTitle() =
        getApp().localizationManager.localization().localize("timer_alert.title")

    private fun getAccentColor() =
        ResourcesCompat.getColor(applicationContext.resources, R.color.primary_01, applicationContext.theme)

    /**
     * The localized string is used as a format pattern with minutes as its only argument. For
     * example, a pattern containing %d with minutes 15 puts 15 in its place.
     */
    private fun buildAlertMessage() =
        String.format(getApp().localizationManager.localization().localize("timer_alert.notification"), minutes)

    private fun buildContentIntent(): PendingIntent {
        // FLAG_UPDATE_CURRENT reuses the same activity PendingIntent for request code 1 across
        // alerts.
        return PendingIntent.getActivity(
            applicationContext,
            1,
            createHomeIntent(),
            FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
        )
    }

    private fun createHomeIntent() = Intent(applicationContext, HomeActivity::class.java)

    private fun registerChannel() {
        (applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(buildChannel())
    }

    private fun buildChannel() = NotificationChannel(
        CHANNEL_ID,
        "Pump Notification Channel",
        NotificationManager.IMPORTANCE_DEFAULT
    )

    /**
     * The cast assumes the context given to the constructor is the PumpApplication instance. Any
     * other Context throws ClassCastException when the title or message is built.
     */
    private fun getApp() = applicationContext as PumpApplication
}
