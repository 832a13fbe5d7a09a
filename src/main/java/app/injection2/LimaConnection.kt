/*
 * Opens a BLE connection to the pump as soon as the object is built and drives it through a fixed
 * setup: establish, refresh services with retry, read the system id, then initialise.
 * Initialisation stores the connection in `connection`, starts the status, notification and
 * command observers (kept in `disposables`), synchronises device time, and only then completes
 * `connectionSubject` with this instance. Failures before that point go to `connectionSubject` as
 * an error; later failures are only logged. `disconnect` tears down the main `subscription`, the
 * executor and every observer, so the observers must never outlive the link.
 */
package app.injection2

import timber.log.Timber
import app.bluetooth.util.RetryWithDelay
import app.command.CommandExecutionResult
import app.executor.data.DataExecutionResult
import app.inject.settings.isNotDisconnect
import app.inject.settings.PumpTimeSynchronizer
import app.pump.connection.PumpConnector
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.SingleSubject
import app.pump.model.PumpDeviceState
import app.schedulers.ConnectionStreams
import ble.deviceinfo.BleValueReader
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.libraries.bluetooth.lima.error.command.LimaConnectionError
import com.welvatec.elviepump.libraries.bluetooth.lima.error.command.LimaEstablishConnectionError
import com.welvatec.elviepump.libraries.bluetooth.lima.error.command.LimaEstablishConnectionRetried
import com.welvatec.elviepump.libraries.bluetooth.lima.error.command.LimaInitReadsError
import com.welvatec.elviepump.libraries.bluetooth.lima.error.command.LimaInitSystemIdReadError
import com.welvatec.elviepump.libraries.bluetooth.lima.error.command.LimaUnexpectedCompletionError
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import pump.connection.PumpConnection
import pump.dispatch.ExecutionResult
import pump.dispatch.ReadDispatcher
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice

/**
 * `connectionSubject` is how callers learn the outcome, and `disconnectionHandle` runs when the
 * main chain is disposed or fails.
 */
class LimaConnection(
        private val info: PumpInfo,
        private val rxBleDevice: RxBleDevice,
        schedulers: ConnectionStreams,
        private val characteristicsListener: PumpStateSource,
        private val dataCharacteristicsListener: PumpDataRepository,
        private val commandExecutor: ReadDispatcher,
        private val responseProvider: LimaResponseProvider,
        private val systemIdRead: BleValueReader,
        private val limaDeviceTimeSetter: PumpTimeSynchronizer,
        private val refreshServicesOperation: PumpConnector,
        private val connectionSubject: SingleSubject<PumpConnection>,
        private val disconnectionHandle: () -> Unit
) : PumpConnection {

    /**
     * Retries a failed establish or refresh up to 3 times, 1000 ms apart, and wraps errors with
     * EstablishRetriedErrorFactory. It is reset on every value that passes the retry stage, so
     * earlier attempts do not count against later failures.
     */
    private val retryHandler = RetryWithDelay(
            maxRetries = 3,
            retryDelayMillis = 1000L,
            schedulers = schedulers,
            errorMapper = EstablishRetriedErrorFactory
    )

    /**
     * Assigned only in onConnected; every observer and executor call reads it, so touching it
     * before initializeConnection runs throws UninitializedPropertyAccessException.
     */
    private lateinit var connection: RxBleConnection
    /**
     * Holds every observer started by startOperations; clear() disposes them but leaves the
     * container usable.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * The main setup chain; disposing it triggers doOnDispose and with it disconnectionHandle.
     */
    private val subscription: io.reactivex.disposables.Disposable

    init {
        // establishConnection(false) connects directly rather than waiting in auto-connect mode;
        // the system id read and initialisation run only after the service refresh emits.
        subscription = 
                rxBleDevice.establishConnection(false)
                        .flatMap { refreshServicesOperation.invoke(it, info) }
                        .retryWhen(retryHandler)
                        .doOnNext { retryHandler.reset() }
                        .doOnError {
                            // The same connectionSubject.hasValue() check picks the logged error type
                            // here and decides below whether the subject receives the error.
                            if (!connectionSubject.hasValue()) {
                                Timber.e(LimaEstablishConnectionError(it))
                            } else {
                                Timber.e(LimaConnectionError(it))
                            }
                        }
                        .flatMap { connection ->
                            readSystemId(connection)
                                    .doOnError(SystemIdReadErrorLogger)
                        }
                        .flatMapSingle { connection ->
                            initializeConnection(connection)
                        }
                        .doOnDispose {
                            disconnectionHandle.invoke()
                        }.subscribeBy(
                { throwable ->
                    if (!this.connectionSubject.hasValue()) {
                        // A SingleSubject terminates once, so only a failure before success
                        // reaches callers; failures after that are only logged upstream.
                        this.connectionSubject.onError(throwable)
                    }

                    // The handle runs before disconnect so teardown also happens on the error
                    // path.
                    this.disconnectionHandle.invoke()
                    this.disconnect()
                },
                UnexpectedCompletionLogger,
                { this.connectionSubject.onSuccess(this) })
    }

    override val pumpInfo get() = info

    /**
     * Completable.defer keeps setDeviceTime from being called while the chain is assembled, so
     * time sync starts only after onConnected has set `connection` and started the observers; the
     * connection is emitted last.
     */
    private fun initializeConnection(newConnection: RxBleConnection) =
            Completable.fromAction { onConnected(newConnection) }
                    .andThen(Completable.defer { setDeviceTime() })
                    .andThen(Single.just(newConnection))
                    .doOnError(InitReadsErrorLogger)

    private fun onConnected(newConnection: RxBleConnection) {
        connection = newConnection
        startOperations()
    }

    private fun setDeviceTime() = limaDeviceTimeSetter.synchronize(characteristicsListener, MacAddress(rxBleDevice.macAddress))

    /**
     * The executor is given the connection before the request streams that call execute are
     * subscribed.
     */
    private fun startOperations() {
        observeConnectionStatus()
        commandExecutor.release(connection)
        observeNotifications()
        observeSystemCommands()
        observeDataCommands()
    }

    /**
     * Logs with the tag prefix and stays silent for disconnect errors.
     */
    private fun logError(tag: String, e: Throwable) {
        if (e.isNotDisconnect()) {
            Timber.e("$tag $e")
        }
    }

    private fun observeConnectionStatus() {
        Timber.d("connection status register observe")
        // startWith emits the current connection state before the later changes.
        val reads = rxBleDevice.observeConnectionStateChanges().startWith(rxBleDevice.connectionState)

        // Both terminal events call characteristicsListener.connect(info), the same call
        // disconnect makes, while each state change is wrapped in PumpDeviceState.Device.
        reads.subscribeBy(
                {
                    Timber.d("connection status observe error $it")
                    characteristicsListener.connect(info)
                },
                {
                    Timber.d("connection status observe complete")
                    characteristicsListener.connect(info)
                },
                {
                    Timber.d("connection status observe next $it")
                    characteristicsListener.setMode(PumpDeviceState.Device(info, it))
                }
        ).addTo(disposables)
    }

    /**
     * concatMapSingle runs one request at a time in arrival order; the next waits until the
     * previous Single finishes, and any error ends the stream.
     */
    private fun observeSystemCommands() {
        (characteristicsListener.getSession()
                .getRequests()
                .concatMapSingle { commandExecutor.execute(connection, it) }
                .subscribe({ dispatchCommand(it) }, {
                    if (it.isNotDisconnect()) {
                        logError("Error during command execution", it)
                    }

                })).addTo(disposables)
    }

    /**
     * Same one-at-a-time execution as observeSystemCommands, but fed by alerts from the data
     * repository.
     */
    private fun observeDataCommands() {
        (dataCharacteristicsListener
                .observeAlerts()
                .concatMapSingle { commandExecutor.execute(connection, it) }
                .subscribe({ dispatchCommand(it) }, {
                    if (it.isNotDisconnect()) {
                        logError("Error during command execution", it)
                    }
                })).addTo(disposables)
    }

    /**
     * Each response decoded for this connection is pushed straight into
     * characteristicsListener.setMode.
     */
    private fun observeNotifications() {
        (responseProvider.observeResponses(connection)
                .subscribe({ characteristicsListener.setMode(it) }, {
                    if (it.isNotDisconnect()) {
                        logError("Error when listen for notification", it)
                    }
                })).addTo(disposables)
    }

    /**
     * Command results go back to the session, data results are saved as settings, and any other
     * ExecutionResult subtype is dropped.
     */
    private fun dispatchCommand(result: ExecutionResult) {
        when (result) {
            is CommandExecutionResult -> characteristicsListener.getSession().emitResponse(result)
            is DataExecutionResult -> dataCharacteristicsListener.saveSettings(result)
        }
    }

    /**
     * Publishes the read value through setMode and passes the same connection on; a read failure
     * errors the whole setup chain.
     */
    private fun readSystemId(rxConnection: RxBleConnection): Observable<RxBleConnection> {
        return systemIdRead.read(rxConnection).map {
            characteristicsListener.setMode(it)
            rxConnection
        }.toObservable()
    }

    /**
     * Disposing the main subscription first stops new setup work, then the executor and observers
     * are shut down, and connect(info) is called last.
     */
    override fun disconnect() {
        subscription.dispose()
        commandExecutor.shutdown()
        disposables.clear()
        characteristicsListener.connect(info)
    }

    /**
     * The connection stream is not expected to complete, so completion is logged as an error.
     */
    private object UnexpectedCompletionLogger : () -> Unit {
        override fun invoke() {
            Timber.e(LimaUnexpectedCompletionError())
        }
    }

    private object SystemIdReadErrorLogger : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            Timber.e(LimaInitSystemIdReadError(it))
        }
    }

    private object InitReadsErrorLogger : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            Timber.e(LimaInitReadsError(it))
        }
    }

    /**
     * Passed to RetryWithDelay as errorMapper to wrap the failure it reports.
     */
    private object EstablishRetriedErrorFactory : (Throwable) -> LimaEstablishConnectionRetried {
        override fun invoke(p1: Throwable) = LimaEstablishConnectionRetried(p1)
    }
}
