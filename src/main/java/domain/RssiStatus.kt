package domain

/**
 * A received signal strength reading of a pump.
 */
data class RssiStatus(val rssi: Int)
