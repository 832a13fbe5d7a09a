package device

import com.welvatec.elviepump.data.domain.model.MacAddress

/**
 * When no address is given, commands fall back to MacAddress.placeholder.
 */
abstract class PumpAddressedCommand(
    private val macAddress: MacAddress = MacAddress.placeholder
) {
    /**
     * Each subclass produces its own wire bytes; the address stays private here.
     */
    abstract fun encode(): ByteArray
}
