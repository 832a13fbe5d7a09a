/*
 * Holds tiles under solvaVo, split into connected, disconnected and unableToConnect lists.
 */
package app.personalize

data class PumpSectionModel(
    val solvaVo: String,
    val connected: List<PumpStatusTileModel>,
    val disconnected: List<PumpStatusTileModel>,
    val unableToConnect: List<PumpStatusTileModel>
)
