package pump.read

import app.ble.characteristics.HardwareVersionOperation
import io.reactivex.Single
import responses.HardwareVersionResponse
import com.polidea.rxandroidble2.RxBleConnection

/**
 * Instance of the hardware reader will read hardware version information from the bluetooth gatt hardware characteristics
 * It passes the hardware version text to the action given by setAction
 * It will now return a Single instance with hardware version as payload if successful
 */
internal class HardwareVersionRead : ReadCommand {
    /**
     * Defaults to a no-op so reads work before setAction is called.
     */
    private var onSuccessAction: (Any) -> Unit = HardwareVersionNoOp

    override fun setAction(action: (Any) -> Unit) {
        onSuccessAction = action
    }

    /**
     * Unlike the firmware reader, the action gets only the response text, while the subscriber
     * still gets the full response.
     */
    private fun readHardwareVersion(connection: RxBleConnection): Single<HardwareVersionResponse> {
        return connection.readCharacteristic(HardwareVersionOperation().characteristic.uuid)
                .map(HardwareVersionParser)
                .doOnSuccess { onSuccessAction(it.hardwareVersion) }
    }

    /**
     * Unchecked cast: T must be HardwareVersionResponse.
     */
    override fun <T> read(rxBleConnection: RxBleConnection): Single<T> {
        return readHardwareVersion(rxBleConnection) as Single<T>
    }
}
