package domain

/**
 * Domain form of a stored pump error log (PumpErrorEntity), in the same field order.
 */
data class PumpError(
    val id: Long,
    val pumpId: String,
    val hardwareVersion: String,
    val firmwareVersion: String,
    val appVersion: String,
    val retrievedDateTime: Long,
    val pairedDeviceType: String,
    val exception: ByteArray
)
