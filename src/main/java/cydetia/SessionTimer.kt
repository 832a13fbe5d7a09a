package cydetia

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Simple pump timer service
 */
interface SessionTimer {

    /**
     * Stops the running pump session timer.
     *
     * @param enabled true to report the stop as time end with an alert, false to report it as stopped.
     * @return true if the timer subscription is still active, false otherwise.
     */
    fun stop(enabled: Boolean = true): Single<Boolean>

    /**
     * Starts pump timer service.
     *
     * @param overallSeconds overall timer duration in seconds
     * @param currentTime seconds to count down from
     * @return true if timer service is started, false otherwise.
     */
    fun start(overallSeconds: Int, currentTime: Int): Single<Boolean>

    /**
     * Creates shared flowable of pump session timer states.
     */
    fun ticks(): Flowable<SessionState>

    /**
     * Sets session timer state to stopped
     */
    fun markStopped()
}
