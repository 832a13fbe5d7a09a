/*
 * Splits bytes into arrays of size bytes, the last possibly shorter; size must be positive.
 */
package app.firmware2

fun ByteArray.chunked(size: Int): List<ByteArray> {
    return asList().chunked(size) { it.toByteArray() }
}
