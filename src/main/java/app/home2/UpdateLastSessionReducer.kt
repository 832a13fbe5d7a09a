/*
 * A reducer that always replaces the last-session info, unlike ChangeAction, which keeps an
 * existing LastSession.
 */
package app.home2

import app.state.Transformer
import home.lastsession.LastSessionInfo

data class UpdateLastSessionComponent(
    private val lastSessionState: LastSessionInfo
) : Transformer<HomeState> {
    override fun transform(oldState: HomeState): HomeState {
        return oldState.copy(
            lastSessionState = lastSessionState
        )
    }
}
