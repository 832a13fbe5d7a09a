/*
 * Recomputes flow, volume and session-time insights whenever the user's sessions change, then
 * saves them together. The session stream is subscribed on the IO scheduler and debounced. Each
 * settled list runs through the three calculators, and their results go to insightsRepository.
 * Errors are logged through Timber.
 */
package app.insights

import app.injection.InsightsRepository
import app.sessions.SessionsRepository
import datetime.Clock
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SessionInsightsTracker(
    private val sessionsRepository: SessionsRepository,
    private val insightsRepository: InsightsRepository
) {

    /**
     * Set by observeSessions and disposed by stopObserving. Before any observeSessions call it is
     * null, so stopObserving does nothing.
     */
    private var sessionChangeDisposable: Disposable? = null

    fun observeSessions() {
        // Debouncing means a burst of changes within 500 ms yields one recalculation, using the
        // last list.
        sessionChangeDisposable = sessionsRepository.observeUserSessionsFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .debounce(OBSERVE_INTERVAL_MS, TimeUnit.MILLISECONDS)
            .subscribe(
                { sessions ->
                    val now = Clock().currentSeconds()
                    // All three calculators share the single now value, so the saved insights
                    // cover the same end time.
                    val milkFlow = MilkFlowCalculator().calculate(sessions, now).toResult()
                    val milkVolume = MilkVolumeCalculator().calculate(sessions, now).toResult()
                    val sessionTime = SessionTimeCalculator().calculate(sessions, now).toResult()
                    insightsRepository.saveInsights(milkFlow, milkVolume, sessionTime, now)
                },
                CalculationErrorLogger::invoke
            )
    }

    fun stopObserving() {
        sessionChangeDisposable?.dispose()
    }

    companion object {
        /**
         * Passed to debounce with TimeUnit.MILLISECONDS, so this is 500 ms.
         */
        private const val OBSERVE_INTERVAL_MS = 500L
    }

    /**
     * Passed as the error handler; after an error the subscription stops.
     */
    private object CalculationErrorLogger {

        operator fun invoke(error: Throwable) {
            Timber.e(
                "Insights calculation error $error"
            )
        }
    }
}
