/*
 * Encodes an Int as a UINT32 payload and wraps it in a characteristic write request.
 */
package app.gatt.requests

import app.bluetooth.util.ValueCodec

fun createUint32Write(value: Int): WriteCharacteristicRequest {
    val payload = ValueCodec.encode(value, ValueCodec.IntFormat.FORMAT_UINT32)
    return WriteCharacteristicRequest(payload = payload)
}
