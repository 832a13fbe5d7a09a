package pump.packet

/**
 * The pump a connection step works for, as its error logs are stored: system id, hardware and
 * firmware version read when the pump connected.
 */
data class PumpPacket(
    val pumpID: String,
    val hardwareVersion: String,
    val firmwareVersion: String,
)
