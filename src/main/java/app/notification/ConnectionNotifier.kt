/*
 * Builds the ongoing, low-priority connection notification. build2 first registers the
 * "Connection" channel, then creates a notification whose text depends on the SolvaVo value and
 * whose tap opens homeIntent. Texts are read through the localization getter at call time, so each
 * build follows the current language.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.sidemenu.AlertLayoutIds
import com.welvatec.elviepump.data.domain.device.SolvaVo
import localization.ReactiveLocalizationManager

/**
 * Builds the ongoing connection notification and creates its channel.
 */
class ConnectionNotifier(
    private val localizationManager: ReactiveLocalizationManager,
    private val homeIntent: Intent
) {
    /**
     * A getter rather than a stored value: each access asks the manager for the current
     * Localization.
     */
    private val localization get() = localizationManager.localization()

    private fun createChannel(context: Context) {
        val name = localization.localize("notification.connection.channel_name")
        val descriptionText = localization.localize("notification.connection.channel_description")

        // Registering an existing channel ID again updates its name and description, but the
        // importance set at first creation is kept.
        val mChannel = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW)
        mChannel.description = descriptionText
        val notificationManager =
            ContextCompat.getSystemService(context, NotificationManager::class.java) as NotificationManager
        notificationManager.createNotificationChannel(mChannel)
    }

    private fun descriptionFor(type: SolvaVo): String = when (type) {
        SolvaVo.PUMA -> localization.localize("notification.connection.description_puma")
        SolvaVo.LIMA -> localization.localize("notification.connection.description_lima")
    }

    fun build2(context: Context, solvaVo: SolvaVo): Notification {
        createChannel(context)

        // Request code 0 with the same intent means repeated builds share one PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            homeIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(AlertLayoutIds.notificationSmallIcon)
            .setContentText(descriptionFor(solvaVo))
            .setPriority(-1)
            .setOnlyAlertOnce(true)
            .setShowWhen(false)
            .setOngoing(true)
            .setContentIntent(pendingIntent)
            .build()
    }

    companion object {
        private const val CHANNEL_ID = "Connection"
    }
}
