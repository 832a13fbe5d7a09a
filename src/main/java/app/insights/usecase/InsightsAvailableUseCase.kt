/*
 * Decides whether insights are available. The result is true when any session name is stored, or
 * when a saved Puma pump exists alongside a refresh token.
 */
package app.insights.usecase

import app.dao.SessionDao
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.SolvaVo
import io.reactivex.Observable

class InsightsAvailableUseCase(
    private val preferences: PumpPreferences,
    private val userSessionDao: SessionDao
) : () -> Observable<Boolean> {

    override fun invoke(): Observable<Boolean> {
        val pumaSessions = observePumaSessions()
        // This stream carries the saved-Puma-plus-token check, not login state alone.
        val userLogged = observeInsightsVisible()

        return Observable.combineLatest(pumaSessions, userLogged) { pumaSessions: Boolean, userLogged: Boolean ->
            pumaSessions || userLogged
        }
    }

    private fun hasActivePumaSession(): Boolean {
        return preferences.getSavedPumps().any { it.type == SolvaVo.PUMA } && preferences.hasRefreshToken()
    }

    private fun observePumaSessions(): Observable<Boolean> =
        userSessionDao.observeSessionNames()
            .map { it.isNotEmpty() }
            .toObservable()

    /**
     * The emitted pump count is ignored; each emission only triggers a fresh read of preferences,
     * so a token change alone produces no new value.
     */
    private fun observeInsightsVisible(): Observable<Boolean> = preferences
        .observePumpCount()
        .map { hasActivePumaSession() }
}
