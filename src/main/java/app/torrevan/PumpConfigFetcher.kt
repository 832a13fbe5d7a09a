/*
 * Re-runs a configuration fetch on a connection each time a count read from the PumpStateOperation
 * characteristic changes. start forwards every config emitted by the PumpConfigFetcher2 delegate
 * to the response handler. It then reads the characteristic once and follows its notifications,
 * taking byte 3 of each value as the count and passing each new count to the delegate's start.
 * dispose clears both subscriptions and disposes the delegate; clear leaves the
 * CompositeDisposable usable, so start may run again.
 */
package app.torrevan

import app.ble.characteristics.PumpStateOperation
import app.pump.commands2.RequestDispatcher
import com.welvatec.elviepump.libraries.bluetooth.pump.proto.ConfigProto
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import timber.log.Timber
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import pump.packet.PumpPacket
import com.polidea.rxandroidble2.RxBleConnection

class PumpConfigFetcher(
    private val commandExecutor: RequestDispatcher,
    private val pumpFetchConfiguration: PumpConfigFetcher2 = PumpConfigFetcher2(commandExecutor)
) : ConnectionStep<PumpPacket> {

    companion object

    /**
     * Read at each emission, so a handler set after start still takes effect; until then responses
     * are dropped.
     */
    private var onResponse: (Any) -> Unit = { }
    private val disposables = CompositeDisposable()

    fun getConfigObservable(): Observable<ConfigProto.Config> = pumpFetchConfiguration.configObservable()

    override fun dispose() {
        disposables.clear()
        pumpFetchConfiguration.dispose()
    }

    override fun setResponseHandler(handler: (Any) -> Unit) {
        onResponse = handler
    }

    private fun readCountOnce(rxBleConnection: RxBleConnection): Observable<Int> =
        rxBleConnection
            .setupNotification(PumpStateOperation().characteristic.uuid)
            .flatMap { observable -> observable }
            .map { parseReading(it) }

    private fun readCountFirst(rxBleConnection: RxBleConnection): Observable<Int> =
        rxBleConnection
            .readCharacteristic(PumpStateOperation().characteristic.uuid)
            .map { parseReading(it) }
            .toObservable()

    private fun parseReading(bytes: ByteArray) = bytes[3].toInt()

    /**
     * data is ignored. Config results reach the caller only through the response handler.
     */
    override fun start(connection: RxBleConnection, data: PumpPacket?) {
        disposables.add(getConfigObservable().subscribe {
            onResponse(it)
        })
        // The one-off read comes before the notifications, and distinctUntilChanged skips repeats:
        // a read of 5 followed by notifications 5, 5, 6 starts the delegate twice, with 5 and 6.
        disposables.add(readCountOnce(connection).startWith(
            readCountFirst(connection)
        ).distinctUntilChanged()
            .subscribe(
                {
                    onCountReceived(connection, it)
                },
                {
                    // Any error ends this subscription; only disconnections go unlogged.
                    if (it !is BleDisconnectedException)
                        Timber.e("Error during listening on Pump state $it")
                }
            ))
    }

    fun onCountReceived(rxBleConnection: RxBleConnection, count: Int) {
        pumpFetchConfiguration.start(rxBleConnection, count)
    }
}
