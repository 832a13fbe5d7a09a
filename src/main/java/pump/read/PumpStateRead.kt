package pump.read

import app.ble.characteristics.PumpStateOperation
import bluetooth.response.PumpStateCharacteristicResponse
import io.reactivex.Single
import com.polidea.rxandroidble2.RxBleConnection

/**
 * Instance of the pump state reader will read pump state information from the bluetooth gatt pump state characteristics
 * It will now return a Single instance with pump state as payload if successful
 */
internal class PumpStateRead : ReadCommand {
    /**
     * Emits the parsed pump state and has no success action.
     */
    private fun readPumpState(connection: RxBleConnection): Single<PumpStateCharacteristicResponse> {
        return connection.readCharacteristic(PumpStateOperation().characteristic.uuid)
                .map(PumpStateParser)
    }

    override fun <T> read(connection: RxBleConnection): Single<T> {
        return readPumpState(connection) as Single<T>
    }

    /**
     * Throws at call time, so no success action can be attached.
     */
    override fun setAction(action: (Any) -> Unit): Unit =
            throw UnsupportedOperationException("")
}
