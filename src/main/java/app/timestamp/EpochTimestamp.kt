/*
 * Wraps a payload whose bytes decode as an unsigned 32-bit count of epoch seconds.
 */
package app.timestamp

import app.bluetooth.util.ValueCodec
import app.result.Payload

/**
 * Represents an epoch second timestamp.
 */
class EpochTimestamp(data: ByteArray) : Payload(data) {

    val seconds: Int = ValueCodec.readValue(data, ValueCodec.IntFormat.FORMAT_UINT32)
}
