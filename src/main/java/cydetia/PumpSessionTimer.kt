package cydetia

import app.settings.PumpPreferences
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import java.util.concurrent.TimeUnit

/**
 * Counts a session reminder down once a second on the given scheduler. Before any start the state
 * is Stopped (ready to start); a start reports Idle, then one Tick a second, then TimeEnd with an
 * alert when nothing remains.
 */
class PumpSessionTimer(
    private val scheduler: Scheduler,
    private val pumpPreferences: PumpPreferences
) : SessionTimer {

    private val states = BehaviorProcessor.createDefault<SessionState>(SessionState.Stopped(0, false))
    private var countdown: Disposable? = null
    private var overallSeconds = 0

    override fun start(overallSeconds: Int, currentTime: Int): Single<Boolean> = Single.fromCallable {
        countdown?.dispose()
        this.overallSeconds = overallSeconds
        pumpPreferences.setStartTimerDate(System.currentTimeMillis())
        states.onNext(SessionState.Idle)
        countdown = Flowable.interval(1, TimeUnit.SECONDS, scheduler)
            .take(currentTime.toLong())
            .subscribe { elapsed -> onTick(currentTime, elapsed + 1) }
        true
    }

    private fun onTick(currentTime: Int, elapsed: Long) {
        val remaining = currentTime - elapsed
        pumpPreferences.setTimerCurrentTime(remaining.toInt())
        if (remaining > 0) {
            states.onNext(SessionState.Tick(overallSeconds.toLong(), elapsed, remaining))
        } else {
            countdown = null
            states.onNext(SessionState.TimeEnd(overallSeconds, true))
        }
    }

    override fun stop(enabled: Boolean): Single<Boolean> = Single.fromCallable {
        val running = countdown?.isDisposed == false
        countdown?.dispose()
        countdown = null
        states.onNext(
            if (enabled) SessionState.TimeEnd(overallSeconds, true)
            else SessionState.Stopped(overallSeconds, false)
        )
        running
    }

    override fun ticks(): Flowable<SessionState> = states.onBackpressureLatest()

    override fun markStopped() {
        states.onNext(SessionState.Stopped(overallSeconds, false))
    }
}
