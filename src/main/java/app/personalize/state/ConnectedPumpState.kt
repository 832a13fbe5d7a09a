/*
 * Connected pump tiles plus one flag; defaults to no tiles and false.
 */
package app.personalize.state

import app.personalize.PumpStatusTileModel

data class ConnectedPumpState(
    val connectedPumps: List<PumpStatusTileModel> = emptyList<PumpStatusTileModel>(),
    val isDifferentSolvaVoConnected: Boolean = false
)
