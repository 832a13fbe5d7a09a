/*
 * Runs a once-per-second countdown on the injected scheduler and pushes each state into a subject
 * that keeps the latest value for ticks(). start saves the session to PumpPreferences and
 * subscribes only when no countdown is active; stop clears those preferences and signals the
 * countdown to end. On completion, resumed picks TimeEnd with an alert or Stopped.
 */
package cydetia

import app.settings.PumpPreferences
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

open class PumpSessionTimer(
    private val scheduler: Scheduler,
    private val pumpPreferences: PumpPreferences
) : SessionTimer {

    // Hold session timer states
    private val stateSubject: Subject<SessionState> = BehaviorSubject.createDefault(SessionState.Stopped(0, false))

    // Signals the running timer to stop
    private val enabledSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Starts disposed so the first start subscribes; while it is active, further start calls keep
     * the running countdown.
     */
    private var timerSubscription: Disposable = Disposables.disposed()
    /**
     * True publishes TimeEnd with an alert at completion; false publishes Stopped once, then
     * resets to true.
     */
    private var resumed: Boolean = true

    override fun stop(enabled: Boolean): Single<Boolean> {
        // Set before signalling because the countdown may complete, and read this flag, within
        // onNext; with no active countdown it becomes true.
        resumed = enabled || timerSubscription.isDisposed
        resetPreferences()
        enabledSubject.onNext(true)
        // Read after the signal, so it reflects whether the subscription is still active at that
        // moment.
        return Single.just(!timerSubscription.isDisposed)
    }

    override fun start(overallSeconds: Int, currentTime: Int): Single<Boolean> {
        savePreferences(overallSeconds, currentTime)
        timerSubscription = timerSubscription.subscribeIfDisposed {
            createTicks(overallSeconds.toLong(), currentTime)
                .subscribe()
        }
        return Single.just(!timerSubscription.isDisposed)
    }

    override fun ticks() = stateSubject.toFlowable(BackpressureStrategy.BUFFER)

    /**
     * timerOverall is read as seconds here, as start stores it.
     */
    override fun markStopped() =
        stateSubject.onNext(
            SessionState.Stopped(
                (pumpPreferences.getTimerOverall().seconds).toInt(DurationUnit.SECONDS), false
            )
        )

    private fun Disposable.subscribeIfDisposed(subscription: () -> Disposable): Disposable =
        if (isDisposed) subscription() else this

    private fun resetPreferences() {
        pumpPreferences.setStartTimerDate(0L)
        pumpPreferences.setTimerCurrentTime(0)
        pumpPreferences.setTimerOverall(0)
    }

    private fun savePreferences(overallSeconds: Int, currentTime: Int) {
        pumpPreferences.setStartTimerDate(System.currentTimeMillis())
        pumpPreferences.setTimerCurrentTime(currentTime)
        pumpPreferences.setTimerOverall(overallSeconds)
    }

    /**
     * Any emission from the signal ends the stream, whatever its Boolean value.
     */
    private fun <T> Flowable<T>.takeUntilSignal(signal: Subject<Boolean>): Flowable<T> =
        takeUntil(signal.toFlowable(BackpressureStrategy.LATEST))

    /**
     * Example: currentTime 3 emits Idle, then remainingSeconds 3, 2, 1; at 0 takeWhile completes
     * and onTimerComplete runs. Zero or less emits only Idle.
     */
    private fun createTicks(overallTime: Long, currentTime: Int): Flowable<SessionState> =
        Flowable.interval(0L, 1L, TimeUnit.SECONDS, scheduler)
            .takeUntilSignal(enabledSubject)
            .map { seconds ->
                SessionState.Tick(
                    overallTime,
                    seconds,
                    currentTime.toLong().minus(seconds)
                )
            }
            .takeWhile { it.remainingSeconds > 0 }
            .cast(SessionState::class.java)
            .startWith(SessionState.Idle)
            .doOnComplete { onTimerComplete(overallTime) }
            .doOnNext { stateSubject.onNext(it) }

    private fun onTimerComplete(overallTime: Long) {
        if (resumed) {
            stateSubject.onNext(SessionState.TimeEnd(overallTime.toInt(), true))
        } else {
            stateSubject.onNext(SessionState.Stopped(overallTime.toInt(), false))
            resumed = true
        }
    }
}
