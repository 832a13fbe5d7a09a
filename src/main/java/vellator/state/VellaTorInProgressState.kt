/*
 * Holds connection progress, starting from a default in-progress model.
 */
package vellator.state

import vellator.ConnectionInProgressModel

data class VellaTorInProgressState(
    val inProgressPumpModel: ConnectionInProgressModel = ConnectionInProgressModel()
)
