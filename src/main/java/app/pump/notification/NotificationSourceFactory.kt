/*
 * Builds the notification source for a given NotificationType, bound to the connection it is
 * passed. Each call creates a new instance and caches nothing.
 */
package app.pump.notification

import com.polidea.rxandroidble2.RxBleConnection

class NotificationSourceFactory {
    enum class NotificationType {
        BATTERY,
        PUMP_STATE,
        BOTTLE_STATUS,
        RSSI,
        ELAPSED_TIME,
        MILK_LEVEL,
        NUMBER_OF_SESSIONS
    }

    /**
     * The `when` covers every enum value and has no `else`, so adding a NotificationType will not
     * compile until it has a case here.
     */
    fun create(
        type: NotificationType,
        connection: RxBleConnection,
    ): NotificationSource {
        return when (type) {
            NotificationType.BATTERY -> BatteryNotificationSource(connection)
            NotificationType.PUMP_STATE -> PumpStateNotifier(connection)
            NotificationType.BOTTLE_STATUS -> BottleStatusNotificationSource(connection)
            NotificationType.RSSI -> RssiNotifier(connection)
            NotificationType.ELAPSED_TIME -> ElapsedTimeNotificationSource(connection)
            NotificationType.MILK_LEVEL -> MilkLevelNotificationSource(connection)
            NotificationType.NUMBER_OF_SESSIONS -> NumberOfSessionsNotificationSource(connection)
        }
    }
}
