/*
 * Partial changes folded by the presenter's scan into the view state. FirmwareUpgrade replaces the
 * state with its own value, while NoStateChange returns the previous state as is for intents that
 * only cause side effects.
 */
package brinorex

sealed class NordicPartialFirmwareStateChange {

    abstract fun reduce(previousState: NordicFirmwareViewState): NordicFirmwareViewState

    data class FirmwareUpgrade(private val firmwareUpgradeState: FirmwareUpgradeState) : NordicPartialFirmwareStateChange() {
        override fun reduce(previousState: NordicFirmwareViewState) = previousState.withState(firmwareUpgradeState)
    }

    object NoStateChange : NordicPartialFirmwareStateChange() {
        override fun reduce(previousState: NordicFirmwareViewState) = previousState
    }
}
