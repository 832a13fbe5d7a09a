/*
 * Turns notifications from the DATA_WRITE_NOTIFY characteristic into a hot stream of
 * NotificationData that CommandWriter reads one reply at a time. Empty packets, and packets whose
 * first byte is not a known datapoint id, are dropped. A stream error is pushed to the subject as
 * error data and is logged unless it is a disconnect.
 */
package pump.datapoint

import app.executor.data.NotificationData
import app.inject.settings.isNotDisconnect
import app.injection2.CanConnect.DATA_WRITE_NOTIFY
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

class NotificationSource() {

    private val notificationSubject: PublishSubject<NotificationData> = PublishSubject.create()

    /**
     * Each read builds a new Single that completes on the next emitted value; values emitted
     * before subscription are lost.
     */
    val firstNotification: Single<NotificationData>
        get() = notificationSubject.take(1)
            .firstOrError()

    fun subscribeToNotifications(rxBleConnection: RxBleConnection): Disposable =
        rxBleConnection.setupNotification(DATA_WRITE_NOTIFY.uuid)
            .flatMap { it }
            .filter { notification -> notification.isNotEmpty() }
            .filter(this::isValidResponse)
            .subscribe(
                { data -> notificationSubject.onNext(NotificationData(data = data)) },
                { error ->
                    notificationSubject.onNext(NotificationData(error = error))
                    logError(error)
                }
            )

    private fun isValidResponse(bytes: ByteArray) =
        getDatapointOrder().contains(bytes[0])

    private fun logError(error: Throwable) {
        if (error.isNotDisconnect()) {
            Timber.e("Error datapoint notification $error")
        }
    }

    private companion object
}
