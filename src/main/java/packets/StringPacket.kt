/*
 * Exposes the payload as a hex string rather than decoded text.
 */
package packets

import app.bluetooth.util.ValueCodec
import app.result.Payload

internal class StringPacket(data: ByteArray) : Payload(data) {
    val text: String = ValueCodec.toHexString(data)
}
