/*
 * Answers whether a pump slot is in use. Both PUMA indices ask pumaManager whether their numbered
 * slot is occupied, and LIMA counts only when limaManager reports PumpState2.Connected.
 */
package app.session.finish

import app.injection2.LimaManager
import app.injection2.PumpState2
import app.pump2.PumpApi
import pump.connection.PumpIndex

class PumpIndexCheck(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager
) : (PumpIndex) -> Boolean {

    override operator fun invoke(pumpIndex: PumpIndex) = when (pumpIndex) {
        PumpIndex.FIRST_PUMA, PumpIndex.SECOND_PUMA -> pumaManager.isSlotOccupied(pumpIndex.index)
        PumpIndex.LIMA -> limaManager.deviceInfo() is PumpState2.Connected
    }
}
