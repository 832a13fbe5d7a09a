/*
 * Starts, routes requests to and stops three executors together: release hands one connection to
 * each executor, execute sends a single request to the one executor that claims it, and shutdown
 * disposes or clears all three.
 */
package pump.dispatch

import app.command.CommandExecutor2
import app.command.isSupported
import ble.bytes.ByteSupplier
import ble.command.CommandExecutor
import ble.command.isDataRequest
import io.reactivex.Single
import pump.datapoint.CommandSession
import pump.datapoint.isKnownRequest
import com.polidea.rxandroidble2.RxBleConnection

class ReadDispatcher(private val controlsExecutor: CommandExecutor2,
                          private val datapointExecutor: CommandSession,
                          private val dataRawExecutor: CommandExecutor) {
    fun shutdown() {
        controlsExecutor.dispose()
        datapointExecutor.clear()
        dataRawExecutor.clear()
    }
    fun execute(rxBleConnection: RxBleConnection, request: ByteSupplier): Single<out ExecutionResult> {
        // Checks run in this order, so a request passing more than one goes to the first match; an
        // unmatched request throws right here, before any Single exists, rather than giving an
        // error Single.
        return when {
            request.isSupported() -> controlsExecutor.execute(rxBleConnection, request)
            request.isKnownRequest() -> datapointExecutor.sendCommand(rxBleConnection, request)
            request.isDataRequest() -> dataRawExecutor.sendCommand(rxBleConnection, request)
            else -> throw UnsupportedOperationException("Unknown request $request")
        }
    }
    fun release(rxBleConnection: RxBleConnection) {
        controlsExecutor.start(rxBleConnection)
        datapointExecutor.subscribe(rxBleConnection)
        dataRawExecutor.startNotifications(rxBleConnection)
    }
}
