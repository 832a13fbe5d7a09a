/*
 * Emits a bare signal whenever either session count reaches its configured threshold while the
 * review alert has not been shown. The two count flows are combined, each pair becomes one
 * Boolean, false results are filtered out and true ones are mapped to Unit.
 */
package app.review

import app.config.ConfigReader
import app.schedulers.ConnectionStreams
import app.sessions.SessionsRepository
import app.settings.PumpPreferences
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable

class ReviewEligibilityStream(
    private val sessionsRepository: SessionsRepository,
    private val configuration: ConfigReader,
    private val pumpPreferences: PumpPreferences,
    private val schedulers: ConnectionStreams
) : () -> Observable<Unit> {

    /**
     * combineLatest waits for both counts to emit once, then rechecks on every new value. For
     * example, puma 3 against threshold 5 and lima 7 against threshold 6 passes through lima.
     */
    override operator fun invoke(): Observable<Unit> =
        Observable.combineLatest(
            sessionsRepository.pumaSessionCount().asObservable(),
            sessionsRepository.limaSessionCount().asObservable()
        ) { pumaSessionNumber, limaSessionNumber ->
            return@combineLatest checkPumaSessionCount(pumaSessionNumber) || checkLimaSessionCount(limaSessionNumber)
        }
            .subscribeOn(schedulers.connectedStream)
            .filter(TruePredicate)
            .map(IgnoreBooleanConsumer)

    /**
     * The shown flag is read on every check, so once it is set no later count passes.
     */
    private fun checkPumaSessionCount(pumaSessionNumber: Int): Boolean =
            pumaSessionNumber >= configuration.getInt("rating.user.puma.session.count") && !pumpPreferences.isReviewAlertShown()

    private fun checkLimaSessionCount(limaSessionNumber: Int): Boolean =
            limaSessionNumber >= configuration.getInt("rating.user.lima.session.count") && !pumpPreferences.isReviewAlertShown()
}
