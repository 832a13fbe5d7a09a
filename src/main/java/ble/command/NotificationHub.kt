/*
 * Relays raw notifications from the data-out characteristic into a PublishSubject that any number
 * of readers can observe, turning a stream error into a NotificationData item instead of
 * terminating the subject.
 */
package ble.command

import app.executor.data.NotificationData
import app.inject.settings.isNotDisconnect
import app.injection2.CanConnect
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import timber.log.Timber

class NotificationHub {

    private val subject = PublishSubject.create<NotificationData>()

    val notifications: Observable<NotificationData>
        get() = subject

    /**
     * flatMap unwraps the notification Observable emitted once setup finishes; readers see only
     * values sent after they subscribe, since PublishSubject does not replay, and the caller owns
     * the returned Disposable.
     */
    fun observeNotifications(rxBleConnection: RxBleConnection): Disposable =
        rxBleConnection.setupNotification(CanConnect.DATA_OUT_NOTIFY.uuid)
            .flatMap { it }
            .subscribe(
                { data -> subject.onNext(NotificationData(data = data)) },
                { e ->
                    subject.onNext(NotificationData(error = e))
                    logError(e)
                }
            )

    // Disconnect errors are expected and not logged
    private fun logError(e: Throwable) {
        if (e.isNotDisconnect())
            Timber.d("Error data raw notification $e")
    }
}
