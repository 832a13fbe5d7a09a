package pump.read

import app.ble.characteristics.FirmwareVersionOperation
import io.reactivex.Single
import responses.FirmwareVersionResponse
import com.polidea.rxandroidble2.RxBleConnection

/**
 * Instance of the firmware reader will read firmware version information from the bluetooth gatt firmware characteristics
 * It will now return a Single instance with firmware version as payload if successful
 */
internal class FirmwareVersionRead : ReadCommand {
    /**
     * Defaults to a no-op so reads work before setAction is called.
     */
    private var onSuccessAction: (Any) -> Unit = FirmwareVersionNoOp

    override fun setAction(action: (Any) -> Unit) {
        onSuccessAction = action
    }

    /**
     * The action gets the whole FirmwareVersionResponse and runs only on success, before the value
     * reaches the subscriber.
     */
    private fun readFirmwareVersion(connection: RxBleConnection): Single<FirmwareVersionResponse> {
        return connection.readCharacteristic(FirmwareVersionOperation().characteristic.uuid)
                .map(FirmwareVersionParser)
                .doOnSuccess { onSuccessAction(it) }
    }

    /**
     * Unchecked cast: T must be FirmwareVersionResponse.
     */
    override fun <T> read(connection: RxBleConnection): Single<T> {
        return readFirmwareVersion(connection) as Single<T>
    }
}
