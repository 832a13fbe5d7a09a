/*
 * Reads the system ID characteristic, wraps the raw value in a StringPacket, and passes the
 * packet's text to the registered callback before emitting the packet.
 */
package pump.read

import app.ble.characteristics.SystemIdOperation
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Single
import packets.StringPacket

internal class SystemIdReader : ReadCommand {
    /**
     * Starts as a no-op, so reads made before setAction notify nobody; setAction replaces the
     * callback rather than adding one.
     */
    private var systemIdCallback: (Any) -> Unit = {}

    @Suppress("UNCHECKED_CAST")
    override fun <T> read(connection: RxBleConnection): Single<T> = connection.readSystemId() as Single<T>

    override fun setAction(action: (Any) -> Unit) {
        systemIdCallback = action
    }

    private fun RxBleConnection.readSystemId(): Single<StringPacket> = this
        .readCharacteristic(SystemIdOperation().characteristic.uuid)
        .map { StringPacket(it) }
        .doOnSuccess { systemIdCallback(it.text) }
}
