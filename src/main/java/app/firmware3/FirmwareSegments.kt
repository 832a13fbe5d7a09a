package app.firmware3

/**
 * The firmware image split into 4096-byte blocks, from the start block on.
 */
data class FirmwareSegments(
    val blocks: List<Block>,
)
