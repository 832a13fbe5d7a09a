package domain

/**
 * Domain form of a stored pump session hardware-data row (PumpSessionHardwareDataEntity).
 */
data class PumpSessionHardwareData(
    val id: Long,
    val hardwareData: ByteArray,
    val pumpSessionId: String,
    val orderId: Int?
)
