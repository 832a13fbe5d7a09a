/*
 * Runs the data wipe in a coroutine on the secondary dispatcher and calls the navigation task only
 * if the wipe succeeds; logOut returns at once without waiting for either.
 */
package app.network

import app.sync.SessionUploadTask
import app.schedulers.StateStreams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LogoutCoordinator(
        private val clearUserDataUseCase: ClearUserDataUseCase,
        private val logoutNavigationUseCase: SessionUploadTask,
        dispatchers: StateStreams) {

    private val scope = CoroutineScope(dispatchers.secondaryStream)

    fun logOut() {
        scope.launch {
            if (clearUserDataUseCase()) {
                logoutNavigationUseCase()
            }
        }
    }
}
