/*
 * Runs pump commands one at a time over a BLE connection and publishes each command paired with
 * its parsed result. execute enqueues a request; processCommandQueue takes queued commands in
 * order, writes each to the pump state characteristic and pairs the write with the next packet the
 * notification subscription pushes into responseRelay. setListener must run first to supply the
 * connection and start both subscriptions; cancel disposes them so a later setListener starts them
 * again.
 */
package app.pump.commands2

import app.signin.BleCharacteristic
import app.ble.characteristics.PumpStateCommandOperation
import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor.PumpExecutorCommandError
import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor.PumpExecutorNotificationError
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.PumaCommandError
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import com.polidea.rxandroidble2.exceptions.BleGattCharacteristicException
import com.polidea.rxandroidble2.RxBleConnection
import device.PumpAddressedCommand
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber
import packets.RawPacket
import com.jakewharton.rxrelay2.PublishRelay
import app.result.Failure
import app.result.Payload
import app.result.Result
import io.reactivex.subjects.PublishSubject

class BlePumpExecutor(
    private val commandQueueWrapper: PumpRequestQueue = PumpRequestQueue()
) : RequestDispatcher {

    private val disposables = CompositeDisposable()
    private val responseSubject = PublishSubject.create<Pair<PumpAddressedCommand, Result>>()
    /**
     * Hot relay of notified packets; a packet that arrives while no command is waiting is dropped.
     */
    private val responseRelay = PublishRelay.create<Payload>()

    private lateinit var rxBleConnection: RxBleConnection

    /**
     * Set once notification setup emits and cleared by cancel; while it is true, setListener
     * starts no further subscriptions.
     */
    private var notificationsEnabled: Boolean = false

    private fun writeCommand(rxBleConnection: RxBleConnection, command: PumpAddressedCommand): Single<ByteArray> =
        rxBleConnection.writeCharacteristic(BleCharacteristic.PUMP_STATE_COMMAND.uuid, command.encode())
            .doOnError { e ->
                Timber.e(PumaCommandError(command, e))
            }

    // A disconnection reported with state 0 is not logged as a notification error.
    private fun isDisconnection(e1: Throwable) =
        e1 is BleDisconnectedException && e1.state == 0

    private fun isRecoverable(e: Throwable): Boolean =
        e !is BleGattCharacteristicException && e !is BleDisconnectedException

    private fun subscribeNotifications() {
        // Setup is retried at most twice unless the error is a disconnection; a setup error is
        // also forwarded to responseSubject, which ends it for every execute subscriber.
        disposables.add(
            rxBleConnection.setupNotification(
                PumpStateCommandOperation()
                    .characteristic
                    .uuid
            )
                .retry(2) { it !is BleDisconnectedException }
                .doOnNext { notificationsEnabled = true }
                .doOnError { responseSubject.onError(it) }
                .flatMap { it }
                .map { RawPacket(it) }
                .subscribe(
                    { responseRelay.accept(it) },
                    { e1 ->
                        if (!isDisconnection(e1)) {
                            Timber.e(
                                PumpExecutorNotificationError(e1),
                                "Error command execution notification"
                            )
                        }
                    }
                )
        )
    }

    // Pairs the next notified response with the write of this command.
    private fun sendCommandAndAwait(command: PumpAddressedCommand): Single<Pair<PumpAddressedCommand, Result>> =
        Observable.zip(
            responseRelay,
            writeCommand(rxBleConnection, command).toObservable(),
            { response, _ ->
                command.parse(response)
            }
        )
            .onErrorReturn { Failure(it) }
            .firstOrError()
            .map { command to it }

    /**
     * concatMapSingle starts the next command only after the previous one yields a result, so one
     * write at a time waits for a notification. zip subscribes to responseRelay before writing, so
     * the reply cannot arrive unobserved; write and parse errors become a Failure, which keeps
     * this stream alive.
     */
    private fun processCommandQueue() {
        disposables.add(
            commandQueueWrapper.observe()
                .concatMapSingle { sendCommandAndAwait(it) }
                .subscribe(
                    {
                        responseSubject.onNext(it)
                        commandQueueWrapper.signalIfPending()
                    },
                    { e1 ->
                        Timber.e(PumpExecutorCommandError(e1))
                        if (isRecoverable(e1)) Timber.i("Command exception $e1")
                    }
                )
        )
    }

    /**
     * Later calls only swap the connection, which each command reads when its write starts.
     */
    override fun setListener(rxBleConnection: RxBleConnection) {
        this.rxBleConnection = rxBleConnection
        if (!notificationsEnabled) {
            subscribeNotifications()
            processCommandQueue()
        }
    }

    /**
     * Every request gets the same shared subject, so callers match on the command in each pair.
     */
    override fun execute(request: PumpAddressedCommand): Observable<Pair<PumpAddressedCommand, Result>> {
        commandQueueWrapper.enqueue(request)
        return responseSubject
    }

    /**
     * Disposes the notification and queue subscriptions and resets notificationsEnabled.
     */
    override fun cancel() {
        disposables.clear()
        notificationsEnabled = false
    }
}
