/*
 * Supplies a fixed one-byte request whose only byte is 1.
 */
package app.session.request

import ble.bytes.ByteSupplier

class EmptyRequest : ByteSupplier {

    override val bytes: ByteArray get() = byteArrayOf(1)

    companion object
}
