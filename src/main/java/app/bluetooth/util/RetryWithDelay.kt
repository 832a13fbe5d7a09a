package app.bluetooth.util

import app.schedulers.ConnectionStreams
import timber.log.Timber
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.functions.Function

/**
 * Retries an Observable up to maxRetries times with retryDelayMillis ms in between, as long as it is not disabled
 */
class RetryWithDelay(
    private val maxRetries: Int,
    private val retryDelayMillis: Long,
    private val schedulers: ConnectionStreams,
    private val errorMapper: (Throwable) -> Throwable
) : Function<Observable<out Throwable>, Observable<Any>> {
    /**
     * Counts across every subscription that goes through this instance until reset() is called.
     */
    private var retryCount = 0
    /**
     * Atomic so disable() can be called from another thread while retries are pending.
     */
    private val enabled = AtomicBoolean(true)

    override fun apply(attempts: Observable<out Throwable>): Observable<Any> {
        return attempts.flatMap {
            // After disable(), or once maxRetries is reached, the original error is passed on
            // unchanged.
            if (enabled.get() && retryCount < maxRetries) {
                // errorMapper changes only what is logged, not the error that gets re-emitted.
                Timber.d(errorMapper(it), "Retry number: $retryCount")
                retryCount++
                Observable.timer(
                    retryDelayMillis,
                    TimeUnit.MILLISECONDS,
                    schedulers.disconnectedStream
                )
            } else
                Observable.error(it)
        }
    }

    fun disable() = enabled.set(false)

    /** Gives the full retry budget back, e.g. once a connection attempt has succeeded. */
    fun reset() {
        retryCount = 0
    }
}
