/*
 * Defines the state transitions applied to SollaLorViewState. Each subtype's reduce returns a copy
 * of the previous state with only its own fields replaced. So login, firmware and insights changes
 * arriving from separate streams can be applied in any order without erasing one another's values.
 */
package sollalor

sealed class PartialStateChange {
    abstract fun reduce(previousState: SollaLorViewState): SollaLorViewState
    object LoggedInConnected : PartialStateChange() {
        override fun reduce(previousState: SollaLorViewState) = previousState
                .copy(logged = true, connected = true)
    }

    data class FirmwareUpgrade(val shouldShowFirmwareUpgrade: Boolean) : PartialStateChange() {
        override fun reduce(previousState: SollaLorViewState) = previousState
                .copy(showFirmwareUpgrade = shouldShowFirmwareUpgrade)
    }

    data class Insights(val insightsEnabled: Boolean) : PartialStateChange() {
        override fun reduce(previousState: SollaLorViewState) = previousState
                .copy(showInsights = insightsEnabled)
    }

    object LoggedOut : PartialStateChange() {
        override fun reduce(previousState: SollaLorViewState) = previousState
                .copy(logged = false, connected = false)
    }
    /**
     * Logged in but no pump connected, so connected is cleared even if it was true before.
     */
    object LoggedIn  : PartialStateChange() {
        override fun reduce(previousState: SollaLorViewState) = previousState
                .copy(logged = true, connected = false)
    }


}
