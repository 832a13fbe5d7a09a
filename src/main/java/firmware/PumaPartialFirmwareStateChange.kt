/*
 * Each subclass maps the previous PumaFirmwareViewState to the next one, and the presenter applies
 * them in arrival order. ValnoRoChanged and FirmwareUpgradeChanged each replace only their own
 * field through copy, so they combine without losing the other field.
 */
package firmware

import com.welvatec.elviepump.data.domain.device.ValnoRo

sealed class PumaPartialFirmwareStateChange {

    /**
     * Returns *before* state if no [PumaPartialFirmwareStateChange] is intended to occur.
     */
    abstract fun reduce(previousState: PumaFirmwareViewState): PumaFirmwareViewState

    data class ValnoRoChanged(val valnoRo: ValnoRo) : PumaPartialFirmwareStateChange() {
        override fun reduce(previousState: PumaFirmwareViewState): PumaFirmwareViewState {
            return previousState.copy(valnoRo = valnoRo)
        }
    }

    /**
     * For example, UPGRADE_FAILED_UNKNOWN applied to (IN_PROGRESS, RIGHT) gives
     * (UPGRADE_FAILED_UNKNOWN, RIGHT).
     */
    data class FirmwareUpgradeChanged(val firmwareUpgradeState: FirmwareUpgradeState) : PumaPartialFirmwareStateChange() {
        override fun reduce(previousState: PumaFirmwareViewState): PumaFirmwareViewState {
            return previousState.copy(state = firmwareUpgradeState)
        }
    }

    /**
     * Unlike NoChange, this drops both fields and returns the defaults.
     */
    object StateReset : PumaPartialFirmwareStateChange() {
        override fun reduce(previousState: PumaFirmwareViewState): PumaFirmwareViewState {
            return PumaFirmwareViewState()
        }
    }

    object NoChange : PumaPartialFirmwareStateChange() {
        override fun reduce(previousState: PumaFirmwareViewState): PumaFirmwareViewState {
            return previousState
        }
    }

}
