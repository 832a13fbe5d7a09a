package ble.bytes

/**
 * Supplies a byte array.
 */
interface ByteSupplier {
    /**
     * An interface val may be backed by a getter, so each read may build a new array.
     */
    val bytes: ByteArray
}
