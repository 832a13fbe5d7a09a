/*
 * Wraps bytes in a payload, keeping the same array reference without copying it.
 */
package packets

import app.result.Payload

internal class RawPacket(data: ByteArray) : Payload(data) {

    private val bytes: ByteArray = data
}
