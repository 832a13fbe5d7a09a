/*
 * Pairs a device MAC address with a device name as a value type.
 */
package app.profile

data class MacAddressWithPumpName(
    val macAddress: String,
    val deviceName: String
)
