package app.timer.intent

import com.welvatec.elviepump.feature.vellator.model.ConnectionFailureModel

/**
 * State of the pairing failure page: the failure it explains. The page's view model is built from
 * it (InitialStateViewModelFactory).
 */
data class ScreenState(val connectionFailure: ConnectionFailureModel)
