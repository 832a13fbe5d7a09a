/*
 * Immutable screen state holding one FirmwareUpgradeState, IDLE by default; withState returns a
 * new instance.
 */
package brinorex

data class NordicFirmwareViewState(val state: FirmwareUpgradeState = FirmwareUpgradeState.IDLE) {

    fun withState(newState: FirmwareUpgradeState) = NordicFirmwareViewState(newState)
}
