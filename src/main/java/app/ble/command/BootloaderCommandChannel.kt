/*
 * Moves a BLE connection into and out of bootloader command mode and exposes the bootloader
 * command notifications. Enabling first requests high connection priority. Only after that
 * completes does it subscribe to the bootloader command characteristic, storing the notification
 * stream in latestResponse and the subscription in commandSubscription. Releasing disposes that
 * subscription, which ends the notifications, and then drops back to balanced priority. Both
 * operations are deferred, so nothing touches the connection until the returned Single is
 * subscribed.
 */
package app.ble.command

import android.bluetooth.BluetoothGatt
import app.signin.BleCharacteristic
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import timber.log.Timber
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.subjects.SingleSubject
import java.util.concurrent.TimeUnit

class BootloaderCommandChannel : CommandChannel {

    // Fails until the bootloader command notification has been set up.
    override var latestResponse: Observable<ByteArray> = Observable.error(Throwable("Command notification failed to setup"))
        private set

    private var commandSubscription: Disposable = Disposables.empty()

    /**
     * The returned Completable finishes 100 ms after the priority request is issued.
     */
    private fun requestConnectionPriority(rxBleConnection: RxBleConnection, priority: Int): Completable =
        rxBleConnection.requestConnectionPriority(priority, 100, TimeUnit.MILLISECONDS)

    // Succeeds once the notification stream of the bootloader command characteristic is available.
    private fun subscribeBootloaderResponses(rxBleConnection: RxBleConnection): Single<Boolean> {
        // Succeeds on the first notification setup only; a setup error is logged and, before
        // success, also fails the returned Single.
        val subject = SingleSubject.create<Boolean>()
        // The disposable is kept so releaseBootloader can tear down the notification later.
        commandSubscription = rxBleConnection.setupNotification(BleCharacteristic.BOOTLOADER_COMMAND.uuid)
            .subscribe(
                { response: Observable<ByteArray> ->
                    latestResponse = response
                    subject.onSuccess(true)
                },
                { e: Throwable ->
                    ErrorLogger.LOGGER(e)
                    // Once the subject has succeeded, a later setup error is only logged, because
                    // calling onError on a terminated SingleSubject would send it to the global
                    // RxJava error handler instead.
                    if (!subject.hasValue()) subject.onError(e)
                }
            )
        return subject
    }

    private fun disposeSubscription() = commandSubscription.dispose()

    /**
     * If the high-priority request fails, notification setup never runs and the error reaches the
     * subscriber.
     */
    override fun enableBootloader(rxBleConnection: RxBleConnection): Single<Boolean> =
        Completable.defer { requestHighPriority(rxBleConnection) }
            .andThen(Single.defer { enableBootloaderDeferred(rxBleConnection) })

    /**
     * Disposal happens first, then the balanced-priority request runs; an error from that request
     * fails the Single instead of emitting Unit.
     */
    override fun releaseBootloader(rxBleConnection: RxBleConnection): Single<Unit> =
        Completable.fromCallable { disposeSubscriptionAsUnit() }
            .andThen(Completable.defer { requestBalancedPriority(rxBleConnection) })
            .andThen(Single.just(Unit))

    private fun requestHighPriority(rxBleConnection: RxBleConnection): CompletableSource =
        requestConnectionPriority(rxBleConnection, BluetoothGatt.CONNECTION_PRIORITY_HIGH)

    private fun requestBalancedPriority(rxBleConnection: RxBleConnection): CompletableSource =
        requestConnectionPriority(rxBleConnection, BluetoothGatt.CONNECTION_PRIORITY_BALANCED)

    private fun enableBootloaderDeferred(rxBleConnection: RxBleConnection): SingleSource<Boolean> =
        subscribeBootloaderResponses(rxBleConnection)

    private fun disposeSubscriptionAsUnit(): Unit? = disposeSubscription()

    /**
     * Setup errors are logged here.
     */
    private class ErrorLogger : (Throwable) -> Unit {

        override fun invoke(e: Throwable) {
            Timber.d("Error during notification setting: ${e.printStackTrace()}")
        }

        companion object {
            /**
             * One shared stateless instance serves as the error callback for every notification
             * setup.
             */
            val LOGGER = ErrorLogger()
        }
    }

    companion object
}
