/*
 * Predicates over tile and section models.
 */
package app.personalize

import app.personalize.state.PumpConnectionStatus

fun PumpStatusTileModel.isStatusDisconnectable(): Boolean {
    // True only when the status is Connected and its upgradable flag is set.
    return status is PumpConnectionStatus.Connected && status.upgradable
}

fun PumpSectionModel.hasAnyPumps(): Boolean {
    return connected.isNotEmpty() ||
        disconnected.isNotEmpty() ||
        unableToConnect.isNotEmpty()
}
