package firstsession

import com.welvatec.elviepump.alert.legacy.AlertType

/**
 * The events of AlertsCoordinator's queue: show the next queued alert, clear the queue, or drop the
 * queued alerts of one type.
 */
sealed class DataSolvaVoMapper {

    object ShowNext : DataSolvaVoMapper()

    object ActionStartFragmentToStepFragment : DataSolvaVoMapper()

    data class Companion(val alertType: AlertType) : DataSolvaVoMapper()
}
