/*
 * Models the progress of a firmware update as a closed set of events, each tied to the device's
 * MacAddress. The base class stores the address as nullable and exposes it through an open getter.
 * Each subclass keeps its own copy and overrides the getter, narrowing the return type to non-null
 * except where the address can be missing. Because the hierarchy is sealed, a when over DfuEvent
 * can be exhaustive.
 */
package app.firmware8

import com.welvatec.elviepump.data.domain.model.MacAddress

sealed class DfuEvent(private val macAddress: MacAddress?) {

    /**
     * Every subclass overrides this to return its own field, so callers holding only a DfuEvent
     * get a nullable result.
     */
    open fun getMacAddress(): MacAddress? {
        return macAddress
    }

    class DeviceConnected(private val macAddress: MacAddress) : DfuEvent(macAddress) {
        override fun getMacAddress(): MacAddress {
            return macAddress
        }
    }

    class DeviceConnecting(private val macAddress: MacAddress) : DfuEvent(macAddress) {
        override fun getMacAddress(): MacAddress {
            return macAddress
        }
    }

    class DeviceDisconnected(private val macAddress: MacAddress) : DfuEvent(macAddress) {
        override fun getMacAddress(): MacAddress {
            return macAddress
        }
    }

    /**
     * The only event whose address may be null, so its getter keeps the nullable type.
     */
    class DeviceDisconnecting(private val macAddress: MacAddress?) : DfuEvent(macAddress) {
        override fun getMacAddress(): MacAddress? {
            return macAddress
        }
    }

    class DfuAborted(private val macAddress: MacAddress) : DfuEvent(macAddress) {
        override fun getMacAddress(): MacAddress {
            return macAddress
        }
    }

    class DfuCompleted(private val macAddress: MacAddress) : DfuEvent(macAddress) {
        override fun getMacAddress(): MacAddress {
            return macAddress
        }
    }

    class EnablingDfuMode(private val macAddress: MacAddress) : DfuEvent(macAddress) {
        override fun getMacAddress(): MacAddress {
            return macAddress
        }
    }

    /**
     * The error code, sub-error code and optional message are stored as received, without being
     * interpreted.
     */
    class DfuError(private val macAddress: MacAddress, val errorCode: Int, val subErrorCode: Int, val message: String?) : DfuEvent(macAddress) {
        override fun getMacAddress(): MacAddress {
            return macAddress
        }
    }

    class FirmwareValidating(private val macAddress: MacAddress) : DfuEvent(macAddress) {
        override fun getMacAddress(): MacAddress {
            return macAddress
        }
    }

    class DfuProcessStarted(private val macAddress: MacAddress) : DfuEvent(macAddress) {
        override fun getMacAddress(): MacAddress {
            return macAddress
        }
    }

    class DfuProcessStarting(private val macAddress: MacAddress) : DfuEvent(macAddress) {
        override fun getMacAddress(): MacAddress {
            return macAddress
        }
    }

}
