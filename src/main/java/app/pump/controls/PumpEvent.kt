/*
 * Lists the closed set of pump click events. Events that carry a PumpIndex target one pump, while
 * object events such as StopClicked, ResetClicked and FinishClicked name no pump. Because the
 * interface is sealed, handlers can match every case exhaustively.
 */
package app.pump.controls

import app.menu.MenuTab
import pump.connection.PumpIndex

sealed interface PumpEvent {
    data class StartClicked(val pumpIndex: PumpIndex) : PumpEvent
    data class PlayClicked(val pumpIndex: PumpIndex) : PumpEvent
    data class PumpModeClicked(val pumpIndex: PumpIndex) : PumpEvent
    object StopClicked : PumpEvent
    object ResetClicked : PumpEvent
    object PreviousClicked : PumpEvent
    object NextClicked : PumpEvent
    object FinishClicked : PumpEvent
    object ConfirmClicked : PumpEvent
    object BackClicked : PumpEvent
    object SummaryClicked : PumpEvent
    data class DecreaseVacuumClicked(val pumpIndex: PumpIndex) : PumpEvent
    data class IncreaseVacuumClicked(val pumpIndex: PumpIndex) : PumpEvent
    data class SideMenuClicked(val evviTor: MenuTab) : PumpEvent
}
