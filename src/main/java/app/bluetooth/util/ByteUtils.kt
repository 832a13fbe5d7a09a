/*
 * Single-byte helpers: bit-field extraction with a 1-based position, and two-digit lowercase hex.
 */
package app.bluetooth.util

fun Byte.extractBits(width: Int, position: Int): Int = (toInt() shr (position - 1)) and ((1 shl width) - 1)

fun Byte.toHexByte(): String = "%02x".format(this)
