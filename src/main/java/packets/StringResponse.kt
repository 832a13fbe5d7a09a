/*
 * Decodes the payload bytes as text using Kotlin's default UTF-8 charset.
 */
package packets

import app.result.Payload

internal class StringResponse(data: ByteArray) : Payload(data) {
    val text: String = String(data)
}
