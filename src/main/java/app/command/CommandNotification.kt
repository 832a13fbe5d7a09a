/*
 * Relays every notification from the control characteristic into one shared subject. Each command
 * waits on that subject for the single next reply. The caller owns the returned Disposable, and a
 * stream error other than a disconnect is logged.
 */
package app.command

import app.inject.settings.isNotDisconnect
import app.signin.BleCharacteristic
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.Disposable
import timber.log.Timber
import com.polidea.rxandroidble2.RxBleConnection

class CommandNotification {
    private val replySubject = PublishSubject.create<ByteArray>()
    fun awaitFirstResponse() = replySubject.take(1)
        .firstOrError()

    /**
     * setupNotification emits an inner Observable of values, and flatMap flattens it so that each
     * notification reaches the subject.
     */
    fun subscribeToNotifications(rxBleConnection: RxBleConnection): Disposable =
        rxBleConnection.setupNotification(BleCharacteristic.CONTROL_WRITE_NOTIFY.uuid)
            .flatMap { it }
            .subscribe(
                { replySubject.onNext(it) },
                { logError(it) })

    private fun logError(e: Throwable) {
        if (e.isNotDisconnect()) Timber.e("Error command execution notification $e")
    }
}
