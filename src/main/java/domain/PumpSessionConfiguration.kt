package domain

/**
 * Domain form of a stored pump session configuration row (PumpSessionConfigurationEntity).
 */
data class PumpSessionConfiguration(
    val id: Long,
    val configuration: ByteArray,
    val pumpSessionId: String
)
