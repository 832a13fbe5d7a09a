package app.torrevan

import app.ble.characteristics.PumpStateOperation
import app.pump.commands2.RequestDispatcher
import com.welvatec.elviepump.libraries.bluetooth.pump.proto.ConfigProto
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import timber.log.Timber
import io.reactivex.Observable
import jq.b_2
import pump.packet.ConfigurationProperties
import rp.n0_2

class PumpConfigFetcher(
    private val commandExecutor: RequestDispatcher,
    private val pumpFetchConfiguration: PumpFetchConfiguration = PumpFetchConfiguration(commandExecutor)
) : ConnectionStep<ConfigurationProperties> {

    companion object

    /**
     * No-op by default, so config items that arrive before setResponseHandler are dropped.
     */
    private var responseHandler: (Any) -> Unit = { }
    private val disposables = b_2()

    fun getConfigObservable(): Observable<ConfigProto.Config> = pumpFetchConfiguration.configObservable

    /**
     * pumpFetchConfiguration is disposed here even when it was passed in rather than built by
     * default.
     */
    override fun dispose() {
        disposables.e()
        pumpFetchConfiguration.dispose()
    }

    override fun setResponseHandler(handler: (Any) -> Unit) {
        responseHandler = handler
    }

    private fun readCountOnce(rxBleConnection: n0_2): Observable<Int> =
        rxBleConnection
            .b(PumpStateOperation().characteristic.uuid)
            .flatMap { observable -> observable }
            .map { parseReading(it) }

    private fun readCountFirst(rxBleConnection: n0_2): Observable<Int> =
        rxBleConnection
            .c(PumpStateOperation().characteristic.uuid)
            .map { parseReading(it) }
            .toObservable()

    /**
     * The count is byte 3, sign-extended by toInt().
     */
    private fun parseReading(bytes: ByteArray) = bytes[3].toInt()

    /**
     * data is ignored. Config results reach the caller only through responseHandler.
     */
    override fun start(connection: n0_2, data: ConfigurationProperties?) {
        disposables.c(getConfigObservable().subscribe {
            responseHandler(it)
        })
        disposables.c(readCountOnce(connection).startWith(
            readCountFirst(connection)
        ).distinctUntilChanged()
            .subscribe(
                {
                    onCountReceived(connection, it)
                },
                {
                    // A disconnect is expected here, so it ends the stream without being logged.
                    if (it !is BleDisconnectedException)
                        Timber.e("Error during listening on Pump state $it")
                }
            ))
    }

    fun onCountReceived(rxBleConnection: n0_2, count: Int) {
        pumpFetchConfiguration.start(rxBleConnection, count)
    }
}
