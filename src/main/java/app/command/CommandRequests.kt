package app.command

import ble.bytes.ByteSupplier

/**
 * Converts a [ByteSupplier] into a [Pair] containing the repetition count and the [ByteSupplier].
 * @param count the number of repetitions of the command.
 */
fun ByteSupplier.withCount(count: Int = 1) = count to this
