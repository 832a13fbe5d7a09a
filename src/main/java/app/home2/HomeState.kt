/*
 * Immutable home screen state; each reducer builds a new value with copy and replaces only one or
 * two fields.
 */
package app.home2

import app.guides.GuidesState
import app.menu.EvviTorState
import home.lastsession.LastSessionInfo

data class HomeState(
    val evviTor: EvviTorState = EvviTorState(),
    val lastSessionState: LastSessionInfo,
    val guidesState: GuidesState,
    val action: ButtonAction,
    val initialHomeAlertState: Boolean = false,
)
