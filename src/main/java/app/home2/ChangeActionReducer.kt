/*
 * A reducer that sets the home button action and fills in the last-session state when no session
 * is present.
 */
package app.home2

import app.state.Transformer
import home.lastsession.LastSession
import home.lastsession.LastSessionState

data class ChangeAction(
    private val action: ButtonAction,
    private val noSessionReason: LastSessionState
) : Transformer<HomeState> {
    /**
     * An existing LastSession is kept; any other state is replaced by noSessionReason.
     */
    override fun transform(oldState: HomeState): HomeState {
        return oldState.copy(
            lastSessionState = oldState.lastSessionState as? LastSession ?: noSessionReason,
            action = action
        )
    }
}
