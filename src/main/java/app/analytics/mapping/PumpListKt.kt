/*
 * Keeps, in order, the pumps whose MAC address matches no connected pump.
 */
package app.analytics.mapping

import app.personalize.PumpStatusTileModel

fun List<PumpStatusTileModel>.excludeConnectedPumps(
    connectedPumps: List<PumpStatusTileModel>
): List<PumpStatusTileModel> = filter { pump ->
    connectedPumps.none { it.pumpInfo.macAddress == pump.pumpInfo.macAddress }
}
